/*
 * Checks the daily target for a day that has a station order but no target yet: the target screen
 * offers to set one, SetTodayTargetActivity lists three levels, and the chosen level is saved and
 * reported back both to the target screen and to the manager screen that is still open. The second
 * test submits with no level chosen and expects a refusal and no row in xtTargetDays.
 */
package com.lansanex.oa.xt.xtmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.EverydayTargetActivity;
import com.lansanex.oa.xt.ui.activity.core.SetTodayTargetActivity;
import com.lansanex.oa.xt.ui.activity.global.XTManagerActivity;

import org.junit.Test;

/** Today's target: set on the daily target screen, seen on the manager screen. */
public class DailyTargetTest extends XtTestCase {

    @Test
    public void setTodayTargetShowsOnManagerScreen() throws Exception {
        stationToday();
        onVisitList(1, "刘芳", true, true);
        onVisitList(2, "孙丽", false, false);
        final XTManagerActivity manager = openManager();
        // With no target yet, the manager hides the visit figures; the last checks see them appear
        // once the target is set.
        waitUntil(() -> manager.findViewById(R.id.ll_visit_shop_layout).getVisibility() == View.GONE);

        manager.onClickEverydayTarget(null);
        final EverydayTargetActivity target = follow(manager, EverydayTargetActivity.class);
        waitUntil(() -> "杭州恒达商贸".equals(text(target, R.id.tv_customer_name)));
        assertEquals(View.VISIBLE, target.findViewById(R.id.ll_not_set_target_layout).getVisibility());
        assertEquals(View.GONE, target.findViewById(R.id.ll_target_status_layout).getVisibility());
        target.findViewById(R.id.btn_set_target).performClick();
        final SetTodayTargetActivity set = follow(target, SetTodayTargetActivity.class);
        final LinearLayout lines = set.findViewById(R.id.ll_target_list_layout);
        waitUntil(() -> lines.getChildCount() == 3);
        // Picks the second of the three levels; the checks below show that it means 15 visits and
        // 3 deals.
        lines.getChildAt(1).performClick();
        set.onClickSubmitTarget(null);
        waitUntil(set::isFinishing);
        assertEquals(SetTodayTargetActivity.RESULT_TARGET_SET, shadowOf(set).getResultCode());

        // Robolectric does not hand a finished activity's result to its caller, so the test passes
        // the result code to the target screen by hand.
        shadowOf(target).receiveResult(new Intent(target, SetTodayTargetActivity.class), shadowOf(set).getResultCode(), null);
        waitUntil(() -> target.findViewById(R.id.ll_target_status_layout).getVisibility() == View.VISIBLE);
        // 1 of 15: only 刘芳 is visited; 孙丽 is on the list but not visited.
        assertEquals(app().getString(R.string.everyday_summary_target_visit, "1", "15"), text(target, R.id.tv_visit_shop_count));
        // The daily target screen tells the manager screen today's figures.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_visit_shop_layout).getVisibility());
        assertEquals(app().getString(R.string.main_page_visit_shop, "1", "15"), text(manager, R.id.tv_visit_shop));
        // 1 deal against a target of 3: only 刘芳 was seeded with a deal.
        assertEquals(app().getString(R.string.main_page_deal_count, "1", "3"), text(manager, R.id.tv_deal_count));
    }

    @Test
    public void submitWithoutChoosingALevelIsRefused() throws Exception {
        stationToday();
        XTManagerActivity manager = openManager();
        manager.onClickEverydayTarget(null);
        final EverydayTargetActivity target = follow(manager, EverydayTargetActivity.class);
        waitUntil(() -> "杭州恒达商贸".equals(text(target, R.id.tv_customer_name)));
        target.findViewById(R.id.btn_set_target).performClick();
        final SetTodayTargetActivity set = follow(target, SetTodayTargetActivity.class);
        waitUntil(() -> ((LinearLayout) set.findViewById(R.id.ll_target_list_layout)).getChildCount() == 3);
        set.onClickSubmitTarget(null);
        assertEquals(app().getString(R.string.today_target_not_selet_today_target_hint), lastToast());
        assertFalse(set.isFinishing());
        // No target row exists, since none was seeded and the refused submit saved none.
        assertEquals(0, server.store().table("xtTargetDays").size());
    }
}
