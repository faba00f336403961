/*
 * Binds a meeting to a list card with a picture, subject, address, start time and progress tag,
 * and registers the ll_project_auth area for child clicks.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;

import unnamed.DisplayLabels;
import unnamed.ImageOptions;

/**
 * 会议列表adapter
 */
public class DealerMTMeetingListAdapter extends BaseQuickAdapter<MTMeetingEntity, BaseRecyclerViewHolder> {

  public DealerMTMeetingListAdapter() {
    super(R.layout.item_mt_meeting_list);
  }

  @Override
  protected void convert(BaseRecyclerViewHolder helper, MTMeetingEntity item) {
    bindItem(((BaseRecyclerViewHolder) helper), item);
  }

  protected void bindItem(BaseRecyclerViewHolder helper, MTMeetingEntity item) {
    // The image options supply ic_mt_meeting_default_picture for the picture. The tag text comes
    // from getProgressLabel; status 3 gets the finish background and any other status gets the
    // status background.
    helper.loadImageUrl(R.id.iv_meeting_picture, item.imageUrl, new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_mt_meeting_default_picture))
        .setText(R.id.tv_meeting_subject, item.subject)
        .setText(R.id.tv_meeting_address, item.address)
        .setText(R.id.tv_meeting_time, item.beginTime)
        .setText(R.id.tv_finished_tag, DisplayLabels.getProgressLabel(item.status))
        .setBackgroundRes(R.id.tv_finished_tag, item.status == 3 ? R.drawable.btn_meeting_finish_bg_shape : R.drawable.btn_meeting_status_bg_shape)
        .addOnClickListener(R.id.ll_project_auth);
  }
}
