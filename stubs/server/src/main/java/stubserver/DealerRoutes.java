/*
 * Registers the Dealer routes on the ApiServer, each answering from the in-memory Store tables
 * instead of any remote service. Handlers change table rows in place, so updates show up in later
 * calls. The shared order helper limits every service-order route to orders whose xtUserId matches
 * the caller's userId. saveDynamicFormValue writes dynamicFormValues rows, replacing earlier rows
 * of the same field, member and service. The member project form, the project form and the depth
 * investigation routes read those same rows back to fill in saved values. The text helper returns
 * a field as a string, or null when it is absent or JSON null, and now formats the current time.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the Dealer area: the user's dealer service orders (my dealers, market summary),
 * dealer info and agent projects, authorisation codes and the member project form, store
 * assessment and goods.
 */
final class DealerRoutes {

    private DealerRoutes() {
    }

    static void register(ApiServer server, final Store store) {
        // ---------------------------------------------------------------- my dealers
        server.route("myDealer/getSummaryList/v290", Envelope.CRM, call -> {
            String userId = call.user().get("userId").getAsString();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject order : store.table("dealerOrders")) {
                if (userId.equals(text(order, "xtUserId"))) {
                    mine.add(CustomerRoutes.statistic(store, order.get("memberId").getAsLong(), text(order, "xtOrderId"), order.deepCopy()));
                }
            }
            return call.page(mine);
        });
        server.route("myDealer/updateServiceStateForXtUser", Envelope.CRM, call -> {
            JsonObject order = order(call, store);
            int status = Integer.parseInt(call.param("serviceStatus"));
            // 2 sets out, 3 arrives, 0 leaves: each stamps its time.
            String field = status == 2 ? "departureTime" : status == 3 ? "arrivalTime" : status == 0 ? "leaveTime" : null;
            if (field != null) {
                order.addProperty(field, now());
            }
            order.addProperty("serviceStatus", status);
            return order;
        });
        server.route("myDealer/findMarketDetailById", Envelope.CRM, call -> {
            JsonObject detail = order(call, store).deepCopy();
            detail.addProperty("xtUserName", call.user().get("userName").getAsString());
            return detail;
        });
        server.route("myDealer/findAllMarterResult", Envelope.CRM, call -> {
            call.user();
            return store.table("marketCauses");
        });
        server.route("myDealer/addMarketSummary", Envelope.CRM, call -> {
            JsonObject order = order(call, store);
            order.getAsJsonObject("curTarget").addProperty("content", call.param("content"));
            return "提交成功";
        });

        // ---------------------------------------------------------------- dealer info
        server.route("myDealer/getSummaryDetail", Envelope.CRM, call -> {
            call.user();
            JsonObject detail = store.find("dealerDetails", "memberId", call.value("memberId"));
            if (detail == null) {
                throw new ApiError("经销商不存在");
            }
            return detail;
        });

        // ---------------------------------------------------------------- member project form
        server.route("dynamicForm/queryMemberProjectForm", Envelope.CRM, call -> {
            call.user();
            return form(store, store.table("memberProjectSubjects"), call.value("memberId"), call.value("serviceId"));
        });
        server.route("dynamicForm/queryDynamicFormAndValue", Envelope.CRM, call -> {
            call.user();
            // channel is the project the subject form picked.
            List<JsonObject> fields = new ArrayList<>();
            for (JsonObject field : store.table("projectFormFields")) {
                if (text(field, "projectId").equals(call.value("channel"))) {
                    fields.add(field);
                }
            }
            return form(store, fields, call.value("memberId"), call.value("serviceId"));
        });
        server.route("dynamicForm/saveDynamicFormValue", Envelope.CRM, call -> {
            call.user();
            String memberId = call.value("memberId");
            String serviceId = call.value("serviceId");
            JsonArray options = call.body.getAsJsonArray("optionList");
            // The fields sent replace their earlier values.
            for (JsonElement option : options) {
                String fieldId = text(option.getAsJsonObject(), "dynamicFieldNameId");
                for (JsonObject value : store.table("dynamicFormValues")) {
                    if (fieldId.equals(text(value, "dynamicFieldNameId")) && memberId.equals(text(value, "memberId"))
                            && String.valueOf(serviceId).equals(String.valueOf(text(value, "serviceId")))) {
                        store.delete("dynamicFormValues", value);
                    }
                }
            }
            for (JsonElement option : options) {
                JsonObject value = option.getAsJsonObject().deepCopy();
                value.addProperty("memberId", memberId);
                value.addProperty("serviceId", serviceId);
                store.insert("dynamicFormValues", value);
            }
            return "保存成功";
        });

