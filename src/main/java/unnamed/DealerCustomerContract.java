package unnamed;

import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;

import java.util.Map;

public interface DealerCustomerContract {

    interface DealerCustomerPresenter extends BasePresenter<DealerCustomerView> {

        /**
         * id is boxed and may be null, while copy is primitive. The map keys of queryCustomers are
         * unchecked.
         */
        void loadCustomer(Long id, int copy);

        void queryCustomers(Map<String, Object> map);
    }

    interface DealerCustomerView extends BaseView {
        void showDealerCustomer(DealerCustomerEntity dealerEntity);

        void showNoData();
    }

    /**
     * Contract for dealer customers looked up by a single string id.
     */
    interface Presenter extends BasePresenter<View2> {
        /**
         * 加载经销商客户
         */
        void loadDealerCustomersByType(String id, Integer level);

        void loadDealerCustomers(String id);

        void loadMtCustomerInfo(String id);
    }

    /**
     * setRefreshing lets the presenter start or stop the pull-to-refresh indicator.
     */
    interface View2 extends BaseView {

        /**
         * 展示地区数据
         */
        void showDealerCustomer(DealerCustomerEntity data);

        /**
         * 展示提交数据
         */
        void showDealerCustomerUpdate(DealerCustomerEntity data);

        /**
         * 展示错误
         */
        void showCustomerError(String msg);

        /**
         * 下拉刷新结束
         */
        void setRefreshing(boolean b);
    }

    /**
     * The dealer agent edit form: the loaded customer fills it, and a save closes it.
     */
    interface View extends BaseView {
        void showCustomerDetail(DealerCustomerEntity customer);

        void onSaveSuccess();
    }

}
