/*
 * Declares customer search: the presenter takes a keyword through searchCustomer or
 * searchCustomerByInput, and the view receives the matching customers as a list.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMCustomerEntity;

import java.util.List;

/**
 * 客户搜索
 */
public interface ImCustomerSearchContract {

    interface ImCustomerSearchView extends BaseView {

        void showSearchResult(List<IMCustomerEntity> customerEntityList);
    }

    interface Presenter extends BasePresenter<ImCustomerSearchView> {

        void searchCustomer(String keyWorld);

        void searchCustomerByInput(String keyWorld);
    }
}
