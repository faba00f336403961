// Stand-in for the hyphenate easeui kit (not served by any registry): base view of one message
// row in EaseChatMessageList. A subclass inflates and fills its own content; a click on the row
// goes to the list's item listener, then to the row's presenter. Only the members the app calls.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public abstract class EaseChatRow extends LinearLayout {

    protected Context context;
    protected LayoutInflater inflater;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflateView();
        onFindViewById();
    }

    /**
     * Fills the row for the message at this position and wires its clicks.
     */
    public void setUpView(EMMessage message, int position,
                          EaseChatMessageList.MessageListItemClickListener itemClickListener,
                          final EaseChatRowPresenter presenter) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        onSetUpView();
        // This stub makes the whole row the click target and never calls the listener's avatar,
        // resend or progress callbacks. The kit wires clicks to the bubble and avatar views and
        // does call those callbacks.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EaseChatRow.this.onBubbleClick(presenter);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (EaseChatRow.this.itemClickListener != null) {
                    EaseChatRow.this.itemClickListener.onBubbleLongClick(EaseChatRow.this.message, v);
                }
                return true;
            }
        });
    }

    private void onBubbleClick(EaseChatRowPresenter presenter) {
        if (itemClickListener != null && itemClickListener.onBubbleClick(message)) {
            return;
        }
        if (presenter != null) {
            presenter.onBubbleClick(message);
        }
    }

    public EMMessage getMessage() {
        return message;
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onViewUpdate(EMMessage msg);
}
