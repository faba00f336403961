package com.lansanex.oa.xt.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.MyEarningsEntity;
import com.lansanex.oa.xt.ui.activity.earnings.EarningsDetailActivity;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.MyEarningsFragment;
import unnamed.UserManager;

/** The earnings tab (by day, week and month, the day picker) and an earning's detail screen. */
public class EarningsTest extends LiveTestCase {

    private MainActivity main;
    private MyEarningsFragment earnings;

    /** An earning of the seed user at the time, a copy of the seed order with its own id. */
    private static void earning(String id, Date time, double amount) {
        JsonObject row = server.store().find("earnings", "earningsId", "864").deepCopy();
        row.addProperty("earningsId", id);
        row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
        row.addProperty("earningsTotal", amount);
        server.store().insert("earnings", row);
    }

    private static Date daysAgo(int days, int hour) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, -days);
        time.set(Calendar.HOUR_OF_DAY, hour);
        return time.getTime();
    }

    private void openEarnings() throws Exception {
        main = login();
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(4).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyEarningsFragment) {
                earnings = (MyEarningsFragment) fragment;
            }
        }
        waitUntil(() -> earnings.getPage() != null);
    }

    private View view(int id) {
        return earnings.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps the view and waits for the list the tap loads. */
    private void tapAndWait(int id) throws Exception {
        final Object before = earnings.getPage();
        view(id).performClick();
        waitUntil(() -> earnings.getPage() != before);
    }

    private String ids() {
        StringBuilder ids = new StringBuilder();
        for (Object record : earnings.getPage().datas) {
            ids.append(((MyEarningsEntity.Records) record).earningsId).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void theEarningsTabShowsTodaysEarningsAndTheTotals() throws Exception {
        earning("901", daysAgo(0, 0), 5.5);
        earning("902", daysAgo(0, 23), 2.25);
        earning("903", daysAgo(1, 12), 1);
        openEarnings();
        assertEquals("902 901", ids());
        assertTrue(((MyEarningsEntity.Records) earnings.getPage().datas.get(1)).isLastRecords);
        assertEquals(main.getString(R.string.home_my_earnings_price, "15.98"), text(R.id.tv_earn_total));
        assertEquals(main.getString(R.string.home_my_earnings_add_price, "7.75"), text(R.id.tv_earn_current_total));
        assertEquals(View.VISIBLE, view(R.id.ll_earn_list_title).getVisibility());
        // Today is the last day there is: no later day to step to.
        assertFalse(view(R.id.ll_date_next).isEnabled());
        // The rows are in the refresh layout, under the day's step labels.
        RecyclerView rows = (RecyclerView) view(R.id.recycler_view);
        assertSame(view(R.id.refresh_layout), rows.getParent());
        assertEquals("+2.25", text(row(rows, 0, R.id.tv_earnings_total)));
        assertEquals(main.getString(R.string.home_my_earnings_last_day), text(R.id.tv_date_pre));
        assertEquals(main.getString(R.string.home_my_earnings_next_day), text(R.id.tv_date_next));
    }

    @Test
    public void stepsGoBackAndForthADayAndAnEmptyDaySaysSo() throws Exception {
        earning("903", daysAgo(1, 12), 1);
        openEarnings();
        assertEquals(main.getString(R.string.home_my_earnings_empty_tip), text(R.id.tv_empty_msg));
        assertTrue(view(R.id.tv_empty_msg).isShown());
        tapAndWait(R.id.ll_date_pre);
        assertEquals("903", ids());
        assertEquals(new SimpleDateFormat("MM月dd日").format(daysAgo(1, 12)), text(R.id.tv_cur_time));
        assertTrue(view(R.id.ll_date_next).isEnabled());
        tapAndWait(R.id.ll_date_next);
        assertEquals("", ids());
        assertFalse(view(R.id.ll_date_next).isEnabled());
    }

    @Test
    public void theMonthTabSumsTheMonthAndStepsToTheOneBefore() throws Exception {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        earning("904", first.getTime(), 3);
        first.add(Calendar.SECOND, -1);
        earning("905", first.getTime(), 4);
        openEarnings();
        final Object before = earnings.getPage();
        ((ViewGroup) view(R.id.segment_tab_layout)).getChildAt(0).performClick();
        waitUntil(() -> earnings.getPage() != before);
        assertEquals("904", ids());
        assertEquals(new SimpleDateFormat("MM月").format(new Date()), text(R.id.tv_cur_time));
        assertEquals(View.GONE, view(R.id.iv_cur_time_arr).getVisibility());
        tapAndWait(R.id.ll_date_pre);
        assertEquals("905", ids());
        assertEquals(main.getString(R.string.home_my_earnings_add_price, "4.00"), text(R.id.tv_earn_current_total));
    }

    @Test
    public void thePickerShowsThePickedDay() throws Exception {
        openEarnings();
        final Object before = earnings.getPage();
        view(R.id.ll_current_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2018, 6, 18);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> earnings.getPage() != before);
        assertEquals("864", ids());
        assertEquals("07月18日", text(R.id.tv_cur_time));
        assertTrue(view(R.id.ll_date_next).isEnabled());
    }

    @Test
    public void aRowOpensTheEarningsDetail() throws Exception {
        earning("906", daysAgo(0, 9), 7.23);
        openEarnings();
        row((RecyclerView) view(R.id.recycler_view), 0, 0).performClick();
        final EarningsDetailActivity detail = follow(main, EarningsDetailActivity.class);
        waitUntil(() -> "华东一店".equals(((TextView) detail.findViewById(R.id.tv_shop_name)).getText().toString()));
        assertEquals("地址：上海市上海市浦东新区世纪大道1号",
                ((TextView) detail.findViewById(R.id.tv_shop_address)).getText().toString());
        assertEquals("订单号：933", ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("实付：¥72.30", ((TextView) detail.findViewById(R.id.tv_order_price)).getText().toString());
        assertEquals("收益：¥7.23", ((TextView) detail.findViewById(R.id.tv_order_earn_price)).getText().toString());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void anUnknownEarningShowsTheServerMessage() throws Exception {
        main = login();
        EarningsDetailActivity.start(main, "999");
        follow(main, EarningsDetailActivity.class);
        waitUntil(() -> "收益记录不存在".equals(lastToast()));
    }

    @Test
    public void anExpiredEarningsTokenLogsOut() throws Exception {
        main = login();
        server.store().userByPhone("13800000001").addProperty("earnToken", "earn-expired");
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(4).performClick();
        waitUntil(() -> !UserManager.getInstance().isLoggedIn());
        assertEquals(main.getString(R.string.login_past_due_hint), lastToast());
    }
}
