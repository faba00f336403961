/*
 * Chat screen for one conversation. initData reads the arguments, gets the SDK conversation
 * (created if none is stored) and marks it read, then wires the message list, pull-to-load, the
 * input watcher and the buttons. The SDK message listener is registered only between onResume and
 * onPause, and every callback refreshes the list on the UI thread. Text, photos and videos all go
 * out through sendMessage, which sets the chat type, sends, refreshes and scrolls to the end. In
 * group chats, typing "@" opens a member picker, fetching members into GroupCache first when they
 * are missing; picked ids are kept until send, where only those whose nick is still in the text go
 * out as em_at_list. EventBus events refresh the list or title, jump to a searched message or
 * close the screen.
 */
package com.lansanex.oa.xt.ui.fragment.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.lansanex.oa.xt.data.event.IMChatListSelectionEvent;
import com.lansanex.oa.xt.data.event.IMExitGroupEvent;
import com.lansanex.oa.xt.data.event.IMGroupNameChangeEvent;
import com.lansanex.oa.xt.data.event.IMRefreshChatListEvent;
import com.lansanex.oa.xt.data.event.IMRefreshChatMessageEvent;
import com.lansanex.oa.xt.ui.activity.im.IMChatDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMColleagueDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupAtMemberActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMUserDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMXTTeacherDetailsActivity;
import com.lansanex.oa.xt.ui.dialog.IMShootSelectDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.BaseImObserver;
import unnamed.ChatRowProvider;
import unnamed.ClipboardUtils;
import unnamed.CollectionUtils;
import unnamed.DataCache;
import unnamed.GroupCache;
import unnamed.JsonUtils;
import unnamed.MediaPickerHelper;
import unnamed.RxSchedulers;
import unnamed.SimpleTextWatcher;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 * 聊天页面：会话的消息列表（EaseChatMessageList + ChatRowProvider）、输入框和发送按钮。
 * Arguments: "userId" (the peer's hx id, or the hx group id) and "chatType" (1 single, 2 group,
 * 3 chat room; 1 when absent).
 */
public class IMChatFragment extends BaseFragment {

    /**
     * Request code of the @ member picker; the picker answers with RESULT_AT_MEMBER.
     */
    private static final int requestCodeAtMember = 15;
    /**
     * Messages loaded from the store per pull on the list.
     */
    private static final int pageSize = 20;

    private TextView chatTitleView;
    private EaseChatMessageList messageList;
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText inputView;
    private View sendButton;
    private View shootButton;

    /**
     * Peer hx id or hx group id from the arguments; null when the fragment has no arguments.
     */
    private String chatId;
    private int chatType;
    /**
     * Set in initData; before that it is null, which onResume and refreshOnUiThread check for.
     */
    private EMConversation conversation;
    /**
     * hx ids picked through the @ picker for the text being typed; sent with it as em_at_list.
     */
    private final List<String> atUserIds = new ArrayList<>();
    /**
     * The file the camera writes to; it is set just before the camera opens and cleared after a
     * send in onActivityResult.
     */
    private File captureFile;

