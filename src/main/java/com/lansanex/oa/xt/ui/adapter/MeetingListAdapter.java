/*
 * Binds each MeetingEntity to an item_meeting_list row. It shows the subject through
 * CommonUtils.withShenzhenPrefix, a date or date range chosen by meetingType, a picture with a
 * default placeholder, the type label and the address. A finished tag appears only for status 2.
 * convert hands each row straight to bindMeetingItem, so a subclass can override the binding.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.MeetingEntity;

import unnamed.CommonUtils;
import unnamed.ImageOptions;
import unnamed.DisplayLabels;

public class MeetingListAdapter extends BaseQuickAdapter<MeetingEntity, BaseRecyclerViewHolder> {
    public MeetingListAdapter() {
        super(R.layout.item_meeting_list);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, MeetingEntity entity) {
        bindMeetingItem(holder, entity);
    }

    protected void bindMeetingItem(BaseRecyclerViewHolder holder, MeetingEntity entity) {
        TextView tvMeetingSubject = holder.getView(R.id.tv_meeting_subject);
        // An empty or null subject shows an empty string and never reaches withShenzhenPrefix.
        tvMeetingSubject.setText(TextUtils.isEmpty(entity.subject) ? "" :
                CommonUtils.withShenzhenPrefix(entity.subject));

        String time = "";
        // meetingType 2 shows the begin and end dates joined by a hyphen; every other type shows
        // only beginTime.
        if (entity.meetingType == 2) {
            time = CommonUtils.formatDotDate(entity.beginTime) + "-" + CommonUtils.formatDotDate(entity.endTime);
        } else {
            time = CommonUtils.formatDotDate(entity.beginTime);
        }
        // setGone takes a visibility flag, so the finished tag is shown only when meetingStatus is
        // 2 and hidden for any other value.
        holder.loadImageUrl(R.id.iv_meeting_picture,
                entity.imageUrl,
                new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_meeting_default_picture))
                .setText(R.id.tv_meeting_type, DisplayLabels.getMeetingTypeLabel(entity.meetingType))
                .setText(R.id.tv_meeting_address, entity.address)
                .setGone(R.id.tv_finished_tag, entity.meetingStatus == 2)
                .setText(R.id.tv_meeting_time, time);
    }
}
