/*
 * Searches the text messages of one conversation and lets the user jump to a hit. On start the
 * whole conversation is loaded from the local database and filtered to text messages that are not
 * voice or video call records. Each edit of the search box, or the keyboard's search action,
 * re-runs a substring match over that subset. Choosing a result posts IMChatListSelectionEvent
 * with the message's position in the full conversation and then closes the screen.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.event.IMChatListSelectionEvent;
import com.lansanex.oa.xt.ui.adapter.IMHistoryMessageAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEventBusProvider;
import unnamed.CollectionUtils;
import unnamed.EmptyDividerDecoration;
import unnamed.KeyboardUtils;
import unnamed.ResourceUtils;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;

public class IMChatHistorySearchActivity extends BaseSimpleActivity {

    private EditText searchInput;
    private View clearButton;
    private TextView statusTitleView;
    private RecyclerView recyclerView;
    private IMHistoryMessageAdapter historyAdapter;

    /**
     * allMessages is set only when a conversation with messages exists. textMessages is its
     * searchable subset and is an empty list, not null, once loadConversation has run.
     */
    private List<EMMessage> allMessages;
    private List<EMMessage> textMessages;
    private String chatUserId;
    private int chatType;

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat_history_search;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        searchInput = (EditText) findViewById(R.id.et_search_content);
        clearButton = findViewById(R.id.btn_search_content_clear);
        statusTitleView = (TextView) findViewById(R.id.tv_search_status_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {
        super.initData();
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the clear button and clears the results and the count instead
                // of searching, so the empty-keyword toast in performSearch is not shown while
                // typing.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);

                if (TextUtils.isEmpty(s.toString())) {
                    historyAdapter.setNewData(null);
                    statusTitleView.setText("");
                } else {
                    performSearch();
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which does the clearing.
                searchInput.setText("");
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed; other actions return false and keep their
                // default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        chatUserId = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", 1);

        statusTitleView.setText("");
        searchInput.requestFocus();

        // The adapter is created before the conversation loads, and results stay empty until the
        // user types.
        initRecyclerView();
        loadConversation();
    }

    private void loadConversation() {
        textMessages = new ArrayList<>();

        // Passing true asks the SDK to create the conversation when none exists.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatUserId, EaseCommonUtils.getConversationType(chatType), true);
        if (conversation == null) return;

        allMessages = conversation.getAllMessages();
        if (CollectionUtils.isEmpty(allMessages)) return;

        // 加载所有消息
        conversation.loadMoreMsgFromDB(allMessages.get(0).getMsgId(), Integer.MAX_VALUE);
        // The earliest in-memory message is the starting point and the count is Integer.MAX_VALUE,
        // so every stored earlier message is loaded. For example, 20 cached messages plus 480 in
        // the database give 500 here.
        allMessages = conversation.getAllMessages();

        for (EMMessage msg : allMessages) {
            // Messages of type TXT flagged "is_voice_call" or "is_video_call" are call records and
            // are skipped, so only typed text is searched.
            if (msg.getType() == EMMessage.Type.TXT && !msg.getBooleanAttribute("is_voice_call", false)
                    && !msg.getBooleanAttribute("is_video_call", false)) {
                textMessages.add(msg);
            }
        }
    }

    private void initRecyclerView() {
        historyAdapter = new IMHistoryMessageAdapter();
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openMessage(view, position);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new EmptyDividerDecoration());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(historyAdapter);
    }

    public void onClickBack(View view) {
        KeyboardUtils.hideKeyboardFromActivity(this);
        finish();
    }

    private void openMessage(View view, int position) {
        EMMessage msg = historyAdapter.getItem(position);

        IMChatListSelectionEvent event = new IMChatListSelectionEvent();
        // The index refers to allMessages, not to the filtered results. For example, the third hit
        // may sit at index 41 of the conversation; a message missing from the list gives -1.
        event.index = allMessages.indexOf(msg);
        AppEventBusProvider.getBus().post(event);

        finish();
    }

    /**
     * Matching is a case-sensitive String.contains over each body's text. With no text messages it
     * reports zero results and leaves the list as it was.
     */
    private void performSearch() {
        String content = searchInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(R.string.im_search_keyword_empty_hint);
            return;
        }

        if (CollectionUtils.isEmpty(textMessages)) {
            statusTitleView.setText(String.format(ResourceUtils.getString(R.string.im_search_result_format), 0));
            return;
        }

        List<EMMessage> list = new ArrayList<>();
        for (EMMessage msg : textMessages) {
            EMTextMessageBody mb = (EMTextMessageBody) msg.getBody();

            if (!TextUtils.isEmpty(mb.getMessage()) && mb.getMessage().contains(content)) {
                list.add(msg);
            }
        }

        // 搜索结果
        statusTitleView.setText(String.format(ResourceUtils.getString(R.string.im_search_result_format), list.size()));
        historyAdapter.setNewData(list);
        historyAdapter.setKeyword(content);
    }

}
