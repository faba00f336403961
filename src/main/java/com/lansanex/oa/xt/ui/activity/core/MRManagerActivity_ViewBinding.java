/*
 * Connects MRManagerActivity to its inflated layout: it looks up each annotated view by id, stores
 * it in the activity's field, attaches the three click handlers and loads the placeholder string.
 * The constructor must run after the layout containing these ids is in place, because each lookup
 * requires the view to exist. unbind reverses the work by nulling the fields and detaching the
 * listeners, and it can run only once.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class MRManagerActivity_ViewBinding implements Unbinder {
  private MRManagerActivity target;

  /**
   * The click views are kept so that unbind can remove their listeners.
   */
  private View settingTodayGoalView;

  private View myGoalView;

  private View myReportView;

  @UiThread
  public MRManagerActivity_ViewBinding(MRManagerActivity target) {
    // Uses the window's decor view as the search root, so views added through addTopView are found
    // as well.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MRManagerActivity_ViewBinding(final MRManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has a different type,
    // naming the field in the error.
    target.llMrTodayGoalSet = Utils.findRequiredViewAsType(source, R.id.ll_mr_today_goal_empty, "field 'llMrTodayGoalSet'", LinearLayout.class);
    target.llTodayTarget = Utils.findRequiredViewAsType(source, R.id.ll_today_target, "field 'llTodayTarget'", LinearLayoutCompat.class);
    target.mTvMrTodayVisitGoal = Utils.findRequiredViewAsType(source, R.id.tv_mr_today_visit_goal, "field 'mTvMrTodayVisitGoal'", TextView.class);
    target.mTvMrTodayDealGoal = Utils.findRequiredViewAsType(source, R.id.tv_mr_today_deal_goal, "field 'mTvMrTodayDealGoal'", TextView.class);
    target.mTvMrMonthVisitGoal = Utils.findRequiredViewAsType(source, R.id.tv_mr_month_visit_goal, "field 'mTvMrMonthVisitGoal'", TextView.class);
    target.mTvMrMonthDealGoal = Utils.findRequiredViewAsType(source, R.id.tv_mr_month_deal_goal, "field 'mTvMrMonthDealGoal'", TextView.class);
    target.mLlTodayRelax = Utils.findRequiredViewAsType(source, R.id.ll_mr_today_relax, "field 'mLlTodayRelax'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mr_setting_today_goal, "method 'onClickSettingTodayGoal'");
    settingTodayGoalView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not open two goal
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSettingTodayGoal(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mr_my_goal, "method 'onClickMyGoal'");
    myGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMyGoal(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mr_my_report, "method 'onClickMyDailyReport'");
    myReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMyDailyReport(clickedView);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The string comes from the source view's context resources, so it follows the current locale.
    target.mMrDefaultContent = res.getString(R.string.mr_item_default_content);
  }

  @Override
  @CallSuper
  public void unbind() {
    MRManagerActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMrTodayGoalSet = null;
    target.llTodayTarget = null;
    target.mTvMrTodayVisitGoal = null;
    target.mTvMrTodayDealGoal = null;
    target.mTvMrMonthVisitGoal = null;
    target.mTvMrMonthDealGoal = null;
    target.mLlTodayRelax = null;
    target.tvRemark = null;

    // Detaching the listeners drops their references to the activity held inside the captured
    // target.
    settingTodayGoalView.setOnClickListener(null);
    settingTodayGoalView = null;
    myGoalView.setOnClickListener(null);
    myGoalView = null;
    myReportView.setOnClickListener(null);
    myReportView = null;
  }
}
