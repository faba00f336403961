/*
 * Declares the my-daily screen. The presenter loads the daily calendar and one date's report, and
 * searches dealers by name. The view shows or hides the calendar marks, the report and the dealer
 * info, and shows an empty message with an optional add prompt.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MRDailyCalenderEntity;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.lansanex.oa.xt.data.entity.MRMyDailyEntity;
import java.util.List;

/**
 * 我的日报
 */
public interface MRMyDailyContract {

    interface View extends BaseView {

        void showCalendarSchemes(List<MRDailyCalenderEntity> schemes);

        void showEmptyMessage(boolean needShowAdd, String emptyMsg);

        void showDealerInfo(MRDealerEntity dealer);

        void hideDealerInfo();

        void showDailyReport(MRMyDailyEntity daily);

        void hideDailyContent();
    }

    interface Presenter extends BasePresenter<View> {

        void loadDailyCalendar();

        void loadMyDaily(String date);

        void searchDealer(String name);
    }
}
