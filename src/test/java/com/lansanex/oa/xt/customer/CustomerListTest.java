/*
 * Opens the dealer customer list directly with the four extras the dealer screen passes. It also
 * supplies helpers the other customer tests share: openList, which signs in first; names, which
 * reads the adapter's customers; popupList, which finds the filter popup's list; and clickRow,
 * which lays out a list and taps a row. The tests check the default non-agent list and its count
 * label, the type filter switching to agents, and the tag popup. The last test checks that a
 * second list opened from a meeting's attendee list leaves the first list's filters working after
 * the stack is unwound.
 */
package com.lansanex.oa.xt.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.dealer.MyDealerTest;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.core.MyDealerActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTMeetingDtlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DealerMtMeetingFragment;

/** The dealer's customer list, opened as the dealer screen opens it (dealer 401, service 301). */
public class CustomerListTest extends CustomerTestCase {

    static DealerCustomerListActivity openList() throws Exception {
        // The list is built only after logging in, so its first request is made as the seed user.
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealerCustomerListActivity.class);
        // The extras select service order 301 and dealer 401, whose seeded customers the asserts
        // across these tests expect.
        intent.putExtra(DealerCustomerListActivity.visitUserTypeKey, 1);
        intent.putExtra(DealerCustomerListActivity.serviceStatusKey, 1);
        intent.putExtra(DealerCustomerListActivity.xtOrderKey, 301L);
        intent.putExtra(DealerCustomerListActivity.dealerIdKey, 401L);
        // setup runs create, start, resume and visible, so the first load is already requested
        // when the activity is returned.
        return Robolectric.buildActivity(DealerCustomerListActivity.class, intent).setup().get();
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the laid-out children, so it works before layout.
        // Every item is cast to DealerCustomerEntity, so this only suits lists of that type.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((DealerCustomerEntity) item).userName);
        }
        return names;
    }

    @Test
    public void listShowsTheDealersCustomersNotDealtNewestFirst() throws Exception {
        DealerCustomerListActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && !names(list).isEmpty());
        // The order of the two names is part of the check: newest first.
        assertEquals("[刘洋, 王芳]", names(list).toString());
        TextView type = screen.findViewById(R.id.tv_customer_type);
        // The label joins the type's name and its count, here the two rows shown.
        waitUntil(() -> type.getText().toString().equals("经销商客户未代理：2"));
    }

    @Test
    public void typeFilterShowsTheAgents() throws Exception {
        DealerCustomerListActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && names(list).size() == 2);
        screen.findViewById(R.id.tv_customer_type).performClick();
        clickRow(popupList(), 1);
        waitUntil(() -> names(list).toString().equals("[陈静, 孙丽]"));
        assertEquals("经销商客户代理：2", ((TextView) screen.findViewById(R.id.tv_customer_type)).getText().toString());
    }

    @Test
    public void tagFilterKeepsTheTaggedCustomers() throws Exception {
        DealerCustomerListActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && names(list).size() == 2);
        screen.findViewById(R.id.img_square_customer_tags).performClick();
        // Popup row 0 is ticked, then the popup's own confirm button applies it, and the list
        // reloads with only the tagged customer.
        clickRow(popupList(), 0);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_screen_confirm).performClick();
        waitUntil(() -> names(list).toString().equals("[王芳]"));
    }

    @Test
    public void theListKeepsItsFiltersAfterAMeetingsAttendeeList() throws Exception {
        // Unlike openList, this starts from the dealer screen, because the attendee list later
        // opens a second DealerCustomerListActivity.
        MyDealerActivity dealers = MyDealerTest.openDealers();
        tap(row((RecyclerView) dealers.findViewById(R.id.recycler_view), 0, R.id.btn_dealer_customer_list));
        DealerCustomerListActivity screen = follow(dealers, DealerCustomerListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && names(list).size() == 2);
        // 王芳's details, her MT meetings, the first meeting's attendee list: a customer list of its own.
        clickRow(list, 1);
        DealerCustomerDetailsActivity details = follow(screen, DealerCustomerDetailsActivity.class);
        waitUntil(() -> meetings(details) != null);
        // Tab 1 of the common tab layout shows the meetings fragment that meetings() finds.
        tap(((ViewGroup) details.findViewById(R.id.common_tab_layout)).getChildAt(1));
        RecyclerView meetingList = meetings(details).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> meetingList.getAdapter().getItemCount() == 2);
        tap(row(meetingList, 0, 0));
        MTMeetingDtlActivity meeting = follow(details, MTMeetingDtlActivity.class);
        waitUntil(() -> text(meeting, R.id.tv_mt_meeting_subject).length() > 0);
        tap(meeting.findViewById(R.id.ll_mt_meeting_attend_list));
        DealerCustomerListActivity attendees = follow(meeting, DealerCustomerListActivity.class);
        // The attendee list is its own DealerCustomerListActivity and shows the meeting subject.
        assertEquals("恒达美业MT沙龙", text(attendees, R.id.tv_mt_meeting_subject));
        // Waiting until the status layout's refresh button shows means the attendee load has
        // settled on a status view before the screens are backed out of.
        waitUntil(() -> attendees.findViewById(R.id.status_btn_refresh) != null
                && attendees.findViewById(R.id.status_btn_refresh).isShown());

        // Back out of it to the first list: its type filter works on its own filters.
        attendees.finish();
        meeting.finish();
        details.finish();
        comeBackTo(screen);
        tap(screen.findViewById(R.id.tv_customer_type));
        clickRow(popupList(), 1);
        waitUntil(() -> names(list).toString().equals("[陈静, 孙丽]"));
    }

    private static Fragment meetings(DealerCustomerDetailsActivity details) {
        // Returns the first DealerMtMeetingFragment among the attached fragments, or null until
        // the details screen has attached it, which the wait at the call relies on.
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DealerMtMeetingFragment) {
                return fragment;
            }
        }
        return null;
    }

    static RecyclerView popupList() {
        // This is the latest popup shown anywhere in the application, so it must be read right
        // after the tap that opened it.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.recycler_screen_list);
    }

    /** Lays the list out (a popup is not laid out here) and taps its row. */
    static void clickRow(RecyclerView list, int row) {
        // Exact 480 by 800 specs give the list room to bind rows. getChildAt indexes laid-out
        // children only, so the row asked for must fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(row).performClick();
    }
}
