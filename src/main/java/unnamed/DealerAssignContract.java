/*
 * Paged list contract with dealer assignment added on both sides, keyed by a long item id and an
 * int condition.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.DealerEntity;

public interface DealerAssignContract {

    interface Presenter extends PagedListContract.Presenter<View2> {
        void assignDealerTo(long itemId, int condition, DealerEntity dealerEntity);
    }

    interface View2 extends PagedListContract.View2 {
        void reassignDealer(long itemId, int condition, DealerEntity targetDealer, DealerEntity assignedDealer);
    }
}