        // ---------------------------------------------------------------- authorisation
        server.route("myDealer/getXtOrderAuthList", Envelope.CRM, call -> {
            call.user();
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject member : store.table("authMembers")) {
                if (String.valueOf(text(member, "xtOrderId")).equals(call.value("xtOrderId"))
                        || String.valueOf(text(member, "meetingMtApplyId")).equals(call.value("meetingMtApplyId"))) {
                    members.add(member);
                }
            }
            return members;
        });
        server.route("myDealer/findMemberOauthChannel", Envelope.CRM, call -> {
            call.user();
            List<JsonObject> channels = new ArrayList<>();
            for (JsonObject channel : store.table("memberChannels")) {
                if (text(channel, "memberId").equals(call.value("memberId"))) {
                    channels.add(channel);
                }
            }
            return channels;
        });
        server.route("myDealer/getRecomInfoConfig", Envelope.CRM, call -> {
            call.user();
            List<JsonObject> configs = new ArrayList<>();
            for (JsonObject config : store.table("recomInfoConfigs")) {
                if (text(config, "memberType").equals(call.value("memberType")) && text(config, "channel").equals(call.value("channel"))) {
                    configs.add(config);
                }
            }
            return configs;
        });
        server.route("myDealer/getTwoCodeInfoV2", Envelope.CRM, call -> {
            call.user();
            if (store.find("authMembers", "memberId", call.value("authMemberId")) == null) {
                throw new ApiError("授权人不存在");
            }
            JsonObject project = store.find("authProjects", "projectId", call.value("projectId"));
            JsonObject level = store.find("authLevels", "levelId", call.value("levelId"));
            if (project == null || level == null) {
                throw new ApiError("项目或级别不存在");
            }
            long id = store.nextId("authCodes", "authCodeId");
            JsonObject code = new JsonObject();
            code.addProperty("authCodeId", id);
            code.addProperty("authMemberId", Long.parseLong(call.value("authMemberId")));
            code.addProperty("projectId", project.get("projectId").getAsInt());
            code.addProperty("projectName", text(project, "projectName"));
            code.addProperty("levelId", level.get("levelId").getAsInt());
            code.addProperty("levelName", text(level, "levelName"));
            code.addProperty("memberType", Integer.parseInt(call.value("memberType")));
            code.addProperty("recomInfo", call.value("recomInfo"));
            code.addProperty("twoCodeUrl", "xtauth://code/" + id);
            code.addProperty("expireTip", "二维码24小时内有效");
            store.insert("authCodes", code);
            return code;
        });

        // ---------------------------------------------------------------- goods
        server.route("recordXtDirector/findAllGoods", Envelope.CRM, call -> {
            call.user();
            String name = call.value("goodsName");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject good : store.table("goods")) {
                if (name == null || text(good, "goodsName").contains(name)) {
                    goods.add(good);
                }
            }
            int size = Integer.parseInt(call.value("size"));
            int from = Math.min(goods.size(), (Integer.parseInt(call.value("current")) - 1) * size);
            return goods.subList(from, Math.min(goods.size(), from + size));
        });

        // ---------------------------------------------------------------- agent info, coaching, learning
        server.route("myDealer/saveAgentInfo", Envelope.CRM, call -> {
            call.user();
            // The agent's data is kept on the customer record getCustomerDetail answers from.
            JsonObject customer = store.find("customers", "memberId", call.value("memberId"));
            if (customer == null || "0".equals(call.value("memberId"))) {
                throw new ApiError("客户不存在");
            }
            for (String field : new String[]{"decorationDetail", "womanConsumerRatio", "price"}) {
                customer.addProperty(field, call.value(field));
            }
            for (String field : new String[]{"storeArea", "consumerNum", "age", "employeeNum", "dayAvgConsumerFlow",
                    "weChatFriends", "yearBuyMoney"}) {
                customer.addProperty(field, Integer.parseInt(call.value(field)));
            }
            return "保存成功";
        });
        server.route("xtAgentCoacheRecord/findCoachRecord", Envelope.CRM, call -> {
            call.user();
            JsonObject record = coachRecord(store, call.value("xtMemberId"), call.value("coachTime"));
            if (record == null) {
                // No coaching that day: an empty record of the member.
                record = new JsonObject();
                record.addProperty("xtMemberId", Long.parseLong(call.value("xtMemberId")));
                record.addProperty("coachTime", call.value("coachTime"));
            }
            return record;
        });
        server.route("xtAgentCoacheRecord/saveCoachRecord", Envelope.CRM, call -> {
            call.user();
            JsonObject record = coachRecord(store, call.value("xtMemberId"), call.value("coachTime"));
            if (record == null) {
                record = new JsonObject();
                record.addProperty("xtMemberId", Long.parseLong(call.value("xtMemberId")));
                record.addProperty("coachTime", call.value("coachTime"));
                store.insert("coachRecords", record);
            }
            record.addProperty("coachType", Integer.parseInt(call.value("coachType")));
            for (String field : new String[]{"mobileNo", "wechat", "coachRecord"}) {
                record.addProperty(field, call.value(field));
            }
            return "保存成功";
        });
        server.route("xtAgentLearningEvaluation/findLearningEvaluation", Envelope.CRM, call -> {
            call.user();
            JsonObject evaluation = store.find("learningEvaluations", "memberId", call.value("xtMemberId"));
            if (evaluation == null) {
                evaluation = new JsonObject();
                evaluation.addProperty("memberId", Long.parseLong(call.value("xtMemberId")));
            }
            return evaluation;
        });
        server.route("xtAgentLearningEvaluation/saveLearningEvaluation", Envelope.CRM, call -> {
            call.user();
            JsonObject evaluation = store.find("learningEvaluations", "memberId", call.value("xtMemberId"));
            if (evaluation == null) {
                evaluation = new JsonObject();
                evaluation.addProperty("xtAgentLearningEvaluationId", store.nextId("learningEvaluations", "xtAgentLearningEvaluationId"));
                evaluation.addProperty("memberId", Long.parseLong(call.value("xtMemberId")));
                store.insert("learningEvaluations", evaluation);
            }
            for (String field : new String[]{"psychologyGrade", "marketGrade", "businessGrade", "productGrade"}) {
                evaluation.addProperty(field, Integer.parseInt(call.value(field)));
            }
            evaluation.addProperty("learningRecord", call.value("learningRecord"));
            return "保存成功";
        });

        // ---------------------------------------------------------------- depth investigation
        server.route("dynamicForm/getMemberChannel", Envelope.CRM, call -> {
            call.user();
            List<Integer> channels = new ArrayList<>();
            for (JsonObject channel : store.table("memberChannels")) {
                if (text(channel, "memberId").equals(call.value("memberId"))) {
                    channels.add(channel.get("channel").getAsInt());
                }
            }
            return channels;
        });
        server.route("dynamicForm/getDepthInvestigationDetail", Envelope.CRM, call -> {
            call.user();
            // The channel's fields, each option carrying the member's saved value as acFieldValue.
            List<JsonObject> fields = new ArrayList<>();
            for (JsonObject field : store.table("depthInvestigationFields")) {
                if (!text(field, "channel").equals(call.value("channel"))) {
                    continue;
                }
                JsonObject detail = field.deepCopy();
                List<String> saved = new ArrayList<>();
                for (JsonObject value : store.table("dynamicFormValues")) {
                    if (text(field, "dynamicFieldNameId").equals(text(value, "dynamicFieldNameId"))
                            && String.valueOf(call.value("memberId")).equals(text(value, "memberId"))) {
                        saved.add(text(value, "fieldValue"));
                    }
                }
                for (JsonElement option : detail.getAsJsonArray("transferList")) {
                    JsonObject transfer = option.getAsJsonObject();
                    if (field.get("type").getAsInt() == 2) {
                        if (saved.contains(text(transfer, "fieldValue"))) {
                            transfer.addProperty("acFieldValue", text(transfer, "fieldValue"));
                        }
                    } else if (!saved.isEmpty()) {
                        transfer.addProperty("acFieldValue", saved.get(0));
                    }
                }
                fields.add(detail);
            }
            return fields;
        });
    }

    /** The coaching record of the member on the day, or null. */
    private static JsonObject coachRecord(Store store, String memberId, String day) {
        for (JsonObject record : store.table("coachRecords")) {
            if (text(record, "xtMemberId").equals(memberId) && text(record, "coachTime").equals(day)) {
                return record;
            }
        }
        return null;
    }

    /** The user's service order the call's xtOrderId names. */
    private static JsonObject order(ApiServer.Call call, Store store) throws ApiError {
        String userId = call.user().get("userId").getAsString();
        JsonObject order = store.find("dealerOrders", "xtOrderId", call.value("xtOrderId"));
        if (order == null || !userId.equals(text(order, "xtUserId"))) {
            throw new ApiError("服务单不存在");
        }
        return order;
    }

    /**
     * The form of the fields, each with the member's saved values: an input field gets its value,
     * a choice its options marked isSelect.
     */
    private static JsonObject form(Store store, List<JsonObject> fields, String memberId, String serviceId) {
        JsonArray subjects = new JsonArray();
        for (JsonObject field : fields) {
            JsonObject subject = field.deepCopy();
            String fieldId = text(field, "dynamicFieldNameId");
            List<String> saved = new ArrayList<>();
            for (JsonObject value : store.table("dynamicFormValues")) {
                if (fieldId.equals(text(value, "dynamicFieldNameId")) && String.valueOf(memberId).equals(text(value, "memberId"))
                        && String.valueOf(serviceId).equals(String.valueOf(text(value, "serviceId")))) {
                    saved.add(text(value, "fieldValue"));
                }
            }
            for (JsonElement option : subject.getAsJsonArray("operationList")) {
                option.getAsJsonObject().addProperty("isSelect", saved.contains(text(option.getAsJsonObject(), "fieldValue")) ? 1 : 0);
            }
            if (!saved.isEmpty() && subject.getAsJsonArray("operationList").size() == 0) {
                subject.addProperty("value", saved.get(0));
            }
            subjects.add(subject);
        }
        JsonObject form = new JsonObject();
        form.add("subjectList", subjects);
        return form;
    }

    static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
