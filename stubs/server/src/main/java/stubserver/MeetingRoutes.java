package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Endpoints of the Meeting area: the MT guide's dealer services, their MT meetings with the guests
 * signed up for them, the meeting document, and the internal meetings (guests, deposits, sign-in).
 */
final class MeetingRoutes {

    /** The MT service steps: set out (2) after 1, arrive (3) after 2, finish (0) after 3. */
    private static final int[][] STEPS = {{1, 2}, {2, 3}, {3, 0}};

    private MeetingRoutes() {
    }

    static void register(ApiServer server, final Store store) {
        // ---------------------------------------------------------------- MT dealer services
        server.route("mtManager/getSummaryList", Envelope.CRM, call -> {
            String userId = call.user().get("userId").getAsString();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject service : store.table("mtServices")) {
                if (userId.equals(text(service, "xtUserId"))) {
                    mine.add(CustomerRoutes.statistic(store, service.get("memberId").getAsLong(), text(service, "meetingMtApplyId"),
                            service.deepCopy()));
                }
            }
            return call.page(mine);
        });
        server.route("mtManager/updateMtServiceInfoStatus", Envelope.CRM, call -> {
            String userId = call.user().get("userId").getAsString();
            JsonObject service = store.find("mtServices", "mtServiceInfoId", call.value("mtServiceInfoId"));
            if (service == null || !userId.equals(text(service, "xtUserId"))) {
                throw new ApiError("服务单不存在");
            }
            int from = service.get("serviceStatus").getAsInt();
            int to = Integer.parseInt(call.value("serviceStatus"));
            if (!Arrays.asList(STEPS).stream().anyMatch(step -> step[0] == from && step[1] == to)) {
                throw new ApiError("服务状态已变更，请刷新");
            }
            if (to == 2) {
                // Only one service may be under way at a time.
                for (JsonObject other : store.table("mtServices")) {
                    int status = other.get("serviceStatus").getAsInt();
                    if (userId.equals(text(other, "xtUserId")) && (status == 2 || status == 3)) {
                        throw new ApiError("已有正在服务的经销商");
                    }
                }
            }
            service.addProperty(to == 2 ? "departureTime" : to == 3 ? "arrivalTime" : "leaveTime", now());
            service.addProperty("serviceStatus", to);
            return service;
        });
        server.route("mtManager/getMtTargetDay", Envelope.CRM, call -> {
            call.user();
            for (JsonObject target : store.table("mtTargetDays")) {
                if (text(target, "meetingMtApplyId").equals(call.value("meetingMtApplyId"))
                        && today().equals(text(target, "targetDay"))) {
                    return target;
                }
            }
            return null;
        });
        server.route("mtManager/addMtTargetDay", Envelope.CRM, call -> {
            call.user();
            JsonObject config = store.find("xtTargetConfigs", "xtTargetConfigId", call.value("targetConfigId"));
            if (config == null) {
                throw new ApiError("目标不存在");
            }
            JsonObject target = new JsonObject();
            target.addProperty("mtTargetDayId", store.nextId("mtTargetDays", "mtTargetDayId"));
            target.addProperty("meetingMtApplyId", Long.parseLong(call.value("meetingMtApplyId")));
            target.add("targetConfigId", config.get("xtTargetConfigId"));
            target.add("targetVisits", config.get("visits"));
            target.add("targetJoins", config.get("joins"));
            target.addProperty("targetDay", today());
            store.insert("mtTargetDays", target);
            return "提交成功";
        });

