/*
 * Sets up the chat SDK through EaseUI and wires the app's reactions to it, all held in one shared
 * instance created on first use. init2 builds the options and initialises EaseUI, then installs
 * user and group lookups, notification text and tap intents, a message listener, an incoming-call
 * receiver, a connection listener and a group-change listener. logout2 ends any call and clears
 * the group-listener flag so that the listener can be registered again later. Incoming messages
 * lead to notifications, local conversation inserts, GroupCache updates, MessageCache calls and
 * event-bus posts for other screens. A per-group mute list is stored in CacheManager under one key
 * and read by both the profile provider and the message listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.ui.EaseGroupListener;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.push.EMPushConfig;
import com.hyphenate.util.EMLog;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEvent;
import com.lansanex.oa.xt.data.entity.IMGroupNewMemberAdd;
import com.lansanex.oa.xt.data.entity.IMGroupNewMemberLeave;
import com.lansanex.oa.xt.data.event.IMExitGroupEvent;
import com.lansanex.oa.xt.data.event.IMRefreshChatListEvent;
import com.lansanex.oa.xt.data.event.IMRefreshCustomerListEvent;
import com.lansanex.oa.xt.data.event.IMRefreshGroupListEvent;
import com.lansanex.oa.xt.receiver.CallReceiver;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMVoiceCallActivity;

import java.util.ArrayList;
import java.util.List;

public class ImChatManager {
    /**
     * Set outside this class. When true and the UI is not suppressed, tapping a notification opens
     * IMVoiceCallActivity instead of a chat.
     */
    public boolean isVoiceCalling;
    /**
     * When true, getLaunchIntent returns a plain MainActivity intent with no chat extras, whatever
     * the message is.
     */
    public boolean isCallUiSuppressed; //是否在通话界面
    /**
     * Created on the first getInstance call, using double-checked locking on the class object.
     */
    private static ImChatManager instance;
    private static final String tag;
    /**
     * CacheManager key for a string list of group ids whose messages raise no notification unless
     * they mention the current user.
     */
    private static final String notNotifiedKey = "key_not_notified_group_ids";

    /**
     * Assigned only when EaseUI init returns true. getNotifier, pushActivity, popActivity and the
     * message listener all use it, so they rely on init2 having succeeded first.
     */
    private EaseUI easeUI;
    private EMMessageListener messageListener;
    private EMConnectionListener connectionListener;
    /**
     * Created once and kept, so the same receiver instance is registered for the incoming-call
     * broadcast action.
     */
    private CallReceiver callReceiver;
    /**
     * Stops groupChangeListener from being added twice. It is cleared after logout success or
     * error, so registerGroupListener can add the listener again after the next login.
     */
    private boolean groupListenerRegistered;

    static {
        tag = "atu";
    }

    private ImChatManager() {

    }

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both saw null from each creating an instance.
     */
    public static ImChatManager getInstance() {
        if (instance == null) {
            synchronized (ImChatManager.class) {
                if (instance == null) {
                    instance = new ImChatManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化环信SDK
     */
    public void init2(Context context) {
        //判断HuanXin SDK init
        EMOptions options = buildOptions(context);

        // Everything below runs only when EaseUI reports a successful init. A false result leaves
        // easeUI null and registers no providers, listeners or receiver.
        if (EaseUI.getInstance().init(context, options)) {
            EMClient.getInstance().setDebugMode(AppConfig.isDebug);

            easeUI = EaseUI.getInstance();

            //UI 相关数据修饰
            initUiProviders();

            // 初始化通话相关
            initCallAndConnection();
        }
    }

    /**
     * Returns true only if the stored list is non-empty, the id is non-empty and the list contains
     * the id. A missing list or an empty id gives false.
     */
    public boolean isGroupNotNotified(String groupId) {
        List<String> notNotifiedList = CacheManager.getDefault().getStringList(notNotifiedKey);

        return !CollectionUtils.isEmpty(notNotifiedList) && !TextUtils.isEmpty(groupId) && notNotifiedList.contains(groupId);
    }

    /**
     * Adds the group to the persisted mute list and creates the list on first use. An empty id is
     * ignored, and an id already present causes no write, so the list never holds duplicates.
     */
    public void addNotNotifiedGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        List<String> notNotifiedList = CacheManager.getDefault().getStringList(notNotifiedKey);
        // A null list means nothing has been stored under the key yet, so a new one-element list
        // is saved.
        if (notNotifiedList == null) {
            List<String> entities = new ArrayList<>();
            entities.add(groupId);
            CacheManager.getDefault().putStringList(notNotifiedKey, entities);
        } else {
            if (!notNotifiedList.contains(groupId)) {
                notNotifiedList.add(groupId);        // 添加一条数据
                CacheManager.getDefault().putStringList(notNotifiedKey, notNotifiedList);
            }
        }
    }

    /**
     * Removes the id and writes the list back even when the id was not in it. Nothing happens for
     * an empty id or when no list has been stored.
     */
    public void removeNotNotifiedGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        List<String> notNotifiedList = CacheManager.getDefault().getStringList(notNotifiedKey);
        if (notNotifiedList == null) {
            return;
        }
        notNotifiedList.remove(groupId);
        CacheManager.getDefault().putStringList(notNotifiedKey, notNotifiedList);
    }

    /**
     * 获取环信SDK EMOption 相关
     */
    private EMOptions buildOptions(Context context) {
        // Builds the SDK options: friend invitations are not accepted automatically, read
        // acknowledgements are required and delivery acknowledgements are not. FCM is turned off
        // and the push configuration is the builder's default for this context.
        Logger.debug(tag, "init HuanXin Options");

        EMOptions options = new EMOptions();
        // 设置是否自动接受加好友邀请
        options.setAcceptInvitationAlways(false);
        // 设 置 是 否 需 要 已 读 回 执
        options.setRequireAck(true);
        // 设 置 是 否 需 要 已 送 达 回 执
        options.setRequireDeliveryAck(false);

        options.setUseFCM(false);
        options.setPushConfig(new EMPushConfig.Builder(context).build());
        return options;
    }


    /**
     * Sets the avatar shape and installs the two providers that EaseUI calls back into: one
     * resolves users, group names, avatars and mute state, and one supplies notification text and
     * tap intents.
     */
    private void initUiProviders() {
        //设置头像为圆形
        EaseAvatarOptions options = new EaseAvatarOptions();
        options.setAvatarShape(1);
        easeUI.setAvatarOptions(options);

        //设置用户信息提供者
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                // Delegates to getEaseUser, so the current user and the fixed "G0001" account are
                // resolved locally before GroupCache is consulted.
                return getEaseUser(username);
            }

            @Override
            public String getGroupName(String groupId) {
                // Group name, internal-group check and avatar URLs all come from GroupCache, which
                // the group-name-change command keeps up to date.
                return GroupCache.getInstance().getGroupName(groupId);
            }

            @Override
            public boolean isInternalGroup(String groupId) {
                return GroupCache.getInstance().isInternalGroup(groupId);
            }

            @Override
            public boolean isNotNotifiedGroup(String groupId) {
                // Lets EaseUI read the same persisted mute list that onMessageReceived uses to
                // suppress notifications.
                return isGroupNotNotified(groupId);
            }

            @Override
            public List<String> getGroupAvatarUrls(String groupId) {
                return GroupCache.getInstance().getGroupAvatarUrls(groupId);
            }
        });

        //设置系统消息通知
        easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            //设置标题
            @Override
            public String getTitle(final EMMessage message) {
                return null;
            }

            //设置小图标
            @Override
            public int getSmallIcon(final EMMessage message) {
                return 0;
            }

            //设置通知栏文本
            @Override
            public String getDisplayedText(final EMMessage message) {
                // Builds the tray text from the message digest. For text messages, every bracketed
                // run of two or three characters becomes [表情], so "hi[abc]" shows as "hi[表情]".
                String ticker = EaseCommonUtils.getMessageDigest(message, AppConfig.appContext);
                if (message.getType() == EMMessage.Type.TXT) {
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }

                // A known sender is shown by nickname and an unknown one by raw sender id. If the
                // message mentions the current user, the localized at-you template, filled with
                // that name, replaces the "name: text" form.
                EaseUser user = getEaseUser(message.getFrom());
                if (user != null) {
                    if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
                        return String.format(ResourceUtils.getString(R.string.im_at_your_in_group), user.getNickname());
                    }

                    return user.getNickname() + ": " + ticker;
                } else {
                    if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
                        return String.format(ResourceUtils.getString(R.string.im_at_your_in_group), message.getFrom());
                    }
                    return message.getFrom() + ": " + ticker;
                }
            }

            //设置latestText
            @Override
            public String getLatestText(final EMMessage message, final int fromUsersNum, final int messageNum) {
                return null;
            }

            @Override
            public Intent getLaunchIntent(final EMMessage message) {
                //修改点击后的跳转
                Intent intent = new Intent(AppConfig.appContext, MainActivity.class);
                // Tap target: MainActivity by default, or the voice call screen while a call is
                // marked ongoing. Otherwise it is MainActivity with userId and chatType extras: a
                // single chat uses the sender id and type 1, a group chat uses the recipient group
                // id and type 2, and any other chat type uses the recipient id and type 3.
                if (!isCallUiSuppressed) {
                    if (isVoiceCalling) {
                        intent = new Intent(AppConfig.appContext, IMVoiceCallActivity.class);
                    } else {
                        EMMessage.ChatType chatType = message.getChatType();
                        if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                            intent.putExtra("userId", message.getFrom());
                            intent.putExtra("chatType", 1);
                        } else { // 群聊信息
                            // message.getTo()为群聊id
                            intent.putExtra("userId", message.getTo());
                            if (chatType == EMMessage.ChatType.GroupChat) {
                                intent.putExtra("chatType", 2);
                            } else {
                                intent.putExtra("chatType", 3);
                            }
                        }
                    }
                }
                // With isCallUiSuppressed set, the bare MainActivity intent created first is
                // returned unchanged.
                return intent;
            }
        });
    }

    /**
     * 初始化通话 和 Call Connection
     */
    private void initCallAndConnection() {
        // 初始化消息 Listener
        initMessageListener();

        // 初始化来电广播 Receiver
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        // The receiver is kept in the field and registered on the application context with the
        // call manager's incoming-call action.
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }
        //注册通话广播接收者
        AppConfig.appContext.registerReceiver(callReceiver, callFilter);

        //创建连接监听
        connectionListener = new EMConnectionListener() {
            @Override
            public void onDisconnected(int error) {
                EMLog.d("global listener", "onDisconnect" + error);
                // Disconnect codes are mapped to reason keys: 207 to account_removed, 206 to
                // conflict, 305 to user_forbidden, and 216 and 217 to the two kick reasons. Any
                // other code is only logged, and the user stays logged in.
                if (error == 207) {
                    showDisconnectReason("account_removed");
                } else if (error == 206) {
                    showDisconnectReason("conflict");
                } else if (error == 305) {
                    showDisconnectReason("user_forbidden");
                } else if (error == 216) {
                    showDisconnectReason("kicked_by_change_password");
                } else if (error == 217) {
                    showDisconnectReason("kicked_by_another_device");
                }
            }

            @Override
            public void onConnected() {
                EMLog.d("global listener", "onConnected");
            }
        };

        //注册连接监听
        EMClient.getInstance().addConnectionListener(connectionListener);

        // Registration goes through the flag, so registerGroupListener can also be called from
        // elsewhere without adding a second copy.
        registerGroupListener();
    }

    /**
     * Adds groupChangeListener to the group manager at most once until logout2 resets the flag.
     */
    public void registerGroupListener() {
        if (!groupListenerRegistered) {
            EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
            groupListenerRegistered = true;
        }
    }

    /**
     * Removal from a group and group destruction both delete the local conversation and its stored
     * messages (second argument true) and post IMExitGroupEvent. Member joins, exits and accepted
     * invitations or requests only post IMRefreshGroupListEvent so that subscribers reload.
     */
    private EaseGroupListener groupChangeListener = new EaseGroupListener() {
        @Override
        public void onUserRemoved(String groupId, String groupName) {
            //删除会话并通知退出群聊
            Logger.debug("mGroupChangeListener", "onUserRemoved=" + groupId + "," + groupName);
            EMClient.getInstance().chatManager().deleteConversation(groupId, true);

            AppEventBusProvider.getBus().post(new IMExitGroupEvent(groupId));
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            //群被解散
            Logger.debug("mGroupChangeListener", "onGroupDestroyed=" + groupId + "," + groupName);
            EMClient.getInstance().chatManager().deleteConversation(groupId, true);
            AppEventBusProvider.getBus().post(new IMExitGroupEvent(groupId));
        }

        @Override
        public void onMemberJoined(String groupId, String member) {
            //如果是群聊，刷新群聊列表
            Logger.debug("mGroupChangeListener", "onMemberJoined=" + groupId + "," + member);
            AppEventBusProvider.getBus().post(new IMRefreshGroupListEvent(groupId));
        }

        @Override
        public void onMemberExited(String groupId, String member) {
            //如果是群聊，刷新群聊列表
            Logger.debug("mGroupChangeListener", "onMemberExited=" + groupId + "," + member);
            AppEventBusProvider.getBus().post(new IMRefreshGroupListEvent(groupId));
        }

        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {
            //如果是群聊，刷新群聊列表
            Logger.debug("mGroupChangeListener", "onInvitationAccepted=" + groupId);
            AppEventBusProvider.getBus().post(new IMRefreshGroupListEvent(groupId));
        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String accepter, String reason) {
            //如果是群聊，刷新群聊列表
            Logger.debug("mGroupChangeListener", "onRequestToJoinAccepted=" + groupId);
            AppEventBusProvider.getBus().post(new IMRefreshGroupListEvent(groupId));
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            Logger.debug("mGroupChangeListener", "onAutoAcceptInvitationFromGroup=" + groupId + "," + inviteMessage);
            AppEventBusProvider.getBus().post(new IMRefreshGroupListEvent(groupId));
        }
    };

    /**
     * Shows a toast only for conflict, account_removed and user_forbidden. The two kick reasons
     * show no toast, but every key ends in a UserManager logout.
     */
    private void showDisconnectReason(String key) {
        if (key.equals("conflict")) {
            ToastUtils.show(R.string.connect_conflict);
        } else if (key.equals("account_removed")) {
            ToastUtils.show(R.string.em_user_remove);
        } else if (key.equals("user_forbidden")) {
            ToastUtils.show(R.string.user_forbidden);
        }
        UserManager.getInstance().logout();
    }

    /**
     * Builds the single SDK message listener and registers it with the chat manager at the end.
     * Each callback receives a batch of messages.
     */
    private void initMessageListener() {
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Set once any message in the batch has type c-card or release-relationship, so
                // the customer-list refresh is posted at most once per batch, not once per
                // message.
                boolean needRefresh = false;
                // 对环信消息做处理。需要判断当前界面状况
                //循环遍历
                // 判断是否需要刷新列表
                for (EMMessage message : messages) {
                    EMLog.d(tag, "onMessageReceived id : " + message.getMsgId());
                    // 判断是否是会议通知
                    String confId = message.getStringAttribute("conferenceId", "");
                    if (!"".equals(confId)) {
                        message.getStringAttribute("password", "");
                        message.getStringAttribute("msg_extension", "");
                    }

                    //接收到新消息，需要判断是否是能够弹出消息的界面
                    //非背景 / 当前用户在群聊中
                    if (!easeUI.hasForegroundActivies()
                            && !(message.getChatType() == EMMessage.ChatType.GroupChat && getInstance().isGroupNotNotified(message.getTo())
                            && !EaseAtMessageHelper.get().isAtMeMsg(message))) {
                        // Reached only when no activity is in the foreground and the message is
                        // not from a muted group chat, unless it mentions the current user. For
                        // example, a muted-group message with an @ still notifies, and one without
                        // does not.
                        getNotifier().notify(message);
                    }
                    // Runs for every message whether or not it was notified.
                    String type = message.getStringAttribute("type", "");
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("c-card") || type.equals("release-relationship")) {
                            needRefresh = true;
                        }
                    }
                }

                if (needRefresh) {
                    AppEventBusProvider.getBus().post(new IMRefreshCustomerListEvent());
                }

                // Every received batch is passed to MessageCache after the per-message handling,
                // whatever the message types.
                MessageCache.getInstance().onMessagesReceived(messages);
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                // Command messages carry their meaning in the type attribute. Each known type
                // below is checked separately, and the join and leave branches move to the next
                // message when their JSON payload is missing or lists nobody.
                boolean needRefresh = false;
                for (EMMessage message : messages) {
                    EMLog.d(tag, "receive command message");
                    //get message body
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                    final String action = cmdMsgBody.action();//获取自定义action
                    EMLog.d(tag, String.format("Command：action:%s,message:%s", action, message.toString()));

                    String key = message.getStringAttribute("type", "");
                    if (!TextUtils.isEmpty(key)) {
                        // The msg attribute is logged only in debug builds.
                        if (AppConfig.isDebug) {
                            String value = message.getStringAttribute("msg", "");
                            Logger.debug("onCmdMessageReceived", key + "," + value);
                        }
                    }

                    if (!TextUtils.isEmpty(key)) {
                        if (key.equals("c-card") || key.equals("release-relationship")) {
                            needRefresh = true;
                        }
                    }

                    if (!TextUtils.isEmpty(key)
                            && key.equalsIgnoreCase("group-name-change")) { //修改群聊名字
                        // The group id is the message recipient, and the new name comes from the
                        // msg attribute and is stored in GroupCache.
                        String groupId = message.getTo();
                        String groupNewName = message.getStringAttribute("msg", "");
                        GroupCache.getInstance().updateGroupName(groupId, groupNewName);
                    }

                    //强制登出
                    if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("force-logout")) {
                        // Matched case-insensitively, like the other command types checked by
                        // equalsIgnoreCase.
                        forceLogoutPastDue();
                    }

                    //加入群聊
                    if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("new-group-user")) {
                        // The msg attribute holds JSON parsed into IMGroupNewMemberAdd. A null
                        // result or an empty newGroupUser list triggers continue, which also skips
                        // the leave check for this message.
                        String message2 = message.getStringAttribute("msg", "");
                        IMGroupNewMemberAdd groupNewMember = JsonUtils.fromJson(message2, IMGroupNewMemberAdd.class);

                        if (groupNewMember == null || CollectionUtils.isEmpty(groupNewMember.newGroupUser)) {
                            continue;
                        }

                        //生成新人进群提示
                        String content = buildJoinMessage(groupNewMember);

                        // The notice is created as a local text message addressed to the group and
                        // tagged type_group_member_add_leave. It is inserted into the group
                        // conversation, which is created if missing, and nothing here sends it.
                        // IMRefreshChatListEvent then asks the chat list to reload.
                        EMMessage msg = EMMessage.createTxtSendMessage(content, message.getTo());
                        msg.setAttribute("type", "type_group_member_add_leave");
                        msg.setChatType(EMMessage.ChatType.GroupChat);

                        //插入到本地群会话
                        EMClient.getInstance().chatManager().getConversation(message.getTo(), EMConversation.EMConversationType.GroupChat, true).insertMessage(msg);

                        AppEventBusProvider.getBus().post(new IMRefreshChatListEvent());
                    }

                    //离开聊天
                    if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("group-user-leave")) {
                        // Same flow as the join branch, using IMGroupNewMemberLeave and its
                        // leaveGroupUsers list.
                        String value = message.getStringAttribute("msg", "");
                        IMGroupNewMemberLeave groupNewMemberLeave = JsonUtils.fromJson(value, IMGroupNewMemberLeave.class);
                        if (groupNewMemberLeave == null || CollectionUtils.isEmpty(groupNewMemberLeave.leaveGroupUsers)) {
                            continue;
                        }

                        //离开提示
                        String content = buildLeaveMessage(groupNewMemberLeave);

                        EMMessage msg = EMMessage.createTxtSendMessage(content, message.getTo());
                        msg.setAttribute("type", "type_group_member_add_leave");
                        msg.setChatType(EMMessage.ChatType.GroupChat);

                        //插入到本地群会话
                        EMClient.getInstance().chatManager().getConversation(message.getTo(), EMConversation.EMConversationType.GroupChat, true).insertMessage(msg);

                        AppEventBusProvider.getBus().post(new IMRefreshChatListEvent());

                    }
                }

                // c-card and release-relationship commands trigger the same single customer-list
                // refresh as ordinary messages.
                if (needRefresh) {
                    AppEventBusProvider.getBus().post(new IMRefreshCustomerListEvent());
                }

                // Command batches are also passed to MessageCache, like ordinary messages.
                MessageCache.getInstance().onMessagesReceived(messages);
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
                // Read receipts are forwarded to MessageCache. Delivery receipts are ignored.
                MessageCache.getInstance().onMessagesRead(messages);
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                // For each recalled group message that mentioned the current user, the group's
                // @-me marker is cleared first. Then a read text message holding the recall notice
                // is saved with status SUCCESS. It keeps the original sender, recipient, chat type
                // and message time, and carries a message_recall attribute that views can check.
                for (EMMessage msg : messages) {
                    if (msg.getChatType() == EMMessage.ChatType.GroupChat
                            && EaseAtMessageHelper.get().isAtMeMsg(msg)) {
                        EaseAtMessageHelper.get().removeAtMeGroup(msg.getTo());
                    }
                    EMMessage msgNotification = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                    EMTextMessageBody textBody = new EMTextMessageBody(String.format(AppConfig.appContext.getString(R.string.im_msg_recall_by_user), msg.getFrom()));
                    msgNotification.addBody(textBody);
                    msgNotification.setFrom(msg.getFrom());
                    msgNotification.setTo(msg.getTo());
                    msgNotification.setUnread(false);
                    msgNotification.setMsgTime(msg.getMsgTime());
                    msgNotification.setLocalTime(msg.getMsgTime());
                    msgNotification.setChatType(msg.getChatType());
                    msgNotification.setAttribute("message_recall", true);
                    msgNotification.setStatus(EMMessage.Status.SUCCESS);
                    EMClient.getInstance().chatManager().saveMessage(msgNotification);
                }
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                // Changes are only logged.
                EMLog.d(tag, "change:");
                EMLog.d(tag, "change:" + change);
            }
        };

        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Builds the join notice. The current user is written as 你 and others as a quoted hxNick,
     * joined by 、, and the trailing separator is then removed. With no inviter, self plus Bob
     * gives 你、“Bob”加入了群聊. If the inviter is the current user, the user is left out: 你邀请“Bob”加入了群聊.
     * Otherwise the inviter is skipped from the list.
     */
    private String buildJoinMessage(IMGroupNewMemberAdd groupNewMember) {
        if (groupNewMember.inviter == null) {
            StringBuffer memberName = new StringBuffer();
            for (IMGroupMemberEvent item : groupNewMember.newGroupUser) {
                // Members are matched to the logged-in user by comparing crmUserId with the one
                // stored in the user's imHxUserEntity.
                if (item.crmUserId == UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {
                    memberName.append("你");
                    memberName.append("、");
                } else {
                    memberName.append("“");
                    memberName.append(item.hxNick);
                    memberName.append("”");
                    memberName.append("、");
                }
            }
            // Removes the 、 appended after the last name.
            memberName.deleteCharAt(memberName.length() - 1);
            return memberName.toString() + "加入了群聊";
        } else {
            if (groupNewMember.inviter.crmUserId == UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {//自己邀请进入
                StringBuffer memberName = new StringBuffer();
                for (IMGroupMemberEvent item : groupNewMember.newGroupUser) {
                    if (item.crmUserId != UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {
                        memberName.append("“");
                        memberName.append(item.hxNick);
                        memberName.append("”");
                        memberName.append("、");
                    }
                }
                memberName.deleteCharAt(memberName.length() - 1);
                return "你邀请" + memberName.toString() + "加入了群聊";

            } else {
                StringBuffer memberName = new StringBuffer();
                for (IMGroupMemberEvent item : groupNewMember.newGroupUser) {
                    if (groupNewMember.inviter.crmUserId == item.crmUserId) {
                        //跳过邀请人
                        continue;
                    } else if (item.crmUserId == UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {
                        memberName.append("你");
                        memberName.append("、");
                    } else {
                        memberName.append("“");
                        memberName.append(item.hxNick);
                        memberName.append("”");
                        memberName.append("、");
                    }
                }
                memberName.deleteCharAt(memberName.length() - 1);

                // A list that reduces to exactly 你 switches to the shorter "invited you" wording.
                if (memberName.toString().equals("你")) {
                    return groupNewMember.inviter.hxNick + "邀请你加入了群聊";
                } else {
                    return groupNewMember.inviter.hxNick + "邀请" + memberName.toString() + "加入了群聊";

                }
            }
        }
    }

    /**
     * Mirrors buildJoinMessage for departures. With no groupOwner the text is <names>退出了群聊, and
     * with the current user as owner it is 你已将<others>移除出群聊. With another owner, that owner is
     * skipped from the list: owner Ann removing Bob and you gives Ann将“Bob”、你移除出群聊.
     */
    private String buildLeaveMessage(IMGroupNewMemberLeave groupNewMemberLeave) {
        if (groupNewMemberLeave.groupOwner == null) {
            StringBuffer memberName = new StringBuffer();
            for (IMGroupMemberEvent item : groupNewMemberLeave.leaveGroupUsers) {
                if (item.crmUserId == UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {
                    memberName.append("你");
                    memberName.append("、");
                } else {
                    memberName.append("“");
                    memberName.append(item.hxNick);
                    memberName.append("”");
                    memberName.append("、");
                }
            }
            memberName.deleteCharAt(memberName.length() - 1);
            return memberName.toString() + "退出了群聊";
        } else {
            if (groupNewMemberLeave.groupOwner.crmUserId == UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {//自己是群主
                StringBuffer memberName = new StringBuffer();
                for (IMGroupMemberEvent item : groupNewMemberLeave.leaveGroupUsers) {
                    if (item.crmUserId != UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {
                        memberName.append("“");
                        memberName.append(item.hxNick);
                        memberName.append("”");
                        memberName.append("、");
                    }
                }
                memberName.deleteCharAt(memberName.length() - 1);
                return "你已将" + memberName.toString() + "移除出群聊";

            } else {
                StringBuffer memberName = new StringBuffer();
                for (IMGroupMemberEvent item : groupNewMemberLeave.leaveGroupUsers) {
                    if (groupNewMemberLeave.groupOwner.crmUserId == item.crmUserId) {
                        //跳过群主
                        continue;
                    } else if (item.crmUserId == UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {
                        memberName.append("你");
                        memberName.append("、");
                    } else {
                        memberName.append("“");
                        memberName.append(item.hxNick);
                        memberName.append("”");
                        memberName.append("、");
                    }
                }
                memberName.deleteCharAt(memberName.length() - 1);

                return groupNewMemberLeave.groupOwner.hxNick + "将" + memberName.toString() + "移除出群聊";

            }

        }

    }

    /**
     * Runs the logout and then a long toast, both inside one Runnable on the UI thread through
     * ThreadUtils.
     */
    private void forceLogoutPastDue() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserManager.getInstance().logout();
                ToastUtils.showLong(R.string.login_past_due_hint);
            }
        });
    }



    /**
     * 是否已经登陆过环信
     */
    public boolean isLoggedInBefore2() {
        // Answers from the SDK's own stored login state, not from UserManager.
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * 登出环信SDK
     *
     * @param unbindDeviceToken 是否解绑设备token
     * @param callback          callback
     */
    public void logout2(boolean unbindDeviceToken, final EMCallBack callback) {
        // Any active call is ended before the SDK logout begins.
        endActiveCall();

        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                // The group-listener flag is cleared on both success and error, so the next
                // registerGroupListener call adds the listener again. Progress is only forwarded,
                // and a null callback is allowed throughout.
                resetGroupListenerFlag();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                resetGroupListenerFlag();
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Requires a successful init2, because easeUI is only assigned there.
     */
    public EaseNotifier getNotifier() {
        return easeUI.getNotifier();
    }

    private void endActiveCall() {
        try {
            // Any exception from endCall is caught and logged, so it never stops logout2.
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e) {
            Log.e("endCall", e.getMessage());
        }
    }

    private synchronized void resetGroupListenerFlag() {
        // Called from the SDK logout callback on both success and error.
        groupListenerRegistered = false;
    }

    /**
     * 根据环信ID获取EaseUser
     */
    private EaseUser getEaseUser(String hxUserName) {
        // Lookup order: the current SDK user, matched case-insensitively, is built from
        // UserManager's profile and falls back to the id when nick is null. The id G0001 gets a
        // fixed nickname and avatar string. Every other id, including an empty one, goes to
        // GroupCache.findUser.
        if (!TextUtils.isEmpty(hxUserName) && hxUserName.equalsIgnoreCase(EMClient.getInstance().getCurrentUser())) {
            EaseUser user = new EaseUser(hxUserName);
            String nick = UserManager.getInstance().getUser().nick;
            user.setNickname(nick != null ? nick : hxUserName);
            user.setAvatar(UserManager.getInstance().getUser().picUrl);
            return user;
        }

        if (!TextUtils.isEmpty(hxUserName) && hxUserName.equalsIgnoreCase("G0001")) {
            EaseUser user = new EaseUser(hxUserName);
            user.setNickname("示例官方");
            user.setAvatar("2131624015");
            return user;
        }
        return GroupCache.getInstance().findUser(hxUserName);
    }

    public void pushActivity(Activity activity) {
        // Forwards the activity to EaseUI's activity tracking. popActivity is the matching call
        // when the activity goes away.
        easeUI.pushActivity(activity);
    }

    public void popActivity(Activity activity) {
        easeUI.popActivity(activity);
    }


}
