/*
 * loadCustomers takes no arguments. The view exposes its location, search coordinates, visit user
 * type, id and screen filter through getters, and showPageData receives one page back.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.DealerCustomerEntityPage;
import com.lansanex.oa.xt.data.entity.SelectCustomerScreenEntity;

public interface DealerCustomerPageContract {

    interface DealerCustomerPagePresenter extends BasePresenter<DealerCustomerPageView>{
        void loadCustomers();
    }

    interface DealerCustomerPageView extends BaseView {
        double getLocationLatitude();
        double getLocationLongitude();
        double getSearchLatitude();
        /**
         * Boxed Integer, so null is possible here.
         */
        Integer getVisitUserType();
        /**
         * Primitive long, so it cannot signal a missing id with null.
         */
        long getOrderOrMeetingId();
        SelectCustomerScreenEntity getScreenEntity();
        double getSearchLongitude();
        void showPageData(DealerCustomerEntityPage customerEntityPage);
    }
}
