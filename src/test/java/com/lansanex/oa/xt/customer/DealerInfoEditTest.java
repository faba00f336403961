/*
 * Reaches the dealer edit form by the UI path: the dealer list, the dealer's info screen, then its
 * edit button. It checks that a full save lands in the dealerDetails record of the server store
 * and that an empty shop name is refused. openEdit returns only after the form shows the stored
 * shop name, so the tests type into a form that has finished loading.
 */
package com.lansanex.oa.xt.customer;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.dealer.MyDealerTest;
import com.lansanex.oa.xt.ui.activity.core.DealerCostomerInfoEditActivity;
import com.lansanex.oa.xt.ui.activity.core.MyDealerActivity;
import com.lansanex.oa.xt.ui.activity.core.NewDealerInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Editing the dealer's own details, from the dealer info screen's "编辑" (dealer 401, service 301). */
public class DealerInfoEditTest extends CustomerTestCase {

    /** Work tab, XT管理, 经销商, the first dealer's 信息, then 编辑 on its info screen. */
    static DealerCostomerInfoEditActivity openEdit() throws Exception {
        MyDealerActivity dealers = MyDealerTest.openDealers();
        tap(row((RecyclerView) dealers.findViewById(R.id.recycler_view), 0, R.id.btn_dealer_dealer_info));
        NewDealerInfoActivity info = follow(dealers, NewDealerInfoActivity.class);
        tap(info.findViewById(R.id.btn_text));
        DealerCostomerInfoEditActivity edit = follow(info, DealerCostomerInfoEditActivity.class);
        EditText shop = edit.findViewById(R.id.et_shop_name);
        // The stored shop name appearing marks the form's load as done.
        waitUntil(() -> shop.getText().toString().equals("恒达"));
        return edit;
    }

    @Test
    public void editedDetailsAreSaved() throws Exception {
        // The dealer has no area on record yet: it is picked on the form.
        JsonObject record = server.store().find("dealerDetails", "memberId", "401");
        // Removing the province name before the form opens leaves the area field empty, so the
        // area picker path is exercised.
        record.remove("proviceName");
        DealerCostomerInfoEditActivity edit = openEdit();
        assertEquals("", text(edit, R.id.et_customer_area));
        tap(edit.findViewById(R.id.et_customer_area));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker is confirmed as it opens, and the area it gives is the one the next assert
        // expects.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("浙江省 杭州市 西湖区", text(edit, R.id.et_customer_area));
        type(edit, R.id.et_shop_name, "恒达美业");
        type(edit, R.id.et_dealer_info_customer_core_factor, "团队稳定");
        type(edit, R.id.et_dealer_info_customer_main_business_area, "杭州西湖区");
        type(edit, R.id.et_dealer_info_customer_medium_large_stores_num, "6");
        type(edit, R.id.et_dealer_info_customer_husband_wife_stores_num, "20");
        type(edit, R.id.et_dealer_info_customer_average_amount_cooperative_stores, "30000");
        // Ticks the has-partner box; the saved isPartner of 1 checks it.
        tap(edit.findViewById(R.id.checkbox_has_partner));
        View save = edit.findViewById(R.id.btn_save);
        // The button's text is checked so that the tap is known to hit the save button.
        assertEquals(edit.getString(R.string.main_save), text(save));
        tap(save);
        waitUntil(edit::isFinishing);
        JsonObject detail = server.store().find("dealerDetails", "memberId", "401");
        // The area is saved split into province, city and district fields, which are joined with
        // spaces to compare them with the picker's text.
        assertEquals("恒达美业|浙江省 杭州市 西湖区", detail.get("cropName").getAsString() + "|" + detail.get("proviceName").getAsString()
                + " " + detail.get("cityName").getAsString() + " " + detail.get("districtName").getAsString());
        JsonObject info = detail.getAsJsonObject("infovo");
        // The four info values are joined with bars, so one assert reports all of them on a
        // failure.
        assertEquals("团队稳定|1|500000|30000", info.get("centralMemo").getAsString() + "|" + info.get("isPartner").getAsString()
                + "|" + info.get("turnovers").getAsString() + "|" + info.get("partnerAvgMoney").getAsString());
    }

    @Test
    public void emptyShopNameIsRefused() throws Exception {
        DealerCostomerInfoEditActivity edit = openEdit();
        type(edit, R.id.et_shop_name, "");
        tap(edit.findViewById(R.id.btn_save));
        assertEquals("请输入店铺名称", lastToast());
        // The stored name stays as it was loaded, so the refused save wrote nothing.
        assertEquals("恒达", server.store().find("dealerDetails", "memberId", "401").get("cropName").getAsString());
    }
}
