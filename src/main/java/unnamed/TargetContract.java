package unnamed;

import com.lansanex.oa.xt.data.entity.CalendarTargetEntity;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;

import java.util.List;

public interface TargetContract {
    interface TargetPresenter extends BasePresenter<TargetView> {

        /**
         * targetId is primitive and cannot be null; preview is handed back as given.
         */
        void saveRemark(long targetId, String remark, boolean preview);
        /**
         * The format of date is set by the caller.
         */
        void loadDetails(String date);

    }

    interface TargetView extends BaseView {
        void showCalendarTargets(List<CalendarTargetEntity> calendarEntities);
        void hideContentLayout();


        void showTargetDetails(EverydayTargetDetailsEntity detailsEntity);

        void onSaveSummarySuccess(String summary, boolean preview);
        void showEmptyLayout();
    }
}