    /**
     * Only a new message of this chat marks the conversation read and scrolls; read, delivered,
     * recall and change notices refresh the list in place, whatever conversation they belong to.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // A group message is addressed to the group; a single-chat message comes from the
                // peer.
                String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
                // One matching message is enough, because the refresh shows the whole batch; the
                // loop stops there.
                if (chatId.equals(id)) {
                    refreshOnUiThread(true);
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            refreshOnUiThread(false);
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
            refreshOnUiThread(false);
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshOnUiThread(false);
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            refreshOnUiThread(false);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_chat;
    }

    @Override
    protected void initContent() {
        super.initContent();
        chatTitleView = findView(R.id.tv_chat_title);
        messageList = findView(R.id.chat_message_list);
        listView = messageList.getListView();
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        inputView = findView(R.id.et_send_message);
        sendButton = findView(R.id.btn_send);
        shootButton = findView(R.id.iv_shoot);
    }

    @Override
    protected void initData() {
        super.initData();
        chatId = getArguments() != null ? getArguments().getString(EaseConstant.EXTRA_USER_ID) : null;
        chatType = getArguments() != null ? getArguments().getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE)
                : EaseConstant.CHATTYPE_SINGLE;

        showTitle();
        // The final true asks the SDK to create the conversation when none is stored.
        conversation = EMClient.getInstance().chatManager().getConversation(chatId,
                EaseCommonUtils.getConversationType(chatType), true);
        // Opening the chat counts everything in it as read.
        conversation.markAllMessagesAsRead();
        if (isGroupChat()) {
            // Clears this group from the at-me helper, so a pending @-me notice for it is dropped
            // on opening.
            EaseAtMessageHelper.get().removeAtMeGroup(chatId);
            loadGroupMembersIfMissing();
        }

        // ChatRowProvider supplies the rows for the message types this app draws itself.
        messageList.init(chatId, chatType, new ChatRowProvider());
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onResendClick(EMMessage message) {
                // Resending hands the same message back to the SDK; the refresh shows its new
                // status.
                EMClient.getInstance().chatManager().sendMessage(message);
                messageList.refresh();
                return true;
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                // Rows of ChatRowProvider open their own viewers (voice, file, picture, video).
                return false;
            }

            @Override
            public void onBubbleLongClick(EMMessage message, View view) {
                if (message.getType() == EMMessage.Type.TXT) {
                    // The type check above makes this cast hold.
                    ClipboardUtils.copyText(((EMTextMessageBody) message.getBody()).getMessage());
                    ToastUtils.show(R.string.main_copy_hint);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                openUserDetails(username);
            }

            @Override
            public void onUserAvatarLongClick(String username) {
            }

            @Override
            public void onMessageInProgress(EMMessage message) {
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadEarlierMessages();
            }
        });

        inputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a single "@" in a group chat opens the member picker.
                if (isGroupChat() && count == 1 && s.charAt(start) == '@') {
                    openAtMemberPicker();
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString());
            }
        });

        shootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShootSelect();
            }
        });
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Runs after init, so the chat opens at the newest message.
        scrollToLast();
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause, so nothing refreshes while the screen
        // is hidden; the refresh below picks up messages that arrived in the meantime.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // conversation is still null if initData has not run.
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            messageList.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    private boolean isGroupChat() {
        return chatType == EaseConstant.CHATTYPE_GROUP;
    }

    private void showTitle() {
        if (isGroupChat()) {
            EaseUserUtils.setGroupName(chatId, chatTitleView);
        } else {
            EaseUserUtils.setUserNick(chatId, chatTitleView);
        }
    }

    private void refreshOnUiThread(final boolean markRead) {
        // With no activity there is no UI thread to post to, and the update is dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, because the callback may arrive before initData
                // has set the fields.
                if (messageList == null || conversation == null) {
                    return;
                }
                if (markRead) {
                    conversation.markAllMessagesAsRead();
                }
                messageList.refresh();
                // Only new messages move the view to the end; status updates keep the user's
                // place.
                if (markRead) {
                    scrollToLast();
                }
            }
        });
    }

    private void scrollToLast() {
        // An empty list would otherwise give setSelection(-1).
        if (listView.getCount() > 0) {
            listView.setSelection(listView.getCount() - 1);
        }
    }

    /**
     * Loads the messages stored before the first one shown; the list keeps its place on the old
     * first message.
     */
    private void loadEarlierMessages() {
        // getAllMessages holds the messages loaded in memory, oldest first, so index 0 is the
        // earliest one shown.
        List<EMMessage> messages = conversation.getAllMessages();
        if (!CollectionUtils.isEmpty(messages)) {
            // Loads up to pageSize older messages before that id into the conversation. E.g. 20
            // loaded put the old first message at position 20, which setSelection(earlier.size())
            // then shows at the top.
            List<EMMessage> earlier = conversation.loadMoreMsgFromDB(messages.get(0).getMsgId(), pageSize);
            messageList.refresh();
            if (!CollectionUtils.isEmpty(earlier)) {
                listView.setSelection(earlier.size());
            }
        }
        // The spinner stops in every case, including an empty conversation or no older messages.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void sendTextMessage(String content) {
        // Whitespace-only text sends nothing and stays in the input.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, chatId);
        if (isGroupChat()) {
            // Only members whose "@nick" is still in the text are told.
            List<String> atList = new ArrayList<>();
            for (String hxUserId : atUserIds) {
                IMGroupMemberEntity member = GroupCache.getInstance().getGroupMember(hxUserId);
                // E.g. A and B were picked but B's "@nick" was deleted before sending: only A goes
                // into em_at_list.
                if (member != null && content.contains("@" + member.nick)) {
                    atList.add(hxUserId);
                }
            }
            if (!atList.isEmpty()) {
                // The ids go as a JSON array string; the attribute is left off when no one is
                // left.
                message.setAttribute("em_at_list", JsonUtils.toJson(atList));
            }
        }
        sendMessage(message);
        // Picks belong to one message, so they are cleared together with the input after sending.
        atUserIds.clear();
        inputView.setText("");
    }

