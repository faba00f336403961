/*
 * Renders chat-history search results: each Hyphenate EMMessage row shows its send time, its text
 * with the current keyword highlighted, and the sender's avatar and nickname looked up by the
 * sender id.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;

import java.util.Date;

import unnamed.AppConfig;
import unnamed.CommonUtils;

public class IMHistoryMessageAdapter extends BaseQuickAdapter<EMMessage, BaseRecyclerViewHolder> {

    /**
     * Search term handed to highlightText on every bind; setKeyword does not rebind rows, so a new
     * term shows only on rows bound after the call.
     */
    private String keyword;

    public IMHistoryMessageAdapter() {
        super(R.layout.item_im_chat_history);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, EMMessage item) {
        helper.setText(R.id.tv_time, DateUtils.getTimestampString(new Date(item.getMsgTime())));
        TextView tvMessage = helper.getView(R.id.tv_message);
        // Casts the body to a text body, so every message given to this adapter must be a text
        // message; any other body type throws ClassCastException here.
        String str = ((EMTextMessageBody) item.getBody()).getMessage();
        CommonUtils.highlightText(tvMessage, str, keyword);

        ImageView ivHead = helper.getView(R.id.iv_user_head_portrait);
        TextView tvName = helper.getView(R.id.tv_customer_name);
        EaseUserUtils.setUserAvatar(AppConfig.APP_CONTEXT, item.getFrom(), ivHead);
        EaseUserUtils.setUserNick(item.getFrom(), tvName);
    }
}
