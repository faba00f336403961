/*
 * Handles face-to-face temporary groups through the IM API. createGroup fetches the temporary
 * group for a group id and shows its users; joinGroup joins a temporary group, then fetches the
 * joined group's details and members, caches the completed details in GroupCache and opens the
 * group chat. The loading indicator shown by joinGroup is hidden by a failure in joinGroup or
 * loadGroupDetails, or by loadGroupMembers' onFinish. quitGroup leaves the temporary group with a
 * request not tied to the activity lifecycle.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMFaceToFaceCreateGroupEntity;
import com.lansanex.oa.xt.data.entity.IMFaceToFaceJoinGroupEntity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class FaceToFaceGroupPresenter extends BasePresenterImpl<FaceToFaceGroupContract.FaceToFaceGroupView> implements FaceToFaceGroupContract.Presenter {

    private ApiClientHolder dataManager;

    @Inject
    public FaceToFaceGroupPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void createGroup(Long hxGroupId) {
        // No loading indicator or failure override; errors go only to the base observer's
        // handling.
        dataManager.getImApi().getTempGroup(getKey(), hxGroupId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMFaceToFaceCreateGroupEntity>() {
                    @Override
                    public void onSuccess(IMFaceToFaceCreateGroupEntity groupEntity) {
                        view.showGroupUsers(groupEntity);
                    }
                });
    }

    @Override
    public void joinGroup(Long customerId) {
        // Sends the customerId argument and the current IM user id; the reply's hxGroupId drives
        // the next two requests.
        dataManager.getImApi().joinTempGroup(getKey(), customerId, UserManager.getInstance().getImUserId())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMFaceToFaceJoinGroupEntity>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(IMFaceToFaceJoinGroupEntity groupEntity) {
                        // The joined group's hxGroupId is passed on as the group id for the
                        // details and members requests.
                        loadGroupDetails(groupEntity.hxGroupId);
                    }

                    @Override
                    public void onFailure(ApiException de) {
                        super.onFailure(de);
                        view.hideLoading();
                    }
                });
    }

    private void loadGroupDetails(final String groupId) {
        // Second step of joinGroup, with no onStart, so it keeps the loading indicator joinGroup
        // already showed.
        dataManager.getImApi().getGroupUserDetails(getKey(), groupId,
                Long.valueOf(UserManager.getInstance().getUser().imHxUserEntity.crmUserId))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMGroupDetailsEntity>() {

                    @Override
                    public void onSuccess(IMGroupDetailsEntity imGroupDetailsEntity) {
                        loadGroupMembers(groupId, imGroupDetailsEntity);
                    }

                    @Override
                    public void onFailure(ApiException de) {
                        super.onFailure(de);
                        // A failure here stops the chain, so the indicator is hidden now rather
                        // than by loadGroupMembers.
                        view.hideLoading();
                    }
                });
    }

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
                        // Details are cached under hxGroupId with the member list attached, before
                        // the chat opens, so the cache holds the same entity the view gets.
                        GroupCache.getInstance().saveGroupDetails(groupDetailsEntity.hxGroupId, groupDetailsEntity);
                        view.openGroupChat(groupDetailsEntity);
                    }
                });
    }

    @Override
    public void quitGroup(Long groupId) {
        // Not bound to the activity lifecycle, so the exit request is not cut off when the
        // activity is destroyed; the user id comes before the group id here.
        dataManager.getImApi().exitTempGroup(getKey(), UserManager.getInstance().getImUserId(), groupId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseImObserver<String>() {
                    @Override
                    public void onFailure(ApiException de) {
                        // Failures only print the cause's stack trace; super.onFailure is not
                        // called, so the base observer's failure handling is skipped.
                        if(de != null && de.cause != null) {
                            de.cause.printStackTrace();
                        }
                    }
                });
    }
}
