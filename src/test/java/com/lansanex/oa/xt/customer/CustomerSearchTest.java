/*
 * Opens the search screen from the customer list and checks four things. Typing alone searches,
 * and a picked result opens its details while the keyword enters the history that the next search
 * screen shows. A blank keyword is refused with a toast. An empty result keeps the field
 * available, so a second search can find a customer.
 */
package com.lansanex.oa.xt.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerSearchActivity;
import com.lansanex.oa.xt.ui.view.StatusLayout;

import org.junit.Test;

/** Searching the dealer's customers from the customer list. */
public class CustomerSearchTest extends CustomerTestCase {

    private static DealerCustomerSearchActivity openSearch(DealerCustomerListActivity list) {
        list.findViewById(R.id.btn_customer_search).performClick();
        return follow(list, DealerCustomerSearchActivity.class);
    }

    @Test
    public void typingFindsTheCustomerAndTheKeywordIsKept() throws Exception {
        DealerCustomerListActivity list = CustomerListTest.openList();
        DealerCustomerSearchActivity search = openSearch(list);
        // No editor action is sent here: the typed text alone triggers the search.
        type(search.findViewById(R.id.et_search_content), "王");
        RecyclerView results = search.findViewById(R.id.recycler_view);
        waitUntil(() -> results.getAdapter() != null && CustomerListTest.names(results).toString().equals("[王芳]"));
        CustomerListTest.clickRow(results, 0);
        DealerCustomerDetailsActivity details = follow(search, DealerCustomerDetailsActivity.class);
        TextView name = details.findViewById(R.id.tv_visit_customer_name);
        waitUntil(() -> name.getText().toString().equals("王芳"));
        // The next search screen offers the keyword again.
        ViewGroup history = openSearch(list).findViewById(R.id.flowLayout_search_history);
        assertEquals("王", ((TextView) history.getChildAt(0).findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void aBlankKeywordIsNotSearched() throws Exception {
        DealerCustomerSearchActivity search = openSearch(CustomerListTest.openList());
        EditText keyword = search.findViewById(R.id.et_search_content);
        // Two spaces count as blank, so the check trims the keyword.
        type(keyword, "  ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.dealer_customer_search_empty_tip), lastToast());
    }

    @Test
    public void aSearchWithoutResultLeavesTheFieldForTheNextSearch() throws Exception {
        DealerCustomerSearchActivity search = openSearch(CustomerListTest.openList());
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // The screen lists customers before any keyword is given; waiting for that first list
        // keeps it apart from the empty search that follows.
        waitUntil(() -> results.getAdapter() != null && !CustomerListTest.names(results).isEmpty());
        EditText keyword = search.findViewById(R.id.et_search_content);
        type(keyword, "无此人");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StatusLayout status = search.findViewById(R.id.status_layout);
        // No match shows the StatusLayout's empty view, yet the keyword field must stay on screen
        // for the next search.
        waitUntil(() -> status.getEmptyView() != null && status.getEmptyView().isShown());
        assertTrue(keyword.isShown());
        type(keyword, "王");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // results.isShown proves that the list replaced the empty view again.
        waitUntil(() -> results.isShown() && CustomerListTest.names(results).toString().equals("[王芳]"));
    }
}
