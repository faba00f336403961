/*
 * Drives the MT add-customer form along the user's own path (dealer list, the dealer's customer
 * list, add, phone number, form), then fills it, saves and checks the toast, the dialogs and the
 * rows the test server stored. The first save of the day stops at the day's target dialog unless
 * setTodaysTarget has stored a target first. Screen helpers and the server store come from
 * MeetingTestCase and the classes above it.
 */
package com.lansanex.oa.xt.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.core.VisitListAddByPhoneActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTDealerAddCustomerActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTMyDealerActivity;
import com.lansanex.oa.xt.ui.dialog.SelectMTMeetingDialog;
import com.lansanex.oa.xt.ui.dialog.SetTodayTargetDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** MT: a customer added under a dealer, signed up for one of the dealer's meetings. */
public class MtAddCustomerTest extends MeetingTestCase {

    /** The form as the user reaches it: an MT dealer's customer list, add, a number no customer has. */
    private static MTDealerAddCustomerActivity openForm() throws Exception {
        // The seed data holds no customer with this number, so the form opens empty.
        return openForm("13711112222");
    }

    /** The form for the number typed on the phone screen. */
    private static MTDealerAddCustomerActivity openForm(String mobile) throws Exception {
        MTMyDealerActivity dealers = MtDealerTest.openDealers();
        // Opens the customer list of the first dealer row.
        tap(row((RecyclerView) dealers.findViewById(R.id.recycler_view), 0, R.id.btn_dealer_customer_list));
        DealerCustomerListActivity customers = follow(dealers, DealerCustomerListActivity.class);
        tap(customers.findViewById(R.id.btn_add_customer));
        final VisitListAddByPhoneActivity phone = follow(customers, VisitListAddByPhoneActivity.class);
        type(phone.findViewById(R.id.et_user_phone_number), mobile);
        tap(phone.findViewById(R.id.btn_next));
        // The phone screen does not start the form within the tap itself, so this waits for the
        // started activity before following it.
        waitUntil(() -> shadowOf(phone).peekNextStartedActivity() != null);
        return follow(phone, MTDealerAddCustomerActivity.class);
    }

    @Test
    public void theCustomerIsSavedWithTheMeetingAndTodaysTarget() throws Exception {
        final MTDealerAddCustomerActivity form = openForm();
        type(form.findViewById(R.id.et_dealer_customer_name), "周婷");
        type(form.findViewById(R.id.et_dealer_customer_shop_name), "婷婷美甲");
        tap(form.findViewById(R.id.tv_attend));
        // Only the meeting not yet finished is offered.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectMTMeetingDialog);
        RecyclerView meetings = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_meeting);
        assertEquals(1, meetings.getAdapter().getItemCount());
        // Picking the one offered meeting fills its subject into the form, checked on the next
        // line.
        tap(row(meetings, 0, 0));
        assertEquals("恒达美业MT沙龙", text(form.findViewById(R.id.tv_mt_meeting_subject)));
        type(form.findViewById(R.id.et_attend_num), "2");
        tap(form.findViewById(R.id.tv_whether_charge_yes));

        // The first save of the day asks for the day's target; the save button carries its word.
        assertEquals(form.getString(R.string.main_save), text(form.findViewById(R.id.btn_save)));
        // No target is stored yet, so this save opens the target dialog instead of finishing the
        // form.
        tap(form.findViewById(R.id.btn_save));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SetTodayTargetDialog);
        // The child at index 1 is the second target option; the assertion below shows it is stored
        // as targetConfigId 2.
        tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_target_list_layout)).getChildAt(1));
        pressInDialog(R.id.btn_submit_target);
        waitUntil(form::isFinishing);
        assertEquals(form.getString(R.string.dealer_customer_add_customer_successed_hint), lastToast());

        // The target is stored against MT apply 501, the apply whose dealer list the form was
        // opened from.
        assertEquals(2L, stored("mtTargetDays", "meetingMtApplyId", "501").get("targetConfigId").getAsLong());
        JsonObject guest = stored("mtMeetingGuests", "guestMobile", "13711112222");
        // 701 is the meeting picked in the dialog; guestNum 2 comes from the attendee field and
        // isPay 1 from the "yes" charge choice.
        assertEquals(701L, guest.get("meetingId").getAsLong());
        assertEquals(2, guest.get("guestNum").getAsInt());
        assertEquals(1, guest.get("isPay").getAsInt());
        assertEquals("周婷", stored("customers", "mobileNo", "13711112222").get("userName").getAsString());
    }

    @Test
    public void withoutAMeetingNothingIsSaved() throws Exception {
        // The target is set ahead, so the missing meeting is the only thing that can stop the
        // save.
        setTodaysTarget();
        final MTDealerAddCustomerActivity form = openForm();
        type(form.findViewById(R.id.et_dealer_customer_name), "周婷");
        type(form.findViewById(R.id.et_dealer_customer_shop_name), "婷婷美甲");
        // tv_attend is never tapped, so no meeting is chosen.
        tap(form.findViewById(R.id.btn_save));
        waitUntil(() -> form.getString(R.string.mt_dealer_customer_mt_meeting_empty_hint).equals(lastToast()));
        // The form stays open and no customer row exists, so the check runs before anything is
        // written.
        assertFalse(form.isFinishing());
        assertNull(stored("customers", "mobileNo", "13711112222"));
    }

    @Test
    public void aCustomerWithoutShopOrWechatIsNotSavedWithThePlaceholder() throws Exception {
        // A member customer, her details locked, with neither shop name nor WeChat.
        stored("customers", "mobileNo", "13700000002").addProperty("cropName", "");
        // The stored customer's cropName was emptied just above, so this existing customer has no
        // shop name; her name arrives already filled from her record.
        final MTDealerAddCustomerActivity form = openForm("13700000002");
        assertEquals("陈静", text(form.findViewById(R.id.et_dealer_customer_name)));
        tap(form.findViewById(R.id.tv_attend));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectMTMeetingDialog);
        tap(row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_meeting), 0, 0));
        type(form.findViewById(R.id.et_attend_num), "1");
        // The "no" charge choice is used here, where the first test used "yes".
        tap(form.findViewById(R.id.tv_whether_charge_no));
        tap(form.findViewById(R.id.btn_save));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SetTodayTargetDialog);
        tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_target_list_layout)).getChildAt(1));
        pressInDialog(R.id.btn_submit_target);
        waitUntil(form::isFinishing);

        JsonObject guest = stored("mtMeetingGuests", "guestMobile", "13700000002");
        // Both fields must be stored as empty strings, not as any placeholder text the form shows.
        assertEquals("", guest.get("wechat").getAsString());
        assertEquals("", guest.get("guestStoreName").getAsString());
    }
}
