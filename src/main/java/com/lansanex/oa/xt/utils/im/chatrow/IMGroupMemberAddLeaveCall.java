/*
 * Renders a group notice row for members being added or removed: it inflates a dedicated layout
 * and shows the text message body as the notice, with no click handling or status updates.
 */
package com.lansanex.oa.xt.utils.im.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.lansanex.oa.xt.R;

/**
 * 添加群成员或剔除群成员
 */
public class IMGroupMemberAddLeaveCall extends EaseChatRow {

    private TextView memberEventContentView;

    public IMGroupMemberAddLeaveCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    public void onInflateView() {
        inflater.inflate(R.layout.view_im_group_member_add_leave_message, this);
    }

    @Override
    public void onFindViewById() {
        memberEventContentView = ((TextView) findViewById(R.id.tv_member_event_content));
    }

    @Override
    public void onSetUpView() {
        // The body is cast to a text body, so this row must only be given text messages; any other
        // body type throws ClassCastException.
        EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
        memberEventContentView.setText(textMessageBody.getMessage());
    }

    @Override
    public void onViewUpdate(EMMessage msg) {

    }

}
