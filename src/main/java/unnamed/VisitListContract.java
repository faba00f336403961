package unnamed;

import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;

import java.util.List;

/**
 * Paged visit list whose view supplies the order id and a nullable order status.
 */
public interface VisitListContract {
    interface Presenter extends PagedListContract.Presenter<View2> {
        void submitOrderInfo(long dealerId, String visitTypeName, String textVisitContent, String photoList);

        void refreshList();
    }

    interface View2 extends PagedListContract.View2 {

        long getOrderId();

        Integer getOrderStatus();

        void showOrderInfo();
    }

    interface VisitListView extends BaseView {

        void showLoadingDialog(String msg);

        void dismissLoadingDialog();

        void onTodayTargetReady();

        void showTodayTargetData(List<TodayTargetDataEntity> list, DealerCustomerEntity entity);
    }
}
