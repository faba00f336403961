/*
 * Shows one user's daily report for a day picked on a month/week calendar. On start it asks the
 * presenter for the days that already have reports, which are drawn as calendar marks, and for the
 * dealer visit and report of today. The presenter answers through the contract callbacks
 * (showCalendarSchemes, showDealerInfo, showDailyReport, showEmptyMessage and the hide methods).
 * The selectedDate field is shared state: a calendar click rewrites it, and the share, edit and
 * add buttons and the report event handler all read it. The dailyEntity field keeps the last bound
 * report so the edit screen can be opened with its id and records.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.ShadowCalendarLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.MRDailyCalenderEntity;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.lansanex.oa.xt.data.entity.MRMyDailyEntity;
import com.lansanex.oa.xt.data.entity.MRToadyGoalEntity;
import com.lansanex.oa.xt.data.event.MRDailyReportEvent;
import com.lansanex.oa.xt.mvp.presenter.MRMyDailyPresenter;
import com.lansanex.oa.xt.ui.view.ShadowRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityComponentImpl;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.DateParseUtils;
import unnamed.MRMyDailyContract;
import unnamed.ResourceUtils;

public class MRMyDailyActivity extends BaseMvpActivity<MRMyDailyPresenter> implements MRMyDailyContract.View, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnViewChangeListener, ShadowCalendarLayout.ContentViewScroll {

    /**
     * Starts as today and is replaced on each calendar click; onEventMainThread parses it with the
     * pattern "yyyy-MM-dd", so CommonUtils.today and formatCalendarDate have to produce that form.
     */
    private String selectedDate;
    /**
     * Set only in bindDailyReport and read by onClickEditDaily; null until the presenter has
     * delivered a report.
     */
    private MRMyDailyEntity dailyEntity;

    private CalendarView calendarView;
    private ShadowCalendarLayout calendarLayout;
    private ShadowRelativeLayout shadowLayout;
    private TextView curDateText;

    private TextView emptyMsgText;
    private TextView addTargetButton;

    private LinearLayout marketLayout;
    private LinearLayoutCompat followContentLayout;
    private LinearLayoutCompat visitListLayout;
    private LinearLayout emptyLayout;

    private TextView customerName;
    private TextView customerPhone;
    private TextView customerLocation;
    private TextView planGetHere;
    private TextView planLeave;
    private TextView dealerStartTime;
    private TextView dealerArriveTime;
    private TextView dealerLeaveTime;
    private TextView dealerRoadTime;
    private TextView dealerRetainDays;

    private AppCompatTextView visitShopCount;
    private ProgressBar visitShopProgress;
    private AppCompatTextView devShopCount;
    private ProgressBar devShopProgress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mr_mydaily;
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
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void initLayout() {
        // Builds the injection component from the application-wide component plus this activity's
        // module and injects into this activity before the presenter is used in initData.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(MRMyDailyActivity.this);
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returning true asks the base activity to handle EventBus for this screen, which the
        // @Subscribe handler at the bottom depends on.
        return true;
    }

    @Override
    public void initContentView() {
        // Every view field is looked up here once, so this has to run before initData and the
        // presenter callbacks, all of which dereference these fields.
        super.initContentView();
        calendarView = findViewById(R.id.calendar_view);
        calendarLayout = findViewById(R.id.calendar_layout);
        shadowLayout = findViewById(R.id.relative_shadow);
        curDateText = findViewById(R.id.tv_cur_date);

        marketLayout = findViewById(R.id.ll_mr_today_market);
        followContentLayout = findViewById(R.id.ll_daily_follow_content);
        visitListLayout = findViewById(R.id.ll_visit_list_content);
        emptyLayout = findViewById(R.id.ll_daily_empty);
        emptyMsgText = findViewById(R.id.tv_empty_msg);
        addTargetButton = findViewById(R.id.btn_add_target);

        customerName = findViewById(R.id.tv_customer_name);
        customerPhone = findViewById(R.id.tv_customer_phone);
        customerLocation = findViewById(R.id.tv_customer_location);
        planGetHere = findViewById(R.id.tv_dealer_plan_get_here);
        planLeave = findViewById(R.id.tv_dealer_plan_leave);
        dealerStartTime = findViewById(R.id.tv_dealer_start_time);
        dealerArriveTime = findViewById(R.id.tv_dealer_arrive_time);
        dealerLeaveTime = findViewById(R.id.tv_dealer_leave_time);
        dealerRoadTime = findViewById(R.id.tv_dealer_road_time);
        dealerRetainDays = findViewById(R.id.tv_dealer_retain_days);

        visitShopCount = findViewById(R.id.tv_visit_shop_count);
        visitShopProgress = findViewById(R.id.bubble_visit_shop);
        devShopCount = findViewById(R.id.tv_dev_shop_count);
        devShopProgress = findViewById(R.id.bubble_dev_shop);
    }

    @Override
    public void initData() {
        super.initData();
        // Registers this activity for the calendar's view, month, selection and content-scroll
        // callbacks, which drive the shadow, the header text and the per-day loading below.
        calendarView.setOnViewChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarLayout.setOnContentViewScrollListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Today is the default day, so the first dealer and report loads match the calendar's
        // initial selection.
        selectedDate = CommonUtils.today();
        // The header gets the calendar's current year and month as two string arguments of the
        // shared format; onMonthChange keeps it in step afterwards.
        curDateText.setText(String.format(getString(R.string.today_target_date_format), String.valueOf(calendarView.getCurYear()), String.valueOf(calendarView.getCurMonth())));

        // Three independent loads: the marks for the calendar, then the dealer visit and the
        // report for selectedDate; each answers through its own view callback.
        presenter.loadDailyCalendar();
        presenter.searchDealer(selectedDate);
        presenter.loadMyDaily(selectedDate);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only user clicks are handled; selections the calendar makes by itself arrive with
        // isClick false and are ignored.
        if (isClick) {
            selectedDate = CommonUtils.formatCalendarDate(calendar);
            // A day is loaded when it carries a mark (a report exists) or the presenter calls it
            // recent; any other day skips the network and just shows the empty message. Example:
            // an unmarked day that is not recent hides the dealer panel and the report content and
            // shows the other-day message.
            if (calendar.hasScheme() || presenter.isRecentDate(selectedDate)) {
                presenter.searchDealer(selectedDate);
                presenter.loadMyDaily(selectedDate);
            } else {
                hideDealerInfo();
                hideDailyContent();
                // false keeps the add-target button hidden in the empty panel.
                showEmptyMessage(false, getString(R.string.mr_daily_empty_another_day));
            }
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        // The year and month are turned into strings by concatenation because the format takes
        // string arguments.
        curDateText.setText(String.format(getString(R.string.today_target_date_format), "" + year, "" + month));
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // The month view shows no shadow and the week view a full one; these two settings match
        // onScrollContentView at progress 0 and at progress 1.
        if (isMonthView) {
            shadowLayout.setShadowOffset(0, 0, 0f);
        } else {
            shadowLayout.setShadowOffset(40, 100, 1f);
        }
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickCalendarPre(View view) {
        calendarView.scrollToPre(true);
    }

    public void onClickCalendarNext(View view) {
        calendarView.scrollToNext(true);
    }

    @Override
    public void onScrollContentView(float progress) {
        // The sign of progress is dropped and the shadow scales linearly between the two view
        // states. Example: progress -0.5 gives offsets 20 and 50 with strength 0.5.
        float multiply = Math.abs(progress);
        shadowLayout.setShadowOffset((int) (multiply * 40), (int) (multiply * 100), multiply);
    }

    @Override
    public void showCalendarSchemes(List<MRDailyCalenderEntity> schemes) {
        // A null or empty list still replaces the marks with an empty map, so marks from an
        // earlier load do not stay on the calendar.
        if (CollectionUtils.isEmpty(schemes)) {
            calendarView.setSchemeDate(new HashMap<>());
            return;
        }
        Map<String, Calendar> map = new HashMap<>();
        for (MRDailyCalenderEntity entity : schemes) {
            // Each createTime is parsed and split into fields; Calendar.MONTH counts from 0, so
            // March comes back as 2 and becomes 3.
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(DateParseUtils.parse(entity.createTime));
            int year = calendar.get(java.util.Calendar.YEAR);
            int month = calendar.get(java.util.Calendar.MONTH) + 1;
            int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);

            Calendar scheme = CommonUtils.createCalendarDay(year, month, day, Color.parseColor("#07B565"));
            // Marks are keyed by the day's toString form, so several entities on the same day
            // collapse into one mark.
            map.put(scheme.toString(), scheme);
        }
        calendarView.setSchemeDate(map);
    }

    @Override
    public void showEmptyMessage(boolean needShowAdd, String emptyMsg) {
        // Only the empty panel is shown; the report content is not hidden here, which is why
        // onCalendarSelect calls hideDailyContent first.
        emptyMsgText.setText(emptyMsg);
        addTargetButton.setVisibility(needShowAdd ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDealerInfo(MRDealerEntity dealer) {
        // The dealer must be non-null because bindDealer reads its fields directly.
        bindDealer(dealer);
        marketLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDealerInfo() {
        marketLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDailyReport(MRMyDailyEntity daily) {
        bindDailyReport(daily);
        followContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDailyContent() {
        // Hides both the empty panel and the report content, leaving the dealer panel to
        // hideDealerInfo.
        emptyLayout.setVisibility(View.GONE);
        followContentLayout.setVisibility(View.GONE);
    }

    public void bindDealer(MRDealerEntity dealer) {
        // Every field goes through setTextOrEmpty, so a missing value clears the view instead of
        // keeping the text of a previously shown day.
        setTextOrEmpty(customerName, dealer.memberName);
        setTextOrEmpty(customerPhone, dealer.mobileNo);
        setTextOrEmpty(customerLocation, dealer.getWholeAddress());
        // Planned days are shown as dates only, while the actual departure, arrival and leave
        // times also carry hours and minutes.
        setTextOrEmpty(planGetHere, CommonUtils.formatDate(dealer.planArrivalTime, "yyyy-MM-dd"));
        setTextOrEmpty(planLeave, CommonUtils.formatDate(dealer.planLeaveTime, "yyyy-MM-dd"));
        setTextOrEmpty(dealerStartTime, CommonUtils.formatDate(dealer.departureTime, "yyyy-MM-dd HH:mm"));
        setTextOrEmpty(dealerArriveTime, CommonUtils.formatDate(dealer.arrivalTime, "yyyy-MM-dd HH:mm"));
        setTextOrEmpty(dealerLeaveTime, CommonUtils.formatDate(dealer.leaveTime, "yyyy-MM-dd HH:mm"));
        setTextOrEmpty(dealerRoadTime, CommonUtils.formatDateTime(dealer.wayDayNum));
        // realDayNum is concatenated into a string so it can fill the string slot of the format.
        setTextOrEmpty(dealerRetainDays, String.format(getString(R.string.dealer_retain_days_format), "" + dealer.realDayNum));
    }

    public void bindDailyReport(MRMyDailyEntity dailyReport) {
        // Kept so onClickEditDaily can send this report's id and follow records to the edit
        // screen.
        this.dailyEntity = dailyReport;
        // Without today's goal both progress rows show 0 of 0, and the bars get whatever
        // CommonUtils.percent returns for a zero target.
        if (dailyReport.toDayGoal != null) {
            visitShopCount.setText(String.format(getString(R.string.mr_daily_target_visit), dailyReport.toDayGoal.visits, dailyReport.toDayGoal.targetVisits));
            visitShopProgress.setProgress(CommonUtils.percent(dailyReport.toDayGoal.visits, dailyReport.toDayGoal.targetVisits));

            devShopCount.setText(String.format(getString(R.string.mr_daily_target_deal), dailyReport.toDayGoal.joins, dailyReport.toDayGoal.targetJoins));
            devShopProgress.setProgress(CommonUtils.percent(dailyReport.toDayGoal.joins, dailyReport.toDayGoal.targetJoins));
        } else {
            visitShopCount.setText(String.format(getString(R.string.mr_daily_target_visit), 0, 0));
            visitShopProgress.setProgress(CommonUtils.percent(0, 0));

            devShopCount.setText(String.format(getString(R.string.mr_daily_target_deal), 0, 0));
            devShopProgress.setProgress(CommonUtils.percent(0, 0));
        }

        // Old rows are removed first, so binding another day replaces the list instead of
        // appending to it; one inflated row is then added per follow record, and none when
        // xmrDaily or its list is missing.
        visitListLayout.removeAllViews();
        if (dailyReport.xmrDaily != null && !CollectionUtils.isEmpty(dailyReport.xmrDaily.xmrDailyFollowRecordList)) {
            for (MRToadyGoalEntity goal : dailyReport.xmrDaily.xmrDailyFollowRecordList) {
                View view = ResourceUtils.inflate(R.layout.layout_customer_daily_visit_record);
                bindVisitRecord(view, goal);
                visitListLayout.addView(view);
            }
        }
    }

    private void bindVisitRecord(View view, MRToadyGoalEntity goal) {
        TextView visitName = view.findViewById(R.id.tv_mr_customer_name);
        TextView listName = view.findViewById(R.id.tv_customer_list_name);
        TextView visitTime = view.findViewById(R.id.tv_mr_customer_detail_visit_time);
        TextView visitDuration = view.findViewById(R.id.tv_mr_customer_detail_visit_duration);
        TextView visitStatus = view.findViewById(R.id.tv_mr_customer_detail_visit_status);
        TextView visitAdvice = view.findViewById(R.id.tv_mr_customer_detail_advice);
        TextView visitIssue = view.findViewById(R.id.tv_mr_customer_detail_issue);
        TextView visitDeal = view.findViewById(R.id.tv_mr_customer_detail_deal_status);

        // These int flags are treated as "1 or not": only 1 shows the list tag, gives the
        // first-visit label or gives yes, and every other value gives the other choice.
        listName.setVisibility(goal.isXmrCustomer == 1 ? View.VISIBLE : View.GONE);
        setTextOrEmpty(visitName, goal.memberName);
        setTextOrEmpty(visitTime, goal.visitTime);
        setTextOrEmpty(visitDuration, goal.getVisitTimeStr());
        setTextOrEmpty(visitStatus, ResourceUtils.getString(goal.visitType == 1 ? R.string.dealer_visit_sign_first : R.string.dealer_visit_sign_follow));
        setTextOrEmpty(visitAdvice, goal.situation);
        setTextOrEmpty(visitIssue, goal.solve);
        setTextOrEmpty(visitDeal, ResourceUtils.getString(goal.isBusiness == 1 ? R.string.main_yes : R.string.main_no));
    }

    public void setTextOrEmpty(TextView textView, String content) {
        // Null and "" both become "", so a view is always overwritten.
        textView.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    public void onClickSharePreview(View view) {
        Intent intent = new Intent(this, MRDailyShareActivity.class);
        // The share screen gets only the selected day.
        intent.putExtra("select_date", selectedDate);
        startActivity(intent);
    }

    public void onClickEditDaily(View view) {
        Intent intent = new Intent(this, MRDailyReportActivity.class);
        intent.putExtra("daily_report_edit", true);
        intent.putExtra("select_date", selectedDate);
        // The edit flag and date are always sent; the report id and converted follow records are
        // added only when a report with a positive xmrDailyId has been bound, otherwise the edit
        // screen gets just the date.
        if (dailyEntity != null && dailyEntity.xmrDaily != null && dailyEntity.xmrDaily.xmrDailyId > 0) {
            intent.putExtra("report_id", String.valueOf(dailyEntity.xmrDaily.xmrDailyId));
            intent.putExtra("report_data", presenter.toDailyReports(dailyEntity.xmrDaily.xmrDailyFollowRecordList));
        }
        startActivity(intent);
    }

    public void onClickAddReport(View view) {
        // Adding a report sends only the date, without the edit flag.
        Intent intent = new Intent(this, MRDailyReportActivity.class);
        intent.putExtra("select_date", selectedDate);
        startActivity(intent);
    }

    // Marks the reported day on the calendar and reloads it.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MRDailyReportEvent event) {
        // The day comes from selectedDate rather than from the event, so the mark goes on the day
        // currently chosen.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(DateParseUtils.parse(selectedDate, "yyyy-MM-dd"));
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        Calendar scheme = CommonUtils.createCalendarDay(year, month, day, Color.parseColor("#07B565"));
        // The check looks at the calendar's selected day; a mark is added only if that day has
        // none yet.
        if (!calendarView.getSelectedCalendar().hasScheme()) {
            calendarView.addSchemeDate(scheme);
        }
        // Calling the click handler with the new mark makes hasScheme true, so the dealer and the
        // report of that day are always reloaded.
        onCalendarSelect(scheme, true);
    }
}
