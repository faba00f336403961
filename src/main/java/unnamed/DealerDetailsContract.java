/*
 * The presenter loads one dealer by a primitive long id, and the view shows the resulting
 * DealerDetailsEntity.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;

/**
 * 经销商详情
 */
public interface DealerDetailsContract {

    interface View2 extends BaseView {

        void showDetails(DealerDetailsEntity details);
    }

    interface Presenter extends BasePresenter<View2> {

        void loadDealerDetails(long dealerId);
    }
}
