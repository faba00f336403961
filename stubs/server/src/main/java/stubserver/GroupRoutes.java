/*
 * Serves the IM group endpoints from store tables: groups, member rows, face-to-face gatherings
 * and pending group events. Every route except im/groupEvents first calls call.user(). A route
 * then finds its group by hxGroupId or groupId, and fails with an ApiError if the group is gone.
 * Joins, leaves, renames and dissolutions are recorded as events addressed to member IM ids, which
 * im/groupEvents hands out. Members are resolved through person, which looks in the users, then
 * the contact colleagues, then the customers.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The IM API's group endpoints: build a group, list a user's groups, details, members, name,
 * notice, add / remove / exit / dismiss, QR-code join and face-to-face groups.
 *
 * Tables: im_groups (groupId, hxGroupId, groupName, groupOwnerId = owner's IM id, notice),
 * im_group_members (hxGroupId, hxUserId), im_temp_groups (face-to-face groups: id, groupCode,
 * groupMasterId, users, hxGroupId once built) and im_group_events: the messages the IM server
 * sends to a group's members when members join ("new-group-user") or leave ("group-user-leave"),
 * to the other members when the group is renamed ("group-name-change", msg the new name) or
 * dissolved ("group-destroyed"), {hxGroupId, type, msg, to: the IM ids still to get it}; the IM
 * stand-in of a logged-in user fetches its own from im/groupEvents, each once.
 * People are found by IM id among the users, the contacts' colleagues and customers.
 */
final class GroupRoutes {

    private static final String GROUPS = "im_groups";
    private static final String MEMBERS = "im_group_members";
    private static final String TEMP_GROUPS = "im_temp_groups";
    private static final String EVENTS = "im_group_events";

    private GroupRoutes() {
    }

