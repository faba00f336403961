package com.lansanex.oa.xt.customer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.DealerCostomerInfoEditActivity;
import com.lansanex.oa.xt.ui.activity.core.NewDealerInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Editing the dealer's own details, from the dealer info screen's "编辑" (dealer 401, service 301). */
public class DealerInfoEditTest extends CustomerTestCase {

    static DealerCostomerInfoEditActivity openEdit() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NewDealerInfoActivity.start(from, 301L, 401L, 1);
        NewDealerInfoActivity info = follow(from, NewDealerInfoActivity.class);
        info.findViewById(R.id.btn_text).performClick();
        DealerCostomerInfoEditActivity edit = follow(info, DealerCostomerInfoEditActivity.class);
        EditText shop = edit.findViewById(R.id.et_shop_name);
        waitUntil(() -> shop.getText().toString().equals("恒达"));
        return edit;
    }

    @Test
    public void editedDetailsAreSaved() throws Exception {
        DealerCostomerInfoEditActivity edit = openEdit();
        assertEquals("浙江省 杭州市 西湖区", ((TextView) edit.findViewById(R.id.et_customer_area)).getText().toString());
        type(edit, R.id.et_shop_name, "恒达美业");
        type(edit, R.id.et_dealer_info_customer_core_factor, "团队稳定");
        type(edit, R.id.et_dealer_info_customer_main_business_area, "杭州西湖区");
        type(edit, R.id.et_dealer_info_customer_medium_large_stores_num, "6");
        type(edit, R.id.et_dealer_info_customer_husband_wife_stores_num, "20");
        type(edit, R.id.et_dealer_info_customer_average_amount_cooperative_stores, "30000");
        edit.findViewById(R.id.checkbox_has_partner).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        waitUntil(edit::isFinishing);
        JsonObject detail = server.store().find("dealerDetails", "memberId", "401");
        assertEquals("恒达美业", detail.get("cropName").getAsString());
        JsonObject info = detail.getAsJsonObject("infovo");
        assertEquals("团队稳定|1|500000|30000", info.get("centralMemo").getAsString() + "|" + info.get("isPartner").getAsString()
                + "|" + info.get("turnovers").getAsString() + "|" + info.get("partnerAvgMoney").getAsString());
    }

    @Test
    public void emptyShopNameIsRefused() throws Exception {
        DealerCostomerInfoEditActivity edit = openEdit();
        type(edit, R.id.et_shop_name, "");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入店铺名称", lastToast());
        assertEquals("恒达", server.store().find("dealerDetails", "memberId", "401").get("cropName").getAsString());
    }
}