        // ---------------------------------------------------------------- MT meetings
        server.route("meeting/findMtMeetingList", Envelope.CRM, call -> {
            call.user();
            String memberId = call.value("memberId");
            List<JsonObject> meetings = new ArrayList<>();
            if ("1".equals(call.value("type"))) {
                // The dealer's meetings; a picker (userType given) offers only those not finished.
                for (JsonObject meeting : store.table("mtMeetings")) {
                    if (text(meeting, "memberId").equals(memberId)
                            && (call.value("userType") == null || meeting.get("status").getAsInt() != 3)) {
                        meetings.add(view(store, meeting, null));
                    }
                }
            } else {
                // The meetings the customer (type 3) or member (type 2) is signed up for, with the
                // customer's attendee count.
                String customerId = customerId(store, "2".equals(call.value("type")), memberId);
                for (JsonObject guest : store.table("mtMeetingGuests")) {
                    if (text(guest, "customerId").equals(customerId)) {
                        meetings.add(view(store, store.find("mtMeetings", "meetingId", text(guest, "meetingId")), guest));
                    }
                }
            }
            return call.page(meetings);
        });
        server.route("meeting/findMtMeetingInfo", Envelope.CRM, call -> {
            call.user();
            JsonObject meeting = store.find("mtMeetings", "meetingId", call.value("meetingId"));
            if (meeting == null) {
                throw new ApiError("会议不存在");
            }
            // type 1: memberId is the dealer; 2 a member and 3 a customer, whose own count is shown.
            String type = call.value("type");
            return view(store, meeting, "1".equals(type) ? null
                    : guest(store, call.value("meetingId"), customerId(store, "2".equals(type), call.value("memberId"))));
        });
        server.route("meeting/findDealerMeetingList", Envelope.CRM, call -> {
            call.user();
            List<JsonObject> subjects = new ArrayList<>();
            for (JsonObject meeting : store.table("mtMeetings")) {
                if (text(meeting, "memberId").equals(call.value("dealerId"))) {
                    JsonObject subject = new JsonObject();
                    subject.add("meetingId", meeting.get("meetingId"));
                    subject.add("subject", meeting.get("subject"));
                    subjects.add(subject);
                }
            }
            return subjects;
        });
        server.route("meeting/updateMeetingGuestNum", Envelope.CRM, call -> {
            call.user();
            // type 1: memberId is a member's id, 2: a customer's.
            JsonObject guest = guest(store, call.value("meetingId"),
                    customerId(store, "1".equals(call.value("type")), call.value("memberId")));
            if (guest == null) {
                throw new ApiError("该客户未报名此会议");
            }
            int num = Integer.parseInt(call.value("guestNum"));
            if (num <= 0) {
                throw new ApiError("参会人数有误");
            }
            guest.addProperty("guestNum", num);
            return "修改成功";
        });
        server.route("mtManager/addMeetingGuestAndSaveCustomer", Envelope.CRM, call -> {
            JsonObject user = call.user();
            JsonObject meeting = store.find("mtMeetings", "meetingId", call.value("meetingId"));
            if (meeting == null) {
                throw new ApiError("会议不存在");
            }
            String mobile = call.value("guestMobile");
            JsonObject customer = store.find("customers", "mobileNo", mobile);
            if (customer == null) {
                customer = new JsonObject();
                customer.addProperty("customerId", store.nextId("customers", "customerId"));
                customer.addProperty("memberId", 0);
                customer.add("dealerId", meeting.get("memberId"));
                customer.addProperty("userName", call.value("guestName"));
                customer.addProperty("mobileNo", mobile);
                customer.addProperty("cropName", call.value("guestStoreName"));
                customer.addProperty("isBusiness", 0);
                customer.addProperty("isExit", 0);
                customer.addProperty("isHighIntention", 0);
                customer.add("tagIds", new JsonArray());
                customer.add("meetingIds", new JsonArray());
                customer.add("xtUserName", user.get("userName"));
                customer.add("userType", user.getAsJsonObject("hx").get("userType"));
                customer.addProperty("createTime", now());
                store.insert("customers", customer);
            }
            String customerId = text(customer, "customerId");
            if (guest(store, call.value("meetingId"), customerId) != null) {
                throw new ApiError("该客户已报名此会议");
            }
            customer.addProperty("attendMtMeeting", 1);
            customer.getAsJsonArray("meetingIds").add(meeting.get("meetingId"));
            JsonObject guest = new JsonObject();
            guest.addProperty("meetingGuestId", store.nextId("mtMeetingGuests", "meetingGuestId"));
            guest.add("meetingId", meeting.get("meetingId"));
            guest.add("customerId", customer.get("customerId"));
            for (String field : new String[]{"guestName", "guestMobile", "wechat", "guestStoreName"}) {
                guest.addProperty(field, call.value(field));
            }
            guest.addProperty("guestNum", Integer.parseInt(call.value("guestNum")));
            guest.addProperty("isPay", Integer.parseInt(call.value("isPay")));
            guest.addProperty("isSign", 0);
            guest.addProperty("isDeal", 0);
            store.insert("mtMeetingGuests", guest);
            return "提交成功";
        });

        // ---------------------------------------------------------------- meeting document
        server.route("mtManager/findMeetingDocumentList", Envelope.CRM, call -> {
            call.user();
            return call.page(store.table("meetingDocuments"));
        });
        server.route("mtManager/findMeetingDocumentDetail", Envelope.CRM, call -> {
            call.user();
            JsonObject document = store.find("meetingDocuments", "meetingDocumentId", call.value("meetingDocumentId"));
            if (document == null) {
                throw new ApiError("文档不存在");
            }
            return document;
        });

