/*
 * Contract for the customer list. The presenter loads or reloads customers for a filter container,
 * and the view gets the result through onCustomerListLoaded and is told when a refresh ends.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMCustomerFilterTagContainer;
import com.lansanex.oa.xt.data.entity.IMCustomerListEntity;

/**
 * 客户列表
 */
public interface CustomerListContract {

    interface View extends BaseContract.MvpViewOps {

        void onCustomerListLoaded(IMCustomerListEntity result);

        void onRefreshComplete();
    }

    interface Presenter extends BaseContract.MvpPresenterOps<View> {

        void loadCustomers(IMCustomerFilterTagContainer container);

        void reloadCustomers(IMCustomerFilterTagContainer container);
    }
}
