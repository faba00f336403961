/*
 * Backs a group details screen for an activity. loadGroupInfo fetches basic group info.
 * loadGroupDetails chains two requests, group user details and then the member list, and hands the
 * view the details object with the members attached. updateGroup sends a new group name and tips
 * and reports success. If the info request or the first details request fails, the spinner is
 * hidden and the page closed; all streams end at the activity's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupInfoEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class GroupDetailsPresenter extends BasePresenterImpl<GroupDetailsContract.View> implements GroupDetailsContract.Presenter {

    private ApiClientHolder dataManager;

    @Inject
    public GroupDetailsPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadGroupInfo(String groupId) {
        // This call uses the IM user id from UserManager. getGroupUserDetails below uses the crmUserId
        // of the cached user's imHxUserEntity instead, so the two calls take different user ids.
        dataManager.getImApi().getGroupInfo(getKey(), groupId, UserManager.getInstance().getImUserId()).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY)).subscribe(new BaseImObserver<IMGroupInfoEntity>() {

            @Override
            protected void onStart() {
                view.showLoading(ResourceUtils.getString(R.string.main_loading));
            }

            @Override
            protected void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(IMGroupInfoEntity result) {
                // Group info is shown directly and is not combined with the details flow below.
                view.showGroupInfo(result);
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                view.hideLoading();
                // A failed info request closes the screen instead of leaving it empty.
                view.closePage();
            }
        });
    }

    @Override
    public void loadGroupDetails(final String groupId) {
        // getUser() and its imHxUserEntity must be non-null here, or this line throws before any
        // request is made.
        dataManager.getImApi().getGroupUserDetails(getKey(), groupId, UserManager.getInstance().getUser().imHxUserEntity.crmUserId)
                .compose(RxSchedulers.applySchedulers()).compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMGroupDetailsEntity>() {
                    @Override
                    protected void onStart() {
                        // The spinner started here is hidden by loadGroupMembers' onFinish when
                        // this request succeeds, or in onFailure below when it fails.
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(IMGroupDetailsEntity result) {
                        // groupId is final so this callback can pass it on to the second request.
                        loadGroupMembers(groupId, result);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        view.hideLoading();
                        // Only this first step closes the page on failure; loadGroupMembers adds
                        // no failure handling of its own.
                        view.closePage();
                    }
                });
    }

    private void loadGroupMembers(final String groupId, final IMGroupDetailsEntity groupDetailsEntity) {
        // Runs only after group user details succeed; members are fetched by groupId alone, with
        // no user id.
        dataManager.getImApi().getGroupMembers(getKey(), groupId).compose(RxSchedulers.applySchedulers()).compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY)).subscribe(new BaseImObserver<List<IMGroupMemberEntity>>() {
            @Override
            protected void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(List<IMGroupMemberEntity> result) {
                // Mutates the details object from the first request, so the view gets one entity
                // that holds both results.
                groupDetailsEntity.groupMemberEntities = result;
                view.onGroupDetailsLoaded(groupDetailsEntity);
            }
        });
    }

    @Override
    public void updateGroup(String groupId, String groupName, String groupTips) {
        // Only success triggers onUpdateGroupSuccess. The response string itself is not read.
        dataManager.getImApi().addGroupUsers(getKey(), groupId, groupName, groupTips)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY)).subscribe(new BaseImObserver<String>() {
            @Override
            protected void onStart() {
                view.showLoading(ResourceUtils.getString(R.string.main_loading));
            }

            @Override
            protected void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                view.onUpdateGroupSuccess();
            }
        });
    }
}
