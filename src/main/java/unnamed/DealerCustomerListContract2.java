/*
 * A paged-list contract whose view also exposes getXtOrderId, getMemberXmrId and getPageType to
 * its presenter.
 */
package unnamed;

/**
 * 经销商客户分页列表
 */
public interface DealerCustomerListContract2 {

    interface MRVisitListView extends PagedListContract.View2 {

        long getXtOrderId();

        long getMemberXmrId();

        int getPageType();
    }

    interface Presenter extends PagedListContract.Presenter<MRVisitListView> {
    }
}
