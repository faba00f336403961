package stubserver;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Base64;

/**
 * Endpoints of the ImChat area (see ApiServer): the files of chat messages. A file message carries
 * a key of the IM file store (table im_chat_files: key, fileName, data in base64), where a sent
 * message's file is uploaded; the app trades the key for a download link and the downloader
 * fetches the bytes from it. The chat records the
 * server keeps (table contact_chat_records, which the contact area's erp/findImChatRecord lists)
 * are also found by message id, and a customer card asks whether its customer is still the user's
 * friend (the coaching relations of contact_coaching_relations).
 */
final class ImChatRoutes {

    private ImChatRoutes() {
    }

    static void register(final ApiServer server, final Store store) {
        // The IM server's upload of a sent message's file (the IM SDK stand-in posts it): kept under
        // imfiles/<sender>/<file name>, the key that the message carries as its remote URL.
        server.route("im/chatfiles", Envelope.CRM, call -> {
            Upload upload = call.files.get("file");
            String key = "imfiles/" + call.param("from") + "/" + upload.fileName;
            JsonObject file = store.find("im_chat_files", "key", key);
            if (file != null) {
                store.delete("im_chat_files", file);
            }
            file = new JsonObject();
            file.addProperty("key", key);
            file.addProperty("fileName", upload.fileName);
            file.addProperty("data", Base64.getEncoder().encodeToString(upload.bytes));
            store.insert("im_chat_files", file);
            JsonObject answer = new JsonObject();
            answer.addProperty("key", key);
            return answer;
        });
        // The download link of a stored file.
        server.route("imFileDown/getFileUrl", Envelope.CRM, call -> {
            call.user();
            String key = call.value("key");
            if (store.find("im_chat_files", "key", key) == null) {
                throw new ApiError("文件不存在");
            }
            JsonObject link = new JsonObject();
            link.addProperty("url", server.url() + "imFileDown/file?key=" + encode(key));
            return link;
        });
        // The bytes behind a download link.
        server.route("imFileDown/file", Envelope.CRM, call -> {
            JsonObject file = store.find("im_chat_files", "key", call.param("key"));
            if (file == null) {
                throw new ApiError("文件不存在");
            }
            return new Upload(file.get("fileName").getAsString(), Base64.getDecoder().decode(file.get("data").getAsString()));
        });
        // One chat record by its message id.
        server.route("erp/findImChatRecordByMsgId", Envelope.CRM, call -> {
            call.user();
            JsonObject record = store.find("contact_chat_records", "msgId", call.value("msgId"));
            if (record == null) {
                throw new ApiError("聊天记录不存在");
            }
            return record;
        });
        // 1 while the customer (crmFriendId) is the user's (userId) friend, else 0.
        server.route("erp/findFriendRelationshipStatus", Envelope.CRM, call -> {
            call.user();
            int status = 0;
            for (JsonObject relation : store.table("contact_coaching_relations")) {
                if (relation.get("crmFriendId").getAsString().equals(call.value("crmFriendId"))
                        && relation.get("crmUserId").getAsString().equals(call.value("userId"))) {
                    status = 1;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", status);
            return answer;
        });
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
