/*
 * Declares the MR dealer list on top of the paged-list contract. It adds a goal board, a dealer
 * status update and goal saving, and each has a matching view callback.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.lansanex.oa.xt.data.entity.MRGoalBoardEntity;

/**
 * MR经销商列表和目标看板
 */
public interface MRDealerContract {

    interface View2 extends PagedListContract.View2 {

        void showGoalBoard(MRGoalBoardEntity mrGoalBoardEntity);

        /**
         * The callback receives the dealer id and the new status together with two dealer
         * entities.
         */
        void onDealerUpdated(long memberXmrId, int serviceStatus, MRDealerEntity targetObj, MRDealerEntity mrDealer);

        void onGoalSaved(int monthVisitGoal, int todayVisitGoal, int todayDealGoal, String content);
    }

    interface Presenter extends PagedListContract.Presenter<View2> {

        void loadGoalBoard(String month, String type);

        void updateDealer(long dealerId, int status, MRDealerEntity dealer);

        void saveGoal(int monthTarget, int targetVisits, int targetJoins, String remark);
    }
}
