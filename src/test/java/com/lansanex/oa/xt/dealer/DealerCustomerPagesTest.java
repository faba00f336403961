/*
 * Opens a dealer agent's customer details through DealerCustomerDetailsActivity.start from a host
 * activity, then works through its ViewPager: editing the agent's info, and the meeting, coaching
 * and learning pages of a store agent. openAgent sets the phone's reported position through system
 * properties and waits for the pager's adapter. page selects a tab and idles the main looper, so
 * the page has filled its list before the test reads it. Tests read and change rows of the server
 * store's tables with row and server.store(), and expect the screens' saves to appear in those
 * same rows.
 */
package com.lansanex.oa.xt.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.DealerAgentEditActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerDetailsActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** A dealer's agent as its customer details show it: agent info, MT meetings, coaching and learning tabs. */
public class DealerCustomerPagesTest extends DealerTestCase {

    /** An agent of dealer 401 (孙丽: customer 5005, member 7001; 陈静: 5002, 7002), as the customer list opens her during order 301. */
    private static DealerCustomerDetailsActivity openAgent(long customerId, long memberId) throws Exception {
        // Without an explicit status the agent opens with status 3, which shows her full phone,
        // where status 0 masks it.
        return openAgent(3, customerId, memberId);
    }

    /** The agent as a customer list of the service status opens her; status 0 masks her phone. */
    private static DealerCustomerDetailsActivity openAgent(int serviceStatus, long customerId, long memberId) throws Exception {
        // The phone stands near West Lake, where the location stand-in reports it.
        System.setProperty("xt.location.lat", "30.2741");
        System.setProperty("xt.location.lng", "120.1551");
        Activity from = host();
        DealerCustomerDetailsActivity.start(from, 1, serviceStatus, 301L, 0L, 401L, customerId, memberId);
        // follow picks up the activity the host started, so start must be called on that same
        // host.
        DealerCustomerDetailsActivity details = follow(from, DealerCustomerDetailsActivity.class);
        ViewPager pages = details.findViewById(R.id.view_pager);
        waitUntil(() -> pages.getAdapter() != null);
        return details;
    }

    /** The list of the pager's page. */
    private static RecyclerView page(DealerCustomerDetailsActivity details, int index) {
        ViewPager pages = details.findViewById(R.id.view_pager);
        // A page fills itself once it is first shown.
        pages.setCurrentItem(index);
        // Idling runs the work that setCurrentItem posted, so the page's view exists before
        // getView is called on it.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(index).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void agentInfoIsEditedAndSaved() throws Exception {
        signIn();
        // 陈静 (customer 5002), a business customer with her member id.
        DealerCustomerDetailsActivity details = openAgent(5002L, 7002L);
        details.findViewById(R.id.btn_edit_system_customer).performClick();
        DealerAgentEditActivity edit = follow(details, DealerAgentEditActivity.class);
        EditText employees = edit.findViewById(R.id.etEmployeeNum);
        // Waiting for the employee count 9 shows the agent's stored info reached the form before
        // any save is pressed.
        waitUntil(() -> "9".equals(employees.getText().toString()));

        // The decoration was never given: the form asks for it.
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入装修情况", lastToast());

        ((EditText) edit.findViewById(R.id.etDecorationDetail)).setText("精装");
        // A price with cents is no whole number: the form says so, and nothing is saved.
        String before = row("customers", "memberId", "7002").toString();
        ((EditText) edit.findViewById(R.id.etPrice)).setText("12.5");
        edit.findViewById(R.id.btn_save).performClick();
        // Idling runs whatever the save queued, so any request it sent would already have landed
        // before the row is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入有效的整数", lastToast());
        assertFalse(edit.isFinishing());
        // The whole row, taken as text before the bad save, is compared, not just the price.
        assertEquals(before, row("customers", "memberId", "7002").toString());

        ((EditText) edit.findViewById(R.id.etPrice)).setText("58");
        employees.setText("6");
        edit.findViewById(R.id.btn_save).performClick();
        // Result code 106 is what the edit screen returns after a save; the row is then read back
        // for the three changed fields.
        waitUntil(edit::isFinishing);
        assertEquals(106, shadowOf(edit).getResultCode());
        JsonObject agent = row("customers", "memberId", "7002");
        assertEquals("精装", agent.get("decorationDetail").getAsString());
        assertEquals("58", agent.get("price").getAsString());
        assertEquals(6, agent.get("employeeNum").getAsInt());
    }

