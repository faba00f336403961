package unnamed;

import com.lansanex.oa.xt.data.entity.DealerCustomerEntityPage;
import com.lansanex.oa.xt.data.entity.SelectCustomerScreenEntity;

public interface DealerCustomerPageContract {

    interface DealerCustomerPagePresenter extends BasePresenter<DealerCustomerPageView>{
        void loadFirstPage();
    }

    interface DealerCustomerPageView extends BaseView {
        double getLatitude();
        double getLongitude();
        double getRadius();
        /**
         * Boxed, unlike the other getters, so it may return null.
         */
        Integer getVisitUserType();
        /**
         * Primitive long, so it cannot signal a missing customer with null.
         */
        long getCustomerId();
        SelectCustomerScreenEntity getScreenEntity();
        double getDistance();
        void showPage(DealerCustomerEntityPage customerEntityPage);
    }
}
