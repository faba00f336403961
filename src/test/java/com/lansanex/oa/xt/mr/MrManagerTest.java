/*
 * Covers the MR manager's goal board and its dealer list. Goals are set through dialogs that all
 * open from one button, and which dialog appears depends on what is already set. Each dealer row's
 * service button moves that dealer through numbered service states. Tests confirm dialogs with
 * confirm and wait for the text the screen shows after the server replies. They also reopen the
 * screen to see the stored values read back. Dealer records are looked up in the server's
 * mrDealers table by memberXmrId.
 */
package com.lansanex.oa.xt.mr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.MRManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The MR manager: goal board over the dealer list, goals set in its dialogs, dealer service status. */
public class MrManagerTest extends MrTestCase {

    /**
     * Clicks a child view of the dealer row at the given adapter position.
     */
    private static void clickInRow(MRManagerActivity manager, int position, int id) {
        row((RecyclerView) manager.findViewById(R.id.recycler_view), position, id).performClick();
    }

    /**
     * Store lookups take the key as a string, so the numeric id is converted first.
     */
    private JsonObject dealer(long id) {
        return server.store().find("mrDealers", "memberXmrId", String.valueOf(id));
    }

    @Test
    public void monthThenDayGoalIsSetFromTheBoard() throws Exception {
        final MRManagerActivity manager = openManager();
        // The two seed dealers.
        assertEquals(2, manager.getPage().datas.size());
        String none = manager.getString(R.string.mr_item_default_content);
        // Before any goal is set, the month deal goal shows "0" and the month visit goal shows the
        // default placeholder text. Waiting on the "0" tells that the board has loaded.
        waitUntil(() -> text(manager, R.id.tv_mr_month_deal_goal).equals("0"));
        assertEquals(none, text(manager, R.id.tv_mr_month_visit_goal));

        // No month goal yet: the month dialog opens; an empty goal is refused.
        manager.findViewById(R.id.tv_mr_setting_today_goal).performClick();
        // An empty month goal is refused with a hint toast.
        confirm(new int[]{R.id.et_month_goal}, "");
        assertEquals(manager.getString(R.string.mr_month_goal_empty_hint), lastToast());
        manager.findViewById(R.id.tv_mr_setting_today_goal).performClick();
        confirm(new int[]{R.id.et_month_goal}, "30");
        waitUntil(() -> text(manager, R.id.tv_mr_month_visit_goal).equals("30"));

        // Then the day's goals.
        manager.findViewById(R.id.tv_mr_setting_today_goal).performClick();
        // With a month goal set, the same button opens the day dialog: 4 visits and 2 deals. The
        // empty-goal panel then hides.
        confirm(new int[]{R.id.et_today_visit_goal, R.id.et_today_deal_goal}, "4", "2");
        waitUntil(() -> text(manager, R.id.tv_mr_today_visit_goal).equals("4"));
        assertEquals("2", text(manager, R.id.tv_mr_today_deal_goal));
        assertEquals(View.GONE, manager.findViewById(R.id.ll_mr_today_goal_empty).getVisibility());

        // The board the server computes reads back what was saved.
        final MRManagerActivity again = open(MRManagerActivity.class);
        // Reopened, the screen reads back both the day goal and the month goal from the server's
        // board.
        waitUntil(() -> text(again, R.id.tv_mr_today_visit_goal).equals("4"));
        assertEquals("30", text(again, R.id.tv_mr_month_visit_goal));
    }

    @Test
    public void restDayRemarkShowsTheRelaxPanel() throws Exception {
        final MRManagerActivity manager = openManager();
        waitUntil(() -> text(manager, R.id.tv_mr_month_deal_goal).equals("0"));
        manager.findViewById(R.id.tv_mr_setting_today_goal).performClick();
        confirm(new int[]{R.id.et_month_goal}, "30");
        waitUntil(() -> text(manager, R.id.tv_mr_month_visit_goal).equals("30"));
        // Cancelling the day dialog asks for a rest remark instead.
        manager.findViewById(R.id.tv_mr_setting_today_goal).performClick();
        // Cancelling the day dialog leads to the rest-remark dialog, which is confirmed with its
        // single field.
        pressInDialog(R.id.btn_cancel);
        confirm(new int[]{R.id.et_mr_relax_remark_content}, "培训");
        waitUntil(() -> manager.findViewById(R.id.ll_mr_today_relax).getVisibility() == View.VISIBLE);
        assertEquals("培训", text(manager, R.id.tv_remark));

        final MRManagerActivity again = open(MRManagerActivity.class);
        waitUntil(() -> text(again, R.id.tv_remark).equals("培训"));
        // On a rest day the reopened screen shows the remark and hides the day-target panel.
        assertEquals(View.GONE, again.findViewById(R.id.ll_today_target).getVisibility());
    }

    @Test
    public void serviceRunsFromSetOutToFinishOneDealerAtATime() throws Exception {
        final MRManagerActivity manager = openManager();
        // Dealer 2 is in service: dealer 1 may not set out.
        clickInRow(manager, 0, R.id.btn_service_status);
        // The refusal is a hint dialog rather than a toast, and dealer 1's stored status stays 1.
        assertEquals(manager.getString(R.string.dealer_service_not_can_set_out_hint),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint)).getText().toString());
        assertEquals(1, dealer(1).get("serviceStatus").getAsInt());

        // Pressing dealer 2's button and confirming ends its service: its status becomes 0 and the
        // server records a leave time.
        clickInRow(manager, 1, R.id.btn_service_status);
        // With no fields, confirm waits for the dialog holding the confirm button and presses it.
        confirm(new int[0]);
        waitUntil(() -> manager.getPage().datas.get(1).serviceStatus == 0);
        assertTrue(!dealer(2).get("leaveTime").isJsonNull());

        // With no dealer in service, dealer 1 may now set out and moves from status 1 to 2. A
        // further press moves it to 3.
        clickInRow(manager, 0, R.id.btn_service_status);
        confirm(new int[0]);
        waitUntil(() -> manager.getPage().datas.get(0).serviceStatus == 2);
        assertEquals(2, dealer(1).get("serviceStatus").getAsInt());
        clickInRow(manager, 0, R.id.btn_service_status);
        confirm(new int[0]);
        waitUntil(() -> manager.getPage().datas.get(0).serviceStatus == 3);
    }
}
