/*
 * Tests the MR side for the dealer in service. It covers the dealer's info screen, its customer
 * list with a today tab and an all tab, editing a customer, signing a visit, paging a customer's
 * visit history, and adding a customer with or without a phone. openCustomers is the shared entry:
 * it opens the manager, taps row 1's customer list button and waits until both MRVisitListFragment
 * tabs hold a page. Where a test needs more data it seeds the fake store first. Afterwards it
 * reads back the rows the screens wrote.
 */
package com.lansanex.oa.xt.mr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.LocationEntity;
import com.lansanex.oa.xt.data.entity.OfflineManagerVisitEntity;
import com.lansanex.oa.xt.ui.activity.core.MRManagerActivity;
import com.lansanex.oa.xt.ui.activity.core.VisitListAddByPhoneActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRCustomerInfoActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRDealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRDealerEditAddCustomerActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRDealerInfoActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRVisitSignActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MRVisitListFragment;

/** The dealer in service: its details, its customers (today's visits and all), a customer edited, a visit signed. */
public class MrCustomerTest extends MrTestCase {

    /** The customer list of dealer 2 (in service), opened from its row in the manager; waits for both tabs. */
    private static MRDealerCustomerListActivity openCustomers() throws Exception {
        MRManagerActivity manager = openManager();
        // Row 1 is the dealer in service; the row's button is clicked directly.
        row((RecyclerView) manager.findViewById(R.id.recycler_view), 1, R.id.btn_dealer_customer_list).performClick();
        final MRDealerCustomerListActivity customers = follow(manager, MRDealerCustomerListActivity.class);
        waitUntil(() -> tab(customers, 0).getPage() != null);
        // The second tab loads when it is shown.
        ((ViewPager) customers.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitUntil(() -> tab(customers, 1).getPage() != null);
        return customers;
    }

    private static MRVisitListFragment tab(MRDealerCustomerListActivity customers, int index) {
        List<Fragment> fragments = customers.getSupportFragmentManager().getFragments();
        // Assumes the fragment manager holds the two tabs in pager order, today's first. Any
        // fragment added earlier would shift these indexes.
        return (MRVisitListFragment) fragments.get(index);
    }

    private static RecyclerView list(MRVisitListFragment tab) {
        return tab.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Opens the picker by clicking the time field, sets the time, and confirms with the positive
     * button so the sign screen's listener receives it.
     */
    private static void pickTime(MRVisitSignActivity sign, int id, int hour, int minute) {
        sign.findViewById(id).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theDealerInServiceShowsItsDetails() throws Exception {
        MRManagerActivity manager = openManager();
        row((RecyclerView) manager.findViewById(R.id.recycler_view), 1, R.id.btn_dealer_dealer_info).performClick();
        final MRDealerInfoActivity info = follow(manager, MRDealerInfoActivity.class);
        // Polls the name field until the info request has filled it.
        waitUntil(() -> "陈氏发品行".equals(text(info, R.id.tv_dealer_info_customer_name)));
    }

    @Test
    public void aCustomerIsEditedFromItsDetails() throws Exception {
        MRDealerCustomerListActivity customers = openCustomers();
        // Before any visit, today's tab is empty and the all tab holds the dealer's single
        // customer.
        assertEquals(0, tab(customers, 0).getPage().datas.size());
        assertEquals(1, tab(customers, 1).getPage().datas.size());
        row(list(tab(customers, 1)), 0, 0).performClick();
        MRCustomerDetailsActivity details = follow(customers, MRCustomerDetailsActivity.class);
        details.findViewById(R.id.ll_mr_customer_detail).performClick();
        MRCustomerInfoActivity info = follow(details, MRCustomerInfoActivity.class);
        info.findViewById(R.id.btn_customer_info_edit).performClick();
        final MRDealerEditAddCustomerActivity edit = follow(info, MRDealerEditAddCustomerActivity.class);

        // An empty shop total makes save refuse with a validation toast, and the edit screen stays
        // open.
        type(edit, R.id.et_dealer_customer_hair_shops_total_num, "");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(lastToast(), lastToast().contains("当地总发廊数"));
        // With 55 the save goes through and the screen finishes. The stored customer row gets
        // storeNum 55 and keeps its name.
        type(edit, R.id.et_dealer_customer_hair_shops_total_num, "55");
        edit.findViewById(R.id.btn_save).performClick();
        waitUntil(edit::isFinishing);
        JsonObject saved = server.store().find("mrCustomers", "xmrCustomerId", "1");
        assertEquals(55, saved.get("storeNum").getAsInt());
        assertEquals("王芳", saved.get("userName").getAsString());
    }

    @Test
    public void aVisitIsSignedAndListedToday() throws Exception {
        // A fixed location is set before the screens open, so the sign screen can read one.
        System.setProperty("xt.location.lat", "23.02");
        System.setProperty("xt.location.lng", "113.12");
        final MRDealerCustomerListActivity customers = openCustomers();
        row(list(tab(customers, 1)), 0, R.id.btn_mr_visit_sign).performClick();
        final MRVisitSignActivity sign = follow(customers, MRVisitSignActivity.class);
        assertEquals("王芳", text(sign, R.id.tv_customer_name));

        pickTime(sign, R.id.tv_mr_visit_sign_start, 10, 30);
        // An end of 10:00 before a 10:30 start is refused with the wrong-time toast.
        pickTime(sign, R.id.tv_mr_visit_sign_end, 10, 0);
        sign.findViewById(R.id.btn_sign_submit).performClick();
        assertEquals(sign.getString(R.string.mr_visit_sign_time_wrong), lastToast());
        // With 11:15 the times pass, and the next refusal is for the empty visit text. The span
        // from 10:30 to 11:15 gives the visitDuration of 45 asserted below.
        pickTime(sign, R.id.tv_mr_visit_sign_end, 11, 15);
        sign.findViewById(R.id.btn_sign_submit).performClick();
        assertEquals(sign.getString(R.string.dealer_visit_sign_introduce_tips), lastToast());

        type(sign, R.id.et_situation, "店主有意向");
        type(sign, R.id.et_ideas_solutions, "下周带样品");
        // The yes option is what the record stores as isMarkBusiness 1.
        sign.findViewById(R.id.tv_customer_visit_sign_yes).performClick();
        sign.findViewById(R.id.btn_sign_submit).performClick();
        waitUntil(sign::isFinishing);

        JsonObject record = server.store().table("mrFollowRecords").get(0);
        assertEquals(45, record.get("visitDuration").getAsInt());
        assertEquals(1, record.get("isMarkBusiness").getAsInt());
        assertEquals(2, record.get("memberXmrId").getAsInt());
        // The list hears of it: today's tab now holds the customer.
        waitUntil(() -> tab(customers, 0).getPage().datas.size() == 1);
        // and the customer's details list the visit.
        row(list(tab(customers, 0)), 0, 0).performClick();
        final MRCustomerDetailsActivity details = follow(customers, MRCustomerDetailsActivity.class);
        // The details page is fetched after the screen starts, so the poll waits for a non-null
        // page holding the one new visit.
        waitUntil(() -> details.getPage() != null && details.getPage().datas.size() == 1);
    }

    @Test
    public void theCustomersVisitsComeAPageAtATime() throws Exception {
        // Seeds seven visits for today at 09:01 to 09:07, each with its own situation text so
        // their order can be checked.
        for (int i = 1; i <= 7; i++) {
            visitedToday(i, "09:0" + i + ":00", "第" + i + "次拜访");
        }
        MRDealerCustomerListActivity customers = openCustomers();
        row(list(tab(customers, 1)), 0, 0).performClick();
        final MRCustomerDetailsActivity details = follow(customers, MRCustomerDetailsActivity.class);
        // The first page holds 5 visits, so 7 visits make 2 pages.
        waitUntil(() -> details.getPage() != null && details.getPage().datas.size() == 5);
        assertEquals(2, details.getPage().totalPageNo);
        ((TwinklingRefreshLayout) details.findViewById(R.id.refresh_layout)).startLoadMore();
        waitUntil(() -> details.getPage().datas.size() > 5);
        List<String> shown = new ArrayList<>();
        for (OfflineManagerVisitEntity visit : details.getPage().datas) {
            shown.add(visit.situation);
        }
        // Newest first across both pages: page 1 holds the five latest start times, and page 2 the
        // two earliest.
        assertEquals(Arrays.asList("第7次拜访", "第6次拜访", "第5次拜访", "第4次拜访", "第3次拜访", "第2次拜访", "第1次拜访"), shown);
        assertEquals(2, details.getPage().curPageNo);
    }

    /** The add button of the dealer's customer list: the phone step. */
    private static VisitListAddByPhoneActivity openAdd() throws Exception {
        MRDealerCustomerListActivity customers = openCustomers();
        tap(customers.findViewById(R.id.btn_add_customer));
        return follow(customers, VisitListAddByPhoneActivity.class);
    }

    @Test
    public void aRegisteredPhoneIsRefusedAndANewOneOpensTheForm() throws Exception {
        final VisitListAddByPhoneActivity add = openAdd();
        type(add, R.id.et_user_phone_number, "13700000021");
        tap(add.findViewById(R.id.btn_next));
        // A number that is already registered brings the exists toast and keeps the phone screen
        // open.
        waitUntil(() -> add.getString(R.string.mr_dealer_exist).equals(lastToast()));
        assertFalse(add.isFinishing());
        type(add, R.id.et_user_phone_number, "13700000099");
        tap(add.findViewById(R.id.btn_next));
        // A new number finishes the phone screen and passes the number on to the form's phone
        // field.
        waitUntil(add::isFinishing);
        MRDealerEditAddCustomerActivity form = follow(add, MRDealerEditAddCustomerActivity.class);
        assertEquals("13700000099", text(form, R.id.et_mr_dealer_customer_phone));
    }

    @Test
    public void aCustomerWithoutAPhoneIsAdded() throws Exception {
        VisitListAddByPhoneActivity add = openAdd();
        // The no-phone link skips the number step and opens the form directly.
        tap(add.findViewById(R.id.tv_not_phone_hint));
        final MRDealerEditAddCustomerActivity form = follow(add, MRDealerEditAddCustomerActivity.class);
        type(form, R.id.et_mr_dealer_customer_name, "李娜");
        tap(form.findViewById(R.id.tv_mr_customer_location));
        // The location picker is not run. Instead the test answers its start intent with RESULT_OK
        // and a LocationEntity under key_location_entity, as the picker would return.
        Intent picker = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("key_location_entity",
                new LocationEntity("23.03", "113.14", "广东省", "佛山市", "南海区", "")));
        type(form, R.id.et_mr_dealer_customer_address, "桂城街道20号");
        type(form, R.id.et_dealer_customer_hair_shops_total_num, "30");
        type(form, R.id.et_dealer_customer_client_num, "200");
        type(form, R.id.et_dealer_customer_hair_goods_num, "2");
        type(form, R.id.et_project_attitude, "愿意了解");
        tap(form.findViewById(R.id.btn_save));
        waitUntil(form::isFinishing);
        JsonObject saved = server.store().find("mrCustomers", "userName", "李娜");
        // Without a phone the customer is stored with an empty mobileNo and is tied to memberId
        // 3002.
        assertEquals("", saved.get("mobileNo").getAsString());
        assertEquals(3002, saved.get("memberId").getAsInt());
    }
}
