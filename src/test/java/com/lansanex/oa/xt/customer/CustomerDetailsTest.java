/*
 * Opens a customer's details by the path a user takes: the dealer list, then that dealer's
 * customer list, optionally with its type filter switched to agents, then a row. It checks what
 * the details screen shows for a non-agent store and for an agent's visit history. openCustomer
 * waits at each step for the asynchronous list and name to load, so the assertions read settled
 * views.
 */
package com.lansanex.oa.xt.customer;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.dealer.MyDealerTest;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.core.MyDealerActivity;

import org.junit.Test;

/** A customer's details, opened from the first dealer's customer list (dealer 401, service 301). */
public class CustomerDetailsTest extends CustomerTestCase {

    /** Work tab, XT管理, 经销商, the first dealer's 客户列表 (agents picked in its type filter, or not), then the row. */
    private static DealerCustomerDetailsActivity openCustomer(boolean agents, int position, String name) throws Exception {
        MyDealerActivity dealers = MyDealerTest.openDealers();
        tap(row((RecyclerView) dealers.findViewById(R.id.recycler_view), 0, R.id.btn_dealer_customer_list));
        DealerCustomerListActivity screen = follow(dealers, DealerCustomerListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The fixture gives this dealer two customers of the default type, so a size of two marks
        // the first load as done.
        waitUntil(() -> list.getAdapter() != null && CustomerListTest.names(list).size() == 2);
        if (agents) {
            tap(screen.findViewById(R.id.tv_customer_type));
            // Popup row 1 is the agents option. Waiting for the first name to change confirms that
            // the reload has replaced the non-agent rows before a position is clicked.
            CustomerListTest.clickRow(CustomerListTest.popupList(), 1);
            waitUntil(() -> CustomerListTest.names(list).get(0).equals("陈静"));
        }
        CustomerListTest.clickRow(list, position);
        DealerCustomerDetailsActivity details = follow(screen, DealerCustomerDetailsActivity.class);
        // The name check guards against reading the details before the server reply has filled
        // them.
        waitUntil(() -> name.equals(text(details, R.id.tv_visit_customer_name)));
        return details;
    }

    @Test
    public void aBaijiaStoreShowsItsHaircutPriceAndOffersNoEdit() throws Exception {
        DealerCustomerDetailsActivity details = openCustomer(false, 1, "王芳");
        assertEquals("13700000001", text(details, R.id.tv_customer_phone));
        // The customer's adviser, with the adviser's user type (XT).
        assertEquals("XT-张伟", text(details, R.id.tv_visit_name));
        // The haircut price is shown with a yen sign in front of the stored amount.
        assertEquals("¥38", text(details, R.id.tv_hairdressing_price));
        assertEquals(View.GONE, details.findViewById(R.id.llPartnerAvgMoney).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_edit_system_customer).getVisibility());
    }

    @Test
    public void anAgentShowsHerOnlineAndOfflineVisits() throws Exception {
        DealerCustomerDetailsActivity details = openCustomer(true, 0, "陈静");
        ViewPager pages = details.findViewById(R.id.view_pager);
        waitUntil(() -> pages.getAdapter() != null);
        // The visit list lives in the view of the first page's fragment.
        RecyclerView visits = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView()
                .findViewById(R.id.recycler_view_visit_list);
        // Two visits are seeded for this agent: one online follow-up and one offline visit.
        waitUntil(() -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 2);
        // Row 0 is read by its follow-up person and service type, and row 1 by its visitor and
        // time, because the two kinds of row use different view ids.
        assertEquals("跟进人：李老师|直播回访", text(row(visits, 0, R.id.tv_follow_up_person))
                + "|" + text(row(visits, 0, R.id.tv_service_type)));
        assertEquals("拜访人：XT-张伟|2024-05-06 10:30:00", text(row(visits, 1, R.id.tv_visit_person))
                + "|" + text(row(visits, 1, R.id.tv_time_detail)));
    }
}
