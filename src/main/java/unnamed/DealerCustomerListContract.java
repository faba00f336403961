/*
 * A paged customer list whose presenter adds today-target check and submit calls. The view
 * supplies the order id, screen filter and user type through getters, and it handles customer
 * clicks and the target dialog.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.SelectCustomerScreenEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;

import java.util.List;

/**
 * 经销商目标拜访客户列表
 */
public interface DealerCustomerListContract {
    interface DealerCustomerListPresenter extends PagedListContract.Presenter<DealerCustomerListView> {
        void submitTodayTarget(int userType, long customerId, long workTemplateId, long orderId, DealerCustomerEntity customerEntity);
        void checkVisitTarget(int userType, long customerId, DealerCustomerEntity customerEntity);
    }

    interface DealerCustomerListView extends PagedListContract.View2 {
        void onCustomerClick(DealerCustomerEntity customer);
        void showTodayTargetDialog(List<TodayTargetDataEntity> list, DealerCustomerEntity customerEntity);
        long getCurrentOrderId();
        SelectCustomerScreenEntity getScreenEntity();
        /**
         * Boxed, so it may return null, unlike the primitive getCurrentOrderId.
         */
        Integer getUserType();
    }
}
