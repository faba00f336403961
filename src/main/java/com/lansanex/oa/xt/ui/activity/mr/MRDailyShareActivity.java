/*
 * Renders a day's work summary as a shareable page and lets the user send it to WeChat as an
 * image. initData settles the date, falling back to today, shows the signed-in user and starts two
 * independent presenter loads. Their callbacks fill the dealer block, the visit and development
 * target bars, and the list of visit records, in whichever order they arrive. A scroll listener on
 * the app bar fades the top bar in as the header collapses. Sharing captures the two
 * screen-capture layouts into one JPG file.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MRCalendarTargetEntity;
import com.lansanex.oa.xt.data.entity.MRDailyRecordEntity;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.lansanex.oa.xt.data.entity.MRMyDailyEntity;
import com.lansanex.oa.xt.data.entity.MRToadyGoalEntity;
import com.lansanex.oa.xt.data.entity.UserEntity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.dialog.ShareSelectDialog;
import com.lansanex.oa.xt.utils.global.BarUtils;

import java.io.File;

import unnamed.ActivityComponentImpl;
import unnamed.MyDailyContract;
import unnamed.MyDailyPresenter;
import unnamed.CommonUtils;
import unnamed.UserManager;
import unnamed.ListUtils;
import unnamed.DensityUtil2;
import unnamed.ResourceUtils;
import unnamed.ImageOptions;
import unnamed.ImageLoader;

/**
 * The presenter is injected in initLayout and answers through onDealerLoaded and onMyDailyLoaded.
 * onNetworkErrorRefresh repeats both loads.
 */
