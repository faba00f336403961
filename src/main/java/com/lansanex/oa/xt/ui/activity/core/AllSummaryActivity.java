/*
 * Shows a daily summary screen: a calendar marks each target day by completion, and for the
 * selected date the screen shows member details, visit and deal progress, the day's visit records,
 * an editable summary and a replay text. initViews loads today through the presenter. The
 * presenter answers through showTargetDetails, showCalendarTargets or showEmptyLayout, and
 * clicking a calendar day reloads for that date. The summary editor's enabled state is the
 * screen's mode flag: it is locked once a summary exists and unlocked by the modify button. Saving
 * goes through presenter.saveRemark and returns in onSaveSummarySuccess, which can open the share
 * preview. Calendar view changes and content scrolling drive the shadow under the calendar.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.ShadowCalendarLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.CalendarTargetEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.lansanex.oa.xt.data.entity.ReasonEntity;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.ui.view.ShadowRelativeLayout;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityComponentImpl;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.DensityUtil2;
import unnamed.DisplayLabels;
import unnamed.EverydayTargetDetailsPresenter;
import unnamed.FlowTagAdapter;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.DateParseUtils;
import unnamed.ResourceUtils;
import unnamed.TargetContract;
import unnamed.ToastUtils;

/**
 * 概述
 */

