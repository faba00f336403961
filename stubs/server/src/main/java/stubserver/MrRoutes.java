package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The MR endpoints (v2/xmrManager/...): the user's dealers and their service status, the goals
 * (a month target, a day's visit and deal targets or a rest remark) and the goal board, the
 * dealers' customers, the visits signed at them (follow records) and the daily reports made of
 * those visits. Tables: mrDealers, mrGoals, mrCustomers, mrFollowRecords, mrDailies.
 */
final class MrRoutes {

    private static final String P = "v2/xmrManager/";
    /** mrGoals.type: a day's goal or rest remark, and a month's target. */
    private static final int DAY = 1;
    private static final int MONTH = 2;

    private MrRoutes() {
    }

    static void register(ApiServer server, final Store store) {
        server.route(P + "findXmrList", Envelope.CRM, call -> {
            String user = userId(call);
            String date = call.value("dateTime");
            List<JsonObject> dealers = new ArrayList<>();
            for (JsonObject dealer : store.table("mrDealers")) {
                if (user.equals(str(dealer, "userId")) && (empty(date) || inService(dealer, date))) {
                    dealers.add(dealer);
                }
            }
            return call.page(dealers);
        });
        server.route(P + "updateServiceStatus", Envelope.CRM, call -> {
            JsonObject dealer = dealer(call, call.value("memberXmrId"));
            int status = dealer.get("serviceStatus").getAsInt();
            // A finished service (0) is set out again like one not started (1).
            int from = status == 0 ? 1 : status;
            if (!String.valueOf(from).equals(call.value("handleType"))) {
                throw new ApiError("服务状态已变更，请刷新");
            }
            String now = now();
            if (from == 1) {
                dealer.addProperty("departureTime", now);
                dealer.add("arrivalTime", null);
                dealer.add("leaveTime", null);
                dealer.addProperty("serviceStatus", 2);
            } else if (from == 2) {
                dealer.addProperty("arrivalTime", now);
                dealer.addProperty("serviceStatus", 3);
            } else {
                dealer.addProperty("leaveTime", now);
                dealer.addProperty("realDayNum", days(str(dealer, "arrivalTime"), now));
                dealer.addProperty("serviceStatus", 0);
            }
            return dealer;
        });

        server.route(P + "addXmrGoal", Envelope.CRM, call -> {
            String user = userId(call);
            String today = today();
            String month = call.value("monthTarget");
            String visits = call.value("targetVisits");
            String joins = call.value("targetJoins");
            String remark = call.value("remark");
            if (empty(month) && (empty(visits) || empty(joins)) && empty(remark)) {
                throw new ApiError("请设置目标");
            }
            if (!empty(month)) {
                goal(store, user, MONTH, today, true).addProperty("monthTarget", number(month));
            }
            if (!empty(visits) && !empty(joins)) {
                JsonObject day = goal(store, user, DAY, today, true);
                day.addProperty("targetVisits", number(visits));
                day.addProperty("targetJoins", number(joins));
                day.add("remark", null);
            } else if (!empty(remark)) {
                // A rest day: the remark replaces the day's targets.
                JsonObject day = goal(store, user, DAY, today, true);
                day.remove("targetVisits");
                day.remove("targetJoins");
                day.addProperty("remark", remark);
            }
            return "保存成功";
        });
        server.route(P + "findAnyMonthXmrGoal", Envelope.CRM, call -> {
            String user = userId(call);
            String date = call.value("date");
            List<JsonObject> goals = new ArrayList<>();
            for (JsonObject goal : store.table("mrGoals")) {
                if (user.equals(str(goal, "userId")) && goal.get("type").getAsInt() == DAY
                        && (empty(date) || str(goal, "createTime").startsWith(date.substring(0, 7)))) {
                    goals.add(dayGoalView(store, goal));
                }
            }
            return goals;
        });
        server.route(P + "getXmrGoalBoard", Envelope.CRM, call -> {
            String user = userId(call);
            String date = empty(call.value("dateTime")) ? today() : call.value("dateTime");
            JsonObject board = new JsonObject();
            JsonObject month = goal(store, user, MONTH, date, false);
            JsonObject day = goal(store, user, DAY, date, false);
            int deals = 0;
            for (JsonObject record : records(store, user, date.substring(0, 7))) {
                deals += record.get("isMarkBusiness").getAsInt() == 1 ? 1 : 0;
            }
            board.addProperty("monthTotalGoal", month == null ? null : str(month, "monthTarget"));
            board.addProperty("monthDoneGoal", String.valueOf(deals));
            board.addProperty("nowTotalVisits", day == null ? null : str(day, "targetVisits"));
            board.addProperty("nowTotalGoal", day == null ? null : str(day, "targetJoins"));
            board.addProperty("remark", day == null ? null : str(day, "remark"));
            return board;
        });

        // The MR dealer's own details (MRDealerInfoActivity), by memberId.
        server.route("myDealer/findDealerInfo", Envelope.CRM, call -> {
            userId(call);
            JsonObject info = store.find("mrDealerInfos", "memberId", call.value("memberId"));
            if (info == null) {
                throw new ApiError("经销商不存在");
            }
            return info;
        });
        server.route(P + "findXmrCustomerList", Envelope.CRM, call -> {
            userId(call);
            String memberId = call.value("memberId");
            String date = call.value("dateTime");
            List<JsonObject> customers = new ArrayList<>();
            for (JsonObject customer : store.table("mrCustomers")) {
                if (!str(customer, "memberId").equals(memberId)) {
                    continue;
                }
                // The day's tab: the customers visited that day for this dealer visit.
                if (!empty(date) && !visitedOn(store, customer, call.value("memberXmrId"), date)) {
                    continue;
                }
                customers.add(customerView(store, customer));
            }
            return call.page(customers);
        });
        server.route(P + "checkMobileNo", Envelope.CRM, call -> {
            userId(call);
            // true: the number is registered already.
            return store.find("mrCustomers", "mobileNo", call.value("mobileNo")) != null;
        });
        server.route(P + "saveOfUpdateXmrCustomer", Envelope.CRM, call -> {
            String user = userId(call);
            String id = call.value("xmrCustomerId");
            JsonObject customer;
            if (!empty(id)) {
                customer = store.find("mrCustomers", "xmrCustomerId", id);
                if (customer == null) {
                    throw new ApiError("客户不存在");
                }
            } else {
                // A customer without a phone (无手机号) may be added.
                if (empty(call.value("userName"))) {
                    throw new ApiError("请填写客户姓名");
                }
                if (!empty(call.value("mobileNo")) && store.find("mrCustomers", "mobileNo", call.value("mobileNo")) != null) {
                    throw new ApiError("该手机号已登记");
                }
                customer = new JsonObject();
                customer.addProperty("xmrCustomerId", store.nextId("mrCustomers", "xmrCustomerId"));
                customer.addProperty("createUserId", number(user));
                customer.addProperty("createTime", now());
                customer.addProperty("isXmrCustomer", 1);
                customer.addProperty("isBusiness", 0);
                customer.addProperty("isValid", 1);
                store.insert("mrCustomers", customer);
            }
            for (String field : new String[]{"userName", "mobileNo", "province", "city", "area", "address", "gender",
                    "projectAttitude", "exitProblem", "knowTime", "lastContactTime"}) {
                if (call.value(field) != null) {
                    customer.addProperty(field, call.value(field));
                }
            }
            for (String field : new String[]{"age", "workingYears", "staffNum", "yearTurnover", "profit", "storeNum",
                    "memberNum", "dealerNum", "memberId"}) {
                if (call.value(field) != null) {
                    customer.addProperty(field, empty(call.value(field)) ? 0 : number(call.value(field)));
                }
            }
            customer.addProperty("modifyTime", now());
            return customerView(store, customer);
        });

        server.route(P + "addXmrCustomerFollowRecord", Envelope.CRM, call -> {
            String user = userId(call);
            JsonObject customer = store.find("mrCustomers", "xmrCustomerId", call.value("xmrCustomerId"));
            if (customer == null) {
                throw new ApiError("客户不存在");
            }
            String start = call.value("startTime");
            String end = call.value("endTime");
            if (empty(call.value("situation")) || empty(call.value("solve"))) {
                throw new ApiError("请填写拜访情况和解决思路");
            }
            int minutes = minutes(start, end);
            if (minutes <= 0) {
                throw new ApiError("结束时间须晚于开始时间");
            }
            long customerId = customer.get("xmrCustomerId").getAsLong();
            boolean first = true;
            for (JsonObject record : store.table("mrFollowRecords")) {
                first &= record.get("xmrCustomerId").getAsLong() != customerId;
            }
            int business = "1".equals(call.value("isMarkBusiness")) ? 1 : 0;
            JsonObject record = new JsonObject();
            record.addProperty("xmrCustomerFollowRecordId", store.nextId("mrFollowRecords", "xmrCustomerFollowRecordId"));
            record.addProperty("xmrCustomerId", customerId);
            record.addProperty("memberXmrId", number(call.value("memberXmrId")));
            record.addProperty("userId", user);
            record.addProperty("secProjectUserName", call.user().get("userName").getAsString());
            record.addProperty("signTime", today() + " " + start);
            record.addProperty("visitDuration", minutes);
            record.addProperty("visitType", first ? 1 : 2);
            record.addProperty("isMarkBusiness", business);
            record.addProperty("isBusiness", business);
            record.addProperty("situation", call.value("situation"));
            record.addProperty("solve", call.value("solve"));
            record.addProperty("lat", Float.parseFloat(call.value("lat")));
            record.addProperty("lng", Float.parseFloat(call.value("lng")));
            store.insert("mrFollowRecords", record);
            customer.addProperty("lastVisitTime", str(record, "signTime"));
            if (business == 1) {
                customer.addProperty("isBusiness", 1);
            }
            return record;
        });
        server.route(P + "findXmrCustomerFollowRecordList", Envelope.CRM, call -> {
            userId(call);
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : store.table("mrFollowRecords")) {
                if (str(record, "xmrCustomerId").equals(call.value("xmrCustomerId"))) {
                    records.add(0, record);
                }
            }
            return call.page(records);
        });
        server.route(P + "findUserXmrCustomerFollowRecordList", Envelope.CRM, call -> {
            String user = userId(call);
            String date = empty(call.value("dateTime")) ? today() : call.value("dateTime");
            List<JsonObject> reports = new ArrayList<>();
            for (JsonObject record : records(store, user, date)) {
                reports.add(reportView(store, record));
            }
            return call.page(reports);
        });

        server.route(P + "saveOfUpdateXmrDaily", Envelope.CRM, call -> {
            String user = userId(call);
            JsonArray items = call.text.trim().startsWith("[")
                    ? new JsonParser().parse(call.text).getAsJsonArray() : new JsonArray();
            if (items.size() == 0) {
                throw new ApiError("请添加拜访记录");
            }
            JsonObject daily;
            String id = call.value("xmrDailyId");
            if (!empty(id)) {
                daily = store.find("mrDailies", "xmrDailyId", id);
                if (daily == null || !user.equals(str(daily, "userId"))) {
                    throw new ApiError("日报不存在");
                }
            } else {
                String date = call.value("xmrDailyDateTime");
                if (empty(date)) {
                    throw new ApiError("请选择日报日期");
                }
                daily = daily(store, user, date);
                if (daily == null) {
                    daily = new JsonObject();
                    daily.addProperty("xmrDailyId", store.nextId("mrDailies", "xmrDailyId"));
                    daily.addProperty("userId", user);
                    daily.addProperty("createTime", date + now().substring(10));
                    store.insert("mrDailies", daily);
                }
            }
            // The report keeps its visits and the situation and solution as written in it.
            JsonArray kept = new JsonArray();
            for (JsonElement item : items) {
                JsonObject in = item.getAsJsonObject();
                if (store.find("mrFollowRecords", "xmrCustomerFollowRecordId", str(in, "xmrCustomerFollowRecordId")) == null) {
                    throw new ApiError("拜访记录不存在");
                }
                JsonObject entry = new JsonObject();
                entry.add("xmrCustomerFollowRecordId", in.get("xmrCustomerFollowRecordId"));
                entry.addProperty("situation", str(in, "situation"));
                entry.addProperty("solve", str(in, "solve"));
                kept.add(entry);
            }
            daily.add("records", kept);
            return "保存成功";
        });
        server.route(P + "findAnyDayXmrDaily", Envelope.CRM, call -> {
            String user = userId(call);
            String date = empty(call.value("dateTime")) ? today() : call.value("dateTime");
            JsonObject answer = new JsonObject();
            JsonObject daily = daily(store, user, date);
            if (daily != null) {
                JsonObject xmrDaily = new JsonObject();
                xmrDaily.add("xmrDailyId", daily.get("xmrDailyId"));
                JsonArray list = new JsonArray();
                for (JsonElement item : daily.getAsJsonArray("records")) {
                    JsonObject entry = item.getAsJsonObject();
                    JsonObject record = store.find("mrFollowRecords", "xmrCustomerFollowRecordId",
                            str(entry, "xmrCustomerFollowRecordId"));
                    JsonObject customer = store.find("mrCustomers", "xmrCustomerId", str(record, "xmrCustomerId"));
                    JsonObject visit = new JsonObject();
                    visit.add("xmrCustomerFollowRecordId", record.get("xmrCustomerFollowRecordId"));
                    visit.add("memberName", customer.get("userName"));
                    visit.add("mobileNo", customer.get("mobileNo"));
                    visit.add("isXmrCustomer", customer.get("isXmrCustomer"));
                    visit.add("isBusiness", record.get("isMarkBusiness"));
                    visit.add("visitDuration", record.get("visitDuration"));
                    visit.add("visitType", record.get("visitType"));
                    visit.add("visitTime", record.get("signTime"));
                    visit.add("situation", entry.get("situation"));
                    visit.add("solve", entry.get("solve"));
                    list.add(visit);
                }
                xmrDaily.add("xmrDailyFollowRecordList", list);
                answer.add("xmrDaily", xmrDaily);
            }
            JsonObject goal = goal(store, user, DAY, date, false);
            answer.add("toDayGoal", goal == null ? null : dayGoalView(store, goal));
            answer.addProperty("nowExistFollowRecord", !records(store, user, date).isEmpty());
            return answer;
        });
        server.route(P + "findAnyMonthXmrDaily", Envelope.CRM, call -> {
            String user = userId(call);
            List<JsonObject> days = new ArrayList<>();
            for (JsonObject daily : store.table("mrDailies")) {
                if (user.equals(str(daily, "userId"))) {
                    JsonObject day = new JsonObject();
                    day.add("createTime", daily.get("createTime"));
                    days.add(day);
                }
            }
            return days;
        });
    }

    private static String userId(ApiServer.Call call) throws ApiError {
        return call.user().get("userId").getAsString();
    }

    private static JsonObject dealer(ApiServer.Call call, String memberXmrId) throws ApiError {
        JsonObject dealer = call.store.find("mrDealers", "memberXmrId", memberXmrId);
        if (dealer == null || !userId(call).equals(str(dealer, "userId"))) {
            throw new ApiError("经销商不存在");
        }
        return dealer;
    }

    /** True if the dealer was in service on the day (yyyy-MM-dd): set out by then, not left before. */
    private static boolean inService(JsonObject dealer, String date) {
        String departure = str(dealer, "departureTime");
        String leave = str(dealer, "leaveTime");
        return departure != null && departure.substring(0, 10).compareTo(date) <= 0
                && (leave == null || leave.substring(0, 10).compareTo(date) >= 0);
    }

    /** The user's goal of the type for the day's day or month; made when create and not there. */
    private static JsonObject goal(Store store, String user, int type, String date, boolean create) {
        String key = type == DAY ? date.substring(0, 10) : date.substring(0, 7);
        for (JsonObject goal : store.table("mrGoals")) {
            if (user.equals(str(goal, "userId")) && goal.get("type").getAsInt() == type
                    && str(goal, "createTime").startsWith(key)) {
                return goal;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject goal = new JsonObject();
        goal.addProperty("xmrGoalId", store.nextId("mrGoals", "xmrGoalId"));
        goal.addProperty("userId", user);
        goal.addProperty("type", type);
        goal.addProperty("isValid", 1);
        goal.addProperty("createTime", now());
        store.insert("mrGoals", goal);
        return goal;
    }

    /** A day's goal with the visits and deals signed that day and whether it is met. */
    private static JsonObject dayGoalView(Store store, JsonObject goal) {
        JsonObject view = goal.deepCopy();
        int visits = 0;
        int joins = 0;
        for (JsonObject record : records(store, str(goal, "userId"), str(goal, "createTime").substring(0, 10))) {
            visits++;
            joins += record.get("isMarkBusiness").getAsInt();
        }
        int targetVisits = goal.has("targetVisits") ? goal.get("targetVisits").getAsInt() : 0;
        int targetJoins = goal.has("targetJoins") ? goal.get("targetJoins").getAsInt() : 0;
        boolean rest = !goal.has("targetVisits") && str(goal, "remark") != null;
        view.addProperty("visits", visits);
        view.addProperty("joins", joins);
        view.addProperty("targetVisits", targetVisits);
        view.addProperty("targetJoins", targetJoins);
        view.addProperty("isComplete", rest || visits >= targetVisits && joins >= targetJoins ? 1 : 0);
        return view;
    }

    /** The user's follow records whose sign time starts with the day or month. */
    private static List<JsonObject> records(Store store, String user, String prefix) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : store.table("mrFollowRecords")) {
            if (user.equals(str(record, "userId")) && str(record, "signTime").startsWith(prefix)) {
                records.add(record);
            }
        }
        return records;
    }

    private static boolean visitedOn(Store store, JsonObject customer, String memberXmrId, String date) {
        for (JsonObject record : store.table("mrFollowRecords")) {
            if (str(record, "xmrCustomerId").equals(str(customer, "xmrCustomerId"))
                    && str(record, "signTime").startsWith(date)
                    && (empty(memberXmrId) || "0".equals(memberXmrId) || memberXmrId.equals(str(record, "memberXmrId")))) {
                return true;
            }
        }
        return false;
    }

    private static int visitCount(Store store, JsonObject customer) {
        int count = 0;
        for (JsonObject record : store.table("mrFollowRecords")) {
            count += str(record, "xmrCustomerId").equals(str(customer, "xmrCustomerId")) ? 1 : 0;
        }
        return count;
    }

    private static JsonObject customerView(Store store, JsonObject customer) {
        JsonObject view = customer.deepCopy();
        addVisitsAndCreator(store, customer, view);
        return view;
    }

    /** The customer's visit count, and the operator the app shows: the name of the user who added it. */
    private static void addVisitsAndCreator(Store store, JsonObject customer, JsonObject view) {
        view.addProperty("xmrCustomerVisitsCount", visitCount(store, customer));
        JsonObject creator = store.find("users", "userId", str(customer, "createUserId"));
        if (creator != null) {
            view.add("createBy", creator.get("userName"));
        }
    }

    /** A follow record as the daily report lists it, with its customer. */
    private static JsonObject reportView(Store store, JsonObject record) {
        JsonObject customer = store.find("mrCustomers", "xmrCustomerId", str(record, "xmrCustomerId"));
        JsonObject view = new JsonObject();
        for (String field : new String[]{"xmrCustomerFollowRecordId", "signTime", "situation", "solve",
                "visitDuration", "visitType"}) {
            view.add(field, record.get(field));
        }
        view.add("isBusiness", record.get("isMarkBusiness"));
        for (String field : new String[]{"userName", "mobileNo", "province", "city", "area", "address", "isXmrCustomer"}) {
            view.add(field, customer.get(field));
        }
        addVisitsAndCreator(store, customer, view);
        return view;
    }

    private static JsonObject daily(Store store, String user, String date) {
        for (JsonObject daily : store.table("mrDailies")) {
            if (user.equals(str(daily, "userId")) && str(daily, "createTime").startsWith(date)) {
                return daily;
            }
        }
        return null;
    }

    private static String str(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? null : row.get(field).getAsString();
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static long number(String value) throws ApiError {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("数字格式不正确：" + value);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return now().substring(0, 10);
    }

    /** Minutes from the start to the end time of one day (HH:mm:ss). */
    private static int minutes(String start, String end) throws ApiError {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        try {
            return (int) ((format.parse(end).getTime() - format.parse(start).getTime()) / 60000);
        } catch (ParseException | NullPointerException e) {
            throw new ApiError("请选择拜访时间");
        }
    }

    /** The days of a stay from arrival to leaving, counting both. */
    private static int days(String arrival, String leave) {
        if (arrival == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return (int) ((format.parse(leave).getTime() - format.parse(arrival).getTime()) / 86400000L) + 1;
        } catch (ParseException e) {
            return 0;
        }
    }
}
