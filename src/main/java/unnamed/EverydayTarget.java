/*
 * Defines how the daily target screen and its presenter talk. The presenter loads one date's
 * details and deletes visit customers from an order, and the view shows details, calendar marks
 * and the empty layouts.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.CalendarTargetEntity;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;

import java.util.List;

/**
 * 每日目标
 */
public interface EverydayTarget {

    /**
     * Loads one day's details and deletes visit customers from that day's order.
     */
    interface ContractPresenter extends BasePresenter<ContractView> {

        void loadTargetDetails(String date);

        void deleteMessages(long orderId, List<Long> messageIds);
    }

    /**
     * The daily target screen: a day's details, the calendar marks and the empty states.
     */
    interface ContractView extends BaseView {

        void hideEmptyLayouts();

        void showTargetDetails(EverydayTargetDetailsEntity entity, boolean isFutureDate);

        void showCalendarTargets(List<CalendarTargetEntity> targets);

        /**
         * showCurEmpty, showPassEmpty and showFutureEmpty are separate calls, so each kind of day
         * can show its own empty layout; hideEmptyLayouts clears them.
         */
        void showCurEmpty();

        void showPassEmpty();

        void showFutureEmpty();

        void onCustomersDeleted(List<Long> selectIds);
    }
}
