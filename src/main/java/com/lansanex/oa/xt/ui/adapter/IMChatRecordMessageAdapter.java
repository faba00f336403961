/*
 * Fills a ListView with a fixed list of messages, drawing each one through a chat row presenter.
 * The presenter is the row provider's own when it has one for the message, otherwise the built-in
 * sender-and-text row. A position's view type decides which recycled view it gets; a recycled view
 * keeps the presenter it was built with and is only set up again with the new message. Each row
 * sits in a vertical container under a divider text, shown only when the divider map has a name
 * for that position, and every setter notifies the list to redraw.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read-only list of chat messages, as in a forwarded chat record or the official account. Each row
 * comes from the row provider; a message the provider has no row for is shown as sender and text.
 * A group name from the divider map is shown above the message that starts the group.
 */
public class IMChatRecordMessageAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The given list is held, not copied, so later changes to it show after the next notify.
     */
    private List<EMMessage> messages = new ArrayList<>();
    /**
     * Maps a position to a group name; positions without a non-empty name show no divider.
     */
    private Map<Integer, String> dividerNameMap = new HashMap<>();
    private EaseCustomChatRowProvider rowProvider;

    public IMChatRecordMessageAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<EMMessage> messages) {
        // Null becomes an empty list, so getCount and getItem never see null.
        this.messages = messages == null ? new ArrayList<EMMessage>() : messages;
        notifyDataSetChanged();
    }

    /**
     * Keys are the positions of the first message of each group.
     */
    public void setDividerNameMap(Map<Integer, String> dividerNameMap) {
        this.dividerNameMap = dividerNameMap == null ? new HashMap<Integer, String>() : dividerNameMap;
        notifyDataSetChanged();
    }

    public void setRowProvider(EaseCustomChatRowProvider rowProvider) {
        this.rowProvider = rowProvider;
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

    private int getCustomTypeCount() {
        // With no provider there are no custom types, and the message-type slots start right after
        // 0.
        return rowProvider == null ? 0 : rowProvider.getCustomChatRowTypeCount();
    }

    /**
     * 0 is the plain row, 1 up to the provider's count are its own types, and messages it gives no
     * type to are told apart by their message type, so a recycled row always fits its message.
     */
    @Override
    public int getViewTypeCount() {
        // E.g. with 2 custom types and N message types the count is 3 + N: plain row 0, custom
        // types 1 and 2, then 3 + ordinal for every other message type.
        return 1 + getCustomTypeCount() + EMMessage.Type.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        int customType = rowProvider == null ? 0 : rowProvider.getCustomChatRowType(message);
        // The provider's types must lie in 1..its count to stay below the message-type slots; 0 or
        // less means it has no row for this message.
        if (customType > 0) {
            return customType;
        }
        if (message.getType() == EMMessage.Type.TXT) {
            // Text messages without a custom row share the plain type 0, so the TXT slot in the
            // ordinal range stays unused.
            return 0;
        }
        // E.g. with 2 custom types an image message gets 3 + IMAGE's ordinal, which starts above
        // every custom number and cannot clash with them.
        return 1 + getCustomTypeCount() + message.getType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        RowHolder holder;
        if (convertView == null) {
            holder = new RowHolder();
            // The presenter is chosen only when a view is built; because views are recycled by
            // type, a reused view was built for a message of the same type.
            EaseChatRowPresenter presenter = rowProvider == null ? null : rowProvider.getCustomChatRow(message, position, this);
            holder.presenter = presenter != null ? presenter : new TextRowPresenter();
            EaseChatRow row = holder.presenter.createChatRow(context, message, position, this);

            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            holder.dividerView = new TextView(context);
            holder.dividerView.setGravity(Gravity.CENTER);
            container.addView(holder.dividerView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            container.addView(row, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            container.setTag(holder);
            convertView = container;
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        // Set on every bind, since a recycled container still carries the divider of the position
        // it showed before.
        String dividerName = dividerNameMap.get(position);
        holder.dividerView.setVisibility(TextUtils.isEmpty(dividerName) ? View.GONE : View.VISIBLE);
        holder.dividerView.setText(dividerName);

        // The presenter is set up with the current message and position, reusing the row it made
        // at creation.
        holder.presenter.setup(message, position, null);
        return convertView;
    }

    /**
     * Kept as the container's tag, so a reused view finds its presenter and divider again without
     * a lookup.
     */
    private static class RowHolder {
        EaseChatRowPresenter presenter;
        TextView dividerView;
    }

    /**
     * Row for messages without a row of their own.
     */
    private static class TextRowPresenter extends EaseChatRowPresenter {
        @Override
        protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
            return new TextChatRow(context, message, position, adapter);
        }
    }

    /**
     * Sender's nick above the message digest; sent messages align right.
     */
    private static class TextChatRow extends EaseChatRow {

        private TextView nickView;
        private TextView contentView;

        TextChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
            super(context, message, position, adapter);
        }

        @Override
        protected void onInflateView() {
            // Views are made in code and added in order, nick above content, so onFindViewById has
            // nothing to look up.
            nickView = new TextView(context);
            contentView = new TextView(context);
            addView(nickView);
            addView(contentView);
        }

        @Override
        protected void onFindViewById() {
        }

        @Override
        protected void onSetUpView() {
            // Gravity is set on every setup because the same row may be reused for sent and
            // received messages.
            setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
            EaseUserUtils.setUserNick(message.getFrom(), nickView);
            contentView.setText(EaseCommonUtils.getMessageDigest(message, context));
        }

        @Override
        protected void onViewUpdate(EMMessage msg) {
        }
    }
}
