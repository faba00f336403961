/*
 * Loads the current user's groups for a refreshable list and fetches group details on demand.
 * loadFirstPage ignores calls while the subscription it stored is not disposed, caches the groups
 * in GroupCache and shows them as a single page. loadGroupDetails fetches a group's details and
 * members and hands them to the view under a loading indicator, while refreshGroupDetails makes
 * the same two requests without one and only stores the result in GroupCache.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.api.IMApi.BaseIMHttpEntity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupEntity;
import com.lansanex.oa.xt.data.entity.IMGroupListPage;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class GroupListPresenter extends AbstractRefreshPresenter<GroupListContract.GroupListView> implements GroupListContract.Presenter {

    private ApiClientHolder dataManager;
    /**
     * Subscription of the last group list request; loadFirstPage checks it to avoid starting a
     * second list request while one is live.
     */
    private Disposable disposable;

    @Inject
    public GroupListPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadFirstPage() {
        // a group list request is still running
        if(disposable != null && !disposable.isDisposed()) {
            return;
        }
        // Groups are looked up by the current user's crmUserId, converted with Long.valueOf.
        dataManager.getImApi().getGroupsByUserId(getKey(), Long.valueOf(UserManager.getInstance().getUser().imHxUserEntity.crmUserId))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .map(new Function<BaseIMHttpEntity<List<IMGroupEntity>>, BaseIMHttpEntity<List<IMGroupEntity>>>() {
                    @Override
                    public BaseIMHttpEntity<List<IMGroupEntity>> apply(BaseIMHttpEntity<List<IMGroupEntity>> entity) throws Exception {
                        // The cache is updated only for a successful reply with data, and before
                        // onSuccess runs, since map passes the entity on unchanged.
                        if(entity.isSuccess() && entity.getData() != null) {
                            GroupCache.getInstance().updateGroups(entity.getData());
                        }
                        return entity;
                    }
                })
                .subscribe(new BaseImObserver<List<IMGroupEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stored on subscribe so the guard in loadFirstPage sees this request from
                        // the moment it starts.
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(List<IMGroupEntity> imGroupEntities) {
                        // The whole list arrives in one reply, so it is wrapped into a single page
                        // object for the refresh view.
                        IMGroupListPage groupListPage = new IMGroupListPage();
                        groupListPage.datas = imGroupEntities;
                        view.showItem(groupListPage);
                    }

                    @Override
                    public void onFailure(ApiException de) {
                        super.onFailure(de);
                        if (!NetworkUtils.isConnected()) {
                            // Toast only when offline; other errors are left to super.onFailure.
                            ToastUtils.showToast(R.string.main_network_exception);
                        }
                        // The refresh indicator is stopped here only on failure; on success it is
                        // left to showItem.
                        view.finishRefresh();
                    }
                });
    }

    @Override
    public void loadGroupDetails(final String groupId) {
        dataManager.getImApi().getGroupUserDetails(getKey(), groupId,
                Long.valueOf(UserManager.getInstance().getUser().imHxUserEntity.crmUserId))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMGroupDetailsEntity>() {
                    @Override
                    protected void onStart() {
                        // The indicator stays up across both requests and is hidden by
                        // loadGroupMembers' onFinish or by the failure below.
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(IMGroupDetailsEntity groupDetailsEntity) {
                        loadGroupMembers(groupId, groupDetailsEntity);
                    }

                    @Override
                    public void onFailure(ApiException de) {
                        super.onFailure(de);
                        // Hidden here because a failed details request never starts the member
                        // request.
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void refreshGroupDetails(final String groupId) {
        // Same details request as loadGroupDetails but with no loading indicator and no view
        // callback; the result only refreshes the cache.
        dataManager.getImApi().getGroupUserDetails(getKey(), groupId,
                Long.valueOf(UserManager.getInstance().getUser().imHxUserEntity.crmUserId))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMGroupDetailsEntity>() {

                    @Override
                    public void onSuccess(IMGroupDetailsEntity groupDetailsEntity) {
                        cacheGroupMembers(groupId, groupDetailsEntity);
                    }

                });
    }

    /**
     * Counterpart of loadGroupMembers that leaves the view alone: it attaches the members and
     * saves the details under hxGroupId in GroupCache.
     */
    private void cacheGroupMembers(final String groupId,
                                  final IMGroupDetailsEntity groupDetailsEntity) {
        dataManager.getImApi().getGroupMembers(getKey(), groupId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<List<IMGroupMemberEntity>>() {

                    @Override
                    public void onSuccess(List<IMGroupMemberEntity> memberEntities) {
                        groupDetailsEntity.groupMemberEntities = memberEntities;
                        GroupCache.getInstance().saveGroupDetails(groupDetailsEntity.hxGroupId, groupDetailsEntity);
                    }
                });
    }

    /**
     * Attaches the members and passes the completed details to the view, ending the indicator
     * started by loadGroupDetails.
     */
    private void loadGroupMembers(final String groupId,
                                  final IMGroupDetailsEntity groupDetailsEntity) {
        dataManager.getImApi().getGroupMembers(getKey(), groupId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<List<IMGroupMemberEntity>>() {
                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(List<IMGroupMemberEntity> memberEntities) {
                        groupDetailsEntity.groupMemberEntities = memberEntities;
                        view.onGroupDetailsLoaded(groupDetailsEntity);
                    }
                });
    }
}
