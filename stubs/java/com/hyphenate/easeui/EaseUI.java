// Stand-in for the hyphenate easeui kit (not served by any registry): holds the notifier, the
// user-profile provider the app sets and the list of foreground activities (the avatar options are
// taken and not kept: nothing here reads them);
// init starts the in-memory IM stand-in once. Only the members the app calls.
package com.hyphenate.easeui;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {

    private static EaseUI instance;

    private boolean sdkInited;
    private Context appContext;
    private EaseNotifier notifier = new EaseNotifier();
    private EaseUserProfileProvider userProvider;
    private final List<Activity> activityList = new ArrayList<>();

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * True only on the first call, when the IM client is set up.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (sdkInited) {
            return false;
        }
        appContext = context;
        EMClient.getInstance().init(context, options);
        notifier.init(context);
        sdkInited = true;
        return true;
    }

    public Context getContext() {
        return appContext;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public void setAvatarOptions(EaseAvatarOptions avatarOptions) {
    }

    public synchronized boolean hasForegroundActivies() {
        return !activityList.isEmpty();
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Set by the app: names and avatars of users and groups.
     */
    public interface EaseUserProfileProvider {

        EaseUser getUser(String username);

        String getGroupName(String groupId);

        boolean isInternalGroup(String groupId);

        boolean isNotNotifiedGroup(String groupId);

        List<String> getGroupAvatarUrls(String groupId);
    }
}
