/*
 * Builds on the paged-list contract. The view also supplies the customer id and offers
 * network-error and general-error views. The presenter adds nothing of its own.
 */
package unnamed;

/**
 * 线下拜访记录
 */
public interface OfflineVisitContract {

    interface OfflineVisitView extends PagedListContract.View2 {

        long getCustomerId();

        void showNetworkErrorView();

        void showErrorView();
    }

    interface OfflineVisitPresenterApi extends PagedListContract.Presenter<OfflineVisitView> {
    }
}
