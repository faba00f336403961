/*
 * A paged target list with the same today-target check and submit pair as the other customer
 * lists. The view supplies the visit user type, current id and a search keyword.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;

import java.util.List;

/**
 * 目标详情列表契约类
 */

public interface TargetDetailContract {
    interface TargetDetailPresenter extends PagedListContract.Presenter<TargetDetailView> {
        void submitTodayTarget(int userType, long customerId, long workTemplateId, long orderId, DealerCustomerEntity customerEntity);
        //准备提交拜访目标
        void checkVisitTarget(int userType, long customerId, DealerCustomerEntity customerEntity);
    }

    interface TargetDetailView extends PagedListContract.View2 {
        void showTodayTargetDialog(List<TodayTargetDataEntity> list, DealerCustomerEntity customerEntity);
        void handleCustomerAction(DealerCustomerEntity customerEntity);
        /**
         * Boxed and may be null, while getCurrentId is a primitive long.
         */
        Integer getVisitUserType();
        long getCurrentId();
        String getSearchKeyword();
    }
}