        // ---------------------------------------------------------------- internal meetings
        server.route("meeting/findMeetingList", Envelope.CRM, call -> {
            call.user();
            return call.page(store.table("meetings"));
        });
        server.route("meeting/findMeetGuestList", Envelope.CRM, call -> {
            call.user();
            // isPay is the tab: 0 the deposits still to collect, 1 those collected.
            List<JsonObject> guests = new ArrayList<>();
            for (JsonObject guest : store.table("meetingGuests")) {
                if (text(guest, "meetingId").equals(call.value("meetingId"))
                        && text(guest, "frontMoneyStatus").equals(call.value("isPay"))) {
                    guests.add(guest);
                }
            }
            return call.page(guests);
        });
        server.route("meeting/findMeetPayNum", Envelope.CRM, call -> {
            call.user();
            int[] counts = payCounts(store, call.value("meetingId"));
            // The screen reads the collected count first, then the count still to collect.
            return Arrays.asList(counts[1], counts[0]);
        });
        server.route("meeting/surePay", Envelope.CRM, call -> {
            call.user();
            JsonObject guest = store.find("meetingGuests", "meetingAreaTransactionId", call.value("meetingAreaTransactionId"));
            if (guest == null) {
                throw new ApiError("收款记录不存在");
            }
            if (guest.get("frontMoneyStatus").getAsInt() == 1) {
                throw new ApiError("已确认收款");
            }
            guest.addProperty("frontMoneyStatus", 1);
            guest.addProperty("isPay", 1);
            int[] counts = payCounts(store, text(guest, "meetingId"));
            // The receipt tab reads the count still to collect first, then the collected count.
            return Arrays.asList(counts[0], counts[1]);
        });
        server.route("meeting/findMeetGuestDetail", Envelope.CRM, call -> {
            call.user();
            JsonObject guest = store.find("meetingGuests", "meetingGuestId", call.value("meetingGuestId"));
            if (guest == null) {
                throw new ApiError("ERR_01015", "该二维码不是本次会议的参会码");
            }
            return guest;
        });
        server.route("meeting/sureMeetGuestInfo", Envelope.CRM, call -> {
            call.user();
            JsonObject guest = store.find("meetingGuests", "meetingGuestId", call.value("meetingGuestId"));
            if (guest == null) {
                throw new ApiError("参会客户不存在");
            }
            if (guest.get("status").getAsInt() != 0) {
                throw new ApiError("该客户已签到");
            }
            int attendNum = Integer.parseInt(call.value("attendNum"));
            if (attendNum < 1 || attendNum > 4) {
                throw new ApiError("参会人数为1到4人");
            }
            guest.addProperty("attendNum", attendNum);
            guest.addProperty("remark", call.value("remark"));
            guest.addProperty("status", 1);
            guest.addProperty("isSign", 1);
            return "签到成功";
        });
    }

    /** The MT meeting as the app shows it: counts from its guests, and the guest's own count. */
    private static JsonObject view(Store store, JsonObject meeting, JsonObject guest) {
        JsonObject view = meeting.deepCopy();
        int signUp = 0;
        int present = 0;
        int deals = 0;
        for (JsonObject other : store.table("mtMeetingGuests")) {
            if (text(other, "meetingId").equals(text(meeting, "meetingId"))) {
                signUp++;
                present += other.get("isSign").getAsInt();
                deals += other.get("isDeal").getAsInt();
            }
        }
        view.addProperty("signUpTotal", signUp);
        view.addProperty("bePresentTotal", present);
        view.addProperty("turnoverTotal", deals);
        view.addProperty("guestNum", guest == null ? 0 : guest.get("guestNum").getAsInt());
        return view;
    }

    /** The customer id of a member (by member id) or of a customer (the id itself). */
    private static String customerId(Store store, boolean member, String id) {
        if (!member) {
            return id;
        }
        JsonObject customer = store.find("customers", "memberId", id);
        return customer == null ? "" : text(customer, "customerId");
    }

    private static JsonObject guest(Store store, String meetingId, String customerId) {
        for (JsonObject guest : store.table("mtMeetingGuests")) {
            if (text(guest, "meetingId").equals(meetingId) && text(guest, "customerId").equals(customerId)) {
                return guest;
            }
        }
        return null;
    }

    /** The meeting's deposits: {still to collect, collected}. */
    private static int[] payCounts(Store store, String meetingId) {
        int[] counts = new int[2];
        for (JsonObject guest : store.table("meetingGuests")) {
            if (text(guest, "meetingId").equals(meetingId)) {
                counts[guest.get("frontMoneyStatus").getAsInt() == 1 ? 1 : 0]++;
            }
        }
        return counts;
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
