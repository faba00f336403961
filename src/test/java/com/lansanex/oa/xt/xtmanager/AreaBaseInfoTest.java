/*
 * Exercises the area base info screens reached from the XT manager: the list, the add form and the
 * detail screen. openList waits until the list's adapter holds one row, so the store starts with
 * exactly one record in xtAreaInfos; formWithoutAnAreaIsNotSent checks that it is still the only
 * one. The add test fills the form, accepts the area picker's preselected choice and follows the
 * saved record back into the list and its details. The other test leaves the area empty and
 * expects the form to refuse to save.
 */
package com.lansanex.oa.xt.xtmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.AreaBaseInfoActivity;
import com.lansanex.oa.xt.ui.activity.core.AreaBaseInfoAddActivity;
import com.lansanex.oa.xt.ui.activity.core.AreaBaseInfoDetailActivity;
import com.lansanex.oa.xt.ui.activity.global.XTManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Area base info: the list, a new record added through the form, and its details. */
public class AreaBaseInfoTest extends XtTestCase {

    private static AreaBaseInfoActivity openList() throws Exception {
        XTManagerActivity manager = openManager();
        // The click handler is called directly with a null view, so this works only while the
        // handler ignores its argument.
        manager.onClickAreaBaseInfo(null);
        final AreaBaseInfoActivity list = follow(manager, AreaBaseInfoActivity.class);
        // The adapter is set only after loading, so the test waits both for the adapter and for
        // the one seeded row.
        waitUntil(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getItemCount() == 1);
        return list;
    }

    private static RecyclerView rows(AreaBaseInfoActivity list) {
        return list.findViewById(R.id.recycler_view);
    }

    @Test
    public void addedAreaShowsInTheListAndItsDetails() throws Exception {
        final AreaBaseInfoActivity list = openList();
        list.findViewById(R.id.btn_text).performClick();
        final AreaBaseInfoAddActivity add = follow(list, AreaBaseInfoAddActivity.class);
        type(add, R.id.et_customer_name, "周敏");
        type(add, R.id.et_customer_phone, "13700000022");
        add.findViewById(R.id.et_customer_area).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing OK without scrolling accepts the picker's preselected area, which is the value
        // checked on the next lines.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !picker.isShowing());
        assertEquals("浙江省 杭州市 西湖区", ((EditText) add.findViewById(R.id.et_customer_area)).getText().toString());
        type(add, R.id.et_local_distributors, "8");
        type(add, R.id.et_local_hair_salon_resources, "120");
        type(add, R.id.et_monthly_income, "5200");
        add.findViewById(R.id.btn_save).performClick();
        waitUntil(add::isFinishing);
        assertEquals("提交成功", lastToast());

        // The add event reloads the list; the new record comes first.
        waitUntil(() -> rows(list).getAdapter().getItemCount() == 2);
        View first = row(rows(list), 0, 0);
        assertEquals("周敏", ((TextView) first.findViewById(R.id.tv_visit_customer_name)).getText().toString());
        assertEquals("浙江省 杭州市 西湖区",
                ((TextView) first.findViewById(R.id.tv_customer_location)).getText().toString());
        first.findViewById(R.id.btn).performClick();
        final AreaBaseInfoDetailActivity detail = follow(list, AreaBaseInfoDetailActivity.class);
        waitUntil(() -> "周敏".contentEquals(((TextView) detail.findViewById(R.id.tvName)).getText()));
        // The detail screen joins province, city and district without spaces, while the form and
        // the list separate them with spaces.
        assertEquals("浙江省杭州市西湖区", ((TextView) detail.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("5200", ((TextView) detail.findViewById(R.id.tvMonthlyAverageIncome)).getText().toString());
    }

    @Test
    public void formWithoutAnAreaIsNotSent() throws Exception {
        final AreaBaseInfoActivity list = openList();
        list.findViewById(R.id.btn_text).performClick();
        AreaBaseInfoAddActivity add = follow(list, AreaBaseInfoAddActivity.class);
        type(add, R.id.et_customer_name, "周敏");
        type(add, R.id.et_customer_phone, "13700000022");
        add.findViewById(R.id.btn_save).performClick();
        // The area check runs on the click itself, before any request, so the toast can be read at
        // once without waiting.
        assertEquals("请点击选择省市区", lastToast());
        assertFalse(add.isFinishing());
        // Only the seeded record remains in the store, so nothing was posted.
        assertEquals(1, server.store().table("xtAreaInfos").size());
    }
}
