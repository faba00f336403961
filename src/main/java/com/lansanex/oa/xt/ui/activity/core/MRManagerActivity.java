/*
 * Shows a sales rep's goal board above a refreshable, pageable list of dealers, and lets the rep
 * set month and day goals, mark a rest day, and move each dealer visit through its service steps.
 * Goal and status changes go to the injected presenter, which reports back through showGoalBoard,
 * onGoalSaved and onDealerUpdated; those methods then rewrite the header views and the dealer
 * entries in page.datas. The header text views double as state: while a view shows the placeholder
 * string, that goal counts as not set. Goal-board updates can also arrive as an event delivered on
 * the main thread.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.lansanex.oa.xt.data.entity.MRDealerEntityPage;
import com.lansanex.oa.xt.data.entity.MRGoalBoardEntity;
import com.lansanex.oa.xt.data.event.MRTodayTargetEvent;
import com.lansanex.oa.xt.data.event.RefreshTodayTargetEvent;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRDealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRDealerInfoActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRMyDailyActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRSetGoalActivity;
import com.lansanex.oa.xt.ui.adapter.XmrDealerAdapter;
import com.lansanex.oa.xt.ui.dialog.ComfirmDialog;
import com.lansanex.oa.xt.ui.dialog.HintDialog;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityComponentImpl;
import unnamed.AppEventBusProvider;
import unnamed.CommonUtils;
import unnamed.MRDealerContract;
import unnamed.MRDealerListPresenter;
import unnamed.MonthGoalDialogListener;
import unnamed.PhoneNumberValidator;
import unnamed.RelaxRemarkDialogListener;
import unnamed.ResourceUtils;
import unnamed.TodayGoalDialogListener;

public class MRManagerActivity extends RecyclerViewActivity<MRDealerEntityPage, XmrDealerAdapter, MRDealerListPresenter> implements MRDealerContract.View2 {

    /**
     * Prompt shown while no today goal exists; showGoalBoard and onGoalSaved hide it once a visit
     * goal or a rest remark is present.
     */
    @BindView(R.id.ll_mr_today_goal_empty)
    LinearLayout llMrTodayGoalSet;
    @BindView(R.id.ll_today_target)
    LinearLayoutCompat llTodayTarget;
    /**
     * Placeholder for an unset value; comparing a text view's content against it is how the click
     * handlers tell whether a goal has been set.
     */
    @BindString(R.string.mr_item_default_content)
    String mMrDefaultContent;
    @BindView(R.id.tv_mr_today_visit_goal)
    TextView mTvMrTodayVisitGoal; //今日预计走访
    @BindView(R.id.tv_mr_today_deal_goal)
    TextView mTvMrTodayDealGoal; //今日预计成交
    @BindView(R.id.tv_mr_month_visit_goal)
    TextView mTvMrMonthVisitGoal; //本月预计走访
    @BindView(R.id.tv_mr_month_deal_goal)
    TextView mTvMrMonthDealGoal; //本月已成交
    /**
     * Panel shown in place of llTodayTarget when the day is marked as rest.
     */
    @BindView(R.id.ll_mr_today_relax)
    LinearLayout mLlTodayRelax; //今日休息
    /**
     * Shows the rest remark, or an empty string when there is none.
     */
    @BindView(R.id.tv_remark)
    AppCompatTextView tvRemark;

    @Override
    public View getTitleBarView() {
        return TitleBarView
                .create(this)
                .setTitle(ResourceUtils.getString(R.string.mr_manager_title))
                .showBackIcon(true);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.app_bg_color_2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // Adds the goal-board header above the list; the bound views and click targets of this
        // class sit in this inflated layout.
        addTopView((View) ResourceUtils.inflate(R.layout.view_mr_manager_top));
    }

    @Override
    public void initData(Bundle extras) {
        super.initData(extras);
    }

    /**
     * 月/日目标设置
     */
    @OnClick(R.id.tv_mr_setting_today_goal)
    public void onClickSettingTodayGoal(View v) {
        // While the month visit text still shows the placeholder, no month goal exists yet, so the
        // month dialog opens; day goals are offered only after that.
        if (mMrDefaultContent.equals(mTvMrMonthVisitGoal.getText())) {
            CommonUtils.showMonthGoalDialog(this, R.layout.dialog_setting_month_goal, new MonthGoalDialogListener() {
                @Override
                public void onConfirmMonthGoal(int monthGoal) {
                    // A value of -1 and an empty remark mark arguments that are not being saved;
                    // onGoalSaved checks the same sentinels to pick which views to update.
                    presenter.saveGoal(monthGoal, -1, -1, "");
                }
            });
        } else {
            CommonUtils.showDayGoalDialog(this, R.layout.dialog_setting_day_goal, new TodayGoalDialogListener() {

                @Override
                public void onConfirmGoals(int visitGoal, int dealGoal) {
                    presenter.saveGoal(-1, visitGoal, dealGoal, "");
                }

                @Override
                public void onConfirm() {
                    CommonUtils.showRelaxRemarkDialog(MRManagerActivity.this, R.layout.dialog_today_relax_remark, new RelaxRemarkDialogListener() {
                        @Override
                        public void onConfirmRemark(String remark) {
                            presenter.saveGoal(-1, -1, -1, remark);
                        }
                    });
                }
            });
        }
    }

    /**
     * 我的目标
     */
    @OnClick(R.id.ll_mr_my_goal)
    public void onClickMyGoal(View v) {
        startActivity(new Intent(this, MRSetGoalActivity.class));
    }

    /**
     * 我的日报
     */
    @OnClick(R.id.ll_mr_my_report)
    public void onClickMyDailyReport(View v) {
        startActivity(new Intent(this, MRMyDailyActivity.class));
    }

    @Override
    public void onItemChildClicked(View childView, int position) {
        // The position indexes page.datas, so the adapter's item order must match that list.
        switch (childView.getId()) {
            case R.id.btn_service_status:
                handleServiceStatus(page.datas.get(position));
                break;
            case R.id.btn_dealer_customer_list:
                openCustomerList(page.datas.get(position));
                break;
            case R.id.btn_dealer_dealer_info:
                openDealerInfo(page.datas.get(position));
                break;
            default:
                break;
        }
    }

    private void handleServiceStatus(MRDealerEntity dealerEntity) {
        // The rewrite is made on the shared list entry itself, so the item stays at 1 afterwards
        // and every later branch below sees 1 rather than 0.
        if (dealerEntity.serviceStatus == 0) {// 状态为0时按1处理
            dealerEntity.serviceStatus = 1;
        }
        if (dealerEntity.serviceStatus == 0) {
            Intent intent = new Intent(MRManagerActivity.this, MarketSummaryActivity.class);
            intent.putExtra("key_order_id", dealerEntity.memberXmrId);
            startActivity(intent);
        } else if (dealerEntity.serviceStatus == 1) {
            confirmSetOut(dealerEntity);
        } else if (dealerEntity.serviceStatus == 2) {
            confirmArrive(dealerEntity);
        } else if (dealerEntity.serviceStatus == 3) {
            confirmFinish(dealerEntity);
        }
    }

    private void openDealerInfo(MRDealerEntity dealerEntity) {
        Intent intent = new Intent(MRManagerActivity.this, MRDealerInfoActivity.class);
        intent.putExtra("key_xt_order_id", dealerEntity.memberId);
        intent.putExtra("key_service_status", dealerEntity.serviceStatus);
        startActivity(intent);
    }

    private void openCustomerList(MRDealerEntity dealerEntity) {
        Intent intent = new Intent(MRManagerActivity.this, MRDealerCustomerListActivity.class);
        intent.putExtra("key_xt_order", dealerEntity.memberId);
        intent.putExtra("key_mr_memberXmr_id", dealerEntity.memberXmrId);
        intent.putExtra("key_service_status", dealerEntity.serviceStatus);
        startActivity(intent);
    }

    /**
     * 出发确认
     */
    private void confirmSetOut(final MRDealerEntity dealer) {
        // Set-out is allowed only when no dealer in the loaded page is at status 2 or 3; for
        // example, with another item at 2, the hint dialog appears and nothing is sent.
        boolean isCanSetOut = true;
        for (MRDealerEntity dealerEntity : page.datas) {
            if (dealerEntity.serviceStatus == 2 || dealerEntity.serviceStatus == 3) {
                isCanSetOut = false;
                break;
            }
        }
        if (!isCanSetOut) {
            HintDialog.builder(MRManagerActivity.this).setMessage(getString(R.string.dealer_service_not_can_set_out_hint)).show();
            return;
        }
        ComfirmDialog
                .builder(MRManagerActivity.this)
                .setMessage(getString(R.string.dealer_service_set_out_hint))
                .setListener(new ComfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Sends the dealer's current status, not a computed next one, together
                        // with the entity itself, which matches the targetObj that onDealerUpdated
                        // later fills in.
                        presenter.updateDealer(dealer.memberXmrId, dealer.serviceStatus, dealer);
                    }
                })
                .build();
    }

    /**
     * 到点确认
     */
    private void confirmArrive(final MRDealerEntity dealer) {
        ComfirmDialog
                .builder(MRManagerActivity.this)
                .setMessage(getString(R.string.dealer_service_arrive_hint))
                .setListener(new ComfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        presenter.updateDealer(dealer.memberXmrId, dealer.serviceStatus, dealer);
                    }
                })
                .build();
    }

    /**
     * 完结确认
     */
    private void confirmFinish(final MRDealerEntity dealer) {
        ComfirmDialog
                .builder(MRManagerActivity.this)
                .setMessage(getString(R.string.dealer_service_finish_hint))
                .setListener(new ComfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        presenter.updateDealer(dealer.memberXmrId, dealer.serviceStatus, dealer);
                    }
                })
                .build();
    }

    @Override
    public void showGoalBoard(MRGoalBoardEntity mrGoalBoardEntity) {
        // The pattern accepts only a positive whole number without a leading zero, so "12" counts
        // as a set visit goal while "0", "05" or an empty value does not.
        boolean visitTodayGoalGreaterThanZero = PhoneNumberValidator.matches("^[1-9]\\d*$", mrGoalBoardEntity.nowTotalVisits);
        // A rest day needs a remark and no positive visit goal; a remark alongside, say, "3"
        // visits is shown as text while the day is still treated as a working day.
        boolean isRelax = !TextUtils.isEmpty(mrGoalBoardEntity.remark) && !visitTodayGoalGreaterThanZero;
        mTvMrTodayVisitGoal.setText(visitTodayGoalGreaterThanZero ? mrGoalBoardEntity.nowTotalVisits : mMrDefaultContent);
        mTvMrTodayDealGoal.setText(!TextUtils.isEmpty(mrGoalBoardEntity.nowTotalGoal) ? mrGoalBoardEntity.nowTotalGoal : mMrDefaultContent);
        mTvMrMonthVisitGoal.setText(!TextUtils.isEmpty(mrGoalBoardEntity.monthTotalGoal) ? mrGoalBoardEntity.monthTotalGoal : mMrDefaultContent);
        mTvMrMonthDealGoal.setText(!TextUtils.isEmpty(mrGoalBoardEntity.monthDoneGoal) ? mrGoalBoardEntity.monthDoneGoal : mMrDefaultContent);
        tvRemark.setText(!TextUtils.isEmpty(mrGoalBoardEntity.remark) ? mrGoalBoardEntity.remark : "");
        // Trace with visits "0" and remark present: isRelax is true, so the empty-goal prompt and
        // today target are hidden and the rest panel is shown.
        llMrTodayGoalSet.setVisibility(visitTodayGoalGreaterThanZero || isRelax ? View.GONE : View.VISIBLE);
        llTodayTarget.setVisibility(isRelax ? View.GONE : View.VISIBLE);
        mLlTodayRelax.setVisibility(isRelax ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDealerUpdated(long memberXmrId, int serviceStatus, MRDealerEntity targetObj, MRDealerEntity mrDealer) {
        // When the presenter returns a fresh dealer, its schedule, address and status fields
        // overwrite the list entry; otherwise only the status passed in is stored.
        if (mrDealer != null) {
            targetObj.mobileNo = mrDealer.mobileNo;
            targetObj.memberName = mrDealer.memberName;
            targetObj.proviceName = mrDealer.proviceName;
            targetObj.cityName = mrDealer.cityName;
            targetObj.districtName = mrDealer.districtName;
            targetObj.address = mrDealer.address;
            targetObj.planArrivalTime = mrDealer.planArrivalTime;
            targetObj.planLeaveTime = mrDealer.planLeaveTime;
            targetObj.departureTime = mrDealer.departureTime;
            targetObj.arrivalTime = mrDealer.arrivalTime;
            targetObj.leaveTime = mrDealer.leaveTime;
            targetObj.wayDayNum = mrDealer.wayDayNum;
            targetObj.realDayNum = mrDealer.realDayNum;
            targetObj.serviceStatus = mrDealer.serviceStatus;
        } else {
            targetObj.serviceStatus = serviceStatus;
        }
        // Ends the pull-to-refresh indicator once the entry has been updated.
        hideRefresh();
        // Status 0 causes a RefreshTodayTargetEvent so the goal board is reloaded.
        if (serviceStatus == 0) {
            AppEventBusProvider.getBus().post(new RefreshTodayTargetEvent());
        }
    }

    @Override
    public void onGoalSaved(int monthVisitGoal, int todayVisitGoal, int todayDealGoal, String content) {
        // The checks run in this order, so a call like saveGoal(-1, 5, 2, "") skips the month
        // branch and sets today's figures to 5 and 2.
        if (monthVisitGoal > -1) {
            mTvMrMonthVisitGoal.setText(String.valueOf(monthVisitGoal));
        } else if (todayVisitGoal > -1 && todayDealGoal > -1) {
            mTvMrTodayVisitGoal.setText(String.valueOf(todayVisitGoal));
            mTvMrTodayDealGoal.setText(String.valueOf(todayDealGoal));
            llMrTodayGoalSet.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(content)) {
            // The rest panel appears only while today's visit goal still shows the placeholder; if
            // a visit goal has been set, the remark is stored but the panel stays hidden.
            mLlTodayRelax.setVisibility(mMrDefaultContent.equals(mTvMrTodayVisitGoal.getText()) ? View.VISIBLE : View.GONE);
            tvRemark.setText(content);
            llMrTodayGoalSet.setVisibility(View.GONE);
        }
    }

    @Override
    public void initLayout() {
        // Builds the activity's dependency component from the application component and injects
        // this activity.
        ActivityComponentImpl
                .builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    /**
     * Delivered on the main thread because showGoalBoard writes directly to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MRTodayTargetEvent bean) {
        showGoalBoard(bean.mrGoalBoardEntity);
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
