/*
 * Shows today's visit and deal targets as two progress bars with count texts, and offers buttons
 * that open the other work screens. Target data comes in three ways: the presenter calls
 * showTarget, a TodayTargetEvent carries the numbers directly, and a RefreshTodayTargetEvent asks
 * the presenter to fetch again. onResume loads the targets on the first resume and refreshes them
 * on every later one. initLayout injects the presenter, and isEventBusEnabled returns true so that
 * the two event subscriptions are turned on.
 */
package com.lansanex.oa.xt.ui.activity.global;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.lansanex.oa.xt.data.event.RefreshTodayTargetEvent;
import com.lansanex.oa.xt.data.event.TodayTargetEvent;
import com.lansanex.oa.xt.ui.activity.core.AreaBaseInfoActivity;
import com.lansanex.oa.xt.ui.activity.core.EverydaySummaryActivity;
import com.lansanex.oa.xt.ui.activity.core.EverydayTargetActivity;
import com.lansanex.oa.xt.ui.activity.core.MyDealerActivity;
import com.lansanex.oa.xt.ui.activity.core.MyTaskActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityComponentImpl;
import unnamed.EverydayTargetContract;
import unnamed.EverydayTargetPresenter;
import unnamed.ResourceUtils;

public class XTManagerActivity extends BaseMvpActivity<EverydayTargetPresenter> implements EverydayTargetContract.View2 {
    private TextView tvGoalsTips;
    private TextView tvVisitTips;

    private ProgressBar progressVisitShop;
    private ProgressBar progressDealCount;

    private TextView tvVisitShop;
    private TextView tvDealCount;

    private TextView tvNotSetTodayTargetHint;
    private View llVisitShopLayout;
    private View rlDealCountLayout;

    /**
     * False until the first onResume with a presenter, so that resume does the initial load and
     * later resumes only refresh.
     */
    private boolean hasResumed = false;

    @Override
    public void initContentView() {
        super.initContentView();
        progressVisitShop = (ProgressBar) findViewById(R.id.progress_visit_shop);
        progressDealCount = (ProgressBar) findViewById(R.id.progress_deal_count);
        tvVisitShop = (TextView) findViewById(R.id.tv_visit_shop);
        tvDealCount = (TextView) findViewById(R.id.tv_deal_count);
        tvNotSetTodayTargetHint = (TextView) findViewById(R.id.tv_not_set_today_target_hint);
        llVisitShopLayout = findViewById(R.id.ll_visit_shop_layout);
        rlDealCountLayout = findViewById(R.id.rl_deal_count_layout);
        tvGoalsTips = (TextView) findViewById(R.id.tv_goals_tips);
        tvVisitTips = (TextView) findViewById(R.id.tv_visit_tips);
    }

    /**
     * Hides both progress layouts behind the "no target set" hint; showTargetViews does the
     * reverse, so only one of the two states is visible at a time.
     */
    public void showNoTargetHint() {
        tvNotSetTodayTargetHint.setVisibility(View.VISIBLE);
        llVisitShopLayout.setVisibility(View.GONE);
        rlDealCountLayout.setVisibility(View.GONE);
    }

    /**
     * 显示目标相关的view
     */
    public void showTargetViews() {
        tvNotSetTodayTargetHint.setVisibility(View.GONE);
        llVisitShopLayout.setVisibility(View.VISIBLE);
        rlDealCountLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTarget(EverydayTargetDetailsEntity.Target target) {
        // A null target, or one whose xtTargetDayId is 0, counts as no target set for today.
        if (target == null || target.xtTargetDayId == 0) {
            showNoTargetHint();
        } else {
            showTargetViews();
            // Max is set before progress because ProgressBar clamps progress to the current max;
            // with the old max still in place a larger value would be cut short.
            progressVisitShop.setMax(target.targetVisits);
            progressVisitShop.setProgress(target.visitsAll);

            progressDealCount.setMax(target.targetJoins);
            progressDealCount.setProgress(target.joins);

            // Both texts show done against target, e.g. visitsAll 12 and targetVisits 10 are
            // passed in that order to the format string; the bar stays full at 10.
            tvVisitShop.setText(String.format(ResourceUtils.getString(R.string.main_page_visit_shop), target.visitsAll, target.targetVisits));
            tvDealCount.setText(String.format(ResourceUtils.getString(R.string.main_page_deal_count), target.joins, target.targetJoins));
            // A tip shows only when the target is strictly exceeded: joins 6 over targetJoins 5
            // shows it, while 5 over 5 hides it.
            tvGoalsTips.setVisibility(target.joins > target.targetJoins ? View.VISIBLE : View.GONE);
            tvVisitTips.setVisibility(target.visitsAll > target.targetVisits ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike showTarget, this handler has no null or zero-id check and always shows the target
     * views; it sets tvGoalsTips but leaves tvVisitTips as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TodayTargetEvent event) {
        { // 显示目标相关的 View
            showTargetViews();
            progressVisitShop.setMax(event.targetVisits);
            progressVisitShop.setProgress(event.visitsAll);

            progressDealCount.setMax(event.targetJoins);
            progressDealCount.setProgress(event.joins);

            tvVisitShop.setText(String.format(ResourceUtils.getString(R.string.main_page_visit_shop), event.visitsAll, event.targetVisits));
            tvDealCount.setText(String.format(ResourceUtils.getString(R.string.main_page_deal_count), event.joins, event.targetJoins));
            if (event.joins > event.targetJoins) {
                tvGoalsTips.setVisibility(View.VISIBLE);
            } else {
                tvGoalsTips.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshTodayTargetEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the presenter's refresh starts
        // from the UI thread.
        presenter.refreshEverydayTargets();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the presenter is null nothing is loaded and hasResumed stays false, so the next
        // resume still counts as the first.
        if (presenter != null) {
            if (hasResumed) {
                presenter.refreshEverydayTargets();
            } else {
                hasResumed = true;
                presenter.loadEverydayTargets();
            }
        }
    }

    /**
     * 每日总结
     *
     * @param view
     */
    public void onClickEverydaySummary(View view) {
        // Each click handler opens one screen with a plain Intent and no extras; the view argument
        // is not used.
        startActivity(new Intent(this, EverydaySummaryActivity.class));
    }

    /**
     * 区域基础信息
     *
     * @param view
     */
    public void onClickAreaBaseInfo(View view) {
        startActivity(new Intent(this, AreaBaseInfoActivity.class));
    }

    /**
     * 每日目标
     *
     * @param view
     */
    public void onClickEverydayTarget(View view) {
        startActivity(new Intent(this, EverydayTargetActivity.class));
    }

    /**
     * 经销商
     *
     * @param view
     */
    public void onClickMyDealer(View view) {
        startActivity(new Intent(this, MyDealerActivity.class));
    }

    /**
     * 我的任务
     *
     * @param view
     */
    public void onClickMyTask(View view) {
        startActivity(new Intent(this, MyTaskActivity.class));
    }

    /**
     * 返回按钮
     *
     * @param view
     */
    public void onClickBack(View view) {
        finish();
    }

    /**
     * Override Methods Group
     */
    @Override
    public int getStatusBarColor() {
        // A transparent status bar colour, with the status bar handling and fitsSystemWindows both
        // disabled below, lets the layout draw under the status bar.
        return R.color.transparent;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initLayout() {
        // Builds the activity component on top of the application component and injects this
        // activity; onResume depends on this to get a presenter.
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xt_manager;
    }

}
