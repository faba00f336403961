/*
 * Tests the customer form in its add and edit modes and the save-and-visit path. openForm drives
 * the phone look-up and confirms the known-customer dialog when it appears, so a known number
 * gives the edit form and a new one the add form. pickLocation and fill complete the required
 * fields, including a place chosen on the location picker and a shop photo upload. Saved values
 * are read back from the customers table of the server store. The last test builds the form
 * directly from extras to check the daily-target dialog and the handoff to the visit sign-in
 * screen.
 */
package com.lansanex.oa.xt.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerEditAddCustomerActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerVisitSignActivity;
import com.lansanex.oa.xt.ui.activity.core.SelectLocationActivity;
import com.lansanex.oa.xt.ui.activity.core.VisitListAddByPhoneActivity;
import com.lansanex.oa.xt.ui.dialog.HintCustomerAddDialog;
import com.lansanex.oa.xt.ui.dialog.SetTodayTargetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The customer form: a new customer from the phone look-up, and an edit of a known one. */
public class EditAddCustomerTest extends CustomerTestCase {

    static DealerEditAddCustomerActivity openForm(String phone) throws Exception {
        VisitListAddByPhoneActivity byPhone = openByPhone();
        type(byPhone.findViewById(R.id.et_user_phone_number), phone);
        tap(byPhone.findViewById(R.id.btn_next));
        // Either outcome of the look-up ends the wait: a started form for a new number or the add
        // dialog for a known one.
        waitUntil(() -> shadowOf(byPhone).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() instanceof HintCustomerAddDialog);
        if (shadowOf(byPhone).peekNextStartedActivity() == null) {
            // A known number: the screen asks whether to edit that customer.
            pressInDialog(R.id.btn_confirm);
        }
        return follow(byPhone, DealerEditAddCustomerActivity.class);
    }

    /**
     * grant comes before openList because openList signs in.
     */
    private static VisitListAddByPhoneActivity openByPhone() throws Exception {
        grant("50801");
        DealerCustomerListActivity list = CustomerListTest.openList();
        list.findViewById(R.id.btn_add_customer).performClick();
        return follow(list, VisitListAddByPhoneActivity.class);
    }

