/*
 * Declares a view and presenter pair. The presenter loads by date or by keyword, and the view has
 * one callback per result entity, plus separate views for network errors and for other errors.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.lansanex.oa.xt.data.entity.MRMyDailyEntity;

/**
 * 日报分享
 */
public interface MyDailyContract {

    interface MyDailyView extends BaseContract.MvpViewOps {

        void onMyDailyLoaded(MRMyDailyEntity entity);

        void onDealerLoaded(MRDealerEntity entity);

        void showNetworkErrorView();

        void showErrorView();
    }

    interface MyDailyPresenterApi extends BaseContract.MvpPresenterOps<MyDailyView> {

        void loadMyDaily(String date);

        void loadFirstDealer(String keyword);
    }
}
