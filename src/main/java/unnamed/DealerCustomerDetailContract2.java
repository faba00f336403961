/*
 * The view receives an MRDealerCustomerEntity together with a draft flag, and the presenter
 * submits string fields with the same kind of flag.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MRDealerCustomerEntity;
import java.util.Map;

/**
 * 经销商客户的新增和编辑
 */
public interface DealerCustomerDetailContract2 {

    interface View2 extends BaseView {

        void showDetail(boolean draft, MRDealerCustomerEntity result);
    }

    interface Presenter extends BasePresenter<View2> {

        void submit(Map<String, String> fields, boolean draft);
    }
}
