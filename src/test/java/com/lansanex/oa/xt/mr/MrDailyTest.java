/*
 * Drives the daily-report flow through the app's screens against the test server. Visits are
 * seeded with visitedToday, openDaily reaches the day screen from the MR manager, and openReport
 * opens the report editor from one of that screen's buttons. Each test acts on rows of the
 * editor's RecyclerView. It then checks both what the screens show and what the server stored in
 * its mrDailies table. The editor is always waited on until its page has loaded, because its rows
 * come from that page.
 */
package com.lansanex.oa.xt.mr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.MRManagerActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRAddVisitRecordActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRDailyReportActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRDailyShareActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRGoShareDailyActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRMyDailyActivity;

import org.junit.Test;

/** My daily reports: publish the day's visits, pick visits for it, edit it, share it. */
public class MrDailyTest extends MrTestCase {

    /**
     * Waits until either the empty panel or the content panel is visible, so the caller gets the
     * screen only after it has decided whether a report exists. Waiting on one panel alone would
     * hang whenever the other state applies.
     */
    private static MRMyDailyActivity openDaily() throws Exception {
        MRManagerActivity manager = openManager();
        manager.findViewById(R.id.ll_mr_my_report).performClick();
        final MRMyDailyActivity daily = follow(manager, MRMyDailyActivity.class);
        waitUntil(() -> daily.findViewById(R.id.ll_daily_empty).getVisibility() == View.VISIBLE
                || daily.findViewById(R.id.ll_daily_follow_content).getVisibility() == View.VISIBLE);
        return daily;
    }

    /**
     * The editor loads its rows asynchronously and getPage stays null until then, so reading datas
     * any earlier would throw.
     */
    private static MRDailyReportActivity openReport(MRMyDailyActivity daily, int button) throws Exception {
        daily.findViewById(button).performClick();
        final MRDailyReportActivity report = follow(daily, MRDailyReportActivity.class);
        waitUntil(() -> report.getPage() != null);
        return report;
    }