    /** Picks the place on the location screen the screen opens (row 0 is the phone's own position, then the places nearest first) and hands the result back. */
    static void pickLocation(Activity from, int row) throws Exception {
        // Peeked before follow, so the same intent can match the picker's result to the caller's
        // request.
        Intent request = shadowOf(from).peekNextStartedActivity();
        SelectLocationActivity select = follow(from, SelectLocationActivity.class);
        RecyclerView pois = select.findViewById(R.id.poi_recycler_view);
        // More than one row means the nearby places have arrived after row 0, the phone's own
        // position.
        waitUntil(() -> pois.getAdapter().getItemCount() > 1);
        CustomerListTest.clickRow(pois, row);
        tap(select.findViewById(R.id.btn_text));
        waitUntil(select::isFinishing);
        shadowOf(from).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Fills every field the form asks for: the place is the second row on the location screen. */
    private static void fill(DealerEditAddCustomerActivity form) throws Exception {
        type(form, R.id.et_dealer_customer_name, "吴倩");
        type(form, R.id.et_dealer_customer_shop_name, "倩影美发");
        form.findViewById(R.id.tv_customer_location).performClick();
        // Row 1, the nearest place, puts its province, city and district into the location field.
        pickLocation(form, 1);
        assertEquals("浙江省杭州市拱墅区", ((TextView) form.findViewById(R.id.tv_customer_location)).getText().toString());
        type(form, R.id.et_dealer_customer_address, "中山北路100号");
        type(form, R.id.et_dealer_customer_age, "29");
        type(form, R.id.et_dealer_customer_work_time, "6");
        type(form, R.id.et_dealer_customer_store_staff_num, "3");
        type(form, R.id.et_dealer_customer_avg_passenger_num, "25");
        tap(form.findViewById(R.id.et_dealer_customer_female_percentage));
        // The female-percentage field opens a popup list, and its row is picked by its text.
        tap(row(CustomerListTest.popupList(), "6成"));
        assertEquals("6成", text(form, R.id.et_dealer_customer_female_percentage));
        type(form, R.id.et_dealer_customer_wechat_friend_num, "500");
        type(form, R.id.et_dealer_customer_customer_num, "150");
        type(form, R.id.et_hairdressing_price, "35");
        form.findViewById(R.id.tv_know_dealer_yes).performClick();
        ((ViewGroup) form.findViewById(R.id.shop_area_tag_layout)).getChildAt(1).performClick();
        ((ViewGroup) form.findViewById(R.id.decoration_condition_tag_layout)).getChildAt(2).performClick();
        VisitSignTest.takePhoto(form, R.id.tv_shop_photo);
        // The upload runs asynchronously; its success toast shows the photo is in place before any
        // save.
        waitUntil(() -> "上传成功".equals(lastToast()));
    }

    @Test
    public void newCustomerIsSavedWithItsPlaceAndPhoto() throws Exception {
        DealerEditAddCustomerActivity form = openForm("13700000099");
        fill(form);
        tap(form.findViewById(R.id.btn_save));
        waitUntil(form::isFinishing);
        assertEquals(DealerEditAddCustomerActivity.RESULT_SAVED, shadowOf(form).getResultCode());
        JsonObject saved = server.store().find("customers", "mobileNo", "13700000099");
        assertEquals("吴倩", saved.get("userName").getAsString());
        // Dealer 401 comes from the extras that openList passes to the list the look-up started
        // from.
        assertEquals(401, saved.get("dealerId").getAsLong());
        assertEquals("拱墅区", saved.get("area").getAsString());
        // The saved latitude is the picked place's, not the 30.2741 the base class sets for the
        // phone.
        assertEquals(30.2720, saved.get("lat").getAsDouble(), 1e-6);
        assertEquals(2, saved.get("shopAreaLevel").getAsInt());
        assertEquals(3, saved.get("decorationLevel").getAsInt());
        assertEquals(1, saved.get("knowDealer").getAsInt());
        assertTrue(saved.get("facadeImgId").getAsLong() > 0);
    }

    @Test
    public void aFormWithoutNameIsRefused() throws Exception {
        DealerEditAddCustomerActivity form = openForm("13700000099");
        // The row count is taken first, so an unchanged count shows that no customer was added.
        int before = server.store().table("customers").size();
        tap(form.findViewById(R.id.btn_save));
        assertEquals(form.getString(R.string.dealer_customer_name_empty_hint), lastToast());
        assertEquals(before, server.store().table("customers").size());
    }

    @Test
    public void editKeepsTheStoredAnswersAndSavesTheChange() throws Exception {
        DealerEditAddCustomerActivity form = openForm("13700000001");
        // The edit form opens filled with the known customer's stored values.
        assertEquals("王芳", ((EditText) form.findViewById(R.id.et_dealer_customer_name)).getText().toString());
        type(form, R.id.et_dealer_customer_shop_name, "芳芳造型");
        // The stored customer has no shop photo yet: one is needed.
        tap(form.findViewById(R.id.btn_save));
        // The first save is refused for the missing shop photo, so the edit form checks the photo
        // as well.
        assertEquals(form.getString(R.string.dealer_customer_shop_photo_empty_hint), lastToast());
        VisitSignTest.takePhoto(form, R.id.tv_shop_photo);
        waitUntil(() -> "上传成功".equals(lastToast()));
        tap(form.findViewById(R.id.btn_save));
        waitUntil(form::isFinishing);
        JsonObject saved = server.store().find("customers", "customerId", "5001");
        assertEquals("芳芳造型", saved.get("cropName").getAsString());
        assertEquals(2, saved.get("shopAreaLevel").getAsInt());
        assertEquals("7", saved.get("womanConsumerRatio").getAsString());
        // The table still holds six rows, so the edit updated customer 5001 in place instead of
        // inserting one.
        assertEquals(6, server.store().table("customers").size());
    }

    /** In service (status 3) with privilege 50806: save and visit sets today's target first, then opens the sign-in. */
    @Test
    public void saveAndVisitSetsTodaysTargetThenOpensTheSignIn() throws Exception {
        grant("50806");
        // The form is built without the list, so the login happens here, after grant.
        signIn();
        Intent intent = new Intent(app(), DealerEditAddCustomerActivity.class);
        intent.putExtra(DealerEditAddCustomerActivity.KEY_XT_ORDER_ID, 301L);
        intent.putExtra(DealerEditAddCustomerActivity.KEY_IS_EDIT_STATUS, false);
        // These extras stand in for what the phone look-up would otherwise pass to the form.
        intent.putExtra(DealerEditAddCustomerActivity.KEY_SERVICE_STATUS, 3);
        intent.putExtra(DealerEditAddCustomerActivity.KEY_DEALER_ID, 401L);
        intent.putExtra(DealerEditAddCustomerActivity.KEY_PHONE_NUMBER, "13700000099");
        DealerEditAddCustomerActivity form = Robolectric.buildActivity(DealerEditAddCustomerActivity.class, intent).setup().get();
        fill(form);
        tap(form.findViewById(R.id.btn_save_and_visit));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SetTodayTargetDialog);
        Dialog targets = ShadowDialog.getLatestDialog();
        ((ViewGroup) targets.findViewById(R.id.ll_target_list_layout)).getChildAt(1).performClick();
        // Target child 1 is chosen, and the stored xtTargetConfigId of 2 checked last is its id.
        pressInDialog(R.id.btn_submit_target);
        waitUntil(form::isFinishing);
        JsonObject saved = server.store().find("customers", "mobileNo", "13700000099");
        // The sign-in screen is started with the new customer's stored id under key_customer_id.
        Intent sign = shadowOf(form).getNextStartedActivity();
        assertEquals(DealerVisitSignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(saved.get("customerId").getAsLong(), sign.getLongExtra("key_customer_id", 0));
        assertEquals(2, server.store().find("xtTargetDays", "xtOrderId", "301").get("xtTargetConfigId").getAsInt());
    }
}
