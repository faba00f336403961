/*
 * Covers two ways tags narrow or mark the dealer's customers. The first is the list's filter
 * screen, whose result is passed back to the list by hand. The second is the tag picker reached
 * from a customer's details, whose save writes tag ids to the server store. tick finds a filter
 * group by its title text and clicks the option checkbox with the matching label, and it fails the
 * test when either is missing.
 */
package com.lansanex.oa.xt.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerScreenActivity;
import com.lansanex.oa.xt.ui.activity.core.SelectCustomerTagActivity;

import org.junit.Test;

/** The filter screen of the customer list, and ticking a customer's tags from the details. */
public class CustomerFilterTest extends CustomerTestCase {

    /** Ticks the option of the filter group (laid out like a list row). */
    private static void tick(RecyclerView groups, String group, String option) {
        // clickRow is used here for its measure and layout, so that getChildCount below sees the
        // group rows; it also clicks the first group row.
        CustomerListTest.clickRow(groups, 0);
        for (int i = 0; i < groups.getChildCount(); i++) {
            View row = groups.getChildAt(i);
            // Groups are matched by their displayed title, so the caller passes the same string
            // resource the screen uses.
            if (((TextView) row.findViewById(R.id.text)).getText().toString().equals(group)) {
                ViewGroup options = row.findViewById(R.id.flowLayout);
                for (int j = 0; j < options.getChildCount(); j++) {
                    CheckBox box = options.getChildAt(j).findViewById(R.id.checkbox);
                    if (box.getText().toString().equals(option)) {
                        box.performClick();
                        return;
                    }
                }
            }
        }
        // Reached when no group and option pair matched, so a missing option fails the test
        // instead of silently ticking nothing.
        throw new AssertionError("no " + group + "/" + option);
    }

    @Test
    public void filterScreenKeepsTheTaggedCustomers() throws Exception {
        DealerCustomerListActivity list = CustomerListTest.openList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter() != null && CustomerListTest.names(rows).size() == 2);
        list.findViewById(R.id.btn_customer_screen).performClick();
        // The intent is peeked, not taken, so follow can still build the screen from it; the same
        // intent later matches the result to the list's request.
        Intent request = shadowOf(list).peekNextStartedActivity();
        DealerCustomerScreenActivity screen = follow(list, DealerCustomerScreenActivity.class);
        RecyclerView groups = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> groups.getAdapter().getItemCount() > 0);
        // visit state, intention (the not-agent list), MT meeting, the dealer's meeting subjects, tags
        assertEquals(5, groups.getAdapter().getItemCount());
        tick(groups, screen.getString(R.string.dealer_customer_screen_tag), "高意向");
        // text_sure sets the filter screen's result; the list only sees it through receiveResult
        // below.
        screen.findViewById(R.id.text_sure).performClick();
        shadowOf(list).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Only the one seeded customer that carries the 高意向 tag remains.
        waitUntil(() -> CustomerListTest.names(rows).toString().equals("[王芳]"));
    }

    @Test
    public void tickedTagsAreSavedForTheCustomer() throws Exception {
        DealerCustomerListActivity list = CustomerListTest.openList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter() != null && CustomerListTest.names(rows).size() == 2);
        CustomerListTest.clickRow(rows, 1);
        DealerCustomerDetailsActivity details = follow(list, DealerCustomerDetailsActivity.class);
        ViewGroup tags = details.findViewById(R.id.flow_layout);
        // Two children before the edit and three after, per the final wait; child 1 is the one
        // whose click opens the tag picker.
        waitUntil(() -> tags.getChildCount() == 2);
        tags.getChildAt(1).performClick();
        SelectCustomerTagActivity select = follow(details, SelectCustomerTagActivity.class);
        RecyclerView choices = select.findViewById(R.id.recycler_view);
        waitUntil(() -> choices.getAdapter() != null && choices.getAdapter().getItemCount() == 3);
        // Picker row 2 is added to the tag the customer already holds, so the store ends with ids
        // 1 and 3.
        CustomerListTest.clickRow(choices, 2);
        select.findViewById(R.id.btn_text).performClick();
        waitUntil(select::isFinishing);
        // tagIds is compared as JSON text, so both order and format are part of the check.
        assertEquals("[1,3]", server.store().find("customers", "customerId", "5001").get("tagIds").toString());
        // The details screen hears of it and shows both tags.
        waitUntil(() -> tags.getChildCount() == 3);
    }
}
