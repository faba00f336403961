/*
 * Registers the customer-area endpoints. Handlers look up rows in the Store's tables, filter and
 * sort them, and edit the live rows in place. Every customer answer is built by view from a deep
 * copy: tag rows, last visit time and facade image are added, and internal fields are dropped.
 * Visit records written by addVisit feed the later filters, statistics and lastVisitTime. Uploads
 * are kept as Base64 in customerUploads and served back by common/file, at addresses built from
 * base, which register sets first.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Endpoints of the Customer area: a dealer's customers (list, filters, statistics, search, nearby and
 * map), customer details and editing, tags, visit records (sign-in), uploads of visit photos and
 * videos, and the map service's suggestion and reverse geocoding for the map SDK stand-in.
 * Tables: customers (DealerCustomerEntity fields plus dealerId, tagIds, meetingIds, isExit,
 * createTime), customerTags, customerVisits (the visit records), customerOnlineVisits (the online
 * follow-ups the details list beside them), customerUploads, mapPlaces,
 * visitFormSubjects (the visit form of each customer type: DynamicFormConfigEntity subjects plus formType);
 * the dealer's own details it edits are the dealer area's dealerDetails rows.
 */
final class CustomerRoutes {

    private CustomerRoutes() {
    }

    /** The server's base URL, for the addresses of uploaded files. */
    private static String base = "";

