/*
 * Shows coaching records with an avatar, a nickname, the last-modified date and a message-count
 * badge. convert delegates to bindCoachingRecord, which reformats the date string and hides the
 * badge when the count is zero.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.IMCoachingRecordEntity;

import java.util.Date;

import unnamed.DateParseUtils;
import unnamed.ImageOptions.ImageOptionsBuilder;
import unnamed.ResourceUtils;

public class IMCoachingRecordAdapter extends BaseQuickAdapter<IMCoachingRecordEntity, BaseRecyclerViewHolder> {

    public IMCoachingRecordAdapter() {
        super(R.layout.item_im_coaching_record);
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, IMCoachingRecordEntity item) {
        bindCoachingRecord(helper, item);
    }

    protected void bindCoachingRecord(BaseRecyclerViewHolder helper, IMCoachingRecordEntity item) {
        // Starts empty so that a record with no modifyTime clears any date text a recycled row may
        // still show.
        String time = "";
        if (!TextUtils.isEmpty(item.modifyTime)) {
            // modifyTime must match yyyy-MM-dd HH:mm:ss; only the date part is kept, reformatted
            // with slashes as yyyy/MM/dd.
            Date modifyTIme = DateParseUtils.parseDate(item.modifyTime, "yyyy-MM-dd HH:mm:ss");
            time = DateParseUtils.formatDate(modifyTIme, "yyyy/MM/dd");
        }
        helper.loadImageUrl(R.id.iv_user_head_portrait, item.picUrl, new ImageOptionsBuilder(R.drawable.ic_default_avatar))
                .setText(R.id.tv_name, item.nickName).setText(R.id.tv_time, time)
                .setGone(R.id.tv_chat_message_count, item.chatMessageCount != 0)
                .setText(R.id.tv_chat_message_count, String.format(ResourceUtils.getString(R.string.im_synchronize_record_count_format), item.chatMessageCount));
    }
}
