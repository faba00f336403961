// Stand-in for the hyphenate easeui kit (not served by any registry): a pull-to-refresh list of
// one conversation's messages. Each message gets the row of the app's row provider, or a plain
// text row (sender and message digest, on the right when sent) when the provider has none; a row
// is reused only for a message of the same kind. Only the members the app calls.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends RelativeLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;
    private EMConversation conversation;
    private EaseCustomChatRowProvider chatRowProvider;
    private MessageListItemClickListener itemClickListener;
    private final MessageAdapter messageAdapter = new MessageAdapter();

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        listView.setDivider(null);
        swipeRefreshLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * chatType: 1 one-to-one, 2 group, 3 chat room.
     */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider chatRowProvider) {
        this.chatRowProvider = chatRowProvider;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        listView.setAdapter(messageAdapter);
        refresh();
    }

    public void setItemClickListener(MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * This stub swaps in the conversation's list at once, so immediatelyRefresh does the same. In
     * the kit, refresh is posted through a handler, and only immediatelyRefresh acts at once.
     */
    public void refresh() {
        messageAdapter.setMessages(conversation != null ? conversation.getAllMessages() : new ArrayList<EMMessage>());
    }

    public void immediatelyRefresh() {
        refresh();
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public interface MessageListItemClickListener {

        boolean onResendClick(EMMessage message);

        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message, View view);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);

        void onMessageInProgress(EMMessage message);
    }

    private class MessageAdapter extends BaseAdapter {

        private List<EMMessage> messages = new ArrayList<>();

        void setMessages(List<EMMessage> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 0 is a text row, 1 up to the provider's count are its own types, then one type for each
         * other message type (picture, video, voice, file, ...), so that a reused row fits its message.
         */
        @Override
        public int getViewTypeCount() {
            return 1 + (chatRowProvider != null ? Math.max(chatRowProvider.getCustomChatRowTypeCount(), 1) : 1)
                    + EMMessage.Type.values().length;
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            int firstKindType = getViewTypeCount() - EMMessage.Type.values().length;
            int type = chatRowProvider != null ? chatRowProvider.getCustomChatRowType(message) : 0;
            if (type > 0 && type < firstKindType) {
                return type;
            }
            return message.getType() == EMMessage.Type.TXT ? 0 : firstKindType + message.getType().ordinal();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRowPresenter presenter;
            if (convertView != null && convertView.getTag() instanceof EaseChatRowPresenter) {
                presenter = (EaseChatRowPresenter) convertView.getTag();
            } else {
                presenter = chatRowProvider != null ? chatRowProvider.getCustomChatRow(message, position, this) : null;
                if (presenter == null) {
                    presenter = new TextRowPresenter();
                }
                convertView = presenter.createChatRow(getContext(), message, position, this);
                convertView.setTag(presenter);
            }
            presenter.setup(message, position, itemClickListener);
            return convertView;
        }
    }

    private static class TextRowPresenter extends EaseChatRowPresenter {

        @Override
        protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
            return new TextChatRow(context, message, position, adapter);
        }
    }

    private static class TextChatRow extends EaseChatRow {

        private TextView nameView;
        private TextView contentView;

        TextChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
            super(context, message, position, adapter);
        }

        @Override
        protected void onInflateView() {
            nameView = new TextView(context);
            contentView = new TextView(context);
            addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onFindViewById() {
        }

        @Override
        protected void onSetUpView() {
            setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
            EaseUserUtils.setUserNick(message.getFrom(), nameView);
            contentView.setText(EaseCommonUtils.getMessageDigest(message, context));
        }

        @Override
        protected void onViewUpdate(EMMessage msg) {
        }
    }
}