public class MRDailyShareActivity extends StatusLayoutActivity<MyDailyPresenter>
        implements MyDailyContract.MyDailyView {

    private String selectDate;

    private View topLayout;
    private AppBarLayout appBarLayout;
    private ImageView backIconView;
    private TextView summaryTitleView;
    /**
     * screenCaptureTopLayout and screenCaptureLayout are the two views flattened into the shared
     * image, so only what lives inside them appears in it.
     */
    private View screenCaptureTopLayout;
    private View screenCaptureLayout;
    private TextView currentDateView;
    private ImageView headPortraitView;
    private TextView usernameView;

    private TextView customerNameView;
    private TextView customerPhoneView;
    private TextView customerLocationView;
    private TextView planGetHereView;
    private TextView planLeaveView;
    private TextView dealerStartTimeView;
    private TextView dealerArriveTimeView;
    private TextView dealerLeaveTimeView;
    private TextView dealerRoadTimeView;
    private TextView dealerRetainDaysView;

    private ProgressBar visitShopProgressBar;
    private TextView visitShopCountView;
    private ProgressBar devShopProgressBar;
    private TextView devShopCountView;
    private LinearLayout visitRecordContainer;
    private View notAddVisitCustomerLayout;
    private View visitHonorView;
    private View devHonorView;

    @Override
    public int getStatusBarColor() {
        // A transparent status bar, together with isFitsSystemWindows returning false, lets the
        // collapsing header draw under the status bar. initContentView pads the top bar to make
        // room for it.
        return R.color.transparent;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mr_daily_share_preview;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        topLayout = findViewById(R.id.ll_top_layout);
        int statusBarHeight = BarUtils.getStatusBarHeight((Context) this);
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) topLayout.getLayoutParams();
        // The top bar is 44dp plus the status bar height, with the status bar height as top
        // padding, so its 44dp content sits just below the status bar. For example, a 72px status
        // bar on a 3x screen gives a height of 132 + 72 = 204px and a top padding of 72px.
        layoutParams.height = DensityUtil2.dp2px(44.0F)+statusBarHeight;
        topLayout.setLayoutParams(layoutParams);
        topLayout.setPadding(0, statusBarHeight, 0, 0);

        appBarLayout = (AppBarLayout) findViewById(R.id.ab_bar_layout);
        backIconView = (ImageView)findViewById(R.id.iv_back_icon);
        summaryTitleView = (TextView)findViewById(R.id.tv_every_summary_title);
        currentDateView = (TextView)findViewById(R.id.tv_cur_date);
        headPortraitView = (ImageView)findViewById(R.id.iv_head_portrait);
        usernameView = (TextView)findViewById(R.id.tv_xt_username);
        customerNameView = (TextView)findViewById(R.id.tv_customer_name);
        customerPhoneView = (TextView)findViewById(R.id.tv_customer_phone);
        customerLocationView = (TextView)findViewById(R.id._customer_location);
        planGetHereView = (TextView)findViewById(R.id.tv_dealer_plan_get_here);
        planLeaveView = (TextView)findViewById(R.id.tv_dealer_plan_leave);
        dealerStartTimeView = (TextView)findViewById(R.id.tv_dealer_start_time);
        dealerArriveTimeView = (TextView)findViewById(R.id.tv_dealer_arrive_time);
        dealerLeaveTimeView = (TextView)findViewById(R.id.tv_dealer_leave_time);
        dealerRoadTimeView = (TextView)findViewById(R.id.tv_dealer_road_time);
        dealerRetainDaysView = (TextView)findViewById(R.id.tv_dealer_retain_days);

        visitShopProgressBar = (ProgressBar)findViewById(R.id.pb_visit_shop);
        visitShopCountView = (TextView)findViewById(R.id.tv_visit_shop_count);
        devShopProgressBar = (ProgressBar)findViewById(R.id.pb_dev_shop);
        devShopCountView = (TextView)findViewById(R.id.tv_dev_shop_count);
        visitRecordContainer = (LinearLayout)findViewById(R.id.ll_visit_record_container);
        screenCaptureLayout = findViewById(R.id.ll_screen_capture_layout);
        screenCaptureTopLayout = findViewById(R.id.ll_screen_capture_top_layout);
        notAddVisitCustomerLayout = findViewById(R.id.ll_not_add_visit_customer_layout);
        visitHonorView = findViewById(R.id.lt_visit_honor);
        devHonorView = findViewById(R.id.lt_dev_honor);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            selectDate = intent.getStringExtra("select_date");
        }
        // A missing or empty date extra falls back to CommonUtils.today(), so both loads and the
        // date label always get a value.
        if (TextUtils.isEmpty(selectDate)) {
            selectDate = CommonUtils.today();
        }
        renderUserInfo();
        // The two loads are issued back to back and handled by separate callbacks. Neither render
        // step depends on the other.
        presenter.loadFirstDealer(selectDate);
        presenter.loadMyDaily(selectDate);
    }

    @Override
    public void onNetworkErrorRefresh() {
        presenter.loadFirstDealer(selectDate);
        presenter.loadMyDaily(selectDate);
    }

    @Override
    public void onDealerLoaded(MRDealerEntity entity) {
        renderDealerInfo(entity);
    }

    @Override
    public void onMyDailyLoaded(MRMyDailyEntity entity) {
        // toDayGoal may be null, which renderTargets handles. xmrDaily is passed as is and
        // dereferenced in renderVisitRecords.
        renderTargets(entity.toDayGoal);
        renderVisitRecords(entity.xmrDaily);
    }

    @Override
    public void initData() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Fade the title bar in as the app bar collapses
                float ratio = Math.abs(offset*1.0f) / appBarLayout.getTotalScrollRange();
                // Past 70% collapse the title and back icon switch to the dark style for the
                // now-opaque bar. Below that they stay white over the header image.
                if (ratio > 0.7) {
                    summaryTitleView.setTextColor(ResourceUtils.getColor(R.color.app_text_color_1));
                    backIconView.setImageResource(R.mipmap.ic_title_bar_advanced_back);
                } else {
                    summaryTitleView.setTextColor(ResourceUtils.getColor(R.color.app_bg_color_2));
                    backIconView.setImageResource(R.mipmap.ic_title_bar_white_back);
                }

                // The top bar's background alpha follows the same ratio: transparent when
                // expanded, fully app_bg_color_2 when collapsed.
                topLayout.setBackgroundColor(CommonUtils.adjustAlpha(ResourceUtils.getColor(R.color.app_bg_color_2), ratio));
            }
        });
    }

    public void onClickBack(View backView) {
        finish();
    }

    public void renderUserInfo() {
        UserEntity entity = UserManager.getInstance().getUser();
        // The date label shows selectDate as resolved in initData, so this must run after the
        // fallback to today.
        currentDateView.setText(selectDate);
        usernameView.setText(entity.userName);
        ImageLoader.getInstance().displayImage(headPortraitView, entity.picUrl, new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
    }

    private void renderDealerInfo(MRDealerEntity dealerEntity) {
        customerNameView.setText(dealerEntity.memberName);
        // This screen shows the masked mobile number and getHideWholeAddress, unlike the report
        // screen. This content is captured into the shared image.
        customerPhoneView.setText(CommonUtils.maskMobile(dealerEntity.mobileNo));
        customerLocationView.setText(dealerEntity.getHideWholeAddress());
        planGetHereView.setText(CommonUtils.formatDate(dealerEntity.planArrivalTime, "yyyy-MM-dd"));
        planLeaveView.setText(CommonUtils.formatDate(dealerEntity.planLeaveTime, "yyyy-MM-dd"));
        dealerStartTimeView.setText(CommonUtils.formatDate(dealerEntity.departureTime, "yyyy-MM-dd HH:mm"));
        dealerArriveTimeView.setText(CommonUtils.formatDate(dealerEntity.arrivalTime, "yyyy-MM-dd HH:mm"));
        dealerLeaveTimeView.setText(CommonUtils.formatDateTime(dealerEntity.leaveTime));
        dealerRoadTimeView.setText(CommonUtils.formatDateTime(dealerEntity.getWayDayNum()));
        dealerRetainDaysView.setText(CommonUtils.formatDateTime(
                String.format(getString(R.string.dealer_retain_days_format), dealerEntity.realDayNum + "")));
    }

    private void renderTargets(MRCalendarTargetEntity targetEntity) {
        // With no target data, both counters show 0 of 0 and both bars get CommonUtils.percent(0,
        // 0). The honor badges are left as they are.
        if (targetEntity == null) {
            visitShopCountView.setText(String.format(ResourceUtils.getString(R.string.everyday_summary_visit_shop),
                    0, 0));
            visitShopProgressBar.setProgress(CommonUtils.percent(0, 0));
            devShopCountView.setText(String.format(ResourceUtils.getString(R.string.everyday_summary_dev_shop),
                    0, 0));
            devShopProgressBar.setProgress(CommonUtils.percent(0, 0));
            return;
        }

        // A badge appears only when the count strictly exceeds the target: 5 visits against a
        // target of 4 shows it, 4 against 4 does not. Nothing here hides a badge again on a later
        // load.
        if (targetEntity.visits > targetEntity.targetVisits) {
            visitHonorView.setVisibility(View.VISIBLE);
        }
        if (targetEntity.joins > targetEntity.targetJoins) {
            devHonorView.setVisibility(View.VISIBLE);
        }
        visitShopProgressBar.setProgress(CommonUtils.percent(targetEntity.visits, targetEntity.targetVisits));
        visitShopCountView.setText(String.format(ResourceUtils.getString(R.string.everyday_summary_visit_shop),
                targetEntity.visits, targetEntity.targetVisits));
        devShopProgressBar.setProgress(CommonUtils.percent(targetEntity.joins, targetEntity.targetJoins));
        devShopCountView.setText(String.format(ResourceUtils.getString(R.string.everyday_summary_dev_shop),
                targetEntity.joins, targetEntity.targetJoins));

    }

    private void renderVisitRecords(MRDailyRecordEntity dailyRecordEntity) {
        // Clears any previous rows first, so a reload after a network error does not duplicate
        // records.
        visitRecordContainer.removeAllViews();
        // An empty or null list shows the placeholder and adds no rows. A non-empty list hides the
        // placeholder again.
        if (ListUtils.isEmpty(dailyRecordEntity.xmrDailyFollowRecordList)) {
            notAddVisitCustomerLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            notAddVisitCustomerLayout.setVisibility(View.GONE);
        }
        for (MRToadyGoalEntity recordEntity : dailyRecordEntity.xmrDailyFollowRecordList) {
            View view = ResourceUtils.inflate(R.layout.layout_customer_daily_visit_record);
            renderVisitRecord(view, recordEntity);
            visitRecordContainer.addView(view);
        }
    }

    private void renderVisitRecord(View root, MRToadyGoalEntity goalEntity) {
        TextView customerNameView = (TextView) root.findViewById(R.id.tv_mr_customer_name);
        TextView inCustomerNameView = (TextView) root.findViewById(R.id.tv_customer_list_name);
        TextView visitTimeView = (TextView) root.findViewById(R.id.tv_mr_customer_detail_visit_time);
        TextView visitDurationView = (TextView) root.findViewById(R.id.tv_mr_customer_detail_visit_duration);
        TextView visitTypeView = (TextView) root.findViewById(R.id.tv_mr_customer_detail_visit_status);
        TextView suggestionView = (TextView) root.findViewById(R.id.tv_mr_customer_detail_advice);
        TextView issueView = (TextView) root.findViewById(R.id.tv_mr_customer_detail_issue);
        TextView dealStatusView = (TextView) root.findViewById(R.id.tv_mr_customer_detail_deal_status);

        // The customer tag is shown only when isXmrCustomer equals 1. Every other value hides it.
        inCustomerNameView.setVisibility(goalEntity.isXmrCustomer==1? View.VISIBLE:View.GONE);
        setTextOrEmpty(customerNameView, goalEntity.memberName);
        setTextOrEmpty(visitTimeView, goalEntity.visitTime);
        setTextOrEmpty(visitDurationView, goalEntity.getVisitTimeStr());
        // A visitType of 1 reads as a first visit, and any other value as a follow-up.
        setTextOrEmpty(visitTypeView, ResourceUtils.getString(goalEntity.visitType==1?R.string.dealer_visit_sign_first
                :R.string.dealer_visit_sign_follow));
        setTextOrEmpty(suggestionView, goalEntity.situation);
        setTextOrEmpty(issueView, goalEntity.solve);
        // An isBusiness of 1 shows yes, and any other value shows no.
        setTextOrEmpty(dealStatusView, ResourceUtils.getString(goalEntity.isBusiness==1?R.string
                .main_yes: R.string.main_no));
    }

    public void setTextOrEmpty(TextView textView, String value) {
        textView.setText(TextUtils.isEmpty(value)?"":value);
    }

    public void onClickShare(View shareView) {
        ShareSelectDialog.createBuilder(this)
                .setListener(new ShareSelectDialog.OnShareSelectListener() {

                    @Override
                    public void onWeixinFriendCircleSelected() {
                        // The image is captured when the user picks a target, so it reflects
                        // whatever has been rendered by then. The returned path is wrapped in a
                        // File for the share call.
                        String imageName = CommonUtils.saveViewsAsJpg(new View[]{
                                screenCaptureTopLayout,
                                screenCaptureLayout});
                        CommonUtils.shareImageToTimeline(MRDailyShareActivity.this, new File(imageName));
                    }

                    @Override
                    public void onWeixinFriendSelected() {
                        String imageName = CommonUtils.saveViewsAsJpg(new View[]{
                                screenCaptureTopLayout,
                                screenCaptureLayout});
                        CommonUtils.shareImageToWeChat(MRDailyShareActivity.this, new File(imageName));
                    }
                })
                .build();
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application's app component and this activity's
        // module, then injects into this activity.
        ActivityComponentImpl
                .builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }
}
