/*
 * Shows the locally stored chat history with one contact, using the Hyphenate SDK and EaseUI's
 * message list, with pull-to-refresh turned off. initData opens the single-chat conversation for
 * the intent's userId. An empty or missing conversation shows the empty layout. Otherwise initData
 * marks all messages read, loads the stored history from the database, sets up the list and
 * scrolls to the last message. Tapping an avatar opens either the current user's details or the
 * contact's details, and long-pressing a text bubble offers a copy popup. An
 * IMChatListSelectionEvent refreshes the list and scrolls to the position it carries.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.event.IMChatListSelectionEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatRowProvider;
import unnamed.ClipboardUtils;
import unnamed.CollectionUtils;
import unnamed.ResourceUtils;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 * Description：聊天页面
 */
public class IMInvalidColleagueChatActivity extends BaseSimpleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_invalid_colleague_chat;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        messageList = (EaseChatMessageList) findViewById(R.id.chat_message_list);
        listView = messageList.getListView();
        emptyLayout = findViewById(R.id.rl_empty_layout);
        chatTitleView = (TextView) findViewById(R.id.tv_chat_title);
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
    }

    @Override
    public void initData(Bundle arg0) {
        super.initData(arg0);
        // Turned off because the history is loaded in one go below instead of page by page.
        swipeRefreshLayout.setEnabled(false);
        userId = getIntent().getStringExtra("userId");
        EaseUserUtils.setUserNick(userId, chatTitleView);
        final EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId,
                EMConversation.EMConversationType.Chat, true);
        if (conversation == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        List<EMMessage> messgers = conversation.getAllMessages();
        // No messages means the method returns before messageList.init, so the message list stays
        // uninitialised in this case.
        if (CollectionUtils.isEmpty(messgers)) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        conversation.markAllMessagesAsRead();
        emptyLayout.setVisibility(View.GONE);

        // Load the whole history from the local database
        conversation.loadMoreMsgFromDB(messgers.get(0).getMsgId(), Integer.MAX_VALUE);
        // Re-read after loading from the database so the size used to scroll below includes the
        // older messages.
        messgers = conversation.getAllMessages();
        // The 1 is the same chatType value passed to IMChatDetailsActivity in onClickChatDetails.
        messageList.init(userId, 1, new ChatRowProvider());
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onUserAvatarClick(String username) {
                openUserDetails(username);
            }

            @Override
            public void onUserAvatarLongClick(String username) {
            }

            @Override
            public void onBubbleLongClick(EMMessage message, View view) {
                showCopyPopup(message, view);
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                return false;
            }

            @Override
            public void onMessageInProgress(EMMessage message) {
            }

            @Override
            public boolean onResendClick(EMMessage message) {
                return true;
            }
        });
        messageList.immediatelyRefresh();
        // Scrolls to the newest message: with 30 messages this selects position 29.
        listView.setSelection(messgers.size() - 1);
    }

    protected void openUserDetails(String username) {
        // A case-insensitive match with the current user's IM id opens the user's own details. Any
        // other avatar opens the contact screen.
        if (username.equalsIgnoreCase(UserManager.getInstance().getImUserId())) {
            Intent intent = new Intent(this, IMXTTeacherDetailsActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, IMColleagueDetailsActivity.class);
            // Passes the conversation's userId field, not the tapped username.
            intent.putExtra("key_hx_user_id", userId);
            startActivity(intent);
        }
    }

    protected void showCopyPopup(final EMMessage message, View view) {
        // Only text messages get the popup, because the copy action reads an EMTextMessageBody.
        if (message.getType() == EMMessage.Type.TXT) {
            PopupWindow popup;
            View popView = getLayoutInflater().inflate(R.layout.view_im_copy, null, false);
            popup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Half the bubble width minus half the popup width, plus the bubble margin, centres
            // the popup over the bubble. With a margin of 10, a bubble 200 wide and a popup 60
            // wide, x is 10 + 100 - 30 = 80.
            int x = ResourceUtils.getDimensionPixelSize(R.dimen.im_bubble_margin) + view.getMeasuredWidth() / 2
                    - ResourceUtils.getDimensionPixelSize(R.dimen.im_popup_copy_weight) / 2;
            // The bubble's top in the window minus the popup height places the popup above the
            // bubble, and the added 10dp lowers it slightly. With a top of 500, a height of 40 and
            // 10dp as 30, y is 490.
            int y = location[1] - ResourceUtils.getDimensionPixelSize(R.dimen.im_popup_copy_height)
                    + ResourceUtils.getDimensionPixelSize(R.dimen.dimen_10dp);
            // Received bubbles sit on the left and sent ones on the right, so the same x is
            // measured from the matching screen edge.
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                popup.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
            } else {
                popup.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, x, y);
            }
            final PopupWindow finalPopup = popup;
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast holds because only TXT messages reach this point.
                    ClipboardUtils.copyText(((EMTextMessageBody) message.getBody()).getMessage());
                    ToastUtils.show(R.string.main_copy_hint);
                    finalPopup.dismiss();
                }
            });
        }
    }

    @OnClick(R.id.iv_back_icon)
    public void onClickBack(View view) {
        onBackPressed();
    }

    @OnClick(R.id.iv_chat_details)
    public void onClickChatDetails(View view) {
        Intent intent = new Intent(this, IMChatDetailsActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("chatType", 1);
        startActivity(intent);
    }

    private TextView chatTitleView;
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EaseChatMessageList messageList;
    private View emptyLayout;
    /**
     * The other party's IM id from the intent. It names the conversation and is passed on to the
     * details screens.
     */
    private String userId;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * The list is refreshed at once, and the scroll to event.index is posted 200 ms later on
     * ThreadUtils.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final IMChatListSelectionEvent event) {
        messageList.immediatelyRefresh();
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(event.index);
            }
        }, 200);
    }
}
