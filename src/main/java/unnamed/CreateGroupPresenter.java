/*
 * Drives a create-group screen through chained IM API requests, each tied to the activity's
 * destroy event. loadContacts fetches every customer in one page, then loadColleagues fetches the
 * colleagues, caches them, drops anyone the view already lists as a group member and shows both
 * lists. createGroup builds a group with the chosen name, and loadGroupDetails fetches a group's
 * details, then its members, and opens its chat. In each two-step chain the first request's
 * onStart shows the loading indicator, and it is hidden either by the second request's onFinish or
 * by the first request's onFailure.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.api.IMApi.BaseIMHttpEntity;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMCreateGroupEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerListEntity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import io.reactivex.functions.Function;

public class CreateGroupPresenter extends BasePresenterImpl<CreateGroupContract.CreateGroupView> implements CreateGroupContract.Presenter {

    /**
     * Holds the IM API client source; set once by the injected constructor and used by every
     * request below.
     */
    private ApiClientHolder dataManager;

    @Inject
    public CreateGroupPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadContacts() {
        // Requests page 1 with a page size of Integer.MAX_VALUE, so one reply carries all
        // customers; the eight null arguments pass no value for those parameters.
        dataManager.getImApi().getMemberList(UserManager.getInstance().getToken(), null, null,
                null, null, null, null,
                null, null, 1, Integer.MAX_VALUE)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMCustomerListEntity>() {
                    @Override
                    protected void onStart() {
                        // The indicator is not hidden in onSuccess; it stays up while
                        // loadColleagues runs and is hidden there in onFinish.
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(IMCustomerListEntity customerListEntity) {
                        // The records list is passed on and later edited in place by
                        // removeExistingMembers.
                        loadColleagues(customerListEntity.records);
                    }

                    @Override
                    public void onFailure(ApiException de) {
                        super.onFailure(de);
                        // Only a lost connection gets the extra network toast; other failures are
                        // left to the base observer's handling in super.onFailure.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showToast(R.string.main_network_exception);
                        }
                        // Hidden here because loadColleagues, which would otherwise hide it, is
                        // never called after a failure.
                        view.hideLoading();
                        view.clearSelection();
                    }
                });
    }

    /**
     * Second step of loadContacts; customerEntities is final because the observer below captures
     * it and later shows it next to the colleagues.
     */
    private void loadColleagues(final List<IMCustomerEntity> customerEntities) {
        // The cast types the null as the String nick that searchUsers takes.
        dataManager.getImApi().searchUsers(UserManager.getInstance().getToken(), (String)null)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .map(new Function<BaseIMHttpEntity<List<IMColleagueEntity>>, BaseIMHttpEntity<List<IMColleagueEntity>>>() {
                    @Override
                    public BaseIMHttpEntity<List<IMColleagueEntity>> apply(BaseIMHttpEntity<List<IMColleagueEntity>> entity) throws Exception {
                        // Colleagues are cached only when the reply reports success and carries
                        // data; the entity is returned unchanged, so onSuccess still receives it
                        // after the cache is filled.
                        if(entity.isSuccess() && entity.getData() != null) {
                            ImContactCache.getInstance().cacheGroupMembers(entity.getData());
                        }
                        return entity;
                    }
                })
                .subscribe(new BaseImObserver<List<IMColleagueEntity>>() {
                    @Override
                    protected void onFinish() {
                        // Ends the loading indicator that loadContacts showed in its onStart.
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(List<IMColleagueEntity> colleagueEntities) {
                        // Filtering runs first so both lists reach the view without existing group
                        // members; both lists are changed in place.
                        removeExistingMembers(customerEntities, colleagueEntities);
                        view.showSelectedContacts(customerEntities, colleagueEntities);
                    }

                    @Override
                    public void onFailure(ApiException de) {
                        super.onFailure(de);
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showToast(R.string.main_network_exception);
                        }
                        // Same network toast and selection reset as a failed customer request.
                        view.clearSelection();
                    }
                });
    }

    // drops customers and colleagues who are already among the view's group members
    private void removeExistingMembers(List<IMCustomerEntity> customerEntities, List<IMColleagueEntity> colleagueEntities) {
        List<IMGroupMemberEntity> memberEntities = view.getMemberList();
        // When the view reports no members, nothing is removed and both lists reach the view as
        // fetched.
        if(CollectionUtils.isEmpty(memberEntities)) {
            return;
        }
        // Member ids come from userId; customers are matched by memberId and colleagues by userId.
        // For members with userIds 5 and 7, a customer with memberId 5 is dropped and one with
        // memberId 9 is kept.
        List<Long> memberIds = new ArrayList<>();
        for(IMGroupMemberEntity memberEntity : memberEntities) {
            memberIds.add(memberEntity.userId);
        }
        if(!CollectionUtils.isEmpty(customerEntities)) {
            // Matches are collected first and removed afterwards with removeAll, because removing
            // from the list inside the for-each loop would break the iteration.
            List<IMCustomerEntity> temp = new ArrayList<>();
            for(IMCustomerEntity customerEntity : customerEntities) {
                if(memberIds.contains(customerEntity.memberId)) {
                    temp.add(customerEntity);
                }
            }
            customerEntities.removeAll(temp);
        }
        if(!CollectionUtils.isEmpty(colleagueEntities)) {
            List<IMColleagueEntity> temp = new ArrayList<>();
            for(IMColleagueEntity colleagueEntity : colleagueEntities) {
                if(memberIds.contains(colleagueEntity.userId)) {
                    temp.add(colleagueEntity);
                }
            }
            colleagueEntities.removeAll(temp);
        }
    }

    @Override
    public void createGroup(String groupName) {
        // Sends the token, the current IM user id and the chosen name; one loading indicator spans
        // the request, shown in onStart and hidden in onFinish.
        dataManager.getImApi().buildGroup(UserManager.getInstance().getToken(),
                UserManager.getInstance().getImUserId(), groupName)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMCreateGroupEntity>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(IMCreateGroupEntity groupEntity) {
                        // The view receives the created group entity from the reply.
                        view.onGroupCreated(groupEntity);
                    }
                });
    }

    @Override
    public void loadGroupDetails(final String groupId) {
        // Unlike the requests above, this one uses getKey() instead of the user token, and passes
        // the current user's crmUserId converted with Long.valueOf.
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
                        // The loading indicator stays up; loadGroupMembers hides it in its
                        // onFinish.
                        loadGroupMembers(groupId, groupDetailsEntity);
                    }

                    @Override
                    public void onFailure(ApiException de) {
                        super.onFailure(de);
                        // Only a failure of this first step hides loading here, since the member
                        // request never starts.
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
                        // The fetched member list is stored on the details entity so the view
                        // opens the chat with details and members together.
                        groupDetailsEntity.groupMemberEntities = memberEntities;
                        view.openChatForGroup(groupDetailsEntity);
                    }
                });
    }
}