    /**
     * The report editor and the visit picker use the same list id, so this one helper serves both
     * screens.
     */
    private static RecyclerView list(android.app.Activity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    @Test
    public void theDaysVisitsArePublishedAndShared() throws Exception {
        // Two visits today, ids 1 and 2, with visit 1 signed first.
        visitedToday(1, "09:00:00", "介绍产品");
        visitedToday(2, "14:00:00", "复访");
        final MRMyDailyActivity daily = openDaily();
        // Visits today but no report yet: the add button shows.
        assertEquals(View.VISIBLE, daily.findViewById(R.id.btn_add_target).getVisibility());

        final MRDailyReportActivity report = openReport(daily, R.id.btn_add_target);
        // Both of today's visits are preloaded as rows, before any is picked.
        assertEquals(2, report.getPage().datas.size());
        // Row 0 holds visit 1, so deleting it leaves only visit 2, as the stored report shows
        // below.
        row(list(report), 0, R.id.ll_delete_record).performClick();
        // Publishing closes the editor only once the server has accepted the report.
        tap(report.findViewById(R.id.btn_text));
        waitUntil(report::isFinishing);

        // The first stored daily keeps only the remaining visit, id 2.
        JsonArray kept = server.store().table("mrDailies").get(0).getAsJsonArray("records");
        assertEquals(1, kept.size());
        assertEquals(2, kept.get(0).getAsJsonObject().get("xmrCustomerFollowRecordId").getAsLong());
        // The day screen hears of it and shows the report.
        waitUntil(() -> ((ViewGroup) daily.findViewById(R.id.ll_visit_list_content)).getChildCount() == 1);

        // Once published, the editor starts the share-offer screen. Its preview opens the share
        // view, which lists the single kept visit.
        MRGoShareDailyActivity go = follow(report, MRGoShareDailyActivity.class);
        go.findViewById(R.id.btn_share_preview).performClick();
        final MRDailyShareActivity share = follow(go, MRDailyShareActivity.class);
        waitUntil(() -> ((ViewGroup) share.findViewById(R.id.ll_visit_record_container)).getChildCount() == 1);
    }

    @Test
    public void aReportWithNoVisitsIsRefused() throws Exception {
        // Only one visit, so deleting row 0 leaves the report with no rows.
        visitedToday(1, "09:00:00", "介绍产品");
        final MRDailyReportActivity report = openReport(openDaily(), R.id.btn_add_target);
        row(list(report), 0, R.id.ll_delete_record).performClick();
        tap(report.findViewById(R.id.btn_text));
        // The refusal shows as the upload-failure toast, the editor stays open and the server
        // stores no daily.
        waitUntil(() -> report.getString(R.string.main_upload_failure).equals(lastToast()));
        assertFalse(report.isFinishing());
        assertTrue(server.store().table("mrDailies").isEmpty());
    }

    @Test
    public void visitsArePickedForTheReport() throws Exception {
        visitedToday(1, "09:00:00", "介绍产品");
        visitedToday(2, "14:00:00", "复访");
        final MRDailyReportActivity report = openReport(openDaily(), R.id.btn_add_target);
        // Visit 1 is removed, so the report holds only visit 2 and the add-visit footer sits at
        // position 1, right after that row.
        row(list(report), 0, R.id.ll_delete_record).performClick();

        // The footer under the rows.
        row(list(report), 1, R.id.ll_mr_add_visit_record).performClick();
        final MRAddVisitRecordActivity pick = follow(report, MRAddVisitRecordActivity.class);
        waitUntil(() -> pick.getPage() != null);
        // The row already in the report comes ticked; tick the other one too.
        assertTrue(((CheckBox) row(list(pick), 1, R.id.ck_select)).isChecked());
        tap(row(list(pick), 0, R.id.ck_select));
        // Confirming sets the picker's result and finishes it.
        tap(pick.findViewById(R.id.btn_text));
        assertTrue(pick.isFinishing());

        // Robolectric does not deliver the result by itself, so the picker's result intent is
        // handed back to the editor with RESULT_SELECT_RECORDS.
        Intent result = shadowOf(pick).getResultIntent();
        shadowOf(report).receiveResult(pick.getIntent(),
                MRAddVisitRecordActivity.RESULT_SELECT_RECORDS, result);
        // The editor now has two rows, and visit 2 stays first, so the picked visit 1 is added
        // after it.
        assertEquals(2, report.getPage().datas.size());
        assertEquals(2, report.getPage().datas.get(0).xmrCustomerFollowRecordId);
    }

    @Test
    public void aPublishedReportIsEdited() throws Exception {
        visitedToday(1, "09:00:00", "介绍产品");
        // A report published earlier today with id 7 and one entry for visit 1. It is stored
        // directly so that the day screen opens in its content state.
        JsonObject saved = new JsonObject();
        saved.addProperty("xmrDailyId", 7);
        saved.addProperty("userId", "1001");
        saved.addProperty("createTime", today() + " 18:00:00");
        JsonArray records = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("xmrCustomerFollowRecordId", 1);
        entry.addProperty("situation", "介绍产品");
        entry.addProperty("solve", "再跟进");
        records.add(entry);
        saved.add("records", records);
        server.store().insert("mrDailies", saved);

        final MRMyDailyActivity daily = openDaily();
        assertEquals(View.VISIBLE, daily.findViewById(R.id.ll_daily_follow_content).getVisibility());
        final MRDailyReportActivity report = openReport(daily, R.id.btn_edit_daily);
        EditText situation = (EditText) row(list(report), 0, R.id.tv_mr_customer_detail_advice);
        situation.requestFocus();
        type(situation, "已成交意向");
        tap(report.findViewById(R.id.btn_text));
        waitUntil(report::isFinishing);
        // Saving updates daily 7 in place: its entry takes the new situation text, and no second
        // daily is added.
        assertEquals("已成交意向", entry(server.store().find("mrDailies", "xmrDailyId", "7")).get("situation").getAsString());
        assertEquals(1, server.store().table("mrDailies").size());
    }

    /**
     * Returns the first record of a stored daily. The report in the edit test holds exactly one.
     */
    private static JsonObject entry(JsonObject daily) {
        return daily.getAsJsonArray("records").get(0).getAsJsonObject();
    }
}
