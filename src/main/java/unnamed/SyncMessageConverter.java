/*
 * Turns chat records returned by the message server into local chat SDK messages. Each record's
 * payload is JSON, from which "from", "to" and the first entry of "bodies" are read. That body's
 * "type" picks a builder, which creates a received message of the matching kind and fills its body
 * from the JSON fields, with a local path under the SDK's storage folders. toEMMessage then sets
 * direction, addresses, time, id, chat type and status, and convertMessages runs it over a list,
 * dropping records that fail or convert to null.
 */
package unnamed;

import android.text.TextUtils;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.PathUtil;
import com.lansanex.oa.xt.data.entity.IMSyncChatRecordEntity;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于将消息服务器返回的聊天记录转换为环信的聊天消息
 */

public class SyncMessageConverter {

    private static SyncMessageConverter instance;

    private SyncMessageConverter() {
    }

    public static SyncMessageConverter getInstance() {
        if (instance == null) {
            synchronized (SyncMessageConverter.class) {
                if (instance == null) {
                    instance = new SyncMessageConverter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Otherwise the result holds only
     * the converted records, so it can be shorter than the input.
     */
    public List<EMMessage> convertMessages(List<IMSyncChatRecordEntity> syncChatRecordList) {
        if (CollectionUtils.isEmpty(syncChatRecordList)) {
            return null;
        }
        List<EMMessage> emMessages = new ArrayList<>();
        for (IMSyncChatRecordEntity recordEntity : syncChatRecordList) {
            try {
                EMMessage emMessage = toEMMessage(recordEntity);
                if (emMessage != null) {
                    emMessages.add(emMessage);
                }
            } catch (Exception e) {
                // A record that throws is logged and skipped, so one bad payload does not stop the
                // rest.
                e.printStackTrace();
            }
        }
        return emMessages;
    }

    public EMMessage toEMMessage(IMSyncChatRecordEntity recordEntity) throws Exception {
        if (recordEntity == null || TextUtils.isEmpty(recordEntity.payload)) return null;
        JSONObject jsonObject = new JSONObject(recordEntity.payload);
        JSONArray bodies = jsonObject.optJSONArray("bodies");
        // Only the first body is converted; any further bodies are ignored.
        if (bodies.length() == 0) return null;
        JSONObject bodyJsonObject = bodies.getJSONObject(0);
        String type = bodyJsonObject.optString("type");
        String from = jsonObject.optString("from");
        String to = jsonObject.optString("to");
        // All three fields are required; a record lacking any of them yields null.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return null;
        }
        EMMessage message = null;
        switch (type) {
            case ChatConstants.textMessageType:
                message = createTextMessage(bodyJsonObject);
                break;
            case ChatConstants.fileMessageType:
                message = createFileMessage(bodyJsonObject);
                break;
            case ChatConstants.imageMessageType:
                message = createImageMessage(bodyJsonObject);
                break;
            case ChatConstants.audioMessageType:
                message = createVoiceMessage(bodyJsonObject);
                break;
            case ChatConstants.videoMessageType:
                message = createVideoMessage(bodyJsonObject);
                break;
            // Other types, loc included, give null, so the record is dropped.
            default:
                return null;
        }
        if (message == null) return message;

        // A record sent by the current user becomes an outgoing message; every other record is
        // shown as received.
        if (recordEntity.fromUser == UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {
            message.setDirection(EMMessage.Direct.SEND);
        } else {
            message.setDirection(EMMessage.Direct.RECEIVE);
        }
        // Ids are lowercased, so "UserA" becomes "usera".
        message.setTo(to.toLowerCase());
        message.setFrom(from.toLowerCase());
        message.setMsgTime(recordEntity.sendTimestamp);
        message.setMsgId(recordEntity.msgId);
        // Every converted message is typed as a one-to-one chat, marked finished and already read.
        message.setChatType(EMMessage.ChatType.Chat);
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setUnread(false);
        return message;
    }


    private EMMessage createTextMessage(JSONObject messageBody) {
        // Built as a received message; toEMMessage overwrites the direction afterwards.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody(messageBody.optString("msg"));
        message.addBody(body);
        return message;
    }

    private EMMessage createVideoMessage(JSONObject messageBody) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.VIDEO);
        EMVideoMessageBody body = new EMVideoMessageBody();
        body.setVideoFileLength(messageBody.optLong("fileLength"));
        body.setFileName(messageBody.optString("filename"));
        body.setSecret(messageBody.optString("secret"));
        body.setThumbnailUrl(messageBody.optString("thumb"));
        body.setThumbnailSecret(messageBody.optString("thumbSecret"));
        body.setRemoteUrl(messageBody.optString("url"));
        // The local path is the SDK video folder plus the body's duration, followed by the file's
        // base name.
        body.setLocalUrl(PathUtil.getInstance().getVideoPath().getAbsoluteFile() + File.separator + body.getDuration() + localFileName(body.getFileName()));
        message.addBody(body);
        return message;
    }

    private EMMessage createVoiceMessage(JSONObject messageBody) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.VOICE);
        message.setListened(true);
        File file = new File("");
        // The voice body starts from an empty file, with the JSON "length" as its length; remote
        // url, secret and name are set afterwards.
        EMVoiceMessageBody body = new EMVoiceMessageBody(file, messageBody.optInt("length"));
        body.setRemoteUrl(messageBody.optString("url"));
        body.setSecret(messageBody.optString("secret"));
        body.setFileName(messageBody.optString("filename"));
        body.setFileLength(messageBody.optLong("fileLength"));
        body.setLocalUrl(PathUtil.getInstance().getImagePath().getAbsoluteFile() + File.separator + body.getLength() + localFileName(body.getFileName()));
        message.addBody(body);
        return message;
    }

