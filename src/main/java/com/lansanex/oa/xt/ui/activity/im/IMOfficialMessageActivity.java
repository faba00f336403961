/*
 * Shows, read-only, the message history of the conversation with the fixed id "G0001". initData
 * checks that the conversation exists and has messages, marks them all as read and calls
 * loadMessages, which pulls the stored history from the local database into a list scrolled to the
 * newest entry. If there are no messages, an empty hint is shown instead.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.ui.adapter.IMChatRecordMessageAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import java.util.List;

import unnamed.ChatRowProvider;

public class IMOfficialMessageActivity extends BaseSimpleActivity {

    private ListView messageList;
    private View emptyLayout;
    private TextView emptyText;

    private IMChatRecordMessageAdapter messageAdapter;

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_official_message;
    }

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle("示例官方")
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();

        messageList = (ListView) findViewById(R.id.message_list);
        emptyLayout = findViewById(R.id.rl_empty_layout);
        emptyText = (TextView) findViewById(R.id.tv_empty_msg);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        // The null check covers the case where no conversation with this id exists yet.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("G0001");
        if (conversation != null && conversation.getAllMsgCount() > 0){
            emptyLayout.setVisibility(View.GONE);
            conversation.markAllMessagesAsRead();

            loadMessages();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.im_official_empty_hint);
        }
    }

    private void loadMessages(){
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("G0001",
                EMConversation.EMConversationType.Chat, true);
        // Starting before the earliest message already in memory, this asks for up to
        // Integer.MAX_VALUE older messages, so the whole stored history is loaded before the list
        // is built.
        conversation.loadMoreMsgFromDB(conversation.getAllMessages().get(0).getMsgId(), Integer.MAX_VALUE);
        List<EMMessage> allMessages = conversation.getAllMessages();

        messageAdapter = new IMChatRecordMessageAdapter(this);
        messageAdapter.setMessages(allMessages);
        messageAdapter.setRowProvider(new ChatRowProvider());
        messageList.setAdapter(messageAdapter);
        // Scrolls to the last, newest message.
        messageList.setSelection(allMessages.size() - 1);
    }
}