    static void register(ApiServer server, final Store store) {
        server.route("erp/group/buildGroup", Envelope.CRM, call -> {
            call.user();
            String owner = call.value("groupOwner");
            List<String> ids = split(call.value("hxUserIds"));
            if (empty(owner) || ids.isEmpty()) {
                throw new ApiError("请选择群成员");
            }
            Set<String> members = new LinkedHashSet<>();
            members.add(owner);
            members.addAll(ids);
            JsonObject group = newGroup(store, owner, members);
            JsonObject created = new JsonObject();
            created.addProperty("hxGroupId", group.get("hxGroupId").getAsString());
            created.addProperty("groupOwnerId", owner);
            created.addProperty("id", group.get("groupId").getAsLong());
            return created;
        });
        server.route("erp/findImGroupByUserId", Envelope.CRM, call -> {
            call.user();
            JsonObject person = person(store, "userId", call.value("userId"));
            List<JsonObject> groups = new ArrayList<>();
            if (person != null) {
                for (JsonObject group : store.table(GROUPS)) {
                    if (isMember(store, hxGroupId(group), person.get("hxUserId").getAsString())) {
                        groups.add(groupRow(store, group));
                    }
                }
            }
            return groups;
        });
        server.route("erp/findImGroupUserInfo", Envelope.CRM, call -> {
            call.user();
            return details(store, group(store, call.value("hxGroupId")));
        });
        server.route("erp/findImGroupUserList", Envelope.CRM, call -> {
            call.user();
            return members(store, hxGroupId(group(store, call.value("hxGroupId"))));
        });
        server.route("erp/group/findGroupInfo", Envelope.CRM, call -> {
            call.user();
            JsonObject group = group(store, call.value("hxGroupId"));
            JsonObject info = new JsonObject();
            List<JsonObject> members = members(store, hxGroupId(group));
            info.addProperty("groupUserNumber", members.size());
            info.add("groupName", group.get("groupName"));
            info.add("groupId", group.get("groupId"));
            info.addProperty("groupType", groupType(store, hxGroupId(group)));
            info.add("hxGroupId", group.get("hxGroupId"));
            info.addProperty("isInGroup", isMember(store, hxGroupId(group), call.value("hxUserId")) ? 1 : 0);
            JsonArray heads = new JsonArray();
            for (JsonObject member : members) {
                heads.add(member.get("picUrl"));
            }
            info.add("groupUserHeaderUrl", heads);
            return info;
        });
        server.route("erp/imGroupSetting", Envelope.CRM, call -> {
            JsonObject user = call.user();
            JsonObject group = groupById(store, call.value("groupId"));
            memberOrFail(store, group, user.get("hx").getAsJsonObject().get("hxUserId").getAsString());
            group.addProperty("groupName", call.value("groupName") == null ? "" : call.value("groupName"));
            send(store, hxGroupId(group), "group-name-change", group.get("groupName").getAsString(),
                    memberIds(store, hxGroupId(group), user.get("hx").getAsJsonObject().get("hxUserId").getAsString()));
            return "修改成功";
        });
        server.route("erp/settingGroupNotice", Envelope.CRM, call -> {
            JsonObject user = call.user();
            JsonObject group = groupById(store, call.value("groupId"));
            String hxUserId = user.get("hx").getAsJsonObject().get("hxUserId").getAsString();
            if (!hxUserId.equals(group.get("groupOwnerId").getAsString())) {
                throw new ApiError("只有群主可以设置群公告");
            }
            JsonObject notice = new JsonObject();
            notice.add("groupId", group.get("groupId"));
            notice.add("createBy", user.get("userId"));
            notice.addProperty("content", call.value("groupNotice"));
            notice.add("picUrl", user.get("picUrl"));
            notice.add("nick", user.get("nick"));
            notice.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            notice.addProperty("hxUserId", hxUserId);
            group.add("notice", notice);
            return "设置成功";
        });
        server.route("erp/findGroupNoticeInfo", Envelope.CRM, call -> {
            call.user();
            JsonElement notice = group(store, call.value("hxGroupId")).get("notice");
            return notice == null ? null : notice;
        });
        server.route("erp/group/addGroupUser", Envelope.CRM, call -> {
            call.user();
            JsonObject group = group(store, call.value("hxGroupId"));
            String inviter = call.value("inviterHxUserId");
            memberOrFail(store, group, inviter);
            List<String> added = new ArrayList<>();
            for (String id : split(call.value("hxUserIds"))) {
                if (!isMember(store, hxGroupId(group), id) && person(store, "hxUserId", id) != null) {
                    addMember(store, hxGroupId(group), id);
                    added.add(id);
                }
            }
            if (added.isEmpty()) {
                throw new ApiError("所选成员已在群中");
            }
            event(store, hxGroupId(group), "new-group-user", "newGroupUser", added, "inviter", inviter);
            return "邀请成功";
        });
        server.route("erp/group/removeGroupUser", Envelope.CRM, call -> {
            call.user();
            JsonObject group = group(store, call.value("hxGroupId"));
            String owner = call.value("groupOwnerId");
            if (owner == null || !owner.equals(group.get("groupOwnerId").getAsString())) {
                throw new ApiError("只有群主可以移除群成员");
            }
            List<String> removed = new ArrayList<>();
            for (String id : split(call.value("hxUserIds"))) {
                if (!id.equals(owner) && removeMember(store, hxGroupId(group), id)) {
                    removed.add(id);
                }
            }
            event(store, hxGroupId(group), "group-user-leave", "leaveGroupUsers", removed, "groupOwner", owner);
            return "移除成功";
        });
        server.route("erp/exitGroup", Envelope.CRM, call -> {
            call.user();
            JsonObject group = groupById(store, call.value("groupId"));
            String hxUserId = call.value("hxUserId");
            if (!removeMember(store, hxGroupId(group), hxUserId)) {
                throw new ApiError("你不在该群中");
            }
            List<JsonObject> left = members(store, hxGroupId(group));
            if (hxUserId.equals(group.get("groupOwnerId").getAsString()) && !left.isEmpty()) {
                // The group passes to the member who joined first.
                group.add("groupOwnerId", left.get(0).get("hxUserId"));
            }
            List<String> leaving = new ArrayList<>();
            leaving.add(hxUserId);
            event(store, hxGroupId(group), "group-user-leave", "leaveGroupUsers", leaving, "groupOwner", null);
            return "退出成功";
        });
        server.route("erp/group/dismissGroup", Envelope.CRM, call -> {
            call.user();
            JsonObject group = group(store, call.value("hxGroupId"));
            if (!group.get("groupOwnerId").getAsString().equals(call.value("groupOwnerId"))) {
                throw new ApiError("只有群主可以解散群聊");
            }
            send(store, hxGroupId(group), "group-destroyed", "", memberIds(store, hxGroupId(group), call.value("groupOwnerId")));
            for (JsonObject member : store.table(MEMBERS)) {
                if (hxGroupId(group).equals(member.get("hxGroupId").getAsString())) {
                    store.delete(MEMBERS, member);
                }
            }
            store.delete(GROUPS, group);
            return "解散成功";
        });
        server.route("erp/group/faceToFaceCreateGroups", Envelope.CRM, call -> {
            call.user();
            String code = call.value("groupCode");
            String hxUserId = call.value("hxUserId");
            if (code == null || !code.matches("\\d{4}")) {
                throw new ApiError("请输入4位数字");
            }
            JsonObject temp = null;
            for (JsonObject row : store.table(TEMP_GROUPS)) {
                if (code.equals(row.get("groupCode").getAsString()) && !row.has("hxGroupId")) {
                    temp = row;
                }
            }
            if (temp == null) {
                temp = new JsonObject();
                temp.addProperty("id", store.nextId(TEMP_GROUPS, "id"));
                temp.addProperty("groupCode", code);
                temp.addProperty("groupMasterId", hxUserId);
                temp.add("users", new JsonArray());
                store.insert(TEMP_GROUPS, temp);
            }
            JsonArray users = temp.getAsJsonArray("users");
            if (!contains(users, hxUserId)) {
                users.add(hxUserId);
            }
            return tempGroup(store, temp);
        });
        server.route("erp/group/findTempGroup", Envelope.CRM, call -> {
            call.user();
            return tempGroup(store, tempGroupOrFail(store, call.value("tempGroupId")));
        });
        server.route("erp/group/exitTempGroup", Envelope.CRM, call -> {
            call.user();
            JsonObject temp = tempGroupOrFail(store, call.value("tempGroupId"));
            JsonArray users = temp.getAsJsonArray("users");
            for (JsonElement user : users) {
                if (user.getAsString().equals(call.value("hxUserId"))) {
                    users.remove(user);
                    break;
                }
            }
            if (users.size() == 0) {
                store.delete(TEMP_GROUPS, temp);
            }
            return "退出成功";
        });
        server.route("erp/group/joinGroups", Envelope.CRM, call -> {
            call.user();
            JsonObject temp = tempGroupOrFail(store, call.value("tempGroupId"));
            String hxUserId = call.value("hxUserId");
            if (!contains(temp.getAsJsonArray("users"), hxUserId)) {
                throw new ApiError("你不在该面对面群中");
            }
            // The first to join builds the group of everyone gathered so far; the later ones are added.
            if (!temp.has("hxGroupId") || store.find(GROUPS, "hxGroupId", temp.get("hxGroupId").getAsString()) == null) {
                Set<String> members = new LinkedHashSet<>();
                for (JsonElement user : temp.getAsJsonArray("users")) {
                    members.add(user.getAsString());
                }
                temp.add("hxGroupId", newGroup(store, temp.get("groupMasterId").getAsString(), members).get("hxGroupId"));
            } else if (!isMember(store, temp.get("hxGroupId").getAsString(), hxUserId)) {
                addMember(store, temp.get("hxGroupId").getAsString(), hxUserId);
            }
            JsonObject joined = new JsonObject();
            joined.add("hxGroupId", temp.get("hxGroupId"));
            return joined;
        });
        // What the IM server pushes to a logged-in user: the group events still addressed to them.
        server.route("im/groupEvents", Envelope.CRM, call -> {
            // Events reach a user only when the client asks here. The id is removed from "to"
            // before the copy is returned, so each recipient gets an event once. An event whose
            // "to" list is empty is deleted.
            JsonPrimitive hxUserId = new JsonPrimitive(call.value("hxUserId"));
            List<JsonObject> events = new ArrayList<>();
            synchronized (store) {
                for (JsonObject event : store.table(EVENTS)) {
                    JsonArray to = event.getAsJsonArray("to");
                    if (to.remove(hxUserId)) {
                        JsonObject pushed = event.deepCopy();
                        pushed.remove("to");
                        events.add(pushed);
                    }
                    if (to.size() == 0) {
                        store.delete(EVENTS, event);
                    }
                }
            }
            return events;
        });
    }