    static void register(ApiServer server, final Store store) {
        base = server.url();
        server.route("customer/list", Envelope.CRM, call -> {
            call.user();
            return call.page(filtered(store, call, dealerOf(store, call)));
        });
        server.route("customer/listWithGeo", Envelope.CRM, call -> {
            // Those without a place too: the map counts them and draws markers for the others,
            // those within the radius of the point searched (lat/lng).
            call.user();
            double[] point = {number(call.value("lat")), number(call.value("lng"))};
            List<JsonObject> found = filtered(store, call, dealerOf(store, call));
            found.removeIf(c -> c.get("lat").getAsDouble() != 0 && distance(point[0], point[1],
                    c.get("lat").getAsDouble(), c.get("lng").getAsDouble()) > radius(call));
            return found;
        });
        server.route("customer/statistic", Envelope.CRM, call -> {
            call.user();
            return statistic(store, Long.parseLong(call.value("dealerId")), call.value("serviceId"), new JsonObject());
        });
        server.route("customer/search", Envelope.CRM, call -> {
            call.user();
            Long dealerId = dealerOf(store, call);
            String keyword = orEmpty(call.value("keyword"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject customer : store.table("customers")) {
                if ((dealerId == null || customer.get("dealerId").getAsLong() == dealerId)
                        && matches(customer, keyword)) {
                    found.add(view(store, customer, null));
                }
            }
            return call.page(found);
        });
        server.route("customer/nearbyList", Envelope.CRM, call -> nearby(store, call, ""));
        server.route("customer/nearbyList/search", Envelope.CRM,
                call -> nearby(store, call, orEmpty(call.value("keyword"))));
        server.route("myDealer/getCustomerById", Envelope.CRM,
                call -> view(store, customer(store, call.user(), "customerId", call.value("customerId")), null));
        server.route("myDealer/getCustomerByMemberId", Envelope.CRM,
                call -> view(store, customer(store, call.user(), "memberId", call.value("memberId")), null));
        server.route("myDealer/getCustomerDetail", Envelope.CRM, call -> {
            JsonObject user = call.user();
            String memberId = call.value("memberId");
            JsonObject customer = memberId != null && !"0".equals(memberId) && store.find("customers", "memberId", memberId) != null
                    ? customer(store, user, "memberId", memberId) : customer(store, user, "customerId", call.value("customerId"));
            return detail(store, customer);
        });
        server.route("myDealer/getCustomerInfo", Envelope.CRM, call -> {
            call.user();
            JsonObject customer = store.find("customers", "mobileNo", call.value("mobileNo"));
            if (customer == null) {
                return null;
            }
            if (customer.get("memberId").getAsLong() != 0) {
                throw new ApiError("ERR_01018", "该客户已是系统会员，请在会员中拜访");
            }
            return view(store, customer, null);
        });
        server.route("mtManager/getCustomerInfo", Envelope.CRM, call -> {
            call.user();
            JsonObject customer = store.find("customers", "mobileNo", call.value("mobileNo"));
            return customer == null ? null : view(store, customer, null);
        });
        server.route("myDealer/addOrUpdateCustomer", Envelope.CRM, call -> addOrUpdate(store, call));
        server.route("customer/updateAddress", Envelope.CRM, call -> {
            JsonObject user = call.user();
            String memberId = call.value("memberId");
            JsonObject customer = memberId != null && !"0".equals(memberId)
                    ? customer(store, user, "memberId", memberId) : customer(store, user, "customerId", call.value("customerId"));
            for (String field : new String[]{"province", "city", "area", "address"}) {
                customer.addProperty(field, call.value(field));
            }
            customer.addProperty("lat", number(call.value("lat")));
            customer.addProperty("lng", number(call.value("lng")));
            return "保存成功";
        });
        server.route("myDealer/updateXtDirectorInfo", Envelope.CRM, call -> {
            call.user();
            // The dealer's own details (the dealer area's dealerDetails rows), as the edit screen sends them.
            JsonObject detail = store.find("dealerDetails", "memberId", call.value("memberId"));
            if (detail == null) {
                throw new ApiError("经销商不存在");
            }
            for (String field : new String[]{"cropName", "proviceName", "cityName", "districtName", "address", "isChain"}) {
                detail.addProperty(field, call.value(field));
            }
            if (!detail.has("infovo") || detail.get("infovo").isJsonNull()) {
                detail.add("infovo", new JsonObject());
            }
            JsonObject info = detail.getAsJsonObject("infovo");
            for (String field : new String[]{"age", "centralMemo", "resources", "customers", "weChatFriends", "localDistributors",
                    "myStores", "employees", "turnovers", "profit", "isPartner", "businessAddress", "partnerBigNum",
                    "partnerMarriageNum", "partnerAvgMoney"}) {
                info.addProperty(field, call.value(field));
            }
            return "保存成功";
        });
        server.route("home/addOrderCustomer", Envelope.CRM, call -> {
            JsonObject user = call.user();
            JsonObject order = store.find("dealerOrders", "xtOrderId", call.value("xtOrderId"));
            if (order == null || !user.get("userId").getAsString().equals(order.get("xtUserId").getAsString())) {
                throw new ApiError("服务单不存在");
            }
            // Customers by their customer id, dealers (agents) by their member id, onto the day's visit list (the Xt area's xtOrderCustomers).
            String day = call.value("visitDate");
            for (String[] kind : new String[][]{{"customerId", call.value("xtCustomerIds")}, {"memberId", call.value("xtMemberIds")}}) {
                for (String id : ids(kind[1])) {
                    JsonObject customer = customer(store, user, kind[0], id);
                    boolean listed = false;
                    for (JsonObject row : store.table("xtOrderCustomers")) {
                        listed |= row.get("xtOrderId").getAsString().equals(order.get("xtOrderId").getAsString())
                                && orEmpty(day).equals(row.get("visitDay").getAsString())
                                && row.get("customerId").getAsLong() == customer.get("customerId").getAsLong();
                    }
                    if (!listed) {
                        JsonObject row = view(store, customer, null);
                        row.add("xtOrderId", order.get("xtOrderId"));
                        row.addProperty("visitDay", orEmpty(day));
                        row.addProperty("isValid", 0);
                        store.insert("xtOrderCustomers", row);
                    }
                }
            }
            return "添加成功";
        });
        server.route("xtUserTag/findAll", Envelope.CRM, call -> {
            call.user();
            return store.table("customerTags");
        });
        server.route("xtUserTag/addTagsForUser", Envelope.CRM, call -> {
            JsonObject user = call.user();
            boolean member = "2".equals(call.value("userType"));
            JsonObject customer = customer(store, user, member ? "memberId" : "customerId", call.value("userId"));
            JsonArray tagIds = call.body.has("tagIds") ? call.body.getAsJsonArray("tagIds") : new JsonArray();
            for (JsonElement id : tagIds) {
                if (store.find("customerTags", "xtUserTagInfoId", id.getAsString()) == null) {
                    throw new ApiError("标签不存在");
                }
            }
            customer.add("tagIds", tagIds);
            return "保存成功";
        });
        server.route("dynamicForm/listDynamicFormConfig", Envelope.CRM, call -> {
            call.user();
            // type: the form of the visit's customer type; its subjects with their options.
            JsonArray subjects = new JsonArray();
            for (JsonObject subject : store.table("visitFormSubjects")) {
                if (subject.get("formType").getAsString().equals(call.value("type"))) {
                    JsonObject view = subject.deepCopy();
                    view.remove("formType");
                    subjects.add(view);
                }
            }
            JsonObject config = new JsonObject();
            config.add("subjectList", subjects);
            return config;
        });
        server.route("myDealer/addCustomerFollow/v289", Envelope.CRM, call -> {
            JsonObject user = call.user();
            return addVisit(store, user, call, customer(store, user, "customerId", call.value("customerId")));
        });
        server.route("myDealer/addMemberFollow/v289", Envelope.CRM, call -> {
            JsonObject user = call.user();
            return addVisit(store, user, call, customer(store, user, "memberId", call.value("memberId")));
        });
        server.route("myDealer/getCustomerListIsBusiness/v289", Envelope.CRM, call -> orderCustomers(store, call, 1));
        server.route("myDealer/getCustomerListUnBusiness/v289", Envelope.CRM, call -> orderCustomers(store, call, 0));
        server.route("common/uploadImage", Envelope.CRM, call -> {
            JsonObject image = new JsonObject();
            image.addProperty("imagesId", upload(store, call, "image"));
            return image;
        });
        server.route("common/uploadVideo", Envelope.CRM, call -> {
            JsonObject video = new JsonObject();
            video.addProperty("videoId", upload(store, call, "video"));
            return video;
        });
        server.route("common/file", Envelope.CRM, call -> {
            JsonObject file = store.find("customerUploads", "id", call.param("id"));
            if (file == null) {
                throw new ApiError("文件不存在");
            }
            return new Upload(file.get("fileName").getAsString(), Base64.getDecoder().decode(file.get("data").getAsString()));
        });
        server.route("map/suggestion", Envelope.PLAIN, call -> {
            String keyword = orEmpty(call.param("keyword"));
            String city = orEmpty(call.param("city")).replace("市", "");
            // The places of the city the app sends come first, then the others.
            List<JsonObject> places = new ArrayList<>(store.table("mapPlaces"));
            places.sort(Comparator.comparing(p -> city.isEmpty() || !p.get("city").getAsString().startsWith(city)));
            JsonArray suggestions = new JsonArray();
            for (JsonObject place : places) {
                if (!keyword.isEmpty() && place.get("name").getAsString().contains(keyword)) {
                    JsonObject suggestion = new JsonObject();
                    suggestion.addProperty("key", place.get("name").getAsString());
                    suggestion.add("city", place.get("city"));
                    suggestion.add("district", place.get("district"));
                    suggestion.add("lat", place.get("lat"));
                    suggestion.add("lng", place.get("lng"));
                    suggestions.add(suggestion);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("suggestions", suggestions);
            return answer;
        });
        server.route("map/reversegeocode", Envelope.PLAIN, call -> {
            double lat = number(call.param("lat"));
            double lng = number(call.param("lng"));
            List<JsonObject> places = new ArrayList<>(store.table("mapPlaces"));
            places.sort(Comparator.comparingDouble(p -> distance(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble())));
            JsonObject answer = new JsonObject();
            JsonArray pois = new JsonArray();
            for (JsonObject place : places) {
                if (distance(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble()) <= 3000) {
                    JsonObject poi = new JsonObject();
                    poi.add("name", place.get("name"));
                    poi.addProperty("address", place.get("district").getAsString() + place.get("street").getAsString());
                    poi.add("lat", place.get("lat"));
                    poi.add("lng", place.get("lng"));
                    pois.add(poi);
                }
            }
            if (pois.size() > 0) {
                JsonObject nearest = places.get(0);
                JsonObject detail = new JsonObject();
                for (String field : new String[]{"province", "city", "district", "street"}) {
                    detail.add(field, nearest.get(field));
                }
                answer.add("addressDetail", detail);
                answer.addProperty("sematicDescription", nearest.get("name").getAsString() + "附近");
            }
            answer.add("pois", pois);
            return answer;
        });
    }

    /** The dealer whose customers the call asks for: the dealer of the service (xt order or MT apply). */
    private static Long dealerOf(Store store, ApiServer.Call call) {
        JsonObject order = service(store, call.value("moduleType"), call.value("serviceId"));
        return order == null ? null : order.get("memberId").getAsLong();
    }

    /** The service the id names: of type 2 an MT service (its apply id), else an xt order. */
    private static JsonObject service(Store store, String type, String serviceId) {
        return "2".equals(type)
                ? store.find("mtServices", "meetingMtApplyId", serviceId) : store.find("dealerOrders", "xtOrderId", serviceId);
    }

    /**
     * Adds to the row the counts of the dealer's customers in the service, as the customer list's
     * statistic shows them (not agents, agents, visited in the service, exited), and answers it.
     */
    static JsonObject statistic(Store store, long dealerId, String serviceId, JsonObject row) {
        int customers = 0;
        int members = 0;
        int followed = 0;
        int exits = 0;
        for (JsonObject customer : store.table("customers")) {
            if (customer.get("dealerId").getAsLong() != dealerId) {
                continue;
            }
            int type = listType(store, customer, serviceId);
            customers += type == 2 ? 1 : 0;
            members += type == 1 ? 1 : 0;
            exits += type == 4 ? 1 : 0;
            followed += visitedIn(store, customer, serviceId) ? 1 : 0;
        }
        row.addProperty("customerTotal", customers);
        row.addProperty("memberTotal", members);
        row.addProperty("followedTotal", followed);
        row.addProperty("exitTotal", exits);
        return row;
    }

    /** 1 agent (dealt), 2 not agent, 4 exited: the customer's type in the list's type filter. */
    private static int listType(Store store, JsonObject customer, String serviceId) {
        if (customer.has("isExit") && customer.get("isExit").getAsInt() == 1) {
            return 4;
        }
        return customer.get("isBusiness").getAsInt() == 1 ? 1 : 2;
    }

    private static boolean visitedIn(Store store, JsonObject customer, String serviceId) {
        for (JsonObject visit : visits(store, customer)) {
            if (serviceId == null || serviceId.equals(visit.get("serviceId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The visit records of the customer, newest first. */
    private static List<JsonObject> visits(Store store, JsonObject customer) {
        return visits(store, "customerVisits", customer);
    }

    /** The customer's records in the table (visits or online follow-ups), newest first. */
    private static List<JsonObject> visits(Store store, String table, JsonObject customer) {
        List<JsonObject> visits = new ArrayList<>();
        for (JsonObject visit : store.table(table)) {
            if (visit.get("customerId").getAsLong() == customer.get("customerId").getAsLong()) {
                visits.add(visit);
            }
        }
        visits.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return visits;
    }

    /** The dealer's customers that pass the list's filters, in the order asked for. */
    private static List<JsonObject> filtered(Store store, ApiServer.Call call, Long dealerId) throws ApiError {
        String serviceId = call.value("serviceId");
        String listType = call.value("listType");
        String isVisited = call.value("isVisited");
        String intention = call.value("intention");
        String attend = call.value("attendMtMeeting");
        Set<String> tagIds = ids(call.value("tagIds"));
        Set<String> meetingIds = ids(call.value("meetingIds"));
        String userId = call.user().get("userId").getAsString();
        String selfVisited = call.value("selfVisited");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject customer : store.table("customers")) {
            if (dealerId == null || customer.get("dealerId").getAsLong() != dealerId) {
                continue;
            }
            if ("3".equals(listType) ? !visitedIn(store, customer, serviceId)
                    : listType != null && !listType.equals(String.valueOf(listType(store, customer, serviceId)))) {
                continue;
            }
            // isVisited -1 is the filter screen's "all".
            if (isVisited != null && !"-1".equals(isVisited) && !isVisited.equals(visits(store, customer).isEmpty() ? "0" : "1")) {
                continue;
            }
            if ("1".equals(selfVisited) && !visitedBy(store, customer, userId)) {
                continue;
            }
            if (intention != null && !intention.equals(customer.get("isHighIntention").getAsString())) {
                continue;
            }
            if (attend != null && !attend.equals(customer.get("attendMtMeeting").getAsString())) {
                continue;
            }
            if (!tagIds.isEmpty() && !overlaps(customer.getAsJsonArray("tagIds"), tagIds)) {
                continue;
            }
            if (!meetingIds.isEmpty() && !overlaps(customer.getAsJsonArray("meetingIds"), meetingIds)) {
                continue;
            }
            found.add(view(store, customer, location(call)));
        }
        // orderType 3 sorts by the last visit, anything else by the time the customer was added.
        final String sortField = "3".equals(call.value("orderType")) ? "lastVisitTime" : "createTime";
        found.sort((a, b) -> orEmpty(b.has(sortField) && !b.get(sortField).isJsonNull() ? b.get(sortField).getAsString() : "")
                .compareTo(a.has(sortField) && !a.get(sortField).isJsonNull() ? a.get(sortField).getAsString() : ""));
        return found;
    }

    private static boolean visitedBy(Store store, JsonObject customer, String userId) {
        for (JsonObject visit : visits(store, customer)) {
            if (userId.equals(visit.get("xtUserId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The customers within the radius of the reference customer (referenceType 1 by its member id,
     * 2 by its customer id), nearest to it first, whose name or phone holds the keyword; their
     * distance is the user's.
     */
    private static Object nearby(Store store, ApiServer.Call call, String keyword) throws ApiError {
        JsonObject user = call.user();
        double[] here = location(call);
        if (here == null) {
            throw new ApiError("定位失败");
        }
        JsonObject reference = customer(store, user, "1".equals(call.value("referenceType")) ? "memberId" : "customerId",
                call.value("referenceId"));
        double lat = reference.get("lat").getAsDouble();
        double lng = reference.get("lng").getAsDouble();
        Long dealerId = dealerOf(store, call);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject customer : store.table("customers")) {
            if ((dealerId == null || customer.get("dealerId").getAsLong() == dealerId) && matches(customer, keyword)
                    && customer.get("lat").getAsDouble() != 0
                    && distance(lat, lng, customer.get("lat").getAsDouble(), customer.get("lng").getAsDouble()) <= radius(call)) {
                found.add(view(store, customer, here));
            }
        }
        found.sort(Comparator.comparingDouble(c -> distance(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble())));
        return found;
    }

    /** The radius of a search around a place, in metres: 30 km unless the call gives one. */
    private static double radius(ApiServer.Call call) {
        return call.value("radius") == null ? 30000 : number(call.value("radius"));
    }

    /** The user's position the call gives (userLat/userLng), or null. */
    private static double[] location(ApiServer.Call call) {
        String lat = call.value("userLat");
        String lng = call.value("userLng");
        if (lat == null || lng == null || number(lat) == 0) {
            return null;
        }
        return new double[]{number(lat), number(lng)};
    }

    private static Object orderCustomers(Store store, ApiServer.Call call, int isBusiness) throws ApiError {
        call.user();
        JsonObject order = store.find("dealerOrders", "xtOrderId", call.value("xtOrderId"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject customer : store.table("customers")) {
            if (order != null && customer.get("dealerId").getAsLong() == order.get("memberId").getAsLong()
                    && customer.get("isBusiness").getAsInt() == isBusiness) {
                found.add(view(store, customer, null));
            }
        }
        return call.page(found);
    }

    private static boolean matches(JsonObject customer, String keyword) {
        return keyword.isEmpty() || customer.get("userName").getAsString().contains(keyword)
                || customer.get("mobileNo").getAsString().contains(keyword);
    }

    /** The customer the user may see, by the field; an unknown one is an error. */
    private static JsonObject customer(Store store, JsonObject user, String field, String value) throws ApiError {
        JsonObject customer = "memberId".equals(field) && "0".equals(value) ? null : store.find("customers", field, value);
        if (customer == null) {
            throw new ApiError("客户不存在");
        }
        return customer;
    }

    /** The customer as DealerCustomerEntity: its tags, last visit, shop photo and, given a position, distance. */
    private static JsonObject view(Store store, JsonObject customer, double[] here) {
        JsonObject view = customer.deepCopy();
        JsonArray tags = new JsonArray();
        for (JsonElement id : customer.getAsJsonArray("tagIds")) {
            JsonObject tag = store.find("customerTags", "xtUserTagInfoId", id.getAsString());
            if (tag != null) {
                tags.add(tag);
            }
        }
        view.add("tagList", tags);
        List<JsonObject> visits = visits(store, customer);
        view.addProperty("hasFollow", !visits.isEmpty());
        if (!visits.isEmpty()) {
            view.add("lastVisitTime", visits.get(0).get("createTime"));
        }
        JsonArray images = new JsonArray();
        long facadeImgId = customer.has("facadeImgId") ? customer.get("facadeImgId").getAsLong() : 0;
        if (facadeImgId != 0) {
            JsonObject image = new JsonObject();
            image.addProperty("imagesId", facadeImgId);
            image.addProperty("imagesUrl", fileUrl(store, facadeImgId));
            image.addProperty("imagesSUrl", fileUrl(store, facadeImgId));
            images.add(image);
        }
        view.add("facadeImageList", images);
        if (here != null && customer.get("lat").getAsDouble() != 0) {
            view.addProperty("distance", Math.round(distance(here[0], here[1],
                    customer.get("lat").getAsDouble(), customer.get("lng").getAsDouble())));
        }
        for (String field : new String[]{"dealerId", "tagIds", "meetingIds", "isExit"}) {
            view.remove(field);
        }
        return view;
    }

    /** The customer with the visit records (model for the records, offlineModel with the ids) and the online follow-ups (onlineModel). */
    private static JsonObject detail(Store store, JsonObject customer) {
        JsonObject view = view(store, customer, null);
        JsonArray model = new JsonArray();
        JsonArray offline = new JsonArray();
        for (JsonObject visit : visits(store, customer)) {
            model.add(visit);
            offline.add(visit);
        }
        JsonArray online = new JsonArray();
        for (JsonObject visit : visits(store, "customerOnlineVisits", customer)) {
            online.add(visit);
        }
        view.add("model", model);
        view.add("offlineModel", offline);
        view.add("onlineModel", online);
        return view;
    }

    /** Saves a visit record of the customer; a dealt visit makes the customer an agent. */
    private static String addVisit(Store store, JsonObject user, ApiServer.Call call, JsonObject customer) throws ApiError {
        String lat = call.value("lat");
        if (lat == null || lat.isEmpty() || number(lat) == 0) {
            throw new ApiError("未获取到定位，无法签到");
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("customerFollowRecordId", store.nextId("customerVisits", "customerFollowRecordId"));
        visit.add("customerId", customer.get("customerId"));
        visit.add("memberId", customer.get("memberId"));
        visit.addProperty("serviceId", orEmpty(call.value("xtOrderId")));
        // The visitor, as the record's 拜访人 shows it: the user's type (XT, MT, ...) and name.
        visit.add("userType", user.getAsJsonObject("hx").get("userType"));
        visit.add("userName", user.get("userName"));
        visit.add("xtUserId", user.get("userId"));
        visit.add("xtUserName", user.get("userName"));
        Date now = new Date();
        visit.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        String type = call.value("followServiceType");
        visit.addProperty("followServiceType", type == null ? 0 : Integer.parseInt(type));
        // Its length: from the arrival at its service (the visit's userType 2 an MT service) till now.
        JsonObject service = service(store, call.value("userType"), call.value("xtOrderId"));
        String arrival = service == null ? null : DealerRoutes.text(service, "arrivalTime");
        visit.addProperty("visitDurationStr", arrival == null ? "" : minutes(arrival, now) + "分钟");
        int isBusiness = call.value("isBusiness") == null ? 0 : Integer.parseInt(call.value("isBusiness"));
        visit.addProperty("isBusiness", isBusiness);
        visit.addProperty("remark", orEmpty(call.value("remark")));
        visit.addProperty("noDealMemo", orEmpty(call.value("remark2")));
        visit.addProperty("imagesIds", orEmpty(call.value("imagesIds")));
        visit.addProperty("videoIds", orEmpty(call.value("videoIds")));
        visit.addProperty("lat", number(lat));
        visit.addProperty("lng", number(call.value("lng")));
        if (call.body != null && call.body.has("dynamicForm")) {
            visit.add("dynamicForm", call.body.get("dynamicForm"));
        }
        String attend = call.value("attendMtMeeting");
        visit.addProperty("isAttendMtMeeting", attend == null ? 0 : Integer.parseInt(attend));
        if (call.value("meetingId") != null) {
            visit.addProperty("meetingId", Long.parseLong(call.value("meetingId")));
            visit.addProperty("guestNum", call.value("guestNum") == null ? 0 : Integer.parseInt(call.value("guestNum")));
            visit.addProperty("isPay", call.value("isPay") == null ? 0 : Integer.parseInt(call.value("isPay")));
        }
        store.insert("customerVisits", visit);
        if (isBusiness == 1) {
            customer.addProperty("isBusiness", 1);
        }
        if ("1".equals(attend)) {
            customer.addProperty("attendMtMeeting", 1);
            if (call.value("meetingId") != null) {
                customer.getAsJsonArray("meetingIds").add(Long.parseLong(call.value("meetingId")));
            }
        }
        return "签到成功";
    }

    /** Whole minutes from the time to the date; 0 for a time it can't read. */
    private static long minutes(String time, Date date) {
        try {
            return (date.getTime() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 60000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Adds a customer (no customerId) or updates one; the answer is the customer's id. */
    private static long addOrUpdate(Store store, ApiServer.Call call) throws ApiError {
        JsonObject user = call.user();
        String customerId = call.value("customerId");
        String mobileNo = call.value("mobileNo");
        JsonObject customer;
        if (customerId == null || customerId.isEmpty()) {
            if (mobileNo != null && !mobileNo.isEmpty() && store.find("customers", "mobileNo", mobileNo) != null) {
                throw new ApiError("该手机号的客户已存在");
            }
            JsonObject order = store.find("dealerOrders", "xtOrderId", call.value("xtOrderId"));
            if (order == null) {
                throw new ApiError("服务单不存在");
            }
            customer = new JsonObject();
            customer.addProperty("customerId", store.nextId("customers", "customerId"));
            customer.addProperty("memberId", 0);
            customer.add("dealerId", order.get("memberId"));
            customer.addProperty("isBusiness", 0);
            customer.addProperty("isExit", 0);
            customer.addProperty("isHighIntention", 0);
            customer.addProperty("attendMtMeeting", 0);
            customer.add("tagIds", new JsonArray());
            customer.add("meetingIds", new JsonArray());
            customer.add("xtUserName", user.get("userName"));
            customer.add("userType", user.getAsJsonObject("hx").get("userType"));
            customer.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.insert("customers", customer);
        } else {
            customer = customer(store, user, "customerId", customerId);
        }
        for (String field : Arrays.asList("userName", "mobileNo", "cropName", "positive", "remark", "address",
                "province", "city", "area", "haircutPrice", "womanConsumerRatio")) {
            if (call.value(field) != null) {
                customer.addProperty(field, call.value(field));
            }
        }
        for (String field : Arrays.asList("isWechatCourse", "knowDealer", "shopAreaLevel", "decorationLevel", "facadeImgId",
                "age", "workingYears", "employeeNum", "dayAvgConsumerFlow", "weChatFriends", "consumerNum")) {
            if (call.value(field) != null && !call.value(field).isEmpty()) {
                customer.addProperty(field, Long.parseLong(call.value(field)));
            }
        }
        for (String field : Arrays.asList("lat", "lng")) {
            if (call.value(field) != null && !call.value(field).isEmpty()) {
                customer.addProperty(field, number(call.value(field)));
            }
        }
        if (call.value("meetingId") != null && !call.value("meetingId").isEmpty()) {
            customer.addProperty("attendMtMeeting", 1);
            customer.getAsJsonArray("meetingIds").add(Long.parseLong(call.value("meetingId")));
        }
        return customer.get("customerId").getAsLong();
    }

    /** Keeps the uploaded file (the part the app sends as "file") and answers its id. */
    private static long upload(Store store, ApiServer.Call call, String kind) throws ApiError {
        call.user();
        if (call.files.isEmpty()) {
            throw new ApiError("请选择文件");
        }
        Upload file = call.files.values().iterator().next();
        if (file.bytes.length == 0) {
            throw new ApiError("文件为空");
        }
        JsonObject row = new JsonObject();
        long id = store.nextId("customerUploads", "id");
        row.addProperty("id", id);
        row.addProperty("kind", kind);
        row.addProperty("fileName", file.fileName);
        row.addProperty("data", Base64.getEncoder().encodeToString(file.bytes));
        store.insert("customerUploads", row);
        return id;
    }

    private static String fileUrl(Store store, long id) {
        return base + "common/file?id=" + id;
    }

    private static Set<String> ids(String joined) {
        Set<String> ids = new HashSet<>();
        if (joined != null) {
            for (String id : joined.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static boolean overlaps(JsonArray values, Set<String> ids) {
        for (JsonElement value : values) {
            if (ids.contains(value.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static double number(String value) {
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
