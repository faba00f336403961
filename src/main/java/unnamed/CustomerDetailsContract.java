/*
 * Declares two parallel view and presenter pairs for customer details. View and Presenter read a
 * numeric customer id plus getHxUserId, while CustomerDetailsView and CustomerDetailsPresenterApi
 * read a String id. Both deliver their result to showCustomerDetails.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMCustomerDetailsEntity;

/**
 * 客户详情
 */
public interface CustomerDetailsContract {

    interface View extends BaseView {

        long getCustomerId();

        String getHxUserId();

        void showCustomerDetails(IMCustomerDetailsEntity customerDetails);
    }

    interface CustomerDetailsView extends BaseView {

        String getCustomerId();

        void showCustomerDetails(IMCustomerDetailsEntity entity);
    }

    interface Presenter extends BasePresenter<View> {

        void loadCustomerDetails();
    }

    interface CustomerDetailsPresenterApi extends BasePresenter<CustomerDetailsView> {

        void loadCustomerDetails();
    }
}
