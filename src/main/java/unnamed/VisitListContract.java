package unnamed;

/**
 * Paged visit list whose view supplies the order id and a nullable order status.
 */
public interface VisitListContract {
    interface Presenter extends PagedListContract.Presenter<View2> {
        void submitOrderInfo(long dealerId, String visitTypeName, String textVisitContent, String photoList);
    }

    interface View2 extends PagedListContract.View2 {

        long getOrderId();

        Integer getOrderStatus();

        void showOrderInfo();
    }
}
