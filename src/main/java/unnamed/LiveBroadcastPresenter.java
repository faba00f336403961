/*
 * Loads a paged list of live broadcasts and changes a room's live status through the accessories
 * API. Each request is sent as a JSON body built from a map. The view's action type selects the
 * list, is written into every returned item, and adds the user id to the request when it equals 2.
 * The first page replaces the view's page, while later pages update the view's page object in
 * place and pass only the new items to showList. Both list loads show an error page on failure.
 */
package unnamed;

import com.google.gson.Gson;
import com.lansanex.oa.xt.api.LiveApi.BaseLiveHttpEntity;
import com.lansanex.oa.xt.data.entity.LiveBroadcastEntity;
import com.lansanex.oa.xt.data.entity.LiveBroadcastEntityPage;
import com.lansanex.oa.xt.data.entity.LiveListEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveBroadcastPresenter extends AbstractRefreshPresenter<LiveBroadcastContract.LiveBroadcastView>
        implements LiveBroadcastContract.LiveBroadcastPresenterApi {

    private ApiClientHolder apiManager;

    @Inject
    public LiveBroadcastPresenter(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void loadFirstPage() {
        // The first load always requests page 1.
        apiManager.getAccessiesApi().getLiveList(buildListBody(view.getActionType(), 1))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseLiveObserver<LiveListEntity>() {


                    @Override
                    public void onSuccess(LiveListEntity liveListEntity) {
                        // Stamps each item with the action type, read from the view again when the
                        // callback runs.
                        for (LiveBroadcastEntity entity : liveListEntity.data) {
                            entity.action_type = view.getActionType();
                        }
                        LiveBroadcastEntityPage page = new LiveBroadcastEntityPage();
                        page.datas = liveListEntity.data;
                        page.curPageNo = liveListEntity.getPage();
                        // The page size is set to 5 locally rather than read from the response,
                        // which matches the limit sent in buildListBody.
                        page.recordCountInOnePage = 5;
                        page.totalPageNo = liveListEntity.getTotal_page();
                        view.showItem(page);
                    }


                    @Override
                    public void onFailure(ApiException ex) {
                        super.onFailure(ex);
                        if (ex.isNetworkError()) {
                            view.showNetworkErrorPage();
                        } else {
                            view.showServiceErrorPage();
                        }
                    }


                });
    }

    @Override
    public void loadNextPage() {
        // The page number comes from the view's current page, so the paging state is kept in the
        // view, not in this presenter.
        apiManager.getAccessiesApi().getLiveList(buildListBody(view.getActionType(), view.getPage().getNextPageNo()))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseLiveObserver<LiveListEntity>() {
                    @Override
                    public void onSuccess(LiveListEntity liveListEntity) {
                        for (LiveBroadcastEntity entity : liveListEntity.data) {
                            entity.action_type = view.getActionType();
                        }
                        // Updates the view's existing page object in place instead of replacing
                        // it; totalRecordCount is left as it was.
                        view.getPage().curPageNo = liveListEntity.getPage();
                        view.getPage().recordCountInOnePage = 5;
                        view.getPage().totalPageNo = liveListEntity.getTotal_page();
                        view.showList(liveListEntity.data);
                    }


                    @Override
                    public void onFailure(ApiException ex) {
                        super.onFailure(ex);
                        if (ex.isNetworkError()) {
                            view.showNetworkErrorPage();
                        } else {
                            view.showServiceErrorPage();
                        }
                    }


                });
    }


    @Override
    public void updateLiveStatus(int status, long roomid) {
        // status is sent under the action_type key. The success override only calls the base
        // method, so nothing changes in the view.
        apiManager.getAccessiesApi().changeLiveStatus(buildRoomBody(status, roomid))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseLiveObserver<BaseLiveHttpEntity>() {

                    @Override
                    public void onSuccess(BaseLiveHttpEntity entity) {
                        super.onSuccess(entity);
                    }

                });
    }


    /**
     * Builds the list request body with token, action_type, a fixed user_type of 3, a timestamp,
     * limit 5 and the page number. For action_type 2, the trimmed IM user id is added as user_id;
     * action_type 1 with page 2 gives a body with no user_id field. Gson serializes the HashMap,
     * so the key order in the JSON is not fixed.
     */
    private RequestBody buildListBody(int action_type, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", getKey());
        map.put("action_type", action_type);
        map.put("user_type", 3);
        if (action_type == 2) {
            map.put("user_id", UserManager.getInstance().getImUserIdTrimmed());
        }
        map.put("timestamp", DateParseUtils.getTimestamp());
        map.put("limit", 5);
        map.put("page", page);
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
    }

    /**
     * Same JSON encoding for a status change, with token, the action type and the room id sent
     * under jq_live_room_id.
     */
    private RequestBody buildRoomBody(int action_type, long roomid) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", getKey());
        map.put("action_type", action_type);
        map.put("jq_live_room_id", roomid);
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
    }

}
