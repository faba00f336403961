/*
 * Declares the view operations shared by the MVP contracts: progress, retry, several message kinds
 * and the content, empty, network error and service error pages. It also declares a presenter type
 * bound to views that offer them.
 */
package unnamed;

public interface BaseContract {

    interface MvpPresenterOps<V extends MvpViewOps> extends BasePresenter<V> {
    }

    interface MvpViewOps extends BaseView {
        void showProgress();

        void hideProgress();

        void showRetry();

        void showToast2(String text);

        void showWarning(String text);

        void showError2(String text);

        void showInfo(String text);

        void showSuccess(String text);

        void showContentPage();

        void showEmptyPage();

        void showNetworkErrorPage();

        void showServiceErrorPage();
    }
}
