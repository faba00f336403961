/*
 * Shows files exchanged in a chat, one row per message. File name, formatted size, send time and
 * extension come from the message's file body, while the sender's avatar and nickname are looked
 * up by sender id. convert passes each entity to bindFile, which subclasses can override, and taps
 * on the file area go to the adapter's child-click listener.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.IMChatFileEntity;

import java.util.Date;

import unnamed.AppConfig;
import unnamed.CommonUtils;
import unnamed.DensityUtil2;

public class IMChatFileAdapter extends BaseQuickAdapter<IMChatFileEntity, BaseRecyclerViewHolder> {

    public IMChatFileAdapter() {
        super(R.layout.item_im_chat_file);
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, IMChatFileEntity item) {
        bindFile(helper, item);
    }

    protected void bindFile(BaseRecyclerViewHolder helper, IMChatFileEntity item) {
        // 获取文件消息body
        EMNormalFileMessageBody normalFileMessageBody = (EMNormalFileMessageBody) item.message.getBody();
        // 加载头像控件
        ImageView headImageView = (ImageView) helper.getView(R.id.iv_user_head_portrait);
        // 加载昵称控件
        TextView nameTextView = (TextView) helper.getView(R.id.tv_send_file_user_name);
        // 点击事件
        helper.addOnClickListener(R.id.rl_file_layout)
                .setText(R.id.tv_file_name, normalFileMessageBody.getFileName())
                .setText(R.id.tv_file_size, DensityUtil2.formatFileSize(normalFileMessageBody.getFileSize()))
                .setText(R.id.tv_time, DateUtils.getTimestampString(new Date(item.message.getMsgTime())))
                .setText(R.id.tv_file_suffix, CommonUtils.fileExtension(normalFileMessageBody.getFileName()));
        // Avatar and nickname are resolved from the sender id through EaseUserUtils, using the
        // application context rather than a view context.
        EaseUserUtils.setUserAvatar(AppConfig.appContext, item.message.getFrom(), headImageView);
        EaseUserUtils.setUserNick(item.message.getFrom(), nameTextView);
    }
}
