/*
 * Contract for dealer market details, built on the shared MVP view operations. The presenter
 * loads, refreshes and saves a cause for a dealer; the view shows details, a cause list or a
 * no-cause state.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.DealerMarketDetailsEntity;
import com.lansanex.oa.xt.data.entity.MarketCauseEntity;

import java.util.List;

public interface DealerMarketContract {

    interface Presenter extends BaseContract.MvpPresenterOps<View2> {
        void loadMarketDetails(long dealerId);

        void refreshMarketDetails();

        /**
         * 保存市场原因
         * @param dealerId 经销商ID
         * @param cause 原因
         */
        void submitMarketCause(long dealerId, String cause);

    }

    interface View2 extends BaseContract.MvpViewOps {

        void showMarketDetails(DealerMarketDetailsEntity entity);

        void showMarketCauses(List<MarketCauseEntity> causes);

        void showNoCause();
    }
}
