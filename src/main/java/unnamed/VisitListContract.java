/*
 * Holds two contracts. The first is a paged visit list whose presenter also submits order info and
 * whose view supplies order id and status. The second is a presenter-view pair whose view shows
 * loading, opens project auth or shows a target dialog.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;

import java.util.List;

public interface VisitListContract {
    interface Presenter extends PagedListContract.Presenter<View2> {
        void submitOrderInfo(long dealerId, String visitTypeName, String textVisitContent, String photoList);

        /**
         * Restates loadFirstPage from PagedListContract.Presenter without changing its signature.
         */
        void loadFirstPage();
    }

    interface View2 extends PagedListContract.View2 {

        long getOrderId();

        Integer getOrderStatus();

        void showOrderInfo();
    }

    /**
     * Today's target check before a customer's project auth, and the target submit.
     */
    interface VisitListPresenter extends BasePresenter<VisitListView> {
        void checkProjectAuth(int customerType, long orderId, DealerCustomerEntity entity);

        void submitTodayTarget(int customerType, long orderId, long coe, long customerId, DealerCustomerEntity entity);
    }

    interface VisitListView extends BaseView {

        void showLoading(String msg);

        void hideLoading();

        void gotoProjectAuth();

        void showTodayTargetDialog(List<TodayTargetDataEntity> list, DealerCustomerEntity entity);
    }
}