    private void sendMessage(EMMessage message) {
        // New messages are made as single-chat ones, so the group and chat room types are set here
        // before the SDK sends; a single chat keeps the type it was created with.
        if (isGroupChat()) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
        // Scrolling after the refresh brings the new message into view.
        scrollToLast();
    }

    /**
     * 群成员不在缓存中时从服务器读取，供@选择使用
     */
    private void loadGroupMembersIfMissing() {
        IMGroupDetailsEntity details = GroupCache.getInstance().getGroupDetails(chatId);
        // Only an absent or empty member list triggers a fetch; a cached list is used as it is.
        if (details != null && !CollectionUtils.isEmpty(details.groupMemberEntities)) {
            return;
        }
        loadGroupMembers(false);
    }

    private void loadGroupMembers(final boolean openPicker) {
        // The fetch uses the user's token and is bound to the fragment until DESTROY, so a result
        // arriving later is dropped.
        AppApplication.getInstance().getAppComponent().getUserComponent().getImApi()
                .getGroupMembers(UserManager.getInstance().getToken(), chatId)
                .compose(RxSchedulers.applySchedulers())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseImObserver<List<IMGroupMemberEntity>>() {
                    @Override
                    public void onSuccess(List<IMGroupMemberEntity> list) {
                        IMGroupDetailsEntity details = GroupCache.getInstance().getGroupDetails(chatId);
                        // With no cached details yet, a new entry keyed by this group id holds
                        // just the members.
                        if (details == null) {
                            details = new IMGroupDetailsEntity();
                            details.hxGroupId = chatId;
                        }
                        details.groupMemberEntities = list;
                        GroupCache.getInstance().saveGroupDetails(chatId, details);
                        // openPicker is true only when the picker asked for the fetch; the
                        // prefetch from initData only fills the cache.
                        if (openPicker) {
                            openAtMemberPicker();
                        }
                    }
                });
    }

    private void openAtMemberPicker() {
        IMGroupDetailsEntity details = GroupCache.getInstance().getGroupDetails(chatId);
        if (details == null || CollectionUtils.isEmpty(details.groupMemberEntities)) {
            // The picker needs the member list; it opens once the members have arrived.
            loadGroupMembers(true);
            return;
        }
        // The member list reaches the picker through DataCache under its key rather than in the
        // intent.
        DataCache.getInstance().put(IMGroupAtMemberActivity.KEY_GROUP_MEMBER_LIST, details.groupMemberEntities);
        startActivityForResult(new Intent(activity, IMGroupAtMemberActivity.class), requestCodeAtMember);
    }

    /**
     * The picked member's nick goes after the "@" just typed.
     */
    private void onAtMemberPicked(String hxUserId) {
        IMGroupMemberEntity member = GroupCache.getInstance().getGroupMember(hxUserId);
        // An unknown member, or one with no nick, inserts nothing and is not recorded.
        if (member == null || TextUtils.isEmpty(member.nick)) {
            return;
        }
        // Picking the same member twice inserts the nick twice but records the id once.
        if (!atUserIds.contains(hxUserId)) {
            atUserIds.add(hxUserId);
        }
        Editable text = inputView.getText();
        // getSelectionStart is -1 with no selection, and the nick is then appended. E.g. "hi @"
        // with the cursor at 4 and nick X becomes "hi @X ".
        int cursor = inputView.getSelectionStart();
        text.insert(cursor < 0 ? text.length() : cursor, member.nick + " ");
    }

    private void showShootSelect() {
        IMShootSelectDialog.builder(activity)
                .setListener(new IMShootSelectDialog.ShootSelectListener() {
                    @Override
                    public void onTakePicture() {
                        // The camera writes to this file instead of returning data, so
                        // onActivityResult reads it back from captureFile.
                        captureFile = MediaPickerHelper.createCaptureFile();
                        startCapture(MediaStore.ACTION_IMAGE_CAPTURE, captureFile, MediaPickerHelper.REQUEST_TAKE_PHOTO);
                    }

                    @Override
                    public void onTakeVideo() {
                        captureFile = MediaPickerHelper.createVideoFile();
                        startCapture(MediaStore.ACTION_VIDEO_CAPTURE, captureFile, MediaPickerHelper.REQUEST_RECORD_VIDEO);
                    }
                })
                .build();
    }

    /**
     * Same camera intent as MediaPickerHelper, started from this fragment so the result comes
     * back here.
     */
    private void startCapture(String action, File outputFile, int requestCode) {
        Intent intent = new Intent(action);
        // Lets the camera app read and write the output URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", outputFile);
        } else {
            uri = Uri.fromFile(outputFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception ignored) {
            ToastUtils.showToast("您手机上没有相机应用");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The @ picker's result is handled on its own and returns before the camera checks.
        if (requestCode == requestCodeAtMember && resultCode == IMGroupAtMemberActivity.RESULT_AT_MEMBER && data != null) {
            onAtMemberPicked(data.getStringExtra(IMGroupAtMemberActivity.KEY_AT_MEMBER_HX_ID));
            return;
        }
        // A cancelled capture, or a file the camera never wrote, sends nothing.
        if (resultCode != Activity.RESULT_OK || captureFile == null || !captureFile.exists()) {
            return;
        }
        if (requestCode == MediaPickerHelper.REQUEST_TAKE_PHOTO) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
            // The image body points at the captured file and is sent through the same path as
            // text.
            message.addBody(new EMImageMessageBody(captureFile));
            message.setTo(chatId);
            sendMessage(message);
        } else if (requestCode == MediaPickerHelper.REQUEST_RECORD_VIDEO) {
            // The video body is filled by hand from the file: name, local path and length in
            // bytes.
            EMVideoMessageBody body = new EMVideoMessageBody();
            body.setFileName(captureFile.getName());
            body.setLocalUrl(captureFile.getAbsolutePath());
            body.setVideoFileLength(captureFile.length());
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
            message.addBody(body);
            message.setTo(chatId);
            sendMessage(message);
        }
        // Cleared after a send, so a later result cannot send the same file again.
        captureFile = null;
    }

    protected void openUserDetails(String username) {
        // Same targets as the chat details screen: colleagues by "key_hx_user_id", everyone else
        // by "userId"; your own avatar opens your details.
        if (username.equalsIgnoreCase(UserManager.getInstance().getImUserId())) {
            startActivity(new Intent(activity, IMXTTeacherDetailsActivity.class));
        } else if (GroupCache.getInstance().isColleague(username)) {
            Intent intent = new Intent(activity, IMColleagueDetailsActivity.class);
            intent.putExtra("key_hx_user_id", username);
            startActivity(intent);
        } else {
            Intent intent = new Intent(activity, IMUserDetailsActivity.class);
            intent.putExtra("userId", username);
            startActivity(intent);
        }
    }

    private void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With nothing focused there is no window token, so nothing is hidden.
        if (manager != null && activity.getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 返回：收起键盘并关闭聊天页面
     */
    public void onBackPressed() {
        hideSoftInput();
        // Finishes directly rather than going through the activity's back handling.
        activity.finish();
    }

    public void onClickBack(View view) {
        // Routed through the activity's back handling rather than finishing here.
        activity.onBackPressed();
    }

    /**
     * 群聊打开群详情，单聊打开聊天详情
     */
    public void onClickChatDetails(View view) {
        if (isGroupChat()) {
            Intent intent = new Intent(activity, IMGroupDetailsActivity.class);
            intent.putExtra(IMGroupDetailsActivity.KEY_HX_GROUP_ID, chatId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(activity, IMChatDetailsActivity.class);
            intent.putExtra("userId", chatId);
            // Single chats pass both the id and the chat type to the details screen.
            intent.putExtra("chatType", chatType);
            startActivity(intent);
        }
    }

    // 刷新当前聊天页面（如同步辅导记录之后）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMRefreshChatMessageEvent event) {
        messageList.refresh();
    }

    // 群成员变动提示、成员资料更新之后刷新消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMRefreshChatListEvent event) {
        messageList.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMGroupNameChangeEvent event) {
        showTitle();
    }

    // 退出或解散了当前群，关闭聊天页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMExitGroupEvent event) {
        // Only the group chat with the same id closes; events for other groups are ignored.
        if (isGroupChat() && chatId.equals(event.hxGroupId)) {
            activity.finish();
        }
    }

    // 聊天记录搜索中选中一条消息后定位到该消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final IMChatListSelectionEvent event) {
        messageList.refresh();
        // The delay lets the refreshed list lay out before the jump.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // event.index is a position in the refreshed list.
                listView.setSelection(event.index);
            }
        }, 200);
    }
}
