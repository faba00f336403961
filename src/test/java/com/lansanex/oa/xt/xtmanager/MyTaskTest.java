/*
 * Tests the offline service tasks given to the user: the list opened from the XT manager with two
 * services, the details of the first, returning or transferring it, filtering by status, and a
 * visit made while today has no target. Helpers open the list, read a row's status text and open
 * the first service. backToTasks passes the detail screen's result to the list by hand, so the
 * list reloads, and each test then waits for the row's new status. The store is expected to seed
 * the first service as not visited and the second as visited.
 */
package com.lansanex.oa.xt.xtmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.DealerVisitSignSystemActivity;
import com.lansanex.oa.xt.ui.activity.core.MyTaskActivity;
import com.lansanex.oa.xt.ui.activity.core.OfflineServiceDetailActivity;
import com.lansanex.oa.xt.ui.activity.global.XTManagerActivity;
import com.lansanex.oa.xt.ui.dialog.SetTodayTargetDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** My tasks: the offline services given to the user, one service's details, returning and transferring it. */
public class MyTaskTest extends XtTestCase {

    private static MyTaskActivity openTasks() throws Exception {
        XTManagerActivity manager = openManager();
        manager.onClickMyTask(null);
        final MyTaskActivity tasks = follow(manager, MyTaskActivity.class);
        // Waiting for two rows means both seeded services have loaded.
        waitUntil(() -> list(tasks).getAdapter() != null && list(tasks).getAdapter().getItemCount() == 2);
        return tasks;
    }

    private static RecyclerView list(MyTaskActivity tasks) {
        return tasks.findViewById(R.id.recycler_view);
    }

    private static String status(MyTaskActivity tasks, int row) {
        // The status text is compared with the app's string resources, not with literal text.
        return text(row(list(tasks), row, R.id.tv_is_business));
    }

    private static OfflineServiceDetailActivity openFirstService(MyTaskActivity tasks) throws Exception {
        row(list(tasks), 0, 0).performClick();
        final OfflineServiceDetailActivity detail = follow(tasks, OfflineServiceDetailActivity.class);
        // The details load asynchronously, so the test waits for the first service's customer
        // name.
        waitUntil(() -> "刘芳".contentEquals(((TextView) detail.findViewById(R.id.tv_visit_customer_name)).getText()));
        return detail;
    }

    /** The detail screen closed with its result: the task list gets it back and reloads. */
    private static void backToTasks(MyTaskActivity tasks, OfflineServiceDetailActivity detail) {
        assertTrue(detail.isFinishing());
        // The detail screen uses its REQUEST_CODE as its result code; this fails if the screen
        // closed in another way.
        assertEquals(OfflineServiceDetailActivity.REQUEST_CODE, shadowOf(detail).getResultCode());
        // Robolectric does not deliver the result, so it is handed to the list here, and the list
        // reloads on receiving it.
        shadowOf(tasks).receiveResult(new Intent(tasks, OfflineServiceDetailActivity.class),
                shadowOf(detail).getResultCode(), null);
    }

