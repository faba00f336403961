package com.lansanex.oa.xt.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerEditAddCustomerActivity;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.dialog.ModifyMeetingNumDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DealerMtMeetingFragment;

/** MT: a customer's meetings in his details, and the attendee count changed there. */
public class MtCustomerMeetingTest extends MeetingTestCase {

    /** The seed customer's MT meetings, as the customer details show them while the service is under way. */
    private static RecyclerView openMeetings() throws Exception {
        final DealerCustomerDetailsActivity details = openDetails(5001L);
        waitUntil(() -> fragment(details) != null);
        // The user opens the MT meetings tab.
        tap(((android.view.ViewGroup) details.findViewById(R.id.common_tab_layout)).getChildAt(1));
        final RecyclerView list = fragment(details).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    /** The customer's details as the MT apply 501 of dealer 401 opens them, the service under way. */
    private static DealerCustomerDetailsActivity openDetails(long customerId) throws Exception {
        // The details locate the phone first: it stands in Hangzhou.
        System.setProperty("xt.location.lat", "30.2741");
        System.setProperty("xt.location.lng", "120.1551");
        MainActivity main = login();
        DealerCustomerDetailsActivity.start(main, 2, 3, null, 501L, 401L, customerId, 0L);
        return follow(main, DealerCustomerDetailsActivity.class);
    }

    private static Fragment fragment(DealerCustomerDetailsActivity details) {
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DealerMtMeetingFragment) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void theAttendeeCountIsChangedForAMeetingUnderWay() throws Exception {
        final RecyclerView list = openMeetings();
        tap(row(list, 0, R.id.tv_modify_attend_num));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ModifyMeetingNumDialog);
        type(dialog.findViewById(R.id.et_attend_num), "0");
        pressInDialog(R.id.btn_confirm);
        assertEquals(list.getContext().getString(R.string.mt_meeting_modify_num_hint), lastToast());
        assertTrue(dialog.isShowing());

        type(dialog.findViewById(R.id.et_attend_num), "3");
        pressInDialog(R.id.btn_confirm);
        final String three = String.format(list.getContext().getString(R.string.mt_meeting_dtl_num), 3);
        waitUntil(() -> three.equals(text(row(list, 0, R.id.tv_attend_num))));
        assertEquals(3, stored("mtMeetingGuests", "meetingGuestId", "2").get("guestNum").getAsInt());
    }

    /** 立即拜访 on a customer without address, levels and price, today's target already set: his editor opens. */
    @Test
    public void anIncompleteCustomersVisitOpensTheCustomerEditor() throws Exception {
        setTodaysTarget();
        final DealerCustomerDetailsActivity details = openDetails(5003L);
        waitUntil(() -> "刘洋".equals(text(details, R.id.tv_visit_customer_name)));
        tap(details.findViewById(R.id.btn_immediately_visit));
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        // Before: the agent editor, which has none of the missing fields.
        Intent editor = shadowOf(details).getNextStartedActivity();
        assertEquals(DealerEditAddCustomerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(501L, editor.getLongExtra("key_meeting_mt_apply_id", 0));
    }
}