    private static JsonObject newGroup(Store store, String owner, Set<String> members) throws ApiError {
        for (String id : members) {
            if (person(store, "hxUserId", id) == null) {
                throw new ApiError("用户" + id + "未开通聊天");
            }
        }
        long groupId = store.nextId(GROUPS, "groupId");
        JsonObject group = new JsonObject();
        group.addProperty("groupId", groupId);
        // The IM group id comes from the store's next groupId, so groupId 3 gives "60000003" and
        // the two ids stay one-to-one.
        group.addProperty("hxGroupId", String.valueOf(60000000 + groupId));
        group.addProperty("groupName", "群聊");
        group.addProperty("groupOwnerId", owner);
        store.insert(GROUPS, group);
        for (String id : members) {
            addMember(store, hxGroupId(group), id);
        }
        List<String> joined = new ArrayList<>(members);
        // The owner is left out of the joined list. A group built from the owner alone therefore
        // records no join event, because event returns early on an empty list.
        joined.remove(owner);
        event(store, hxGroupId(group), "new-group-user", "newGroupUser", joined, "inviter", owner);
        return group;
    }

    /** Records the command message the IM server sends the group: who joined or left, and by whom. */
    private static void event(Store store, String hxGroupId, String type, String listName, List<String> ids,
                              String byName, String by) {
        if (ids.isEmpty()) {
            return;
        }
        JsonObject msg = new JsonObject();
        JsonArray list = new JsonArray();
        for (String id : ids) {
            list.add(memberEvent(store, id));
        }
        msg.add(listName, list);
        if (by != null) {
            msg.add(byName, memberEvent(store, by));
        }
        send(store, hxGroupId, type, msg.toString(), memberIds(store, hxGroupId, null));
    }