    private EMMessage createImageMessage(JSONObject messageBody) throws Exception {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        File file = new File("");

        String className = "com.hyphenate.chat.EMImageMessageBody";
        // The image body is created through its File constructor, found by reflection. setSize is
        // looked up the same way and made accessible before being called.
        Constructor<?> imageBodyConstructor = Class.forName(className)
                .getDeclaredConstructor(File.class);
        EMImageMessageBody body = (EMImageMessageBody) imageBodyConstructor.newInstance(file);

        Method setSizeMethod = Class.forName(className).getDeclaredMethod("setSize", int.class, int.class);
        setSizeMethod.setAccessible(true);
        String sizeJsonStr = messageBody.optString("size");
        // A body without "size" yields null, so the record is dropped.
        if (TextUtils.isEmpty(sizeJsonStr)) {
            return null;
        }

        // optString returns the text of "size" even when it is a nested object, so parsing it
        // again works for both forms. A missing width or height becomes 0.
        JSONObject sizeJsonObject = new JSONObject(sizeJsonStr);
        int width = sizeJsonObject.optInt("width");
        int height = sizeJsonObject.optInt("height");
        setSizeMethod.invoke(body, width, height);

        body.setFileName(messageBody.optString("filename"));
        body.setSecret(messageBody.optString("secret"));
        body.setRemoteUrl(messageBody.optString("url"));
        body.setThumbnailUrl(messageBody.optString("thumb"));
        // Width and height are appended as text, not added: 640 by 480 with filename "a.jpg" gives
        // a path ending in "640480a.jpg".
        body.setLocalUrl(PathUtil.getInstance().getImagePath().getAbsolutePath() + File.separator + width + height + localFileName(body.getFileName()));
        message.addBody(body);
        return message;
    }

    private EMMessage createFileMessage(JSONObject messageBody) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.FILE);
        EMNormalFileMessageBody body = new EMNormalFileMessageBody();
        body.setFileLength(messageBody.optLong("fileLength"));
        body.setFileName(messageBody.optString("filename"));
        body.setSecret(messageBody.optString("secret"));
        body.setRemoteUrl(messageBody.optString("url"));
        // The local name is the body's file size followed by the base name of the file.
        body.setLocalUrl(PathUtil.getInstance().getFilePath().getAbsolutePath() + File.separator + body.getFileSize() + localFileName(body.getFileName()));
        message.addBody(body);
        return message;
    }

    /**
     * Keeps only the last path segment after turning backslashes into slashes, so "dir\sub\a.png"
     * gives "a.png"; null gives an empty string.
     */
    private static String localFileName(String fileName) {
        if (fileName == null) {
            return "";
        }
        return new File(fileName.replace('\\', '/')).getName();
    }

}