    @Test
    public void returnTheServiceToTheTeacherWhoAssignedIt() throws Exception {
        final MyTaskActivity tasks = openTasks();
        // Before the return, the first service shows as not visited.
        assertEquals(tasks.getString(R.string.my_task_no_visited), status(tasks, 0));
        final OfflineServiceDetailActivity detail = openFirstService(tasks);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_return_to_assigned_teacher).getVisibility());

        detail.findViewById(R.id.btn_return_to_assigned_teacher).performClick();
        // Confirming in the dialog sends the return; the detail screen closes once the return is
        // done.
        pressInDialog(R.id.btn_ok);
        waitUntil(detail::isFinishing);
        backToTasks(tasks, detail);
        waitUntil(() -> tasks.getString(R.string.my_task_is_return).equals(status(tasks, 0)));
    }

    @Test
    public void transferTheServiceToAnotherTeacher() throws Exception {
        final MyTaskActivity tasks = openTasks();
        final OfflineServiceDetailActivity detail = openFirstService(tasks);
        detail.findViewById(R.id.btn_transfer).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog teachers = ShadowAlertDialog.getLatestAlertDialog();
        // The picker lists a single teacher; picking it makes user 1003 the dispatch target, as
        // the store check below shows.
        assertEquals(1, teachers.getListView().getAdapter().getCount());
        shadowOf(teachers).clickOnItem(0);
        waitUntil(detail::isFinishing);
        // The transfer is checked in the stored service model, where the chosen teacher becomes
        // dispatchTargetUserId.
        assertEquals(1003, server.store().table("xtOfflineServices").get(0)
                .getAsJsonObject("customerFollowOfflineModel").get("dispatchTargetUserId").getAsInt());
        backToTasks(tasks, detail);
        waitUntil(() -> tasks.getString(R.string.my_task_is_transfer).equals(status(tasks, 0)));
    }

    @Test
    public void theFilterKeepsTheVisitedServices() throws Exception {
        final MyTaskActivity tasks = openTasks();
        tap(tasks.findViewById(R.id.btn_text));
        // The filter opens as a popup window, so its status list is taken from the application's
        // latest popup.
        RecyclerView statuses = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_screen_list);
        tap(row(statuses, tasks.getString(R.string.my_task_visited)));
        // Only the second seeded service is visited, so one row remains.
        waitUntil(() -> list(tasks).getAdapter().getItemCount() == 1);
        assertEquals(tasks.getString(R.string.my_task_visited), status(tasks, 0));
    }

    @Test
    public void visitedServiceCanNeitherBeReturnedNorTransferred() throws Exception {
        final MyTaskActivity tasks = openTasks();
        row(list(tasks), 1, 0).performClick();
        final OfflineServiceDetailActivity detail = follow(tasks, OfflineServiceDetailActivity.class);
        waitUntil(() -> "孙丽".contentEquals(((TextView) detail.findViewById(R.id.tv_visit_customer_name)).getText()));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_return_to_assigned_teacher).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_transfer).getVisibility());
        // A visited service hides the return and transfer buttons and the shop layout.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_shop_layout).getVisibility());
    }

    @Test
    public void visitWithoutTodayTargetSetsOneFirst() throws Exception {
        stationToday();
        // Linking the first service to the station order makes the visit depend on that order's
        // target for today, which stationToday leaves unset.
        server.store().table("xtOfflineServices").get(0).getAsJsonObject("customerFollowOfflineModel")
                .addProperty("xtOrderId", ORDER_ID);
        final MyTaskActivity tasks = openTasks();
        final OfflineServiceDetailActivity detail = openFirstService(tasks);
        detail.findViewById(R.id.btn_visit_and_sign).performClick();
        // With no target for the day, Visit and sign opens the target dialog first.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SetTodayTargetDialog);
        final Dialog unchosen = ShadowDialog.getLatestDialog();
        // Submitting with no level chosen shows a hint and keeps the detail screen open.
        pressInDialog(R.id.btn_submit_target);
        assertEquals(detail.getString(R.string.dealer_customer_not_select_hint), lastToast());

        // A second click opens a new dialog; the wait compares against the first dialog so that
        // the later checks use the new one.
        detail.findViewById(R.id.btn_visit_and_sign).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SetTodayTargetDialog
                && ShadowDialog.getLatestDialog() != unchosen);
        Dialog levels = ShadowDialog.getLatestDialog();
        ((LinearLayout) levels.findViewById(R.id.ll_target_list_layout)).getChildAt(2).performClick();
        // The third level is chosen before submit; the store check below shows that it means 20
        // visits.
        pressInDialog(R.id.btn_submit_target);
        waitUntil(detail::isFinishing);
        // After the target is saved, the detail screen closes and starts the sign-in screen.
        Intent sign = shadowOf(detail).getNextStartedActivity();
        assertEquals(DealerVisitSignSystemActivity.class.getName(), sign.getComponent().getClassName());
        // find takes the value as a string, so ORDER_ID is converted with String.valueOf.
        JsonObject target = server.store().find("xtTargetDays", "xtOrderId", String.valueOf(ORDER_ID));
        assertEquals(today(), target.get("targetDay").getAsString());
        assertEquals(20, target.get("targetVisits").getAsInt());
    }
}
