/*
 * Exercises the goal calendar reached from the MR manager. openGoals waits for goalBoard, the
 * screen's loaded goal data, before anything is checked. The add button asks for a month goal
 * first and then for the day's two goals, each through confirm. The test then reads both the
 * refreshed board and the server's mrGoals table. A reopened screen and a day picked through
 * onCalendarSelect cover the calendar's marks and past days.
 */
package com.lansanex.oa.xt.mr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.MRManagerActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRSetGoalActivity;

import org.junit.Test;

import java.util.Calendar;

import unnamed.CommonUtils;

/** My goals: the calendar screen sets the month's and the day's goals and shows the day picked. */
public class MrGoalTest extends MrTestCase {

    /**
     * The day dialog's fields, in the order confirm fills them: the visit goal, then the deal
     * goal.
     */
    private static final int[] DAY_GOALS = {R.id.et_today_visit_goal, R.id.et_today_deal_goal};

    private static MRSetGoalActivity openGoals() throws Exception {
        MRManagerActivity manager = openManager();
        manager.findViewById(R.id.ll_mr_my_goal).performClick();
        final MRSetGoalActivity goals = follow(manager, MRSetGoalActivity.class);
        // goalBoard stays null until the server's answer has arrived.
        waitUntil(() -> goals.goalBoard != null);
        return goals;
    }

    @Test
    public void monthAndDayGoalsAreSetOnTheCalendar() throws Exception {
        final MRSetGoalActivity goals = openGoals();
        // Today's dealer in service is shown; no month goal yet, so it is asked for first.
        assertEquals("陈氏发品行", ((TextView) goals.findViewById(R.id.tv_customer_name)).getText().toString());
        assertEquals(View.VISIBLE, goals.findViewById(R.id.btn_add_target).getVisibility());
        tap(goals.findViewById(R.id.btn_add_target));
        // An over-long month goal is refused with the same hint as an empty one, and nothing
        // reaches the server.
        confirm(new int[]{R.id.et_month_goal}, "99999999999");
        assertEquals(goals.getString(R.string.mr_month_goal_empty_hint), lastToast());
        assertTrue(server.store().table("mrGoals").isEmpty());
        tap(goals.findViewById(R.id.btn_add_target));
        confirm(new int[]{R.id.et_month_goal}, "25");
        // The board refreshes from the server, and its month total reads back as the text "25".
        waitUntil(() -> goals.goalBoard != null && "25".equals(goals.goalBoard.monthTotalGoal));

        tap(goals.findViewById(R.id.btn_add_target));
        // An empty visit goal is refused even though the deal goal is filled.
        confirm(DAY_GOALS, "", "1");
        assertEquals(goals.getString(R.string.mr_today_goal_empty_hint), lastToast());
        tap(goals.findViewById(R.id.btn_add_target));
        confirm(DAY_GOALS, "3", "1");
        waitUntil(() -> goals.findViewById(R.id.ll_mr_today_target).getVisibility() == View.VISIBLE);
        assertEquals("3", ((TextView) goals.findViewById(R.id.tv_target_visit)).getText().toString());
        assertEquals("25", ((TextView) goals.findViewById(R.id.tv_target_month_total)).getText().toString());

        // Reopened, the calendar marks today's goal, not met yet (no visits).
        MRSetGoalActivity again = open(MRSetGoalActivity.class);
        // The screen is opened fresh rather than followed, so the selected day's mark comes from a
        // new load of the saved goals.
        waitUntil(() -> calendarOf(again).getSelectedCalendar().hasScheme());
        // The selected day's scheme colour must be the one the screen uses for a goal not yet met.
        assertEquals(0xFFFF0000, calendarOf(again).getSelectedCalendar().getSchemeColor());
    }

    @Test
    public void aPastDayShowsNoGoalsToAdd() throws Exception {
        final MRSetGoalActivity goals = openGoals();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar counts months from 0 while createCalendarDay takes them from 1, hence the +1.
        // The screen is told of the selection directly, as a calendar tap would tell it.
        goals.onCalendarSelect(CommonUtils.createCalendarDay(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DAY_OF_MONTH), 0), true);
        assertEquals(View.VISIBLE, goals.findViewById(R.id.layout_mr_calendar_pass_empty).getVisibility());
        assertEquals(View.GONE, goals.findViewById(R.id.btn_add_target).getVisibility());
        assertTrue(server.store().table("mrGoals").isEmpty());
    }

    /**
     * The calendar widget from the calendarview library, read for its selected day's scheme.
     */
    private static com.haibin.calendarview.CalendarView calendarOf(MRSetGoalActivity goals) {
        return goals.findViewById(R.id.calendar_view);
    }
}
