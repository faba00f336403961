package unnamed;

import com.lansanex.oa.xt.data.entity.LiveBroadcastEntityPage;

/**
 * 直播列表
 */
public interface LiveBroadcastContract {

    interface LiveBroadcastView extends PagedListContract.View2 {

        void showPage(LiveBroadcastEntityPage page);

        void showNetworkError();

        void showServerError();
    }

    interface LiveBroadcastPresenterApi extends PagedListContract.Presenter<LiveBroadcastView> {

        void updateLiveStatus(int status, long roomid);
    }
}
