/*
 * Shows the user's task list with refresh and paging, filtered by an optional visit status chosen
 * from a popup. The chosen status id is exposed through getCount. Every reload, whether from a
 * filter change, a result for request code 108 or a RefreshMyTaskEvent from the event bus, goes
 * through refreshList.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Intent;
import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MyTaskEntityPage;
import com.lansanex.oa.xt.data.entity.StatusEntity;
import com.lansanex.oa.xt.data.event.RefreshMyTaskEvent;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.adapter.MyTaskListAdapter;
import com.lansanex.oa.xt.ui.view.ScreenListPopWindow;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityComponentImpl;
import unnamed.CountContract;
import unnamed.DisplayLabels;
import unnamed.ResourceUtils;
import unnamed.TaskListPresenter;

public class MyTaskActivity extends RecyclerViewActivity<MyTaskEntityPage, MyTaskListAdapter, TaskListPresenter> implements CountContract.View2 {

    /**
     * Popup position and the matching status id. Both stay null until the user picks an option.
     */
    private Integer selectedStatusPos = null;
    private Integer selectedStatusId = null;

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.my_task))
                .showBackIcon(true)
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showStatusFilter(v);
                    }
                }, "筛选");
    }

    /**
     * Returns the selected status id for the contract, or null while no option has been picked.
     */
    @Override
    public Integer getCount() {
        return selectedStatusId;
    }

    @Override
    public void onItemClicked(int position) {
        OfflineServiceDetailActivity.start(this, page.datas.get(position).customerFollowOfflineId);
    }

    /**
     * Labels are taken from VISITED_STATUS_OPTIONS in order, so the position the popup returns
     * indexes the same list to find the id. The previous choice is shown preselected.
     */
    private void showStatusFilter(View v) {
        List<String> statusList = new ArrayList<>();
        for (StatusEntity entity : DisplayLabels.VISITED_STATUS_OPTIONS) {
            statusList.add(entity.status);
        }
        ScreenListPopWindow.builder(this)
                .setSelectedPosition(selectedStatusPos)
                .setItems(statusList)
                .setOnScreenSelectListener(new ScreenListPopWindow.OnScreenSelectListener() {
                    @Override
                    public void onSelect(Integer position) {
                        MyTaskActivity.this.selectedStatusPos = position;
                        MyTaskActivity.this.selectedStatusId = DisplayLabels.VISITED_STATUS_OPTIONS.get(position).id;
                        MyTaskActivity.this.refreshList();
                    }
                })
                .show(v);
    }

    /**
     * If the refresh layout is absent, nothing reloads.
     */
    public void refreshList() {
        if (refreshLayout != null)
            refreshLayout.startRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 108 reload the list; other codes are ignored.
        if (requestCode == 108) {
            refreshList();
        }
    }

    /**
     * Runs on the main thread, so it can start the refresh directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshMyTaskEvent event) {
        refreshList();
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
