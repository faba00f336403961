package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.lansanex.oa.xt.data.entity.IMGroupNoticeEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for the group details screen: details plus members, notices, settings, renaming,
 * nicknames and quitting.
 */
public class GroupDetailsPresenter2 extends BasePresenterImpl<GroupDetailsContract.GroupDetailsView> implements GroupDetailsContract.DetailsPresenter {

    private ApiClientHolder dataManager;

    @Inject
    public GroupDetailsPresenter2(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Two chained requests, details then members. Loading is shown at the start and hidden when
     * the members step finishes or the details step fails.
     */
    @Override
    public void loadGroupDetails(final String groupId) {
        dataManager.getImApi().getGroupDetails(getKey(), groupId,
                Long.valueOf(UserManager.getInstance().getUser().imHxUserEntity.crmUserId))
                .compose(RxSchedulers.<IMGroupDetailsEntity>applySchedulers())
                .compose(RxLifecycleUtils.<IMGroupDetailsEntity>bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMGroupDetailsEntity>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(IMGroupDetailsEntity groupDetailsEntity) {
                        loadGroupMembers(groupId, groupDetailsEntity);
                    }

                    @Override
                    public void onFailure(ApiException de) {
                        super.onFailure(de);
                        view.hideLoading();
                    }
                });
    }

    /**
     * Same chain with no loading shown at start; the members step still calls hideLoading when it
     * finishes.
     */
    @Override
    public void refreshGroupDetails(final String groupId) {
        dataManager.getImApi().getGroupDetails(getKey(), groupId,
                Long.valueOf(UserManager.getInstance().getUser().imHxUserEntity.crmUserId))
                .compose(RxSchedulers.<IMGroupDetailsEntity>applySchedulers())
                .compose(RxLifecycleUtils.<IMGroupDetailsEntity>bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMGroupDetailsEntity>() {

                    @Override
                    public void onSuccess(IMGroupDetailsEntity groupDetailsEntity) {
                        loadGroupMembers(groupId, groupDetailsEntity);
                    }

                });
    }

    /**
     * The member list is attached to the details entity before display; unlike the face-to-face
     * presenter, nothing is cached.
     */
    private void loadGroupMembers(final String groupId,
                                  final IMGroupDetailsEntity groupDetailsEntity) {
        dataManager.getImApi().getGroupMembers(getKey(), groupId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.<List<IMGroupMemberEntity>>bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<List<IMGroupMemberEntity>>() {
                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(List<IMGroupMemberEntity> memberEntities) {
                        groupDetailsEntity.groupMemberEntities = memberEntities;
                        view.showGroupDetails(groupDetailsEntity);
                    }
                });
    }

    @Override
    public void quitGroup(Long groupId) {
        // The argument order here is group id before the IM user id, which differs from
        // quitFaceToFaceGroup.
        dataManager.getImApi().quitGroup(getKey(), groupId,
                UserManager.getInstance().getImUserId())
                .compose(RxSchedulers.<String>applySchedulers())
                .compose(RxLifecycleUtils.<String>bindActivityLifecycle(view, ActivityEvent.DESTROY))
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
                        view.showQuitSuccess();
                    }
                });
    }

    @Override
    public void updateGroupSetting(final String groupId, final Long pushOnOff) {
        dataManager.getImApi().updateGroupSetting(getKey(), groupId,
                Long.valueOf(UserManager.getInstance().getUser().imHxUserEntity.crmUserId),
                pushOnOff)
                .compose(RxSchedulers.<String>applySchedulers())
                .compose(RxLifecycleUtils.<String>bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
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
                        view.showGroupSettingUpdated(groupId);
                    }
                });
    }

    /**
     * On success the view gets the name that was sent; the reply string is ignored.
     */
    @Override
    public void updateGroupName(final Long groupId, final String groupName) {
        dataManager.getImApi().updateGroupName(getKey(), groupId, groupName)
                .compose(RxSchedulers.<String>applySchedulers())
                .compose(RxLifecycleUtils.<String>bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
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
                        view.showGroupName(groupName);
                    }
                });
    }

    @Override
    public void loadGroupNotice(String groupId) {
        dataManager.getImApi().getGroupNotice(getKey(), groupId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.<IMGroupNoticeEntity>bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMGroupNoticeEntity>() {
                    @Override
                    public void onSuccess(IMGroupNoticeEntity noticeEntity) {
                        view.showGroupNotice(noticeEntity);
                    }
                });
    }

    @Override
    public void updateGroupInfo(final String groupId, final String name, final String notice) {
        dataManager.getImApi().updateGroupInfo(getKey(), groupId, name, notice)
                .compose(RxSchedulers.<String>applySchedulers())
                .compose(RxLifecycleUtils.<String>bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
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
                        view.showInfoUpdated(groupId);
                    }
                });
    }

    @Override
    public void saveGroupSetting(String groupId, String memberId) {
        dataManager.getImApi().saveGroupSetting(getKey(), groupId, memberId)
                .compose(RxSchedulers.<String>applySchedulers())
                .compose(RxLifecycleUtils.<String>bindActivityLifecycle(view, ActivityEvent.DESTROY))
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
                        view.showSaveSuccess();
                    }

                });
    }

    @Override
    public void updateMemberNickname(String groupId, String name, String memberId) {
        dataManager.getImApi().updateMemberNickname(getKey(),groupId, name, memberId)
                .compose(RxSchedulers.<String>applySchedulers())
                .compose(RxLifecycleUtils.<String>bindActivityLifecycle(view, ActivityEvent.DESTROY))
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
                        view.showUpdateSuccess();
                    }
                });
    }
}
