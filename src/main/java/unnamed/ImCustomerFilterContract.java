/*
 * Declares the customer filter screen. The presenter loads the filter conditions and customers for
 * a chosen filter. The view switches between loading, empty, content and error states and shows
 * the conditions and the customer count.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMCustomerFilterConditionEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerListEntity;

/**
 * 客户筛选条件
 */
public interface ImCustomerFilterContract {

    interface ImCustomerFilterView extends BaseContract.MvpViewOps {

        void showLoadingView();

        void showEmptyView();

        void showContentView();

        void showFilterConditions(IMCustomerFilterConditionEntity entity);

        void showNetworkErrorView();

        void showErrorView();

        void showCustomerCount(IMCustomerListEntity result);
    }

    interface Presenter extends BaseContract.MvpPresenterOps<ImCustomerFilterView> {

        void loadFilterConditions();

        /**
         * The ids are boxed Longs, so any of them can be passed as null. The two Arr parameters
         * are single strings, not lists.
         */
        void loadCustomers(Long projectId, Long agentLevelId, Long followLevelId, Long propertyLabelId, String crmTagIdArr, String propertyLabelIdArr);
    }
}
