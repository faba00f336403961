/*
 * Loads an IM group's details and then its member list, attaching the members to the details
 * before the view sees them. It also sends two group-changing requests. Loading is a two-step
 * chain: the member request starts only after the details call succeeds, so if the first call
 * fails the view gets no update. Every request passes the session key and is bound to the
 * activity's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class ImGroupDetailsPresenter extends BasePresenterImpl<ImGroupDetailsContract.ImGroupDetailsView> implements ImGroupDetailsContract.ImGroupDetailsPresenterApi {

    private ApiClientHolder apiManager;

    @Inject
    public ImGroupDetailsPresenter(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void loadGroupDetails(final String groupId) {
        // Sends the current user's crmUserId along with the group id; it is read from UserManager
        // each time this method is called.
        apiManager.getImApi().getGroupUserDetails(getKey(), groupId, UserManager.getInstance().getUser().imHxUserEntity.crmUserId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMGroupDetailsEntity>() {
                    @Override
                    public void onSuccess(IMGroupDetailsEntity entity) {
                        // groupId is captured as final so the second request can reuse it.
                        loadGroupMembers(groupId, entity);
                    }
                });
    }

    /**
     * Called only from the success path of loadGroupDetails. It fills the member list on the
     * details entity and passes that same entity to the view, so the view receives details and
     * members together.
     */
    private void loadGroupMembers(String groupId, final IMGroupDetailsEntity entity) {
        apiManager.getImApi().getGroupMembers(getKey(), groupId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<List<IMGroupMemberEntity>>() {
                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(List<IMGroupMemberEntity> memberEntities) {
                        entity.groupMemberEntities = memberEntities;
                        view.onGroupDetailsUpdated(entity);
                    }
                });
    }

    /**
     * Shows a loading indicator for the duration of the call. On success only the first argument, the removed ids, goes
     * back to the view; the response string is ignored.
     */
    @Override
    public void updateGroup(final String groupId, String groupName, String groupDesc) {
        // Sends the group id, name and description to the removeGroupUsers endpoint.
        apiManager.getImApi().removeGroupUsers(getKey(), groupId, groupName, groupDesc)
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
                    public void onSuccess(String s) {
                        view.onMembersRemoved(groupId);
                    }
                });
    }

    /**
     * Same pattern as updateGroup. On success the view is told to reload the group, with no id
     * passed.
     */
    @Override
    public void dissolveGroup(String groupId, String desc, String extension) {
        // Sends the group id, desc and extension to the addGroupUsers endpoint; the response
        // string is not read.
        apiManager.getImApi().addGroupUsers(getKey(), groupId, desc, extension)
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
                    public void onSuccess(String s) {
                        view.dissolveGroup();
                    }
                });
    }
}
