/*
 * Shared steps for the MR screens' tests, built on AppTestCase's login, follow, waitUntil, type
 * and pressInDialog. openManager reaches the manager with its list loaded. confirm fills in a
 * dialog and confirms it. visitedToday seeds one visit into the server's mrFollowRecords table,
 * dated with today().
 */
package com.lansanex.oa.xt.mr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.gson.JsonObject;

import com.lansanex.oa.xt.AppTestCase;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.MRManagerActivity;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The MR screens' tests: logged in as the seed user, the MR manager opened from the Work tab. */
public abstract class MrTestCase extends AppTestCase {

    /** Logs in and opens the MR manager from the Work tab; waits for the dealer list. */
    protected static MRManagerActivity openManager() throws Exception {
        MainActivity main = login();
        main.findViewById(R.id.btn_mr_manager).performClick();
        final MRManagerActivity manager = follow(main, MRManagerActivity.class);
        // Waits for both the page and its datas list, so callers can read rows without checking
        // for null.
        waitUntil(() -> manager.getPage() != null && manager.getPage().datas != null);
        return manager;
    }

    /**
     * Waits for the dialog that holds the first field (or 确定 when there is none), types the values
     * into the fields in order and presses 确定.
     */
    protected static void confirm(int[] fields, String... values) throws Exception {
        // With no fields given, the dialog is found by its confirm button instead.
        final int id = fields.length > 0 ? fields[0] : R.id.btn_confirm;
        // Waits until shownDialog finds a dialog holding that view, then looks the dialog up again
        // to use it.
        waitUntil(() -> shownDialog(id) != null);
        Dialog dialog = shownDialog(id);
        // values[i] goes into fields[i], so values needs at least as many entries as fields; any
        // extra values are ignored.
        for (int i = 0; i < fields.length; i++) {
            type(dialog.findViewById(fields[i]), values[i]);
        }
        pressInDialog(R.id.btn_confirm);
    }

    /** A visit the seed user signed today at the seed customer, as the server keeps it. */
    protected static JsonObject visitedToday(long id, String time, String situation) {
        JsonObject record = new JsonObject();
        record.addProperty("xmrCustomerFollowRecordId", id);
        record.addProperty("xmrCustomerId", 1);
        record.addProperty("memberXmrId", 2);
        record.addProperty("userId", "1001");
        record.addProperty("signTime", today() + " " + time);
        record.addProperty("visitDuration", 30);
        // Visit 1 gets visit type 1, and every other id gets type 2.
        record.addProperty("visitType", id == 1 ? 1 : 2);
        record.addProperty("isMarkBusiness", 0);
        record.addProperty("situation", situation);
        record.addProperty("solve", "再跟进");
        server.store().insert("mrFollowRecords", record);
        return record;
    }

    protected static String today() {
        // The yyyy-MM-dd date in the default time zone, which visitedToday joins with a time to
        // make signTime.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
