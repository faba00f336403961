/*
 * Opens the visit-list add screen directly, with an intent carrying order 301, a dealer name and a
 * visit date, and checks what choosing customers writes to the server store's xtOrderCustomers
 * table. openAdd signs in and waits until the list shows three customers, so each test starts from
 * a loaded list. tap turns a customer's index into an adapter position by skipping the header
 * rows.
 */
package com.lansanex.oa.xt.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.VisitListAddActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Adding customers to the day's visit list, as the daily target screen opens it (service 301). */
public class VisitListAddTest extends CustomerTestCase {

    static VisitListAddActivity openAdd() throws Exception {
        // signIn comes before the activity is built, so it is already in place when the screen
        // starts loading.
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitListAddActivity.class);
        intent.putExtra("key_xt_order_id", 301L);
        intent.putExtra("key_dealer_name", "杭州恒达商贸");
        intent.putExtra("key_visit_date", "2024-05-07");
        VisitListAddActivity add = Robolectric.buildActivity(VisitListAddActivity.class, intent).setup().get();
        RecyclerView list = add.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && CustomerListTest.names(list).size() == 3);
        return add;
    }

    @Test
    public void chosenCustomersGoOnTheDaysVisitList() throws Exception {
        VisitListAddActivity add = openAdd();
        RecyclerView list = add.findViewById(R.id.recycler_view);
        // The dealer's customers not dealt.
        assertEquals("[王芳, 刘洋, 赵敏]", CustomerListTest.names(list).toString());
        tap(list, 0);
        tap(list, 2);
        add.findViewById(R.id.btn_text).performClick();
        waitUntil(add::isFinishing);
        // The result code is what the opening screen receives; the stored rows are then read back
        // in the order they were inserted.
        assertEquals(VisitListAddActivity.RESULT_VISIT_ADDED, shadowOf(add).getResultCode());
        List<String> listed = new ArrayList<>();
        // Each row prints as order id, visit day and name; xtOrderId goes through JsonElement's
        // toString, so a number prints bare, as 301 does in the expected text.
        for (JsonObject row : server.store().table("xtOrderCustomers")) {
            listed.add(row.get("xtOrderId") + " " + row.get("visitDay").getAsString() + " " + row.get("userName").getAsString());
        }
        assertEquals("[301 2024-05-07 王芳, 301 2024-05-07 赵敏]", listed.toString());
    }

    /** Taps the customer's row (its place in the list, after the list's header). */
    static void tap(RecyclerView list, int position) {
        // Example: with one header row, tap(list, 2) clicks adapter position 3.
        row(list, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + position, 0).performClick();
    }

    @Test
    public void nothingChosenIsRefused() throws Exception {
        VisitListAddActivity add = openAdd();
        // No row has been tapped, so the submit meets an empty choice.
        add.findViewById(R.id.btn_text).performClick();
        assertEquals(add.getString(R.string.visit_list_select_empty_hint), lastToast());
        assertEquals(0, server.store().table("xtOrderCustomers").size());
    }
}
