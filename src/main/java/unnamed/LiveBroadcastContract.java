/*
 * Declares the live broadcast list on top of the paged-list contract. The view reports its list
 * type, and the presenter adds a live status update for one room.
 */
package unnamed;

/**
 * 直播列表
 */
public interface LiveBroadcastContract {

    interface LiveBroadcastView extends PagedListContract.View2 {

        /**
         * 1 全部直播, 2 我的直播
         */
        Integer getActionType();
    }

    interface LiveBroadcastPresenterApi extends PagedListContract.Presenter<LiveBroadcastView> {

        void updateLiveStatus(int status, long roomid);
    }
}