    /** Records a message of the IM server to the group for the members named. */
    private static void send(Store store, String hxGroupId, String type, String msg, List<String> to) {
        JsonObject event = new JsonObject();
        event.addProperty("hxGroupId", hxGroupId);
        event.addProperty("type", type);
        event.addProperty("msg", msg);
        JsonArray recipients = new JsonArray();
        for (String id : to) {
            recipients.add(id);
        }
        event.add("to", recipients);
        store.insert(EVENTS, event);
    }

    /** The IM ids of the group's members, but the one left out (may be null). */
    private static List<String> memberIds(Store store, String hxGroupId, String leftOut) {
        List<String> ids = new ArrayList<>();
        for (JsonObject row : store.table(MEMBERS)) {
            String id = row.get("hxUserId").getAsString();
            if (row.get("hxGroupId").getAsString().equals(hxGroupId) && !id.equals(leftOut)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static JsonObject memberEvent(Store store, String hxUserId) {
        JsonObject person = person(store, "hxUserId", hxUserId);
        JsonObject event = new JsonObject();
        event.add("crmUserId", person == null ? null : person.get("userId"));
        event.add("hxNick", person == null ? null : person.get("nick"));
        return event;
    }

    private static JsonObject group(Store store, String hxGroupId) throws ApiError {
        JsonObject group = store.find(GROUPS, "hxGroupId", hxGroupId);
        if (group == null) {
            throw new ApiError("该群聊不存在或已解散");
        }
        return group;
    }

    private static JsonObject groupById(Store store, String groupId) throws ApiError {
        JsonObject group = store.find(GROUPS, "groupId", groupId);
        if (group == null) {
            throw new ApiError("该群聊不存在或已解散");
        }
        return group;
    }

    private static JsonObject tempGroupOrFail(Store store, String id) throws ApiError {
        JsonObject temp = store.find(TEMP_GROUPS, "id", id);
        if (temp == null) {
            throw new ApiError("面对面建群已失效");
        }
        return temp;
    }

    private static void memberOrFail(Store store, JsonObject group, String hxUserId) throws ApiError {
        if (!isMember(store, hxGroupId(group), hxUserId)) {
            throw new ApiError("你不在该群中");
        }
    }

    private static String hxGroupId(JsonObject group) {
        return group.get("hxGroupId").getAsString();
    }

    private static boolean isMember(Store store, String hxGroupId, String hxUserId) {
        return memberRow(store, hxGroupId, hxUserId) != null;
    }

    private static JsonObject memberRow(Store store, String hxGroupId, String hxUserId) {
        for (JsonObject row : store.table(MEMBERS)) {
            if (row.get("hxGroupId").getAsString().equals(hxGroupId) && row.get("hxUserId").getAsString().equals(hxUserId)) {
                return row;
            }
        }
        return null;
    }

    private static void addMember(Store store, String hxGroupId, String hxUserId) {
        JsonObject row = new JsonObject();
        row.addProperty("hxGroupId", hxGroupId);
        row.addProperty("hxUserId", hxUserId);
        store.insert(MEMBERS, row);
    }

    private static boolean removeMember(Store store, String hxGroupId, String hxUserId) {
        JsonObject row = memberRow(store, hxGroupId, hxUserId);
        return row != null && store.delete(MEMBERS, row);
    }

    /** The members as IMGroupMemberEntity rows, in the order they joined. */
    private static List<JsonObject> members(Store store, String hxGroupId) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject row : store.table(MEMBERS)) {
            if (row.get("hxGroupId").getAsString().equals(hxGroupId)) {
                JsonObject person = person(store, "hxUserId", row.get("hxUserId").getAsString());
                if (person != null) {
                    members.add(person);
                }
            }
        }
        return members;
    }

    /** 1 (internal) when every member is a colleague, else 2. */
    private static int groupType(Store store, String hxGroupId) {
        for (JsonObject member : members(store, hxGroupId)) {
            if (member.get("type").getAsInt() != 1) {
                return 2;
            }
        }
        return 1;
    }

    private static JsonObject groupRow(Store store, JsonObject group) {
        JsonObject row = new JsonObject();
        row.add("groupId", group.get("groupId"));
        row.add("groupName", group.get("groupName"));
        row.addProperty("groupType", groupType(store, hxGroupId(group)));
        row.addProperty("groupUserNum", members(store, hxGroupId(group)).size());
        row.add("hxGroupId", group.get("hxGroupId"));
        return row;
    }

    /** IMGroupDetailsEntity without the member list, which findImGroupUserList answers. */
    private static JsonObject details(Store store, JsonObject group) {
        JsonObject details = groupRow(store, group);
        JsonObject owner = person(store, "hxUserId", group.get("groupOwnerId").getAsString());
        details.add("groupOwnerId", group.get("groupOwnerId"));
        details.add("groupOwnerUserId", owner == null ? null : owner.get("userId"));
        details.add("nick", owner == null ? null : owner.get("nick"));
        details.add("picUrl", owner == null ? null : owner.get("picUrl"));
        details.add("imGroupNoticeModel", group.get("notice"));
        return details;
    }

    private static JsonObject tempGroup(Store store, JsonObject temp) {
        JsonObject answer = new JsonObject();
        answer.add("id", temp.get("id"));
        answer.add("groupCode", temp.get("groupCode"));
        answer.add("groupMasterId", temp.get("groupMasterId"));
        JsonArray users = new JsonArray();
        for (JsonElement id : temp.getAsJsonArray("users")) {
            JsonObject person = person(store, "hxUserId", id.getAsString());
            JsonObject user = new JsonObject();
            user.add("hxUserId", id);
            user.add("userName", person == null ? null : person.get("nick"));
            user.add("headUrl", person == null ? null : person.get("picUrl"));
            users.add(user);
        }
        answer.add("tempGroupUsers", users);
        return answer;
    }

    /**
     * A person with an IM account as an IMGroupMemberEntity: userId, hxUserId, nick, picUrl, type
     * (1 colleague, 2 customer), found by "hxUserId" or "userId" among the users, the contacts'
     * colleagues and their customers; null if there is none.
     */
    static JsonObject person(Store store, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject user : store.table("users")) {
            JsonObject hx = user.has("hx") ? user.getAsJsonObject("hx") : null;
            if (hx != null && value.equals("hxUserId".equals(field) ? hx.get("hxUserId").getAsString()
                    : user.get("userId").getAsString())) {
                return member(user.get("userId").getAsLong(), hx.get("hxUserId").getAsString(),
                        user.get("nick").getAsString(), text(user, "picUrl"), 1);
            }
        }
        for (JsonObject colleague : store.table("contact_colleagues")) {
            if (colleague.has(field) && value.equals(colleague.get(field).getAsString()) && colleague.has("nick")) {
                return member(colleague.get("userId").getAsLong(), colleague.get("hxUserId").getAsString(),
                        colleague.get("nick").getAsString(), text(colleague, "picUrl"), 1);
            }
        }
        if ("hxUserId".equals(field)) {
            for (JsonObject customer : store.table("contact_members")) {
                if (customer.has("hxUserId") && value.equals(customer.get("hxUserId").getAsString())) {
                    return member(customer.get("memberId").getAsLong(), value,
                            customer.get("memberName").getAsString(), text(customer, "imagesUrl"), 2);
                }
            }
        }
        return null;
    }

    private static JsonObject member(long userId, String hxUserId, String nick, String picUrl, int type) {
        JsonObject member = new JsonObject();
        member.addProperty("userId", userId);
        member.addProperty("hxUserId", hxUserId);
        member.addProperty("nick", nick);
        member.addProperty("picUrl", picUrl);
        member.addProperty("type", type);
        return member;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    list.add(id.trim());
                }
            }
        }
        return list;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
