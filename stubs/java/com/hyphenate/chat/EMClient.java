// Stand-in for the hyphenate IM SDK (not served by any registry): entry point of the in-memory
// IM server. login / logout change the logged-in user, call the callback and tell the connection
// listeners; the managers keep conversations, groups and the call in memory. While a user is
// logged in, the group events the server replacement (xt.server) records for them are fetched
// from it (im/groupEvents) and delivered on the main thread, as the IM server pushes them: command
// messages to the message listeners, a dissolved group to the group listeners. Only the members
// the app calls.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.util.PathUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMCallManager callManager = new EMCallManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private EMOptions options;
    private boolean debugMode;
    private String currentUser;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The options are only kept here; the SDK reads its app key and settings from them.
        this.options = options;
        PathUtil.getInstance().initDirs(this.context);
    }

    Context getContext() {
        return context;
    }

    public void setDebugMode(boolean debugMode) {
        // The flag is only stored; the SDK's debug mode turns on its log output.
        this.debugMode = debugMode;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void login(String username, String password, EMCallBack callback) {
        // The password is never checked, and the callback runs on the calling thread before login
        // returns; the SDK authenticates with its server and calls back from its own thread.
        if (TextUtils.isEmpty(username)) {
            callback.onError(EMError.INVALID_USER_NAME, "invalid user name");
            return;
        }
        synchronized (this) {
            if (currentUser != null && !currentUser.equalsIgnoreCase(username)) {
                callback.onError(EMError.USER_ALREADY_LOGIN, "another user is logged in");
                return;
            }
            currentUser = username.toLowerCase();
        }
        receiveGroupEvents(currentUser);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    private synchronized boolean isCurrent(String user) {
        return instance == this && user.equals(currentUser);
    }

    /** Asks the server every 300 ms while the user stays logged in, until the server is gone. */
    private void receiveGroupEvents(final String user) {
        final String base = System.getProperty("xt.server");
        if (base == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isCurrent(user)) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/")
                                + "im/groupEvents?hxUserId=" + URLEncoder.encode(user, "UTF-8")).openConnection();
                        ByteArrayOutputStream answer = new ByteArrayOutputStream();
                        try (InputStream in = connection.getInputStream()) {
                            byte[] buffer = new byte[4096];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                answer.write(buffer, 0, n);
                            }
                        }
                        final JSONArray events = new JSONObject(answer.toString("UTF-8")).getJSONArray("data");
                        if (events.length() > 0) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    deliverGroupEvents(user, events);
                                }
                            });
                        }
                    } catch (ConnectException serverGone) {
                        return;
                    } catch (Exception e) {
                        // a slow or unreadable answer: asked again
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "im-group-events");
        thread.setDaemon(true);
        thread.start();
    }

    private void deliverGroupEvents(String user, JSONArray events) {
        for (int i = 0; i < events.length() && isCurrent(user); i++) {
            JSONObject event = events.optJSONObject(i);
            String type = event.optString("type");
            if ("group-destroyed".equals(type)) {
                groupManager.groupDestroyed(event.optString("hxGroupId"));
                continue;
            }
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
            message.addBody(new EMCmdMessageBody(type));
            message.setTo(event.optString("hxGroupId"));
            message.setChatType(EMMessage.ChatType.GroupChat);
            message.setAttribute("type", type);
            message.setAttribute("msg", event.optString("msg"));
            chatManager.deliverMessages(Collections.singletonList(message));
        }
    }

    /**
     * Logging out drops the user's conversations from memory.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        // unbindToken is ignored here; with true the SDK also unbinds the device's push token, and
        // it calls back from its own thread.
        synchronized (this) {
            if (currentUser == null) {
                if (callback != null) {
                    callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                }
                return;
            }
            currentUser = null;
        }
        chatManager.clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
