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

}