    @Test
    public void aDealtStoreAgentShowsMeetingsCoachingAndLearning() throws Exception {
        signIn();
        // The returned row is changed in place before the details screen opens, so the screen
        // loads the agent as customer type 2; the test then expects four pages.
        row("customers", "customerId", "5005").addProperty("customerType", 2);
        // She signed up for the dealer's spring MT meeting.
        JsonObject guest = new JsonObject();
        guest.addProperty("meetingId", 702);
        guest.addProperty("customerId", 5005);
        guest.addProperty("guestNum", 1);
        guest.addProperty("isSign", 1);
        guest.addProperty("isDeal", 0);
        // The guest row ties meeting 702 to customer 5005, which is why the meetings page is
        // expected to show one meeting.
        server.store().insert("mtMeetingGuests", guest);
        DealerCustomerDetailsActivity details = openAgent(5005L, 7001L);
        ViewPager pages = details.findViewById(R.id.view_pager);
        assertEquals(4, pages.getAdapter().getCount());

        RecyclerView meetings = page(details, 1);
        waitUntil(() -> meetings.getAdapter().getItemCount() == 1);
        // endsWith leaves room for whatever the row puts before the subject.
        assertTrue(text(row(meetings, 0, R.id.tv_meeting_subject)).endsWith("恒达春季MT会"));

        // Coaching: a way must be chosen, and online coaching needs a phone or WeChat.
        RecyclerView coach = page(details, 2);
        // The sell-goods field shows -- once the coaching page has loaded, and that is what this
        // wait keys on.
        waitUntil(() -> "--".equals(text(row(coach, 0, R.id.tvSellGoodsNumber))));
        // The same visit button on the details screen later submits the learning page, so it acts
        // on the page being shown; each refusal is checked by its toast.
        details.findViewById(R.id.btn_immediately_visit).performClick();
        assertEquals("请选择辅导方式", lastToast());
        ((CheckBox) row(coach, 0, R.id.checkboxOnline)).setChecked(true);
        details.findViewById(R.id.btn_immediately_visit).performClick();
        assertEquals("请填写微信或电话", lastToast());
        ((EditText) row(coach, 0, R.id.etMoblie)).setText("13911112222");
        details.findViewById(R.id.btn_immediately_visit).performClick();
        waitUntil(() -> "提交成功".equals(lastToast()));
        JsonObject record = server.store().table("coachRecords").get(0);
        // coachType 2 goes with the online checkbox ticked above, as the record in
        // coachingIsSavedOnTheDayPicked also shows.
        assertEquals(2, record.get("coachType").getAsInt());
        assertEquals("13911112222", record.get("mobileNo").getAsString());
        // The day before has no coaching; back on today the saved one shows.
        row(coach, 0, R.id.ll_date_pre).performClick();
        // The date arrows reload the page for the day before and back again; an empty phone field
        // shows the other day's record is not carried over.
        waitUntil(() -> text(row(coach, 0, R.id.etMoblie)).isEmpty());
        row(coach, 0, R.id.ll_date_next).performClick();
        waitUntil(() -> "13911112222".equals(text(row(coach, 0, R.id.etMoblie))));

        RecyclerView learning = page(details, 3);
        // The learning page loads the agent's record and grades; the market grade box is then
        // ticked and saved with the same visit button.
        waitUntil(() -> "已学完心理课".equals(text(row(learning, 0, R.id.etLearningRecord))));
        assertEquals("已通关", text(row(learning, 0, R.id.cbPsychologyGrade)));
        ((CheckBox) row(learning, 0, R.id.cbMarketGrade)).setChecked(true);
        details.findViewById(R.id.btn_immediately_visit).performClick();
        // The wait is on the stored learningEvaluations row rather than a toast, so it confirms
        // that marketGrade 1 reached the store for member 7001.
        waitUntil(() -> row("learningEvaluations", "memberId", "7001").get("marketGrade").getAsInt() == 1);
    }

    @Test
    public void coachingIsSavedOnTheDayPicked() throws Exception {
        signIn();
        row("customers", "customerId", "5005").addProperty("customerType", 2);
        // Yesterday she was coached online, at her phone.
        Calendar day = Calendar.getInstance();
        // Yesterday comes from the device clock and is formatted yyyy-MM-dd in Locale.US, the form
        // the stored coachTime uses and the later assertion compares.
        day.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        JsonObject coached = new JsonObject();
        coached.addProperty("xtMemberId", 7001);
        coached.addProperty("coachTime", yesterday);
        coached.addProperty("coachType", 2);
        coached.addProperty("mobileNo", "13911112222");
        server.store().insert("coachRecords", coached);
        // Opened from a list of status 0, which shows her phone masked.
        DealerCustomerDetailsActivity details = openAgent(0, 5005L, 7001L);
        RecyclerView coach = page(details, 2);
        waitUntil(() -> "--".equals(text(row(coach, 0, R.id.tvSellGoodsNumber))));

        // Going back one day loads yesterday's record from coachRecords.
        row(coach, 0, R.id.ll_date_pre).performClick();
        // Status 0 masks the middle four digits: 13911112222 shows as 139****2222, keeping the
        // first three and last four.
        waitUntil(() -> "139****2222".equals(text(row(coach, 0, R.id.etMoblie))));
        assertTrue(((CheckBox) row(coach, 0, R.id.checkboxOnline)).isChecked());
        assertFalse(((CheckBox) row(coach, 0, R.id.checkboxEnterStore)).isChecked());
        // She is coached again that day: the record of that day is saved, with her full phone.
        type(row(coach, 0, R.id.et_dealer_customer_remark), "讲了会员卡");
        row(coach, 0, R.id.btn_save).performClick();
        waitUntil(() -> "提交成功".equals(lastToast()));
        // One record after the save means the day's record was updated, not a second row added.
        assertEquals(1, server.store().table("coachRecords").size());
        // These checks read the inserted JsonObject itself, so they pass only if the store changes
        // that same object in place; the mobile number is expected in full, not in the masked form
        // shown on the page.
        assertEquals(yesterday, coached.get("coachTime").getAsString());
        assertEquals("13911112222", coached.get("mobileNo").getAsString());
        assertEquals(2, coached.get("coachType").getAsInt());
        assertEquals("讲了会员卡", coached.get("coachRecord").getAsString());
    }
}
