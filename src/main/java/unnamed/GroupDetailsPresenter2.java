/*
 * Backs a group details screen with IM API requests, each tied to the activity's destroy event.
 * Loading or refreshing details fetches the group's details, then its member list, and hands the
 * completed entity to the view; the refresh path shows no loading indicator. The other methods
 * each send one request to exit, rename, set or fetch the notice, add or remove members, or
 * dissolve the group, and call back the view on success; all but clearUnreadAtAll ignore the reply
 * body.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.lansanex.oa.xt.data.entity.IMGroupNoticeEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class GroupDetailsPresenter2 extends BasePresenterImpl<GroupDetailsContract.GroupDetailsView> implements GroupDetailsContract.DetailsPresenter {

    /**
     * Source of the IM API client, set once by the injected constructor.
     */
    private ApiClientHolder dataManager;

    @Inject
    public GroupDetailsPresenter2(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadGroupDetails(final String groupId) {
        // Looks up details for groupId as seen by the current user, whose crmUserId is converted
        // with Long.valueOf.
        dataManager.getImApi().getGroupUserDetails(getKey(), groupId,
                Long.valueOf(UserManager.getInstance().getUser().imHxUserEntity.crmUserId))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMGroupDetailsEntity>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(IMGroupDetailsEntity groupDetailsEntity) {
                        // The indicator from onStart stays visible until loadGroupMembers
                        // finishes.
                        loadGroupMembers(groupId, groupDetailsEntity);
                    }

                    @Override
                    public void onFailure(ApiException de) {
                        super.onFailure(de);
                        // A failure here stops the chain before loadGroupMembers, so the indicator
                        // is hidden here.
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void refreshGroupDetails(final String groupId) {
        // Same request as loadGroupDetails, but with no onStart and no failure override, so it
        // refreshes without a loading indicator.
        dataManager.getImApi().getGroupUserDetails(getKey(), groupId,
                Long.valueOf(UserManager.getInstance().getUser().imHxUserEntity.crmUserId))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMGroupDetailsEntity>() {

                    @Override
                    public void onSuccess(IMGroupDetailsEntity groupDetailsEntity) {
                        loadGroupMembers(groupId, groupDetailsEntity);
                    }

                });
    }

    /**
     * Shared second step of both detail paths; it is also reached from a refresh, where no
     * indicator was shown before its onFinish hides it.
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
                        // Members are attached to the details entity so the view gets one complete
                        // object.
                        groupDetailsEntity.groupMemberEntities = memberEntities;
                        view.onGroupDetailsLoaded(groupDetailsEntity);
                    }
                });
    }

    /**
     * Loading spans the request; on success the view is only told the user has left, and the reply
     * string is ignored.
     */
    @Override
    public void exitGroup(Long groupId) {
        // The argument order here is group id before the IM user id, which differs from
        // exitTempGroup.
        dataManager.getImApi().exitGroup(getKey(), groupId,
                UserManager.getInstance().getImUserId())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<String>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String string) {
                        view.onExitGroup();
                    }
                });
    }

    @Override
    public void renameGroup(final String groupName, final Long groupId) {
        // Sends the new name, the current user's crmUserId and the group id; on success the view
        // is given the name passed in, not anything from the reply.
        dataManager.getImApi().saveGroupSetting(getKey(), groupName,
                Long.valueOf(UserManager.getInstance().getUser().imHxUserEntity.crmUserId),
                groupId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<String>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String string) {
                        view.updateGroupName(groupName);
                    }
                });
    }

    /**
     * On success the view gets the notice that was sent; the reply string is ignored.
     */
    @Override
    public void updateGroupNotice(final Long groupId, final String notice) {
        // Posts the notice text for groupId, with the loading indicator shown and hidden around
        // the request.
        dataManager.getImApi().setGroupNotice(getKey(), groupId, notice)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<String>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String string) {
                        view.sendAtAllNotice(notice);
                    }
                });
    }

    @Override
    public void clearUnreadAtAll(String groupId) {
        // Fetches the group notice for groupId and passes the reply entity to
        // view.updateGroupNotice, with no loading indicator.
        dataManager.getImApi().getGroupNotice(getKey(), groupId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMGroupNoticeEntity>() {
                    @Override
                    public void onSuccess(IMGroupNoticeEntity noticeEntity) {
                        view.updateGroupNotice(noticeEntity);
                    }
                });
    }

    @Override
    public void kickMembers(final String hxUserIds, final String hxGroupId, final String groupOwnerId) {
        // hxUserIds is one string sent as is; the same string is handed to view.removeMembers on
        // success, and the reply is ignored.
        dataManager.getImApi().removeGroupUsers(getKey(), hxUserIds, hxGroupId, groupOwnerId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<String>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String hx_groupInfo) {
                        view.removeMembers(hxUserIds);
                    }
                });
    }

    @Override
    public void dissolveGroup(String groupOwnerId, String hxGroupId) {
        // The owner id comes before the group id here, the reverse of removeGroupUsers and
        // addGroupUsers, where the group id comes first.
        dataManager.getImApi().dismissGroup(getKey(), groupOwnerId, hxGroupId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<String>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String  string) {
                        // No reply data is used; the view is only told the group was dissolved.
                        view.onGroupDisbanded();
                    }

                });
    }

    @Override
    public void addMembers(String hxUserIds, String hxGroupId, String inviterHxUserId) {
        // Sends the ids to add, the group id and the inviter's id.
        dataManager.getImApi().addGroupUsers(getKey(), hxUserIds, hxGroupId, inviterHxUserId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<String>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String string) {
                        // Rather than adding members locally, the view is asked to reload the
                        // group details after the change.
                        view.loadGroupDetails();
                    }
                });
    }
}
