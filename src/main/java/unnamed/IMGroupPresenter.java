/*
 * Fetches the signed-in user, customers, colleagues, invalid colleagues, groups and group members
 * from the CRM and IM APIs. The list calls write their data into the GroupCache singleton in a map
 * step before the observer runs. The observer then only calls onDataLoaded, so the view reads
 * results from the cache rather than from the callback. Member loading instead saves into the
 * cache in onSuccess. groupDisposable guards loadGroups. The groupDisposables map guards member
 * loading per group ID: loadGroupDetails and loadGroupMembersIfMissing check it, and
 * loadGroupMembers fills it on subscribe and clears the entry on finish.
 */
package unnamed;

import com.google.gson.Gson;
import com.lansanex.oa.xt.api.IMApi.BaseIMHttpEntity;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerListEntity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.lansanex.oa.xt.data.entity.UserEntity;
import com.lansanex.oa.xt.data.event.IMGroupNameChangeEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Loads IM data into GroupCache and tells the view when each part is ready. It
 * also keeps a second request for the same group from starting while one is still running.
 */
public class IMGroupPresenter extends BasePresenterImpl<IMGroupContract.View2>
        implements IMGroupContract.Presenter {

    /**
     * Subscription of the latest loadGroups request. While it is not disposed, further loadGroups
     * calls return at once.
     */
    private Disposable groupDisposable;
    private ApiClientHolder apiManager;
    /**
     * Member requests in flight, keyed by hxGroupId. The map is created lazily, so callers run
     * ensureGroupDisposables before reading it.
     */
    private Map<String, Disposable> groupDisposables;

    @Inject
    public IMGroupPresenter(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void loadCurrentUser() {
        // The reply overwrites the stored user only when UserManager.isValid accepts it, and
        // nothing is shown on the view either way.
        apiManager.getCrmApi().getUserInfo(UserManager.getInstance().getToken())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view,
                        ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<UserEntity>() {
                    @Override
                    public void onSuccess(UserEntity entity) {
                        if (UserManager.getInstance().isValid(entity)) {
                            UserManager.getInstance().updateUser(entity);
                        }
                    }
                });
    }

    @Override
    public void loadCustomers() {
        // Every argument between the token and the paging pair is null. Page 1 with a size of
        // Integer.MAX_VALUE asks for all customers in one request.
        apiManager.getImApi().getMemberList(UserManager.getInstance().getToken(), null,
                null, null, null, null, null,
                null, null, 1, Integer.MAX_VALUE)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .map(new Function<BaseIMHttpEntity<IMCustomerListEntity>, BaseIMHttpEntity<IMCustomerListEntity>>() {
                    @Override
                    public BaseIMHttpEntity<IMCustomerListEntity> apply(BaseIMHttpEntity<IMCustomerListEntity> entity) throws Exception {
                        // The cache is updated only when the reply reports success and carries
                        // data. The entity is returned unchanged, so the observer receives the
                        // same reply.
                        if (entity.isSuccess() && entity.getData() != null) {
                            GroupCache.getInstance().updateCustomers(entity.getData().records);
                        }
                        return entity;
                    }
                })
                .subscribe(new BaseImObserver<IMCustomerListEntity>() {
                    @Override
                    public void onSuccess(IMCustomerListEntity entity) {
                        view.onDataLoaded();
                    }
                });
    }

    @Override
    public void loadColleagues() {
        // Calls searchUsers with a null second argument and stores the result through
        // saveColleagues.
        apiManager.getImApi().searchUsers(UserManager.getInstance().getToken(), null)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .map(new Function<BaseIMHttpEntity<List<IMColleagueEntity>>, BaseIMHttpEntity<List<IMColleagueEntity>>>() {
                    @Override
                    public BaseIMHttpEntity<List<IMColleagueEntity>> apply(BaseIMHttpEntity<List<IMColleagueEntity>> listBaseIMHttpEntity) throws Exception {
                        if (listBaseIMHttpEntity.isSuccess() && listBaseIMHttpEntity.getData() != null) {
                            GroupCache.getInstance().saveColleagues(listBaseIMHttpEntity.getData());
                        }
                        return listBaseIMHttpEntity;
                    }
                })
                .subscribe(new BaseImObserver<List<IMColleagueEntity>>() {
                    @Override
                    public void onSuccess(List<IMColleagueEntity> list) {
                        view.onDataLoaded();
                    }
                });
    }

    @Override
    public void loadColleagueList() {
        // Stores its result through a different GroupCache method from loadColleagues. Both report
        // back only through onDataLoaded, so the view cannot tell which of them finished.
        apiManager.getImApi().getInvalidUsers(UserManager.getInstance().getToken())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .map(new Function<BaseIMHttpEntity<List<IMColleagueEntity>>, BaseIMHttpEntity<List<IMColleagueEntity>>>() {
                    @Override
                    public BaseIMHttpEntity<List<IMColleagueEntity>> apply(BaseIMHttpEntity<List<IMColleagueEntity>> listBaseIMHttpEntity) throws Exception {
                        if (listBaseIMHttpEntity.isSuccess() && listBaseIMHttpEntity.getData() != null) {
                            GroupCache.getInstance().cacheColleagueList(listBaseIMHttpEntity.getData());
                        }
                        return listBaseIMHttpEntity;
                    }
                })
                .subscribe(new BaseImObserver<List<IMColleagueEntity>>() {
                    @Override
                    public void onSuccess(List<IMColleagueEntity> list) {
                        view.onDataLoaded();
                    }
                });
    }

    @Override
    public void loadGroups() {
        // A previous group request is still live, so this call does nothing. Once that request is
        // disposed, the old disposable no longer blocks.
        if (groupDisposable != null && !groupDisposable.isDisposed()) {
            return;
        }
        // Unlike the other calls, this one reaches the IM API through the application's user
        // component and passes the current user's crmUserId. getUser() and its imHxUserEntity must
        // therefore be non-null here.
        AppApplication.getInstance().getAppComponent().getUserComponent().getImApi().getGroupsByUserId(UserManager.getInstance().getToken(), UserManager.getInstance().getUser().imHxUserEntity.crmUserId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .map(new Function<BaseIMHttpEntity<List<IMGroupEntity>>, BaseIMHttpEntity<List<IMGroupEntity>>>() {
                    @Override
                    public BaseIMHttpEntity<List<IMGroupEntity>> apply(BaseIMHttpEntity<List<IMGroupEntity>> listBaseIMHttpEntity) throws Exception {
                        if (listBaseIMHttpEntity.isSuccess() && listBaseIMHttpEntity.getData() != null) {
                            GroupCache.getInstance().cacheGroups(listBaseIMHttpEntity.getData());
                        }
                        return listBaseIMHttpEntity;
                    }
                })
                .subscribe(new BaseImObserver<List<IMGroupEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Stored at subscription time, before any reply, so a second loadGroups
                        // made while this one runs finds it undisposed.
                        groupDisposable = disposable;
                    }

                    @Override
                    public void onSuccess(List<IMGroupEntity> list) {
                        view.onDataLoaded();
                        // After the view is told, an IMGroupNameChangeEvent is posted on the app
                        // event bus for subscribers outside this view.
                        AppEventBusProvider.getBus().post(new IMGroupNameChangeEvent());
                    }
                });
    }

    @Override
    public void release() {

    }

    /**
     * Lazily creates the map. Both public member loaders call this before reading from it.
     */
    private void ensureGroupDisposables() {
        if (groupDisposables == null) {
            groupDisposables = new HashMap<>();
        }
    }

    @Override
    public void loadGroupDetails(final String hxGroupId) {
        ensureGroupDisposables();
        Disposable disposable = groupDisposables.get(hxGroupId);
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // Members are always refetched here unless a request for this ID is running. Cached
        // details are reused as the object the new member list is written into. When the cache has
        // none, an empty one carrying only hxGroupId is made.
        IMGroupDetailsEntity details = GroupCache.getInstance().getGroupDetails(hxGroupId);
        if (details == null) {
            details = new IMGroupDetailsEntity();
            details.hxGroupId = hxGroupId;
        }
        loadGroupMembers(hxGroupId, details);
    }

    /**
     * details is final so onSuccess can attach the member list and save it back under the same
     * hxGroupId. The request authenticates with getKey(), where the other IM calls here pass
     * UserManager's token.
     */
    private void loadGroupMembers(final String hxGroupId, final IMGroupDetailsEntity details) {
        apiManager.getImApi().getGroupMembers(getKey(), hxGroupId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<List<IMGroupMemberEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        ensureGroupDisposables();
                        // Registered at subscription, so a concurrent loadGroupDetails or
                        // loadGroupMembersIfMissing for this ID returns early.
                        groupDisposables.put(hxGroupId, disposable);
                    }

                    @Override
                    public void onSuccess(List<IMGroupMemberEntity> list) {
                        details.groupMemberEntities = list;
                        GroupCache.getInstance().saveGroupDetails(hxGroupId, details);
                        view.onDataLoaded();
                    }

                    @Override
                    protected void onFinish() {
                        // Removing the entry lets the next call for this group start a new
                        // request. The map is non-null here because both callers of
                        // loadGroupMembers create it first.
                        groupDisposables.remove(hxGroupId);
                    }
                });
    }

    @Override
    public void loadGroupMembersIfMissing(String hxGroupId) {
        ensureGroupDisposables();
        Disposable disposable = groupDisposables.get(hxGroupId);
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        IMGroupDetailsEntity details = GroupCache.getInstance().getGroupDetails(hxGroupId);
        // Unlike loadGroupDetails, cached details with a non-empty member list are left alone and
        // no request goes out. For example, cached details with 3 members skip the call, while
        // details with an empty member list are refetched.
        if (details == null || ListUtils.isEmpty(details.groupMemberEntities)) {
            if (details == null) {
                details = new IMGroupDetailsEntity();
                details.hxGroupId = hxGroupId;
            }
            loadGroupMembers(hxGroupId, details);
        }
    }

    /**
     * Serializes the map to JSON with Gson and wraps it as an application/json OkHttp request
     * body.
     */
    private RequestBody toRequestBody(Map<String, Object> params) {
        MediaType json = MediaType.parse("application/json");
        return RequestBody.create(json, new Gson().toJson(params));
    }
}
