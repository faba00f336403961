// Stand-in for the hyphenate IM SDK (not served by any registry): the in-memory message store of
// the stand-in IM server. Sent, saved and imported messages go into their conversation; delivered
// messages also reach the message listeners. A sent file goes to the IM file store of the server
// replacement (<xt.server>im/chatfiles) as the IM server's upload would. Only the members the app
// calls, plus deliverMessages for the server side.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public EMConversation getConversation(String id) {
        synchronized (conversations) {
            return conversations.get(id);
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null && createIfNotExists && id != null) {
                conversation = new EMConversation(id, type);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        synchronized (conversations) {
            return new LinkedHashMap<>(conversations);
        }
    }

    /**
     * Conversations live in memory for the whole process, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (conversations) {
            EMConversation conversation = conversations.remove(id);
            if (conversation != null && deleteMessages) {
                conversation.clearAllMessages();
            }
            return conversation != null;
        }
    }

    /**
     * Sent by the logged-in user: stored in the conversation with the receiver (user or group). A
     * file is uploaded first and its store key becomes the remote URL; a failed upload fails the
     * message.
     */
    public void sendMessage(EMMessage message) {
        // Everything, the file upload included, runs on the calling thread, and the status is
        // final when this returns; the SDK sends in the background and reports success or failure
        // later.
        message.setFrom(EMClient.getInstance().getCurrentUser());
        message.setDirection(EMMessage.Direct.SEND);
        message.setUnread(false);
        boolean sent = true;
        if (message.getBody() instanceof EMFileMessageBody) {
            EMFileMessageBody body = (EMFileMessageBody) message.getBody();
            body.setRemoteUrl(upload(body, message.getFrom()));
            sent = body.getRemoteUrl() != null;
        }
        message.setStatus(sent ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        saveMessage(message);
    }

    /** Posts the file (multipart: from, file) to the IM file store; its key, or null when that failed. */
    private static String upload(EMFileMessageBody body, String from) {
        String base = System.getProperty("xt.server");
        if (base == null || body.getLocalUrl() == null) {
            return null;
        }
        String boundary = "emfile" + System.nanoTime();
        try {
            File file = new File(body.getLocalUrl());
            HttpURLConnection connection = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + "im/chatfiles").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"from\"\r\n\r\n" + from
                        + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(Files.readAllBytes(file.toPath()));
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            JSONObject data = new JSONObject(answer.toString("UTF-8")).optJSONObject("data");
            return data == null ? null : data.getString("key");
        } catch (Exception e) {
            return null;
        }
    }

    public void saveMessage(EMMessage message) {
        String id = message.conversationId();
        if (id == null) {
            return;
        }
        getConversation(id, typeOf(message.getChatType()), true).insertMessage(message);
    }

    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            saveMessage(message);
        }
    }

    /**
     * Server side of the stand-in: messages arriving for the logged-in user. Command messages are
     * not stored; both kinds go to the listeners.
     */
    public void deliverMessages(List<EMMessage> messages) {
        List<EMMessage> normal = new ArrayList<>();
        List<EMMessage> commands = new ArrayList<>();
        for (EMMessage message : messages) {
            if (message.getType() == EMMessage.Type.CMD) {
                commands.add(message);
            } else {
                saveMessage(message);
                normal.add(message);
            }
        }
        for (EMMessageListener listener : messageListeners) {
            if (!normal.isEmpty()) {
                listener.onMessageReceived(normal);
            }
            if (!commands.isEmpty()) {
                listener.onCmdMessageReceived(commands);
            }
        }
    }

    static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    void clear() {
        synchronized (conversations) {
            conversations.clear();
        }
    }
}
