package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints of the Live area: the live server's room list and status change (table liveRooms),
 * and the earnings shop's income list and detail (table earnings, by the earnings token login got).
 */
final class LiveRoutes {

    private static final String[] STATUS_NAMES = {"", "直播中", "未开始", "已结束", "已过期"};

    private LiveRoutes() {
    }

    static void register(ApiServer server, final Store store) {
        server.route("living/app.Living/getList.html", Envelope.LIVE, call -> {
            long self = crmUserId(call.user());
            String actionType = call.value("action_type");
            Long owner = null;
            if ("2".equals(actionType)) {
                JsonObject user = userByImId(store, call.value("user_id"));
                owner = user == null ? -1L : crmUserId(user);
            }
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject room : store.table("liveRooms")) {
                long roomOwner = room.get("user_id").getAsLong();
                // All rooms: those that passed the audit; my rooms: every room of the user, audited or not.
                if (owner == null ? room.get("audit_status").getAsInt() == 1 : roomOwner == owner) {
                    JsonObject view = room.deepCopy();
                    view.addProperty("is_self", roomOwner == self ? 1 : 0);
                    view.addProperty("status_name", STATUS_NAMES[room.get("status").getAsInt()]);
                    rooms.add(view);
                }
            }
            rooms.sort(Comparator.comparingLong((JsonObject room) -> room.get("start_time").getAsLong()).reversed());
            int limit = Integer.parseInt(call.value("limit"));
            int page = Integer.parseInt(call.value("page"));
            call.page = new ApiServer.Page(page, limit, rooms.size());
            int from = Math.min(rooms.size(), (page - 1) * limit);
            return rooms.subList(from, Math.min(rooms.size(), from + limit));
        });
        server.route("living/app.Living/changeStatus.html", Envelope.LIVE, call -> {
            JsonObject room = store.find("liveRooms", "jq_live_room_id", call.value("jq_live_room_id"));
            if (room == null || room.get("user_id").getAsLong() != crmUserId(call.user())) {
                throw new ApiError("直播不存在");
            }
            // 1 starts the broadcast, 2 ends it.
            String action = call.value("action_type");
            if ("1".equals(action)) {
                room.addProperty("status", 1);
            } else if ("2".equals(action)) {
                room.addProperty("status", 3);
            } else {
                throw new ApiError("操作类型错误");
            }
            return null;
        });

        server.route("shop/api/shopEarnings/incomeDetail", Envelope.EARNINGS, call -> {
            String userId = earner(call).get("userId").getAsString();
            String start = call.value("startTime");
            String end = call.value("endTime");
            double total = 0;
            double currentTotal = 0;
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject earning : store.table("earnings")) {
                if (!userId.equals(earning.get("userId").getAsString())) {
                    continue;
                }
                double amount = earning.get("earningsTotal").getAsDouble();
                total += amount;
                String time = earning.get("createTime").getAsString();
                if (time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {
                    currentTotal += amount;
                    JsonObject record = new JsonObject();
                    for (String field : new String[] {"createTime", "earningsId", "earningsTotal", "shopName",
                            "convertNum", "orderId"}) {
                        record.add(field, earning.get(field));
                    }
                    records.add(record);
                }
            }
            records.sort(Comparator.comparing((JsonObject record) -> record.get("createTime").getAsString()).reversed());
            int size = Integer.parseInt(call.value("pageSize"));
            int current = Integer.parseInt(call.value("pageNum"));
            int from = Math.min(records.size(), (current - 1) * size);
            JsonArray page = new JsonArray();
            for (JsonObject record : records.subList(from, Math.min(records.size(), from + size))) {
                page.add(record);
            }
            JsonObject details = new JsonObject();
            details.add("records", page);
            details.addProperty("total", records.size());
            details.addProperty("size", size);
            details.addProperty("current", current);
            details.addProperty("pages", (records.size() + size - 1) / size);
            details.addProperty("hitCount", false);
            details.addProperty("searchCount", true);
            JsonObject data = new JsonObject();
            data.addProperty("currentTotal", currentTotal);
            data.addProperty("total", total);
            data.add("inComeDetails", details);
            return data;
        });
        server.route("shop/api/shopEarnings/earningsDetail", Envelope.EARNINGS, call -> {
            JsonObject user = earner(call);
            JsonObject earning = store.find("earnings", "earningsId", call.param("earningsId"));
            if (earning == null || !earning.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                throw new ApiError("收益记录不存在");
            }
            JsonObject detail = earning.deepCopy();
            detail.remove("userId");
            detail.remove("shopName");
            double payTotal = 0;
            for (JsonElement item : detail.getAsJsonArray("earningsItemVos")) {
                JsonObject goods = item.getAsJsonObject();
                payTotal += Double.parseDouble(goods.get("goodsPayPrice").getAsString())
                        * Integer.parseInt(goods.get("goodsAmount").getAsString());
            }
            detail.addProperty("orderPayTotal", payTotal);
            detail.addProperty("skuNum", detail.getAsJsonArray("earningsItemVos").size());
            return detail;
        });
    }

    private static long crmUserId(JsonObject user) {
        return user.getAsJsonObject("hx").get("crmUserId").getAsLong();
    }

    /** The user whose IM id is the one the app sends: the app drops the id's first "t". */
    private static JsonObject userByImId(Store store, String imUserId) {
        for (JsonObject user : store.table("users")) {
            if (user.getAsJsonObject("hx").get("hxUserId").getAsString().replaceFirst("t", "").equals(imUserId)) {
                return user;
            }
        }
        return null;
    }

    /** The user the ERP-Token header names; an unknown token is an expired earnings login (1700). */
    private static JsonObject earner(ApiServer.Call call) throws ApiError {
        JsonObject user = call.store.find("users", "earnToken", call.headers.getFirst("ERP-Token"));
        if (user == null) {
            throw new ApiError(ApiError.LOGIN_PAST_DUE, "登录已过期");
        }
        return user;
    }
}
