package unnamed;

import com.lansanex.oa.xt.data.entity.MRCalendarTargetEntity;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.lansanex.oa.xt.data.entity.MRGoalBoardEntity;
import java.util.List;

/**
 * 月历目标
 */
public interface MRCalendarTargetContract {

    interface View2 extends BaseView {

        void showCalendarTargets(List<MRCalendarTargetEntity> schemes);

        void clearData();

        void showEmptyState();

        void showGoalBoard(MRGoalBoardEntity entity);

        void showDealers(List<MRDealerEntity> list);

        void showVisitSummary(MRGoalBoardEntity entity);

        void showRemark(MRGoalBoardEntity entity);
    }

    interface Presenter extends BasePresenter<View2> {

        void loadCalendarTargets();

        void loadTodayTarget(String subscription);

        void loadGoalBoard(String subscription);

        void saveGoal(int monthTarget, int targetVisits, int targetJoins, String remark);
    }
}
