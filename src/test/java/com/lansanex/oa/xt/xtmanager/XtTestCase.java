/*
 * Gives the XT manager tests shared helpers built on AppTestCase: openManager logs in and reaches
 * XTManagerActivity, and the other helpers write rows straight into the test server's store.
 * stationToday, onVisitList and targetToday all key their rows to ORDER_ID and today's date, so
 * the screens see one order for the current day. targetToday reads a target config, so the store
 * must already hold the config with the id it is given.
 */
package com.lansanex.oa.xt.xtmanager;

import static org.robolectric.Shadows.shadowOf;


import com.google.gson.JsonObject;
import com.lansanex.oa.xt.AppTestCase;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.global.XTManagerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The XT manager screens' tests: each starts logged in as the seed user, as the program does. */
public abstract class XtTestCase extends AppTestCase {

    /**
     * The order id shared by the dealer order, its visit list and its daily target; MyTaskTest
     * also links a service to it.
     */
    protected static final long ORDER_ID = 901;

    /** Logs in as the seed user and opens the XT manager from the Work tab. */
    protected static XTManagerActivity openManager() throws Exception {
        MainActivity main = login();
        main.findViewById(R.id.btn_xt_manager).performClick();
        return follow(main, XTManagerActivity.class);
    }

    protected static String today() {
        // Gives dates in yyyy-MM-dd form; each call reads the clock, so rows written just before
        // and just after midnight get different days.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The user arrived at a dealer this morning: the service order today's target belongs to. */
    protected static void stationToday() {
        JsonObject order = new JsonObject();
        order.addProperty("xtOrderId", ORDER_ID);
        order.addProperty("xtUserId", "1001");
        order.addProperty("serviceStatus", 3);
        order.addProperty("memberName", "杭州恒达商贸");
        order.addProperty("mobileNo", "13911110001");
        order.addProperty("proviceName", "浙江省");
        order.addProperty("cityName", "杭州市");
        order.addProperty("districtName", "西湖区");
        order.addProperty("address", "文三路100号");
        // The arrival time is today's date at 09:00:00, in the same date-time form the other rows
        // use.
        order.addProperty("arrivalTime", today() + " 09:00:00");
        server.store().insert("dealerOrders", order);
    }

    /** A customer on today's visit list of the order: visited or not, with a deal or not. */
    protected static void onVisitList(long customerId, String name, boolean visited, boolean deal) {
        JsonObject row = new JsonObject();
        row.addProperty("xtOrderId", ORDER_ID);
        row.addProperty("visitDay", today());
        row.addProperty("customerId", customerId);
        row.addProperty("userName", name);
        row.addProperty("mobileNo", "13500000001");
        // Visited and deal are stored as 1 or 0 in isValid and isBusiness.
        row.addProperty("isValid", visited ? 1 : 0);
        row.addProperty("isBusiness", deal ? 1 : 0);
        server.store().insert("xtOrderCustomers", row);
    }

    /** Sets today's target of the order at the store's target level. */
    protected static void targetToday(long configId) {
        // The visits and joins of the given config become the day's target; in DailySummaryTest,
        // config 1 gives 10 visits.
        JsonObject config = server.store().find("xtTargetConfigs", "xtTargetConfigId", String.valueOf(configId));
        JsonObject target = new JsonObject();
        // The fixed id 77 is the id the tests use to look the target up.
        target.addProperty("xtTargetDayId", 77);
        target.addProperty("xtOrderId", ORDER_ID);
        target.addProperty("targetDay", today());
        target.addProperty("targetVisits", config.get("visits").getAsInt());
        target.addProperty("targetJoins", config.get("joins").getAsInt());
        // Empty content means no summary has been saved yet; the short-summary test checks that it
        // stays empty.
        target.addProperty("content", "");
        server.store().insert("xtTargetDays", target);
    }
}
