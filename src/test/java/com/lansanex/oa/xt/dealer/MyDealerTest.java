/*
 * Covers the dealer list screen and the screens it leads to. openList signs in and opens the list
 * directly, while openDealers reaches it through the main screen and the XT manager screen; both
 * wait until the first page has loaded. The tests use list rows to start a service and to open the
 * customer list, the market summary, the dealer info and the info tabs. Each test follows the
 * started activity and checks the extras it was given. Status changes are checked both on the
 * screen's page data and on the server's dealerOrders rows.
 */
package com.lansanex.oa.xt.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.DealerCostomerInfoEditActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerInfoActivity;
import com.lansanex.oa.xt.ui.activity.core.MarketSummaryActivity;
import com.lansanex.oa.xt.ui.activity.core.MyDealerActivity;
import com.lansanex.oa.xt.ui.activity.core.NewDealerInfoActivity;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.global.XTManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My dealers: the paged list of the user's service orders and the service status flow. */
public class MyDealerTest extends DealerTestCase {

    private MyDealerActivity openList() throws Exception {
        signIn();
        final MyDealerActivity screen = open(MyDealerActivity.class);
        // getPage() is null until the first page arrives, so the list is read only after that.
        waitUntil(() -> screen.getPage() != null);
        return screen;
    }

    @Test
    public void listsTheUsersDealersFivePerPage() throws Exception {
        MyDealerActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
        // Five rows on the first page and two pages in total means the user has between six and
        // ten orders.
        assertEquals(2, screen.getPage().totalPageNo);
        assertEquals("杭州恒达商贸", text(row(list, 0, R.id.tv_dealer_name)));
        // The row's counts are its customers': the customer list opens with those its statistic reads.
        row(list, 0, R.id.btn_dealer_customer_list).performClick();
        // The customer list gets the first row's counts as int extras: 2 customers, 2 members and
        // 1 exit.
        DealerCustomerListActivity customers = follow(screen, DealerCustomerListActivity.class);
        assertEquals(2, customers.getIntent().getIntExtra(DealerCustomerListActivity.customerTotalKey, 0));
        assertEquals(2, customers.getIntent().getIntExtra(DealerCustomerListActivity.memberTotalKey, 0));
        assertEquals(1, customers.getIntent().getIntExtra(DealerCustomerListActivity.exitTotalKey, 0));
    }

    @Test
    public void settingOutStampsTheDepartureAndBlocksASecondService() throws Exception {
        final MyDealerActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        row(list, 0, R.id.btn_service_status).performClick();
        // The first row's status button asks for confirmation in a dialog, and the order moves to
        // status 2 after that confirmation.
        pressInDialog(R.id.btn_confirm);
        waitUntil(() -> screen.getPage().datas.get(0).serviceStatus == 2);
        // The server row changes as well and gains a departureTime stamp.
        assertEquals(2, row("dealerOrders", "xtOrderId", "301").get("serviceStatus").getAsInt());
        assertTrue(row("dealerOrders", "xtOrderId", "301").has("departureTime"));

        // While one dealer is on the way, another cannot set out.
        ShadowDialog.reset();
        // Dialogs are reset first, so the latest dialog is the hint opened by the third row's
        // button; that row's order 303 keeps status 1.
        row(list, 2, R.id.btn_service_status).performClick();
        assertEquals(screen.getString(R.string.dealer_service_not_can_set_out_hint),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint)));
        assertEquals(1, row("dealerOrders", "xtOrderId", "303").get("serviceStatus").getAsInt());
    }

    @Test
    public void aFinishedServiceOpensItsMarketSummary() throws Exception {
        MyDealerActivity screen = openList();
        row((RecyclerView) screen.findViewById(R.id.recycler_view), 1, R.id.btn_service_status).performClick();
        // The second row's status button opens the market summary and passes order 302 as the
        // extra.
        MarketSummaryActivity summary = follow(screen, MarketSummaryActivity.class);
        assertEquals(302L, summary.getIntent().getLongExtra(MarketSummaryActivity.ORDER_ID_KEY, 0));
    }

    @Test
    public void aDealerRowOpensItsInfo() throws Exception {
        MyDealerActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        row(list, 0, 0).performClick();
        DealerInfoActivity info = follow(screen, DealerInfoActivity.class);
        // The first row's click opens the dealer info for member 401, and that screen stays open.
        assertEquals(401L, info.getIntent().getLongExtra(DealerInfoActivity.MEMBER_ID_KEY, 0));
        assertFalse(info.isFinishing());

        // The info button opens the dealer's four info tabs.
        row(list, 0, R.id.btn_dealer_dealer_info).performClick();
        final NewDealerInfoActivity tabs = follow(screen, NewDealerInfoActivity.class);
        final ViewPager pages = tabs.findViewById(R.id.view_pager);
        waitUntil(() -> pages.getAdapter() != null);
        // The info tabs screen's pager holds four pages once its adapter is set.
        assertEquals(4, pages.getAdapter().getCount());
    }

    /** Logs in, then Work tab, XT管理, 经销商: the dealer list, loaded. */
    public static MyDealerActivity openDealers() throws Exception {
        MainActivity main = login();
        tap(main.findViewById(R.id.btn_xt_manager));
        XTManagerActivity manager = follow(main, XTManagerActivity.class);
        // The click handler is called directly with a null view, which works only while the
        // handler ignores its argument.
        manager.onClickMyDealer(null);
        final MyDealerActivity dealers = follow(manager, MyDealerActivity.class);
        waitUntil(() -> dealers.getPage() != null);
        return dealers;
    }

    @Test
    public void editOnTheDealersInfoOpensItsDetails() throws Exception {
        // The seed user may edit dealers (privilege 50809).
        JsonObject priv = new JsonObject();
        priv.addProperty("privId", 50809);
        priv.addProperty("isValid", 1);
        // The privilege goes into the seed user's stored mapUserPriv, keyed by its id, before
        // openDealers logs in, so the edit button is expected to be visible.
        server.store().userByPhone("13800000001").getAsJsonObject("mapUserPriv").add("50809", priv);
        MyDealerActivity dealers = openDealers();
        tap(row((RecyclerView) dealers.findViewById(R.id.recycler_view), 0, 0));
        final DealerInfoActivity info = follow(dealers, DealerInfoActivity.class);
        // The edit button is looked up only once it exists, and then it must be visible.
        waitUntil(() -> info.findViewById(R.id.btn_edit) != null);
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_edit).getVisibility());
        tap(info.findViewById(R.id.btn_edit));
        final DealerCostomerInfoEditActivity edit = follow(info, DealerCostomerInfoEditActivity.class);
        // The edit screen counts as loaded once its shop name field shows the stored 恒达.
        waitUntil(() -> "恒达".equals(text(edit, R.id.et_shop_name)));
    }
}
