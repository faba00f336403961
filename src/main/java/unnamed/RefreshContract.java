/*
 * Minimal contract: one refresh call, and a view with only BaseView's members.
 */
package unnamed;

public interface RefreshContract {

    interface Presenter extends BasePresenter<View2> {
        /**
         * 请求数据
         */
        void refreshData();
    }

    interface View2 extends BaseView {
    }
}
