/*
 * Declares the calendar target screen. The presenter loads the calendar targets, a day's target
 * and the goal board, and saves a goal. The view shows targets, dealer info and goal data, can
 * hide its market or target layouts, and has a separate empty state.
 */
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

        void hideMarketLayouts();

        void hideTargetLayouts();

        void showCalendarTargets(List<MRCalendarTargetEntity> schemes);

        void showDealerInfo(List<MRDealerEntity> dealer);

        void showPassEmpty();

        void showGoalBoard(MRGoalBoardEntity entity);

        void showRestGoal(MRGoalBoardEntity entity);

        /**
         * The flag tells the view whether the month goal it receives is for next month.
         */
        void showMonthGoal(MRGoalBoardEntity entity, boolean isNextMonth);
    }

    interface Presenter extends BasePresenter<View2> {

        void loadCalendarTargets();

        void loadTodayTarget(String subscription);

        void loadGoalBoard(String subscription);

        void saveGoal(int monthTarget, int targetVisits, int targetJoins, String remark);
    }
}
