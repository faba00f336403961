package unnamed;

import com.lansanex.oa.xt.data.entity.MRMyDailyEntity;

/**
 * 日报分享
 */
public interface MyDailyContract {

    interface MyDailyView extends BaseContract.MvpViewOps {

        void showMyDaily(MRMyDailyEntity mrMyDailyEntity);

        void resetDealerSelection();

        void showNetworkError();

        void showServerError();
    }

    interface MyDailyPresenterApi extends BaseContract.MvpPresenterOps<MyDailyView> {

        void loadMyDaily(String date);

        void loadFirstDealer(String keyword);
    }
}
