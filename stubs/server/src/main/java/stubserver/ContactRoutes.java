/*
 * Answers the address-book endpoints from the in-memory Store tables for colleagues, departments,
 * customers, coaching relations and chat records. Each route is a lambda registered on the
 * ApiServer with the CRM envelope. Every route except findDepartmentInfo first calls call.user(),
 * so a missing or unknown token becomes the expired-login error before any lookup. Colleague rows
 * always go through colleagueView, which overlays profile fields from the users table, so a
 * profile change saved there shows here too. The filter helpers equal, contains and hasAll treat
 * an absent or empty request value as a match, so each filter narrows the list only when it is
 * sent.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The IM API's address book endpoints: colleagues and the department tree, the user's customers
 * (members) with their filter conditions, the combined search, the caller's account, and the
 * coaching relationships of a customer with their chat records.
 */
final class ContactRoutes {

    private ContactRoutes() {
    }

    /**
     * ApiServer's constructor calls this once. Each path is matched against the request path with
     * its leading slash removed.
     */
    static void register(ApiServer server, final Store store) {
        // Colleagues (valid accounts), by nick when one is given.
        server.route("erp/findUserList", Envelope.CRM, call -> {
            // Called only for its check: the user is dropped, but an unknown token throws the
            // expired-login ApiError.
            call.user();
            String nick = call.value("nick");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject colleague : colleagues(store)) {
                // With no nick sent, contains returns true, so every valid colleague is listed.
                if (colleague.get("isValid").getAsInt() == 1 && contains(colleague, "nick", nick)) {
                    found.add(colleague);
                }
            }
            return found;
        });
        // Colleagues whose account was closed.
        server.route("erp/findInvalidUserList", Envelope.CRM, call -> {
            call.user();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject colleague : colleagues(store)) {
                // Only 0 counts as closed, so a row whose isValid is neither 0 nor 1 appears in
                // neither list.
                if (colleague.get("isValid").getAsInt() == 0) {
                    found.add(colleague);
                }
            }
            return found;
        });
        // The department of a user (the caller when no userId), with its chain from the top down.
        server.route("erp/findDepartmentInfo", Envelope.CRM, call -> {
            // The token is checked only when no userId is sent; with a userId, the route answers
            // without a login.
            String userId = call.value("userId");
            JsonObject colleague = store.find("contact_colleagues", "userId",
                    userId == null ? call.user().get("userId").getAsString() : userId);
            if (colleague == null) {
                throw new ApiError("用户不存在");
            }
            JsonObject department = department(store, colleague.get("departmentId").getAsString());
            JsonObject info = departmentView(department);
            JsonArray chain = new JsonArray();
            // Walks parentId links upward until a parentId names no department. For example,
            // department 12 under 3 under 1 gives the chain [12, 3, 1].
            for (JsonObject d = department; d != null; d = department(store, d.get("parentId").getAsString())) {
                chain.add(departmentView(d));
            }
            JsonArray topDown = new JsonArray();
            // Reversed so the list reads from the top down, e.g. [1, 3, 12], with the user's own
            // department last.
            for (int i = chain.size() - 1; i >= 0; i--) {
                topDown.add(chain.get(i));
            }
            info.add("parentDepartmentList", topDown);
            return info;
        });
        // A department (the top one when no id) with its child departments and its members.
        server.route("erp/findDepartmentList", Envelope.CRM, call -> {
            call.user();
            String departmentId = call.value("departmentId");
            // With no departmentId, the top is the department that topDepartmentId finds with
            // parentId "0".
            JsonObject department = departmentId == null ? department(store, topDepartmentId(store))
                    : department(store, departmentId);
            if (department == null) {
                throw new ApiError("部门不存在");
            }
            JsonObject view = departmentView(department);
            JsonArray children = new JsonArray();
            for (JsonObject d : store.table("contact_departments")) {
                // Ids are compared as strings, so a numeric id and a string id with the same
                // digits match.
                if (d.get("parentId").getAsString().equals(department.get("departmentId").getAsString())) {
                    children.add(departmentView(d));
                }
            }
            JsonArray members = new JsonArray();
            for (JsonObject colleague : colleagues(store)) {
                // Only valid colleagues placed directly in this department count; members of child
                // departments are not included.
                if (colleague.get("isValid").getAsInt() == 1
                        && colleague.get("departmentId").getAsString().equals(department.get("departmentId").getAsString())) {
                    members.add(colleague);
                }
            }
            view.add("childDepartmentList", children);
            view.add("sysDepartmentUserModels", members);
            return view;
        });
        // A colleague's profile by IM account.
        server.route("erp/group/findGroupUserDetails", Envelope.CRM, call -> {
            call.user();
            JsonObject colleague = null;
            // The loop does not stop at a match, so when two colleagues share an hxUserId, the
            // last one wins. A missing groupUserId matches no one and gives 用户不存在.
            for (JsonObject c : colleagues(store)) {
                if (c.get("hxUserId").getAsString().equals(call.value("groupUserId"))) {
                    colleague = c;
                }
            }
            if (colleague == null) {
                throw new ApiError("用户不存在");
            }
            JsonObject details = new JsonObject();
            // crmUserId is re-added as a long, and the picture moves from picUrl to headerUrl.
            details.addProperty("crmUserId", colleague.get("userId").getAsLong());
            details.add("hxUserId", colleague.get("hxUserId"));
            details.add("nick", colleague.get("nick"));
            details.add("mobileNo", colleague.get("mobileNo"));
            details.add("headerUrl", colleague.get("picUrl"));
            details.add("positionName", colleague.get("positionName"));
            details.add("selfIntroduce", colleague.get("selfIntroduce"));
            details.add("gender", colleague.get("gender"));
            details.add("isValid", colleague.get("isValid"));
            JsonObject department = department(store, colleague.get("departmentId").getAsString());
            // departments holds the department name as one string, and is empty when the
            // colleague's department row is missing.
            details.addProperty("departments", department == null ? "" : department.get("departmentName").getAsString());
            return details;
        });
        // The caller's customers matching every filter given.
        server.route("erp/findMemberInfoList", Envelope.CRM, call -> {
            String userId = call.user().get("userId").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject member : store.table("contact_members")) {
                // Every filter must hold. A filter sent empty or not at all is skipped by the
                // helpers, so with no filters the caller's whole customer list is paged.
                if (member.get("userId").getAsString().equals(userId)
                        && equal(member, "projectType", call.value("projectType"))
                        && contains(member, "memberName", call.value("memberName"))
                        && contains(member, "mobileNo", call.value("mobileNo"))
                        && equal(member, "levelId", call.value("levelId"))
                        && equal(member, "tag", call.value("tag"))
                        && hasAll(member, "tagIds", call.value("tagIds"))
                        && hasAll(member, "systemTags", call.value("systemTags"))
                        && equal(member, "followlevel", call.value("followlevel"))) {
                    found.add(member);
                }
            }
            // Paging here reads pageSize and current instead of using Call.page. The paging fields
            // (records, total, size, current, pages) go inside the data object rather than the
            // envelope.
            int size = Integer.parseInt(orElse(call.value("pageSize"), "20"));
            int current = Integer.parseInt(orElse(call.value("current"), "1"));
            // Computed as a long and clamped to the list size. With 45 matches and size 20,
            // current 3 gives from 40 and records 40 to 44. Current 5 gives 80, clamped to 45,
            // which is an empty page.
            long from = Math.min(found.size(), (current - 1L) * size);
            JsonObject list = new JsonObject();
            JsonArray records = new JsonArray();
            for (JsonObject member : found.subList((int) from, (int) Math.min(found.size(), from + size))) {
                records.add(member);
            }
            list.add("records", records);
            list.addProperty("total", found.size());
            list.addProperty("size", size);
            list.addProperty("current", current);
            // Ceiling division: 45 matches with size 20 gives (45 + 19) / 20 = 3 pages, and 0
            // matches give 0 pages.
            list.addProperty("pages", (int) ((found.size() + (long) size - 1) / size));
            return list;
        });
        server.route("erp/findMemberDetails", Envelope.CRM, call -> {
            call.user();
            // When no customer has that memberId, memberDetails receives null and answers 客户不存在.
            return memberDetails(store.find("contact_members", "memberId", call.value("memberId")));
        });
        server.route("erp/findMemberDetailsByhxUserId", Envelope.CRM, call -> {
            call.user();
            return memberDetails(store.find("contact_members", "hxUserId", call.value("hxUserId")));
        });
        // The choices of the customer filter.
        server.route("common/getSearchInfoList", Envelope.CRM, call -> {
            call.user();
            JsonObject conditions = new JsonObject();
            JsonArray projects = new JsonArray();
            for (JsonObject project : store.table("contact_projects")) {
                projects.add(project);
            }
            conditions.add("projects", projects);
            // The three filter kinds are fixed. Each item's name field holds the kind itself,
            // copied from the parameter's kind column.
            for (String kind : Arrays.asList("memberAgentLevel", "tagType", "memberFollowLevel")) {
                JsonArray values = new JsonArray();
                for (JsonObject parameter : store.table("contact_filter_parameters")) {
                    if (parameter.get("kind").getAsString().equals(kind)) {
                        JsonObject value = new JsonObject();
                        value.add("name", parameter.get("kind"));
                        value.add("parameterValue", parameter.get("parameterValue"));
                        value.add("parameterValue2", parameter.get("parameterValue2"));
                        values.add(value);
                    }
                }
                conditions.add(kind, values);
            }
            JsonArray tags = new JsonArray();
            for (JsonObject tag : store.table("contact_member_tags")) {
                tags.add(tag);
            }
            conditions.add("tagInfos", tags);
            return conditions;
        });
        // Customers (by name or mobile) and colleagues (by nick), at most querySize of each.
        server.route("erp/findMemberOrUser", Envelope.CRM, call -> {
            String userId = call.user().get("userId").getAsString();
            String query = call.value("queryParameter");
            // A blank query is refused, because contains treats empty text as matching every row.
            if (query == null || query.trim().isEmpty()) {
                throw new ApiError("请输入搜索内容");
            }
            // querySize caps each list on its own and defaults to 3. With 3, at most three
            // customers and three colleagues are returned; rows past the cap are scanned but not
            // added.
            int size = Integer.parseInt(orElse(call.value("querySize"), "3"));
            JsonArray members = new JsonArray();
            for (JsonObject member : store.table("contact_members")) {
                // A customer matches when either its name or its mobile number contains the query.
                if (members.size() < size && member.get("userId").getAsString().equals(userId)
                        && (contains(member, "memberName", query) || contains(member, "mobileNo", query))) {
                    members.add(member);
                }
            }
            JsonArray users = new JsonArray();
            for (JsonObject colleague : colleagues(store)) {
                if (users.size() < size && colleague.get("isValid").getAsInt() == 1
                        && contains(colleague, "nick", query)) {
                    users.add(colleague);
                }
            }
            JsonObject result = new JsonObject();
            result.add("memberList", members);
            result.add("userList", users);
            return result;
        });
        // The caller's own account (nick, mobileNo, picUrl, selfIntroduce, gender).
        server.route("erp/sysAccount/findSysUserInfo", Envelope.CRM, call -> CrmRoutes.userView(call.user()));
        // The colleagues coaching a customer in a project, with the counts of their chat records.
        server.route("erp/findFriendRelationShipList", Envelope.CRM, call -> {
            call.user();
            String memberId = call.value("memberId");
            String projectId = call.value("projectId");
            JsonArray records = new JsonArray();
            for (JsonObject relation : store.table("contact_coaching_relations")) {
                // Without a projectId, relations from every project are listed. Ids are compared
                // as strings.
                if (relation.get("crmFriendId").getAsString().equals(memberId)
                        && (projectId == null || relation.get("projectId").getAsString().equals(projectId))) {
                    // A relation whose colleague row is gone still appears, with null nickName and
                    // picUrl.
                    JsonObject colleague = colleague(store, relation.get("crmUserId").getAsString());
                    JsonObject record = new JsonObject();
                    record.add("crmUserId", relation.get("crmUserId"));
                    record.add("crmFriendId", relation.get("crmFriendId"));
                    record.add("hxFriendId", relation.get("hxFriendId"));
                    record.add("nickName", colleague == null ? null : colleague.get("nick"));
                    record.add("picUrl", colleague == null ? null : colleague.get("picUrl"));
                    // chatRecords matches the pair in both directions, so the count includes
                    // messages the customer sent and messages it received.
                    record.addProperty("chatMessageCount", chatRecords(store,
                            relation.get("crmFriendId").getAsLong(), relation.get("crmUserId").getAsLong()).size());
                    record.add("modifyTime", relation.get("modifyTime"));
                    records.add(record);
                }
            }
            // All matches go in one page: total is the record count, and current and pages are
            // fixed at 1.
            JsonObject list = new JsonObject();
            list.add("records", records);
            list.addProperty("total", records.size());
            list.addProperty("current", 1);
            list.addProperty("pages", 1);
            return list;
        });
        // The chat records between two users, oldest first.
        server.route("erp/findImChatRecord", Envelope.CRM, call -> {
            call.user();
            // fromUser and toUser are parsed as longs. Their order does not matter, because
            // chatRecords matches both directions.
            List<JsonObject> records = chatRecords(store, Long.parseLong(call.value("fromUser")),
                    Long.parseLong(call.value("toUser")));
            JsonObject list = new JsonObject();
            JsonArray array = new JsonArray();
            for (JsonObject record : records) {
                array.add(record);
            }
            list.add("records", array);
            list.addProperty("total", records.size());
            list.addProperty("current", 1);
            list.addProperty("pages", 1);
            return list;
        });
    }

    /** Each colleague as IMColleagueEntity, with the name, phone and profile of his login where he has one. */
    static List<JsonObject> colleagues(Store store) {
        List<JsonObject> colleagues = new ArrayList<>();
        for (JsonObject row : store.table("contact_colleagues")) {
            colleagues.add(colleagueView(store, row));
        }
        return colleagues;
    }

    private static JsonObject colleague(Store store, String userId) {
        JsonObject row = store.find("contact_colleagues", "userId", userId);
        return row == null ? null : colleagueView(store, row);
    }

    private static JsonObject colleagueView(Store store, JsonObject row) {
        // A deep copy, so the overlay below never changes the stored colleague row.
        JsonObject colleague = row.deepCopy();
        JsonObject user = store.find("users", "userId", row.get("userId").getAsString());
        if (user != null) {
            for (String field : Arrays.asList("nick", "mobileNo", "picUrl", "positionName", "selfIntroduce")) {
                // The field is copied even when the users row lacks it. Gson's JsonObject.add
                // stores JSON null for a null value, so a field missing from the users row blanks
                // the colleague's own value.
                colleague.add(field, user.get(field));
            }
        }
        return colleague;
    }

    private static JsonObject department(Store store, String departmentId) {
        return store.find("contact_departments", "departmentId", departmentId);
    }

    private static String topDepartmentId(Store store) {
        // The top department is whichever row Store.find returns for parentId "0", or null when
        // there is none.
        JsonObject top = store.find("contact_departments", "parentId", "0");
        return top == null ? null : top.get("departmentId").getAsString();
    }

    private static JsonObject departmentView(JsonObject department) {
        // Only the id and name are copied, so child lists and chains carry no parentId.
        JsonObject view = new JsonObject();
        view.add("departmentId", department.get("departmentId"));
        view.add("departmentName", department.get("departmentName"));
        return view;
    }

    private static JsonObject memberDetails(JsonObject member) throws ApiError {
        if (member == null) {
            throw new ApiError("客户不存在");
        }
        // A copy, so headerUrl (taken from imagesUrl) is added without touching the stored
        // customer.
        JsonObject details = member.deepCopy();
        details.add("headerUrl", member.get("imagesUrl"));
        return details;
    }

    private static List<JsonObject> chatRecords(Store store, long one, long other) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : store.table("contact_chat_records")) {
            long from = record.get("fromUser").getAsLong();
            long to = record.get("toUser").getAsLong();
            if ((from == one && to == other) || (from == other && to == one)) {
                records.add(record);
            }
        }
        // Sorted by sendTimestamp, ascending. List.sort is stable, so records with the same
        // timestamp keep their table order.
        records.sort((a, b) -> Long.compare(a.get("sendTimestamp").getAsLong(), b.get("sendTimestamp").getAsLong()));
        return records;
    }

    /** True when no value is asked for, or the field holds it. */
    private static boolean equal(JsonObject row, String field, String value) {
        // Compared as strings, so a numeric field 2 matches the value "2". A row without the field
        // fails once a value is asked for.
        return value == null || value.isEmpty() || (row.has(field) && value.equals(row.get(field).getAsString()));
    }

    /** True when no text is asked for, or the field contains it. */
    private static boolean contains(JsonObject row, String field, String text) {
        if (text == null || text.isEmpty()) {
            return true;
        }
        JsonElement value = row.get(field);
        // A case-sensitive substring match. A missing or null field fails once text is given.
        return value != null && !value.isJsonNull() && value.getAsString().contains(text);
    }

    /** True when the field's comma-separated ids hold every id of the comma-separated value. */
    private static boolean hasAll(JsonObject row, String field, String ids) {
        if (ids == null || ids.isEmpty()) {
            return true;
        }
        // Each asked id is trimmed but held ids are not. For example, "3,5,8" holds both ids of
        // "5, 8", but "3, 5" does not hold "5".
        List<String> held = row.has(field) ? Arrays.asList(row.get(field).getAsString().split(",")) : new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!held.contains(id.trim())) {
                return false;
            }
        }
        return true;
    }

    private static String orElse(String value, String otherwise) {
        // An empty value counts as missing, so a parameter sent as pageSize= also falls back to
        // the default.
        return value == null || value.isEmpty() ? otherwise : value;
    }
}
