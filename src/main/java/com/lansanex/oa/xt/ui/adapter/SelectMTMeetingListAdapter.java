/*
 * Lists meetings to choose from. Each row shows the picture, subject, address, the raw beginTime
 * string and a progress label, and rows whose isSelectMeeting flag is set get a frame.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;

import unnamed.ImageOptions;
import unnamed.DisplayLabels;
import unnamed.ResourceUtils;

/**
 * 选择关联会议
 */
public class SelectMTMeetingListAdapter extends BaseQuickAdapter<MTMeetingEntity, BaseRecyclerViewHolder>{
    public SelectMTMeetingListAdapter() {
        super(R.layout.item_select_mt_meeting_list);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, MTMeetingEntity item) {
        bindMtMeetingItem(helper, item);
    }

    protected void bindMtMeetingItem(BaseRecyclerViewHolder holder, MTMeetingEntity entity) {
        // Status 3 gets the finish background and every other status the generic status
        // background; the tag text comes from DisplayLabels.getProgressLabel.
        holder.loadImageUrl(R.id.iv_meeting_picture, entity.imageUrl, new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_mt_meeting_default_picture))
                .setText(R.id.tv_meeting_subject, entity.subject)
                .setText(R.id.tv_meeting_address, entity.address)
                .setText(R.id.tv_meeting_time, entity.beginTime)
                .setText(R.id.tv_finished_tag, DisplayLabels.getProgressLabel(entity.status))
                .setBackgroundRes(R.id.tv_finished_tag, entity.status == 3 ? R.drawable.btn_meeting_finish_bg_shape : R.drawable.btn_meeting_status_bg_shape);

        final View view = holder.getView(R.id.ll_mt_metting_select);
        // Both branches set the background, so a recycled row loses the frame when its meeting is
        // not selected. The flag lives on the entity, so the code that toggles it must also
        // refresh the adapter.
        if (entity.isSelectMeeting) { // 先判断是否选择
            view.setBackground(ResourceUtils.getDrawable(R.drawable.ic_select_frame_bg));
        }else {
            view.setBackground(null);
        }
    }
}