public class AllSummaryActivity extends BaseMvpActivity<EverydayTargetDetailsPresenter> implements TargetContract.TargetView,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnViewChangeListener,
        ShadowCalendarLayout.ContentViewScroll {

    /**
     * Minimum summary length checked by saveSummary, counted with String.length(). It is also
     * inserted into the hint toast.
     */
    private static final int MIN_SUMMARY_LENGTH = 30;

    /**
     * Caches every view this screen updates. It must run before initData and initViews, which use
     * mCalendarView, mCalendarLayout and the other fields.
     */
    @Override
    public void initContentView() {
        super.initContentView();
        mTvCurDate = (TextView) findViewById(R.id.tv_cur_date);
        mCalendarView = (CalendarView) findViewById(R.id.calendar_view);
        mCalendarLayout = (ShadowCalendarLayout) findViewById(R.id.calendar_layout);
        mShadowLayout = (ShadowRelativeLayout) findViewById(R.id.relative_shadow);

        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvCustomerPhone = (TextView) findViewById(R.id.tv_customer_phone);
        tvCustomerLocation = (TextView) findViewById(R.id._customer_location);
        tvPlanGetHere = (TextView) findViewById(R.id.tv_dealer_plan_get_here);
        tvPlanLeave = (TextView) findViewById(R.id.tv_dealer_plan_leave);
        tvStartTime = (TextView) findViewById(R.id.tv_dealer_start_time);
        tvArriveTime = (TextView) findViewById(R.id.tv_dealer_arrive_time);
        tvLeaveTime = (TextView) findViewById(R.id.tv_dealer_leave_time);
        tvRoadTime = (TextView) findViewById(R.id.tv_dealer_road_time);
        tvRetainDays = (TextView) findViewById(R.id.tv_dealer_retain_days);

        pbVisitShop = (ProgressBar) findViewById(R.id.pb_visit_shop);
        tvVisitShopCount = (TextView) findViewById(R.id.tv_visit_shop_count);
        pbDevShop = (ProgressBar) findViewById(R.id.pb_dev_shop);
        tvDevShopCount = (TextView) findViewById(R.id.tv_dev_shop_count);

        visitListLayout = (LinearLayout) findViewById(R.id.ll_visit_list_content_layout);
        noVisitLayout = findViewById(R.id.ll_not_add_visit_customer_layout);
        emptyLayout = findViewById(R.id.layout_all_summary_empty);
        contentLayout = findViewById(R.id.view_all_summary_content);
        summaryEdit = (EditText) findViewById(R.id.et_summary_content);
        targetReplayEdit = (EditText) findViewById(R.id.etTargetReplay);

        saveButton = (TextView) findViewById(R.id.btn_save);
        scrollView = (NestedScrollView) findViewById(R.id.nested_scrollview);
        saveShareButton = (TextView) findViewById(R.id.btn_save_and_share);
        visitHonorLayout = findViewById(R.id.lt_visit_honor);
        devHonorLayout = findViewById(R.id.lt_dev_honor);
    }


    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        mCalendarView.setOnViewChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarLayout.setOnContentViewScrollListener(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Sets the header from the calendar's current year and month. onMonthChange later keeps it
        // in step as the user pages months.
        mTvCurDate.setText(String.format(getString(R.string.today_target_date_format), String.valueOf(mCalendarView.getCurYear()), String.valueOf(mCalendarView.getCurMonth())));
        // Starts on today and stores the date, so a save or preview before any calendar click
        // still sends a date.
        selectedDate = CommonUtils.today();
        presenter.loadDetails(selectedDate);
        setupLayoutListener();
    }

    private void setupLayoutListener() {
        // Listens on the decor view so every window relayout, including a keyboard showing or
        // hiding, re-checks how much of the window is visible.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Distance between the view's bottom edge and the visible frame's bottom. It is
                // positive when something covers the lower part of the window.
                int heightDifference = bottom - r.bottom;
                // When the keyboard covers part of the window, pad the content and scroll it into view
                if (bottom != 0 && oldBottom != 0 && heightDifference <= 0) {
                    contentLayout.setPadding(0, 0, 0, 0);
                }else {
                    contentLayout.setPadding(0, 0, 0, DensityUtil2.dp2px(110.0F));
                    // Scrolls by the content's measured height so the lower part of the content,
                    // where the edit boxes are, ends up on screen above the extra 110dp padding.
                    scrollView.scrollTo(0, contentLayout.getMeasuredHeight());
                }
            }
        });
    }

    public void onClickBack(View view) {
        finish();
    }

    /**
     * The visit list area and the no-visit placeholder are always toggled as a pair, so exactly
     * one of them shows.
     */
    private void showNoVisitLayout() {
        visitListLayout.setVisibility(View.GONE);
        noVisitLayout.setVisibility(View.VISIBLE);
    }

    private void showVisitListLayout() {
        visitListLayout.setVisibility(View.VISIBLE);
        noVisitLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideContentLayout() {
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a library Calendar carrying only a date and a mark color, for use as a scheme entry
     * in showCalendarTargets.
     */
    private Calendar createSchemeCalendar(int year, int month, int day, int color) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        return calendar;
    }

    private TextView mTvCurDate;
    private CalendarView mCalendarView;
    private TextView tvCustomerName;
    private TextView tvCustomerPhone;
    private TextView tvCustomerLocation;
    private TextView tvPlanGetHere;
    private TextView tvPlanLeave;
    private TextView tvStartTime;
    private TextView tvArriveTime;
    private TextView tvLeaveTime;
    private TextView tvRoadTime;
    private TextView tvRetainDays;
    private NestedScrollView scrollView;
    private ProgressBar pbVisitShop;
    private TextView tvVisitShopCount;
    private ProgressBar pbDevShop;
    private TextView tvDevShopCount;
    private LinearLayout visitListLayout;
    private View noVisitLayout;
    private View emptyLayout;
    private View contentLayout;
    private EditText summaryEdit;
    private EditText targetReplayEdit;
    /**
     * Last details delivered by the presenter, or null before the first load. The save and preview
     * paths read curTarget from it and pass it on to the preview screen.
     */
    private EverydayTargetDetailsEntity targetDetails;
    private ShadowCalendarLayout mCalendarLayout;
    private ShadowRelativeLayout mShadowLayout;
    private View visitHonorLayout;
    private View devHonorLayout;
    private TextView saveButton;
    private TextView saveShareButton;
    /**
     * Date sent to the presenter. It comes from CommonUtils.today() at start, then from the
     * clicked day as year-month-day without zero padding.
     */
    private String selectedDate;

    @Override
    public void showTargetDetails(EverydayTargetDetailsEntity details) {
        targetDetails = details;
        this.contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        showCalendarTargets(details.calendarTarget);
        this.tvCustomerName.setText(details.memberName);
        this.tvCustomerPhone.setText(CommonUtils.maskPhone(details.mobileNo));
        this.tvCustomerLocation.setText(details.getWholeAddress());
        this.tvPlanGetHere.setText(CommonUtils.stripMidnight(details.planArrivalTime));
        this.tvPlanLeave.setText(CommonUtils.stripMidnight(details.planLeaveTime));
        this.tvStartTime.setText(CommonUtils.formatDateTime(details.departureTime));
        this.tvArriveTime.setText(CommonUtils.formatDateTime(details.arrivalTime));
        this.tvLeaveTime.setText(CommonUtils.formatDateTime(details.leaveTime));
        this.tvRoadTime.setText(CommonUtils.formatDateTime(details.getWayDayNum()));
        this.tvRetainDays.setText(CommonUtils.formatDateTime(String.format(ResourceUtils.getString(R.string.dealer_retain_days_format), "" + details.realDayNum)));
        // A badge shows only when the count is strictly above its target. For example, 5 visits
        // against a target of 5 keeps the visit badge hidden.
        this.visitHonorLayout.setVisibility(details.curTarget.visitsAll > details.curTarget.targetVisits ? View.VISIBLE : View.GONE);
        this.devHonorLayout.setVisibility(details.curTarget.joins > details.curTarget.targetJoins ? View.VISIBLE : View.GONE);
        pbVisitShop.setProgress(CommonUtils.percent(details.curTarget.visitsAll, details.curTarget.targetVisits));
        this.tvVisitShopCount.setText(String.format(ResourceUtils.getString(R.string.everyday_summary_target_visit), details.curTarget.visitsAll, details.curTarget.targetVisits));
        pbDevShop.setProgress(CommonUtils.percent(details.curTarget.joins, details.curTarget.targetJoins));
        this.tvDevShopCount.setText(String.format(ResourceUtils.getString(R.string.everyday_summary_target_deal), details.curTarget.joins, details.curTarget.targetJoins));

        // Old rows are removed first because each load appends new rows. Without this, rows from
        // the previous date would remain.
        this.visitListLayout.removeAllViews();
        if (CollectionUtils.isEmpty(details.cusSumList)) {
            showNoVisitLayout();
        } else {
            showVisitListLayout();
            addVisitRecords(details.cusSumList);
        }
        // An empty saved summary opens the editor for writing with save labels. An existing
        // summary is shown locked with modify and preview labels, which sets the mode that the
        // click handlers test.
        this.summaryEdit.setText(details.curTarget.content);
        if (TextUtils.isEmpty(details.curTarget.content)) {
            this.saveShareButton.setText(R.string.everyday_summary_save_share_weixin);
            this.saveButton.setText(R.string.everyday_summary_save);
            this.summaryEdit.setEnabled(true);
        } else {
            this.saveShareButton.setText(R.string.everyday_summary_share_preview);
            this.saveButton.setText(R.string.everyday_summary_modify);
            this.summaryEdit.setEnabled(false);
        }

        // Builds the replay text as three numbered prompts. Each prompt is followed by the
        // matching curTargetReplay field (reason, optimizes, coach). When there is no replay, each
        // answer slot is only blank lines.
        String revertReason = " 1，成功/失败的原因？值得分享的点/需要反思的地方是什么？\n\n";
        revertReason += details.curTargetReplay != null ? details.curTargetReplay.reason + "\n\n" : "\n\n";
        revertReason += "2，在哪个环节做了优化？是如何优化的？（话术/动作）\n\n";
        revertReason += details.curTargetReplay != null ? details.curTargetReplay.optimizes + "\n\n" : "\n\n";
        revertReason += "3，营长辅导内容\n\n";
        revertReason += details.curTargetReplay != null ? details.curTargetReplay.coach + "\n\n" : "\n\n";
        this.targetReplayEdit.setText(revertReason);
    }

    @Override
    public void showCalendarTargets(List<CalendarTargetEntity> datas) {
        if (CollectionUtils.isEmpty(datas)) {
            mCalendarView.setSchemeDate(new HashMap<>());
        } else {
            Map<String, Calendar> map = new HashMap<>();
            for (CalendarTargetEntity entity : datas) {
                java.util.Calendar targetDate = java.util.Calendar.getInstance();
                // Parses targetDay into a java.util.Calendar so that year, month and day can be
                // read as separate fields.
                targetDate.setTime(DateParseUtils.parseDate(entity.targetDay));
                // java.util.Calendar months run 0 to 11, so one is added to get the 1 to 12
                // numbering passed to setMonth. An isComplete of exactly 1 gets one color, and any
                // other value gets the other.
                Calendar uiCalendar = createSchemeCalendar(
                        targetDate.get(java.util.Calendar.YEAR),
                        targetDate.get(java.util.Calendar.MONTH)+1,
                        targetDate.get(java.util.Calendar.DAY_OF_MONTH),
                        entity.isComplete == 1 ? Color.parseColor("#07B565") : Color.parseColor("#FF0000"));
                // Keyed by the library Calendar's toString(). If two entries fall on the same day,
                // the later one replaces the earlier.
                map.put(uiCalendar.toString(), uiCalendar);
            }
            mCalendarView.setSchemeDate(map);
        }
    }

    /**
     * Inflates a fresh row for each visit and binds it before adding it. The list order is kept on
     * screen.
     */
    private void addVisitRecords(List<DealerCustomerEntity> visitList) {
        for (DealerCustomerEntity entity : visitList) {
            View view = ResourceUtils.inflate(R.layout.item_visit_record);
            bindVisitRecord(view, entity);
            this.visitListLayout.addView(view);
        }
    }

    /**
     * Binds one visit row. The row is newly inflated, so branches that hide a part do not need to
     * restore it in the other case.
     */
    private void bindVisitRecord(View view, DealerCustomerEntity bean) {
        ((TextView) view.findViewById(R.id.tv_visit_customer_name)).setText(bean.userName);
        FlowLayout flTagContainer = (FlowLayout) view.findViewById(R.id.flowLayout);
        flTagContainer.removeAllViews();
        // One label view is added per tag name. A null or empty tagList leaves the container
        // empty.
        if (!CollectionUtils.isEmpty(bean.tagList)) {
            for (DealerCustomerEntity.TagList tagList : bean.tagList) {
                addTagView(flTagContainer, tagList.tagName);
            }
        }
        View shopLayout = view.findViewById(R.id.ll_shop_layout);
        TextView shopNameText = (TextView) view.findViewById(R.id.tv_shop_name);
        if (TextUtils.isEmpty(bean.cropName)) {
            shopLayout.setVisibility(View.GONE);
        } else {
            shopNameText.setText(bean.cropName);
        }
        ((TextView) view.findViewById(R.id.tv_customer_phone)).setText(CommonUtils.maskPhone(bean.mobileNo));
        ((TextView) view.findViewById(R.id.tv_customer_location)).setText(bean.getWholeAddress());

        TextView visitStatusText = (TextView) view.findViewById(R.id.tv_is_visit);
        // Only isValid == 1 counts as visited, for both the background and the label. Any other
        // value shows the not-visited style.
        visitStatusText.setBackgroundResource(bean.isValid == 1 ? R.drawable.btn_dealer_yet_visit_shape : R.drawable.btn_meeting_receipt_disable_bg_shape);
        visitStatusText.setText(bean.isValid  == 1 ? R.string.dealer_customer_list_yet_visit : R.string.dealer_customer_list_not_visit);
        ((TextView) view.findViewById(R.id.tv_is_business)).setText(bean.isBusiness == 1 ? R.string.today_target_agent : R.string.today_target_not_agent);
        TextView lookPhotoText = (TextView) view.findViewById(R.id.tv_look_shop_photo);
        // The photo link shows only when there are facade images. A click opens the first image in
        // PictureShowActivity, with a default image resource for loading.
        lookPhotoText.setVisibility(CollectionUtils.isEmpty(bean.facadeImageList) ? View.GONE : View.VISIBLE);
        lookPhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllSummaryActivity.this, PictureShowActivity.class);
                intent.putExtra("key_url", bean.facadeImageList.get(0).imagesUrl);
                intent.putExtra("key_default_load_image_res_id", R.drawable.ease_default_image);
                startActivity(intent);
            }
        });
        ((TextView) view.findViewById(R.id.tv_follow_date)).setText(bean.followDate);
        ((TextView) view.findViewById(R.id.tv_visit_duration)).setText(DisplayLabels.getVisitDurationLabel(bean.visitDuration));
        FlowTagLayout flowTagLayout = (FlowTagLayout) view.findViewById(R.id.flow_tag_layout);

        // noDealMemo holds a JSON list of ReasonEntity. Each entry's parameterValue2 becomes one
        // tag. When the list is null or empty, the tag layout's visibility is left as inflated.
        List<ReasonEntity> reasonEntityList = (List<ReasonEntity>) JsonUtils.fromJson(bean.noDealMemo,
                new TypeToken<List<ReasonEntity>>() {}.getType());
        if (!CollectionUtils.isEmpty(reasonEntityList)) {
            flowTagLayout.setVisibility(View.VISIBLE);
            List<String> collect = new ArrayList<>();
            for (ReasonEntity entity : reasonEntityList) {
                collect.add(entity.parameterValue2);
            }
            // The second argument to FlowTagAdapter is false. notifyDataSetChanged then makes the
            // layout draw the new list.
            FlowTagAdapter adapter = new FlowTagAdapter(collect, false);
            flowTagLayout.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void addTagView(FlowLayout flTagContainer, String labelName) {
        View labelView = View.inflate(this, R.layout.label_customer, null);
        ((TextView)labelView.findViewById(R.id.textView)).setText(labelName);
        flTagContainer.addView(labelView);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        if (isClick) {
            selectedDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            presenter.loadDetails(selectedDate);
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        mTvCurDate.setText(String.format(getString(R.string.today_target_date_format), "" +year,"" +month));
    }

    public void onClickCalendarPre(View view) {
        mCalendarView.scrollToPre(true);
    }

    public void onClickCalendarNext(View view) {
        mCalendarView.scrollToNext(true);
    }

    @Override
    public void onSaveSummarySuccess(String summary, boolean preview) {
        ToastUtils.show(R.string.everyday_summary_save_successed);
        targetDetails.curTarget.content = summary;
        summaryEdit.setEnabled(false);
        saveButton.setText(R.string.everyday_summary_modify_summary);
        saveShareButton.setText(R.string.everyday_summary_share_preview);
        if (preview) {
            Intent intent = new Intent(AllSummaryActivity.this, EverydaySummarySharePreviewActivity.class);
            intent.putExtra("key_target_details", targetDetails);
            intent.putExtra("key_date", selectedDate);
            startActivity(intent);
        }
    }

    public void onClickSharePreview(View view) {
        // A disabled editor means the summary is already saved, so the preview opens at once.
        // Otherwise the text is saved first with preview set, and onSaveSummarySuccess opens the
        // preview.
        if (!summaryEdit.isEnabled()) {
            Intent intent = new Intent(AllSummaryActivity.this, EverydaySummarySharePreviewActivity.class);
            intent.putExtra("key_target_details", targetDetails);
            intent.putExtra("key_date", selectedDate);
            startActivity(intent);
        } else {
            saveSummary(true);
        }
    }

    public void onModifySummary(View view) {
        // Acts as a toggle. In edit mode it saves without preview. In locked mode it unlocks the
        // editor, puts the cursor after the existing text, restores the save labels and shows the
        // keyboard.
        if(summaryEdit.isEnabled()) {
            saveSummary(false);
        } else {
            summaryEdit.setEnabled(true);
            if (!TextUtils.isEmpty(summaryEdit.getText().toString())) {
                summaryEdit.setSelection(summaryEdit.getText().toString().length());
            }
            saveButton.setText(R.string.everyday_summary_save);
            saveShareButton.setText(R.string.everyday_summary_save_share_weixin);
            KeyboardUtils.showKeyboard(summaryEdit);
        }
    }

    /**
     * Checks run in order: empty text, then fewer than MIN_SUMMARY_LENGTH characters (29
     * characters shows the hint with 30), then no current target. Each failure shows a toast and
     * returns without calling the presenter.
     */
    public void saveSummary(boolean preview) {
        String summary = summaryEdit.getText().toString();
        if (TextUtils.isEmpty(summary)) {
            ToastUtils.show(R.string.everyday_summary_remark_empty_hint);
            return;
        }
        if (summary.length() < MIN_SUMMARY_LENGTH) {
            ToastUtils.show(String.format(getString(R.string.everyday_summary_remark_at_least_hint), "" +MIN_SUMMARY_LENGTH));
            return;
        }
        if (targetDetails.curTarget == null) {
            ToastUtils.show(R.string.everyday_summary_not_set_target_hint);
            return;
        }
        // The result comes back in onSaveSummarySuccess, where preview decides whether the share
        // preview opens. The keyboard is hidden as soon as the request is sent.
        presenter.saveRemark(targetDetails.curTarget.xtTargetDayId, summary, preview);
        KeyboardUtils.hideKeyboard(summaryEdit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_everyday_summary;
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application component and injects this activity,
        // which supplies the presenter field used throughout.
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        if (isMonthView) {
            mShadowLayout.setShadowOffset(0, 0, 0.0F);
        } else {
            mShadowLayout.setShadowOffset(40, 100, 1.0F);
        }
    }

    @Override
    public void onScrollContentView(float scrolledPercent) {
        // The sign depends on scroll direction, so only the magnitude is used. A value of 0.5
        // gives setShadowOffset(20, 50, 0.5).
        scrolledPercent = Math.abs(scrolledPercent);
        mShadowLayout.setShadowOffset((int)(40 * scrolledPercent), (int)(100 * scrolledPercent), scrolledPercent);
    }

}
