package unnamed;

/**
 * 客户搜索
 */
public interface ImCustomerSearchContract {

    interface ImCustomerSearchView extends BaseView {
    }

    interface Presenter extends BasePresenter<ImCustomerSearchView> {

        void search(String keyWorld);

        void searchSilently(String keyWorld);
    }
}
