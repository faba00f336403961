package unnamed;

import com.lansanex.oa.xt.data.entity.CalendarTargetEntity;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;

import java.util.List;

public interface TargetContract {
    interface TargetPresenter extends BasePresenter<TargetView> {

        /**
         * dealerId is primitive and cannot be null, and the format of time is set by the caller.
         */
        void loadTargets(long dealerId, String time, boolean isVisit);
        /**
         * targetId is a String here, unlike the numeric ids in loadTargets.
         */
        void loadTargetDetail(String targetId);

    }

    interface TargetView extends BaseView {
        void showCalendar(List<CalendarTargetEntity> calendarEntities);
        void showNoCalendar();


        void showDetail(EverydayTargetDetailsEntity detailsEntity);

        void showTargetStatus(String targetStatus, boolean isSelectCustomer);
        void showNoDetail();
    }
}
