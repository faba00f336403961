/*
 * Lets a user view and set visit and deal goals day by day on a calendar. Days with goals are
 * marked, coloured by whether each was completed, and clicking a day asks the presenter for that
 * day's targets. The presenter answers through the View2 callbacks, which hide or show the dealer
 * panel, the goal board, the rest-day panel or the monthly empty panel. The goalBoard stored by
 * showGoalBoard or showMonthGoal decides what onClickAddTarget opens: a monthly-goal dialog when
 * no monthly total exists, otherwise the daily-goal dialog with a rest-remark branch. saveGoal
 * always receives -1 or "" for the values a dialog did not set.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.ShadowCalendarLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.MRCalendarTargetEntity;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.lansanex.oa.xt.data.entity.MRGoalBoardEntity;
import com.lansanex.oa.xt.ui.view.ShadowRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityComponentImpl;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.DateParseUtils;
import unnamed.KeyboardUtils;
import unnamed.MRCalendarTargetContract;
import unnamed.MRCalendarTargetPresenter;
import unnamed.MonthGoalDialogListener;
import unnamed.RelaxRemarkDialogListener;
import unnamed.TodayGoalDialogListener;

public class MRSetGoalActivity extends BaseMvpActivity<MRCalendarTargetPresenter> implements MRCalendarTargetContract.View2, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnViewChangeListener, ShadowCalendarLayout.ContentViewScroll {

    /**
     * Written by showGoalBoard and showMonthGoal but not by showRestGoal; onClickAddTarget reads
     * it to choose between the month and day dialogs.
     */
    public MRGoalBoardEntity goalBoard;
    /**
     * Parsed with the pattern "yyyy-MM-dd" in showRestGoal, so today and the formatted click dates
     * have to follow that pattern.
     */
    private String selectedDate;

    private CalendarView calendarView;
    private ShadowCalendarLayout calendarLayout;
    private ShadowRelativeLayout shadowLayout;
    private TextView curDateText;

    private LinearLayout marketLayout;
    private LinearLayout passEmptyLayout;
    private LinearLayout targetLayout;

    private LinearLayout restTargetLayout;
    private LinearLayout calendarPassEmptyLayout;

    private TextView customerName;
    private TextView customerPhone;
    private TextView customerLocation;
    private TextView planGetHere;
    private TextView planLeave;
    private TextView startTime;
    private TextView arriveTime;
    private TextView leaveTime;
    private TextView roadTime;
    private TextView retainDays;

    /**
     * Views of the goal board, the rest-day panel and the monthly empty panel, filled by the show
     * callbacks.
     */
    TextView restRemarkText;
    TextView targetVisitText;
    TextView targetDealText;
    TextView monthTotalText;
    TextView monthDealText;
    TextView addTargetButton;
    TextView emptyTotalText;
    TextView emptyDealText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mr_my_goal;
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
        // Builds the injection component from the application component and this activity's module
        // and injects this activity before initData uses the presenter.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        calendarView = findViewById(R.id.calendar_view);
        calendarLayout = findViewById(R.id.calendar_layout);
        shadowLayout = findViewById(R.id.relative_shadow);
        curDateText = findViewById(R.id.tv_cur_date);
        marketLayout = findViewById(R.id.ll_mr_today_market);
        passEmptyLayout = findViewById(R.id.ll_pass_empty);
        targetLayout = findViewById(R.id.ll_mr_today_target);
        restTargetLayout = findViewById(R.id.ll_mr_today_target_rest);
        calendarPassEmptyLayout = findViewById(R.id.layout_mr_calendar_pass_empty);
        customerName = findViewById(R.id.tv_customer_name);
        customerPhone = findViewById(R.id.tv_customer_phone);
        customerLocation = findViewById(R.id.tv_customer_location);
        planGetHere = findViewById(R.id.tv_dealer_plan_get_here);
        planLeave = findViewById(R.id.tv_dealer_plan_leave);
        startTime = findViewById(R.id.tv_dealer_start_time);
        arriveTime = findViewById(R.id.tv_dealer_arrive_time);
        leaveTime = findViewById(R.id.tv_dealer_leave_time);
        roadTime = findViewById(R.id.tv_dealer_road_time);
        retainDays = findViewById(R.id.tv_dealer_retain_days);

        restRemarkText = findViewById(R.id.tv_rest_remark);
        targetVisitText = findViewById(R.id.tv_target_visit);
        targetDealText = findViewById(R.id.tv_target_deal);
        monthTotalText = findViewById(R.id.tv_target_month_total);
        monthDealText = findViewById(R.id.tv_target_month_deal);
        addTargetButton = findViewById(R.id.btn_add_target);
        emptyTotalText = findViewById(R.id.tv_target_empty_total);
        emptyDealText = findViewById(R.id.tv_target_empty_deal);
    }

    @Override
    public void initData() {
        super.initData();
        calendarView.setOnViewChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarLayout.setOnContentViewScrollListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The header shows the calendar's current year and month; onMonthChange updates it after
        // paging.
        curDateText.setText(String.format(getString(R.string.today_target_date_format), String.valueOf(calendarView.getCurYear()), String.valueOf(calendarView.getCurMonth())));
        selectedDate = CommonUtils.today();
        // Loads the marked days and the targets for today; both answer through the View2
        // callbacks.
        presenter.loadCalendarTargets();
        presenter.loadTodayTarget(selectedDate);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Every clicked day goes to the presenter without any local filtering, and selections the
        // calendar makes by itself (isClick false) are ignored.
        if (isClick) {
            selectedDate = CommonUtils.formatCalendarDate(calendar);
            presenter.loadTodayTarget(selectedDate);
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        curDateText.setText(String.format(getString(R.string.today_target_date_format), "" + year, "" + month));
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // The week view gets the full shadow, matching onScrollContentView at progress 1, and the
        // month view none.
        if (isMonthView) {
            shadowLayout.setShadowOffset(0, 0, 0f);
        } else {
            shadowLayout.setShadowOffset(40, 100, 1f);
        }
    }

    public void onClickBack(View view) {
        // The soft keyboard is hidden before finishing so it does not stay open after the screen
        // closes.
        KeyboardUtils.hideKeyboardFromActivity(this);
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
        // The absolute progress scales the shadow. Example: 0.25 gives offsets 10 and 25 with
        // strength 0.25.
        float multiply = Math.abs(progress);
        shadowLayout.setShadowOffset((int) (multiply * 40), (int) (multiply * 100), multiply);
    }

    @Override
    public void hideMarketLayouts() {
        // Hides the dealer panel together with its past-empty placeholder.
        marketLayout.setVisibility(View.GONE);
        passEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideTargetLayouts() {
        // Hides all three target panels (monthly empty, goal board and rest day).
        calendarPassEmptyLayout.setVisibility(View.GONE);
        targetLayout.setVisibility(View.GONE);
        restTargetLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCalendarTargets(List<MRCalendarTargetEntity> schemes) {
        // A null or empty result clears every existing mark rather than leaving the old ones.
        if (CollectionUtils.isEmpty(schemes)) {
            calendarView.setSchemeDate(new HashMap<>());
            return;
        }
        Map<String, Calendar> map = new HashMap<>();
        for (MRCalendarTargetEntity entity : schemes) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            // createTime is split into calendar fields, with the 0-based Calendar.MONTH shifted by
            // one.
            calendar.setTime(DateParseUtils.parse(entity.createTime));
            int year = calendar.get(java.util.Calendar.YEAR);
            int month = calendar.get(java.util.Calendar.MONTH) + 1;
            int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);

            // The colour depends only on isComplete: 1 gives one colour, and every other value
            // gives the other.
            Calendar scheme = CommonUtils.createCalendarDay(year, month, day, Color.parseColor(entity.isComplete == 1 ? "#07B565" : "#FF0000"));
            // Marks are keyed by the day's toString form, so when two entities share a day the
            // later one, and its colour, wins.
            map.put(scheme.toString(), scheme);
        }
        calendarView.setSchemeDate(map);
    }

    @Override
    public void showDealerInfo(List<MRDealerEntity> dealer) {
        // Only the first dealer is displayed, and the list must be non-empty or get(0) throws.
        MRDealerEntity entity = dealer.get(0);
        setTextOrEmpty(customerName, entity.memberName);
        setTextOrEmpty(customerPhone, entity.mobileNo);
        setTextOrEmpty(customerLocation, entity.getWholeAddress());
        setTextOrEmpty(planGetHere, CommonUtils.formatDate(entity.planArrivalTime, "yyyy-MM-dd"));
        setTextOrEmpty(planLeave, CommonUtils.formatDate(entity.planLeaveTime, "yyyy-MM-dd"));
        setTextOrEmpty(startTime, CommonUtils.formatDate(entity.departureTime, "yyyy-MM-dd HH:mm"));
        setTextOrEmpty(arriveTime, CommonUtils.formatDate(entity.arrivalTime, "yyyy-MM-dd HH:mm"));
        setTextOrEmpty(leaveTime, CommonUtils.formatDate(entity.leaveTime, "yyyy-MM-dd HH:mm"));
        // wayDayNum is shown as received, without formatting.
        setTextOrEmpty(roadTime, entity.wayDayNum);
        // A fixed suffix is appended to realDayNum, so this text is never empty.
        setTextOrEmpty(retainDays, entity.realDayNum + "天");
        marketLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPassEmpty() {
        passEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGoalBoard(MRGoalBoardEntity entity) {
        // Stores the board so onClickAddTarget sees that a monthly total exists, then fills the
        // current and monthly figures and shows the board.
        this.goalBoard = entity;
        setTextOrEmpty(targetVisitText, entity.nowTotalVisits);
        setTextOrEmpty(targetDealText, entity.nowTotalGoal);
        setTextOrEmpty(monthTotalText, entity.monthTotalGoal);
        setTextOrEmpty(monthDealText, entity.monthDoneGoal);
        targetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRestGoal(MRGoalBoardEntity entity) {
        // The rest-day panel shows the remark and the monthly totals, and then the selected day is
        // marked on the calendar in the same way as after saving in the daily-report screen.
        setTextOrEmpty(restRemarkText, entity.remark);
        setTextOrEmpty(emptyTotalText, entity.monthTotalGoal);
        setTextOrEmpty(emptyDealText, entity.monthDoneGoal);
        restTargetLayout.setVisibility(View.VISIBLE);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(DateParseUtils.parse(selectedDate, "yyyy-MM-dd"));
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        Calendar scheme = CommonUtils.createCalendarDay(year, month, day, Color.parseColor("#07B565"));
        // The mark is added only if the calendar's selected day has none, so a mark already
        // coloured by showCalendarTargets keeps its colour.
        if (!calendarView.getSelectedCalendar().hasScheme()) {
            calendarView.addSchemeDate(scheme);
        }
    }

    @Override
    public void showMonthGoal(MRGoalBoardEntity entity, boolean isNextMonth) {
        // Stores the board, swaps the past-empty placeholder for the monthly empty panel and shows
        // the add button only when the presenter passes isNextMonth.
        this.goalBoard = entity;
        calendarPassEmptyLayout.setVisibility(View.VISIBLE);
        passEmptyLayout.setVisibility(View.GONE);
        addTargetButton.setVisibility(isNextMonth ? View.VISIBLE : View.GONE);
    }

    public void setTextOrEmpty(TextView textView, String content) {
        textView.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    public void onClickAddTarget(View view) {
        // With no board or an empty monthly total the month dialog opens, and its confirm calls
        // saveGoal(month, -1, -1, ""). Otherwise the day dialog opens: confirming goals calls
        // saveGoal(-1, visits, deals, ""), and its plain onConfirm opens the rest-remark dialog,
        // which calls saveGoal(-1, -1, -1, remark).
        if (goalBoard == null || TextUtils.isEmpty(goalBoard.monthTotalGoal)) {
            CommonUtils.showSettingDialog(this, R.layout.dialog_setting_month_goal, new MonthGoalDialogListener() {
                @Override
                public void onConfirmMonthGoal(int month) {
                    presenter.saveGoal(month, -1, -1, "");
                }
            });
        } else {
            CommonUtils.showSettingDialog(this, R.layout.dialog_setting_day_goal, new TodayGoalDialogListener() {
                @Override
                public void onConfirmGoals(int visits, int deals) {
                    presenter.saveGoal(-1, visits, deals, "");
                }

                @Override
                public void onConfirm() {
                    // The outer activity is named explicitly because inside the anonymous listener
                    // this refers to the listener, not to a Context.
                    CommonUtils.showSettingDialog(MRSetGoalActivity.this, R.layout.dialog_today_relax_remark, new RelaxRemarkDialogListener() {
                        @Override
                        public void onConfirmRemark(String remark) {
                            presenter.saveGoal(-1, -1, -1, remark);
                        }
                    });
                }
            });
        }
    }
}
