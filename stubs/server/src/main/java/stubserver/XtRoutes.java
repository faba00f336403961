package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the Xt area: the day's target of the dealer order the user serves (dealerOrders),
 * the day's visit list and summary, target levels, area base info, and the user's offline service
 * tasks.
 *
 * Tables: xtTargetConfigs (target levels), xtTargetDays (a day's target of an order: xtOrderId,
 * targetDay yyyy-MM-dd, targetVisits, targetJoins, content), xtOrderCustomers (a day's visit list
 * of an order: xtOrderId, visitDay, the customer's fields, isValid = visited, isBusiness = deal),
 * xtAreaInfos, xtOfflineServices (the task and its customer, by customerFollowOfflineId),
 * xtServiceTeachers.
 */
final class XtRoutes {

    private XtRoutes() {
    }

    static void register(ApiServer server, final Store store) {
        // ---------------------------------------------------------------- daily target
        server.route("home/getCurDayGoalV2", Envelope.CRM, call -> {
            JsonObject order = orderOn(store, userId(call), today());
            return order == null ? null : target(store, order, today());
        });
        server.route("home/findDayGoal", Envelope.CRM, call -> dayDetails(store, call, call.param("goalDay")));
        server.route("home/findDayDetailById", Envelope.CRM, call -> dayDetails(store, call, call.param("targetDay")));
        server.route("home/findAllDayGoal", Envelope.CRM, call -> {
            call.user();
            return store.table("xtTargetConfigs");
        });
        server.route("home/addTargetDay", Envelope.CRM, call -> {
            String userId = userId(call);
            JsonObject config = store.find("xtTargetConfigs", "xtTargetConfigId", call.param("xtTargetConfigId"));
            JsonObject order = store.find("dealerOrders", "xtOrderId", call.param("xtOrderId"));
            String day = day(call.param("targetDay"));
            if (config == null) {
                throw new ApiError("目标不存在");
            }
            if (order == null || !userId.equals(text(order, "xtUserId")) || day == null) {
                throw new ApiError("服务单不存在");
            }
            JsonObject target = targetDay(store, order, day);
            if (target == null) {
                target = new JsonObject();
                target.addProperty("xtTargetDayId", store.nextId("xtTargetDays", "xtTargetDayId"));
                target.addProperty("xtOrderId", order.get("xtOrderId").getAsLong());
                target.addProperty("targetDay", day);
                target.addProperty("content", "");
                store.insert("xtTargetDays", target);
            }
            target.addProperty("xtTargetConfigId", config.get("xtTargetConfigId").getAsLong());
            target.addProperty("targetVisits", config.get("visits").getAsInt());
            target.addProperty("targetJoins", config.get("joins").getAsInt());
            return "设置成功";
        });
        server.route("home/updateDayTarget", Envelope.CRM, call -> {
            String userId = userId(call);
            JsonObject target = store.find("xtTargetDays", "xtTargetDayId", call.param("xtTargetDayId"));
            JsonObject order = target == null ? null : store.find("dealerOrders", "xtOrderId", text(target, "xtOrderId"));
            if (order == null || !userId.equals(text(order, "xtUserId"))) {
                throw new ApiError("今日目标不存在");
            }
            target.addProperty("content", call.param("content"));
            return "保存成功";
        });
        server.route("home/deleteOrderCustomer", Envelope.CRM, call -> {
            String userId = userId(call);
            JsonObject order = store.find("dealerOrders", "xtOrderId", call.param("xtOrderId"));
            if (order == null || !userId.equals(text(order, "xtUserId"))) {
                throw new ApiError("服务单不存在");
            }
            List<String> ids = java.util.Arrays.asList(call.param("xtCustomerIds").split(","));
            for (JsonObject row : store.table("xtOrderCustomers")) {
                if (text(order, "xtOrderId").equals(text(row, "xtOrderId")) && ids.contains(text(row, "customerId"))) {
                    store.delete("xtOrderCustomers", row);
                }
            }
            return "删除成功";
        });

        // ---------------------------------------------------------------- area base info
        server.route("recordXtDirector/getXtAreaInfoList", Envelope.CRM, call -> {
            String userId = userId(call);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject row : store.table("xtAreaInfos")) {
                if (userId.equals(text(row, "xtUserId"))) {
                    mine.add(0, row);
                }
            }
            // This list pages by current and size.
            call.params.put("curPageNo", call.param("current"));
            call.params.put("recordCountInOnePage", call.param("size"));
            return call.page(mine);
        });
        server.route("recordXtDirector/getXtAreaInfoDetail", Envelope.CRM, call -> {
            String userId = userId(call);
            JsonObject row = store.find("xtAreaInfos", "xtAreaInfoId", call.param("xtAreaInfoId"));
            if (row == null || !userId.equals(text(row, "xtUserId"))) {
                throw new ApiError("区域信息不存在");
            }
            return row;
        });
        server.route("recordXtDirector/addXtAreaInfo", Envelope.CRM, call -> {
            String userId = userId(call);
            for (String field : new String[]{"name", "mobileNo", "provinceName", "cityName", "districtName"}) {
                if (call.param(field) == null || call.param(field).isEmpty()) {
                    throw new ApiError("请填写完整的区域信息");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("xtAreaInfoId", store.nextId("xtAreaInfos", "xtAreaInfoId"));
            row.addProperty("xtUserId", userId);
            for (String field : new String[]{"name", "mobileNo", "provinceName", "cityName", "districtName"}) {
                row.addProperty(field, call.param(field));
            }
            for (String field : new String[]{"dealerQuantity", "salonQuantity", "monthlyAverageIncome"}) {
                row.addProperty(field, Long.parseLong(call.param(field)));
            }
            store.insert("xtAreaInfos", row);
            return "提交成功";
        });

        // ---------------------------------------------------------------- tasks, offline service
        server.route("home/getMyMission", Envelope.CRM, call -> {
            String userId = userId(call);
            String status = call.param("followStatus");
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonObject row : store.table("xtOfflineServices")) {
                JsonObject model = row.getAsJsonObject("customerFollowOfflineModel");
                if (!userId.equals(text(row, "serviceUserId"))
                        || (status != null && !status.equals(text(model, "followStatus")))) {
                    continue;
                }
                JsonObject task = new JsonObject();
                task.add("customerFollowOfflineId", model.get("customerFollowOfflineId"));
                task.add("followStatus", model.get("followStatus"));
                task.add("memberName", row.get("userName"));
                task.add("cropName", row.get("cropName"));
                task.add("createBy", row.get("createBy"));
                task.add("remark", model.get("remark"));
                tasks.add(task);
            }
            return call.page(tasks);
        });
        server.route("home/getMemberDetailOfflineService", Envelope.CRM, call -> offlineService(store, call));
        server.route("home/doReturnOfflineService", Envelope.CRM, call -> {
            JsonObject model = offlineService(store, call).getAsJsonObject("customerFollowOfflineModel");
            if (model.get("followStatus").getAsInt() != 0 || model.get("canReturn").getAsInt() != 1) {
                throw new ApiError("该服务不能退回");
            }
            model.addProperty("followStatus", 3);
            return "退回成功";
        });
        server.route("home/getDispatchOfflineServiceTargetUser", Envelope.CRM, call -> {
            JsonObject service = offlineService(store, call);
            List<JsonObject> teachers = new ArrayList<>();
            for (JsonObject teacher : store.table("xtServiceTeachers")) {
                if (!text(teacher, "userId").equals(text(service, "serviceUserId"))) {
                    teachers.add(teacher);
                }
            }
            return teachers;
        });
        server.route("home/doDispatchOfflineService", Envelope.CRM, call -> {
            JsonObject service = offlineService(store, call);
            JsonObject teacher = store.find("xtServiceTeachers", "userId", call.param("dispatchTargetUserId"));
            JsonObject model = service.getAsJsonObject("customerFollowOfflineModel");
            if (teacher == null) {
                throw new ApiError("服务老师不存在");
            }
            if (model.get("followStatus").getAsInt() != 0) {
                throw new ApiError("该服务不能转派");
            }
            model.addProperty("followStatus", 2);
            model.addProperty("dispatchTargetUserId", teacher.get("userId").getAsInt());
            return "转派成功";
        });
    }

    // ---------------------------------------------------------------- the day's order and target

    private static String userId(ApiServer.Call call) throws ApiError {
        return call.user().get("userId").getAsString();
    }

    /** EverydayTargetDetailsEntity of the user's order on the day: the order, its target, lists. */
    private static JsonObject dayDetails(Store store, ApiServer.Call call, String date) throws ApiError {
        String userId = userId(call);
        String day = day(date);
        if (day == null) {
            throw new ApiError("日期格式错误");
        }
        JsonObject details = new JsonObject();
        JsonObject order = orderOn(store, userId, day);
        if (order != null) {
            for (String field : new String[]{"xtOrderId", "memberName", "mobileNo", "proviceName", "cityName",
                    "districtName", "address", "wayDayNum", "planArrivalTime", "planLeaveTime", "departureTime",
                    "arrivalTime", "leaveTime"}) {
                if (order.has(field)) {
                    details.add(field, order.get(field));
                }
            }
            details.addProperty("realDayNum", realDays(order, day));
            details.add("curTarget", target(store, order, day));
            JsonArray all = new JsonArray();
            JsonArray visited = new JsonArray();
            for (JsonObject row : customers(store, order, day)) {
                all.add(row);
                if (intValue(row, "isValid") == 1) {
                    visited.add(row);
                }
            }
            details.add("cusList", all);
            details.add("cusSumList", visited);
        }
        details.addProperty("xtUserName", call.user().get("userName").getAsString());
        details.add("xtUserUrl", call.user().get("picUrl"));
        // Every day with a target in the user's orders, marked complete once both counts are met.
        JsonArray calendar = new JsonArray();
        for (JsonObject target : store.table("xtTargetDays")) {
            JsonObject ofOrder = store.find("dealerOrders", "xtOrderId", text(target, "xtOrderId"));
            if (ofOrder != null && userId.equals(text(ofOrder, "xtUserId"))) {
                JsonObject counts = target(store, ofOrder, text(target, "targetDay"));
                JsonObject mark = new JsonObject();
                mark.add("targetDay", target.get("targetDay"));
                mark.addProperty("isComplete", intValue(counts, "visitsAll") >= intValue(counts, "targetVisits")
                        && intValue(counts, "joins") >= intValue(counts, "targetJoins") ? 1 : 0);
                calendar.add(mark);
            }
        }
        details.add("calendarTarget", calendar);
        return details;
    }

    /**
     * The day's target of the order with what was done: visitsAll counts the visited customers of
     * the day's list, joins those of them that dealt. No target set gives xtTargetDayId 0.
     */
    private static JsonObject target(Store store, JsonObject order, String day) {
        JsonObject set = targetDay(store, order, day);
        JsonObject target = new JsonObject();
        target.addProperty("xtOrderId", order.get("xtOrderId").getAsLong());
        target.addProperty("xtTargetDayId", set == null ? 0 : set.get("xtTargetDayId").getAsLong());
        target.addProperty("targetVisits", set == null ? 0 : intValue(set, "targetVisits"));
        target.addProperty("targetJoins", set == null ? 0 : intValue(set, "targetJoins"));
        target.add("content", set == null ? null : set.get("content"));
        target.addProperty("isValid", set == null ? 0 : 1);
        int visits = 0;
        int joins = 0;
        for (JsonObject row : customers(store, order, day)) {
            if (intValue(row, "isValid") == 1) {
                visits++;
                if (intValue(row, "isBusiness") == 1) {
                    joins++;
                }
            }
        }
        target.addProperty("visitsAll", visits);
        target.addProperty("joins", joins);
        return target;
    }

    private static JsonObject targetDay(Store store, JsonObject order, String day) {
        for (JsonObject row : store.table("xtTargetDays")) {
            if (text(order, "xtOrderId").equals(text(row, "xtOrderId")) && day.equals(text(row, "targetDay"))) {
                return row;
            }
        }
        return null;
    }

    private static List<JsonObject> customers(Store store, JsonObject order, String day) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("xtOrderCustomers")) {
            if (text(order, "xtOrderId").equals(text(row, "xtOrderId")) && day.equals(day(text(row, "visitDay")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The user's order that covers the day: from its arrival (else planned arrival) to its leave
     * (else, once arrived, open; else its planned leave).
     */
    private static JsonObject orderOn(Store store, String userId, String day) {
        for (JsonObject order : store.table("dealerOrders")) {
            if (!userId.equals(text(order, "xtUserId"))) {
                continue;
            }
            String arrived = day(text(order, "arrivalTime"));
            String start = arrived != null ? arrived : day(text(order, "planArrivalTime"));
            String end = day(text(order, "leaveTime"));
            if (end == null && arrived == null) {
                end = day(text(order, "planLeaveTime"));
            }
            if (start != null && start.compareTo(day) <= 0 && (end == null ? arrived != null : end.compareTo(day) >= 0)) {
                return order;
            }
        }
        return null;
    }

    /** Days at the dealer up to the day, counting the arrival day. */
    private static long realDays(JsonObject order, String day) {
        String arrived = day(text(order, "arrivalTime"));
        if (arrived == null) {
            return 0;
        }
        String leave = day(text(order, "leaveTime"));
        String last = leave != null && leave.compareTo(day) < 0 ? leave : day;
        return (parse(last).getTime() - parse(arrived).getTime()) / (24L * 3600 * 1000) + 1;
    }

    // ---------------------------------------------------------------- offline service

    /** The offline service the call's customerFollowOfflineId names, of the user's tasks. */
    private static JsonObject offlineService(Store store, ApiServer.Call call) throws ApiError {
        String userId = userId(call);
        String id = call.param("customerFollowOfflineId");
        for (JsonObject row : store.table("xtOfflineServices")) {
            if (text(row.getAsJsonObject("customerFollowOfflineModel"), "customerFollowOfflineId").equals(id)
                    && userId.equals(text(row, "serviceUserId"))) {
                return row;
            }
        }
        throw new ApiError("线下服务不存在");
    }

    // ---------------------------------------------------------------- values

    /** The date part of "yyyy-MM-dd[ HH:mm:ss]" (month and day may be unpadded) as yyyy-MM-dd. */
    static String day(String date) {
        Date parsed = date == null || date.isEmpty() ? null : parse(date.trim().split(" ")[0]);
        return parsed == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(parsed);
    }

    private static Date parse(String day) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            format.setLenient(false);
            return format.parse(day);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int intValue(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }
}
