package com.lansanex.oa.xt.customer;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;

import org.junit.Test;

/** A customer's details, opened from the customer list. */
public class CustomerDetailsTest extends CustomerTestCase {

    @Test
    public void tappingACustomerShowsItsDetails() throws Exception {
        DealerCustomerListActivity screen = CustomerListTest.openList();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && CustomerListTest.names(list).size() == 2);
        CustomerListTest.clickRow(list, 1);
        DealerCustomerDetailsActivity details = follow(screen, DealerCustomerDetailsActivity.class);
        TextView name = details.findViewById(R.id.tv_visit_customer_name);
        waitUntil(() -> name.getText().toString().equals("王芳"));
        assertEquals("13700000001", ((TextView) details.findViewById(R.id.tv_customer_phone)).getText().toString());
    }
}
