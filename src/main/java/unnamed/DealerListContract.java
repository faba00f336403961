package unnamed;

import com.lansanex.oa.xt.data.entity.DealerEntity;

/**
 * Paged dealer list where the presenter assigns a dealer and the view handles the transfer with
 * both dealers.
 */
public interface DealerListContract {

    interface Presenter extends PagedListContract.Presenter<View2> {
        /**
         * 分配经销商名片
         *
         * @param dealerId     目标经销商ID
         * @param condition    条件
         * @param targetDealer 目标经销商名片
         */
        void assignDealer(long dealerId, int condition, DealerEntity targetDealer);
    }

    /**
     * transferDealer receives both the target dealer and the assigning dealer, unlike
     * assignDealer.
     */
    interface View2 extends PagedListContract.View2 {

        /**
         * 转让经销商名片
         *
         * @param dealerId     目标经销商ID
         * @param condition    条件
         * @param targetDealer 目标经销商名片
         * @param assignDealer 转让经销商信息
         */
        void transferDealer(long dealerId, int condition, DealerEntity targetDealer, DealerEntity assignDealer);
    }
}
