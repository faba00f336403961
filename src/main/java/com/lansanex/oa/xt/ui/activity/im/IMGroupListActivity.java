/*
 * Shows the user's group chats in a pull-to-refresh list and opens the chat for a tapped group. A
 * tap first looks up the group's details in GroupCache. If they are cached, IMChatActivity opens
 * at once and the presenter is asked to refresh them. If not, the presenter loads them and calls
 * back onGroupDetailsLoaded, which caches them and then opens the chat. Leaving a group, a refresh
 * request and a group rename are received over EventBus on the main thread, and each reloads the
 * list from the first page.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupEntity;
import com.lansanex.oa.xt.data.entity.IMGroupListPage;
import com.lansanex.oa.xt.data.event.IMExitGroupEvent;
import com.lansanex.oa.xt.data.event.IMGroupNameChangeEvent;
import com.lansanex.oa.xt.data.event.IMRefreshGroupListEvent;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.adapter.IMGroupListAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityComponentImpl;
import unnamed.GroupListContract;
import unnamed.GroupCache;
import unnamed.GroupListPresenter;
import unnamed.ResourceUtils;

public class IMGroupListActivity
        extends RecyclerViewActivity<IMGroupListPage, IMGroupListAdapter, GroupListPresenter>
        implements GroupListContract.GroupListView {

    @Override
    public void initLayout() {
        // Builds the activity component on top of the application-wide component and injects into
        // this activity.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this).setTitle(ResourceUtils.getString(R.string.im_group_chat)).showBackIcon(true);
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public int getBackgroundResId() {
        return R.color.white;
    }

    @Override
    public void onItemClicked(int position) {
        // position indexes page.datas directly, so it must be a valid index into the page
        // currently loaded.
        IMGroupEntity group = page.datas.get(position);
        IMGroupDetailsEntity groupDetails = GroupCache.getInstance().getGroupDetails(group.hxGroupId);
        if (groupDetails == null) {
            // Details not cached yet: fetch them first, onGroupDetailsLoaded opens the chat
            presenter.loadGroupDetails(group.hxGroupId);
        } else {
            // The cached details open the chat right away, and the presenter is still asked to
            // refresh this group's details.
            presenter.refreshGroupDetails(group.hxGroupId);
            Intent intent = new Intent(this, IMChatActivity.class);
            // Same chatType value and userId key as onGroupDetailsLoaded, so both ways into the
            // chat must be kept in step.
            intent.putExtra("chatType", 2);
            intent.putExtra("userId", groupDetails.hxGroupId);
            startActivity(intent);
        }
    }

    @Override
    public void onGroupDetailsLoaded(IMGroupDetailsEntity groupDetails) {
        // Caching before opening the chat means the next tap on this group takes the cached branch
        // in onItemClicked.
        GroupCache.getInstance().saveGroupDetails(groupDetails.hxGroupId, groupDetails);
        Intent intent = new Intent(this, IMChatActivity.class);
        intent.putExtra("chatType", 2);
        intent.putExtra("userId", groupDetails.hxGroupId);
        startActivity(intent);
    }

    @Override
    public int getNetworkErrorLayoutId() {
        return R.layout.layout_im_page_error;
    }

    @Override
    public int getServiceErrorLayoutId() {
        return R.layout.layout_im_page_error;
    }

    @Override
    public void showEmptyPage() {
        // The hint is set after super.showEmptyPage(), so it lands on the layout that call
        // shows.
        super.showEmptyPage();
        setEmptyText(ResourceUtils.getString(R.string.im_group_chat_empty_hint));
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.layout_im_page_empty;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Every one of these three events reloads from the first page rather than patching the loaded
     * page, so a left or renamed group is not shown stale.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMExitGroupEvent event) {
        presenter.loadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMRefreshGroupListEvent event) {
        presenter.loadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMGroupNameChangeEvent event) {
        presenter.loadFirstPage();
    }
}
