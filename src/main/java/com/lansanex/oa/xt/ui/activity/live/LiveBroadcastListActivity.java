/*
 * Drives a refreshable, pageable list of live broadcasts on top of RecyclerViewActivity, which
 * owns the page data, the refresh layout and the presenter. This class adds the two-segment
 * filter, reacts to item taps by showing hints or toasts according to each broadcast's status
 * fields, and listens on the event bus. One bus event forwards a room status change to the
 * presenter; the other restarts the refresh. The presenter is filled in by the injection in
 * initLayout.
 */
package com.lansanex.oa.xt.ui.activity.live;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.LiveBroadcastEntity;
import com.lansanex.oa.xt.data.entity.LiveBroadcastEntityPage;
import com.lansanex.oa.xt.data.event.LiveListRefreshEvent;
import com.lansanex.oa.xt.data.event.LiveRefreshStatusEvent;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.adapter.LiveBroadcastAdapter;
import com.lansanex.oa.xt.ui.dialog.IMHintDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityComponentImpl;
import unnamed.CollectionUtils;
import unnamed.LiveBroadcastContract;
import unnamed.LiveBroadcastPresenter;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

/**
 * Paged list of live broadcasts with two tabs. The selected tab reaches the presenter through
 * getActionType, so a tab switch only needs to change currentTab and refresh.
 */
public class LiveBroadcastListActivity extends RecyclerViewActivity<LiveBroadcastEntityPage,
    LiveBroadcastAdapter, LiveBroadcastPresenter> implements LiveBroadcastContract.LiveBroadcastView {
  /**
   * Values handed out by getActionType; segment index 0 maps to TAB_ALL (1) and index 1 to
   * TAB_MINE (2), so the index and the value differ by one.
   */
  public static final Integer TAB_ALL = 1;
  public static final Integer TAB_MINE = 2;
  /**
   * Values of entity.status that onItemClicked branches on; any other status falls through the
   * switch with no action.
   */
  private static final int STATUS_CODE_1 = 1;
  private static final int STATUS_CODE_2 = 2;
  private static final int STATUS_CODE_3 = 3;
  private static final int STATUS_CODE_4 = 4;
  /**
   * Order matters: onTabSelect treats index 1 as TAB_MINE and any other index as TAB_ALL, so the
   * second title must belong to the TAB_MINE list.
   */
  private static final String[] tabTitles = new String[] {
      "\u5168\u90e8\u76f4\u64ad",
      "\u6211\u7684\u76f4\u64ad"};
  @BindView(R.id.segment_tab_layout) SegmentTabLayout mCommonTabLayout;
  /**
   * Starts at TAB_ALL, so any load made before a tab event asks for the TAB_ALL list; TAB_ALL
   * unboxes from Integer here.
   */
  private int currentTab = TAB_ALL;

  @Override public void initContentView() {
    super.initContentView();
  }

  @Override public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // Tabs are wired only after the base initData has run.
    initTabLayout();
  }

  @OnClick({R.id.iv_back_icon}) public void iv_back_icon() {
    finish();
  }

  @Override public void onItemClicked(int position) {
    super.onItemClicked(position);
    // The position indexes the list the base class holds in page.datas.
    LiveBroadcastEntity entity = page.datas.get(position);

    // For status 2, an own broadcast (is_self 1) shows the audit dialog only for audit_status 0 or
    // 2 and does nothing for other values; someone else's broadcast shows the not-started toast
    // unless is_start_tip is 1. Example: status 2, is_self 0, is_start_tip 0 gives the toast.
    switch (entity.status) {
      case STATUS_CODE_2:
        int isSelf = entity.is_self;
        if (isSelf == 1) {
          int status = entity.audit_status;
          /*0:审核中、2:审核未通过*/
          switch (status) {
            case 0:
              showAuditHint(ResourceUtils.getString(R.string.live_status_in_audit));
              break;

            case 2:
              showAuditHint(ResourceUtils.getString(R.string.live_status_audit_failed));
              break;
          }
        } else {
          int isStart = entity.is_start_tip;
          if (isStart == 1) {
            /*直播已开始*/
          } else {
            ToastUtils.showToast(ResourceUtils.getString(R.string.live_broadcast_status_not_start_tip));
          }
        }
        break;

      case STATUS_CODE_1:
        break;

      // Status 3 shows the ended toast only when record_url is empty; with a recording present,
      // nothing happens here.
      case STATUS_CODE_3:
        /*没有录播视频*/
        if (CollectionUtils.isEmpty(entity.record_url)) {
          ToastUtils.showToast(ResourceUtils.getString(R.string.live_broadcast_status_end_tip));
        }
        break;

      case STATUS_CODE_4:
        ToastUtils.showToast(ResourceUtils.getString(R.string.live_broadcast_status_expired_tip));
        break;
    }
  }

  /**
   * Title varies with the audit state; the content and button texts are the same for both states.
   */
  private void showAuditHint(String title) {
    IMHintDialog.newBuilder(this)
        .setTitle(title)
        /*直播审核内容*/
        .setContent(ResourceUtils.getString(R.string.live_status_audit_tip))
        /*直播审核按钮*/
        .setOkText(ResourceUtils.getString(R.string.main_i_know))
        .build();
  }

  private void initTabLayout() {
    mCommonTabLayout.setTabData(tabTitles);
    mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelect(int position) {
        // Index 1 selects TAB_MINE and every other index selects TAB_ALL; both branches then
        // restart the refresh.
        if (position == 1) {
          currentTab = TAB_MINE;
          refreshList();
        } else {
          currentTab = TAB_ALL;
          refreshList();
        }
      }

      // Reselecting the current segment neither changes the filter nor refreshes.
      @Override public void onTabReselect(int position) {

      }
    });
  }

  /**
   * Reloads by starting the refresh layout's refresh rather than calling the presenter, and does
   * nothing while refreshLayout is null.
   */
  public void refreshList() {
    if (refreshLayout != null) {
      refreshLayout.startRefresh();
    }
  }

  @OnClick({R.id.btnCreatRoom}) public void btnCreatRoom() {
  }

  @Override public boolean isRefreshEnabled() {
    return true;
  }

  @Override public boolean isLoadMoreEnabled() {
    return true;
  }

  @Override public boolean isEventBusEnabled() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(final LiveRefreshStatusEvent event) {
    // A null event is ignored; otherwise its action type and room id go to the presenter
    // unchanged.
    if (event == null) {
      return;
    }
    presenter.updateLiveStatus(event.action_type, event.jq_live_room_id);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LiveListRefreshEvent event) {
    refreshList();
  }

  /**
   * Returns 1 or 2 as set by onTabSelect, or TAB_ALL before any selection.
   */
  @Override public Integer getActionType() {
    return currentTab;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_live_broadcast;
  }

  /**
   * Builds the activity component from the application's component plus this activity's module and
   * injects this instance, which supplies presenter.
   */
  @Override public void initLayout() {
    ActivityComponentImpl.builder()
        .appComponent(AppApplication.getInstance().getAppComponent())
        .activityModule(createComponent())
        .build()
        .inject(this);
  }
}
