/*
 * Pairs a view that shows a DealerDetailsEntity and is told of data changes with a presenter that
 * loads by dealer and org id and submits a parameter map.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import java.util.Map;

/**
 * 经销商客户信息编辑
 */
public interface DealerContract {

    interface View extends BaseView {

        void showDetails(DealerDetailsEntity dealerDetailsEntity);

        void onDataChanged();
    }

    interface Presenter extends BasePresenter<View> {

        void loadDetails(Long dealerId, Long orgId);

        void submit(Map<String, Object> params);
    }
}
