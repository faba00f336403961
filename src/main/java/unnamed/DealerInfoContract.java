/*
 * The presenter loads one dealer by boxed dealer and org ids, and the view shows the resulting
 * DealerDetailsEntity.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;

/**
 * 经销商信息
 */
public interface DealerInfoContract {

    interface View2 extends BaseView {

        void showDealerDetails(DealerDetailsEntity dealerDetailsEntity);
    }

    interface Presenter extends BasePresenter<View2> {

        void loadDealerDetail(Long dealerId, Long orgId);
    }
}
