/*
 * Binds a customer's meeting on the customer detail screen: picture, subject, attendee count,
 * time, deal tag, dealing teacher and progress tag. setMode sets a mode shared by all rows, and
 * that mode decides whether the modify-attendee link can show.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;

import unnamed.DisplayLabels;
import unnamed.ImageOptions;
import unnamed.ResourceUtils;

/**
 * 客户详情中的会议adapter
 */
public class DealerMtMeetingAdapter extends BaseQuickAdapter<MTMeetingEntity, BaseRecyclerViewHolder> {

  /**
   * Only the value 3 matters here; any other value hides the modify link.
   */
  private int mode;

  public DealerMtMeetingAdapter() {
    super(R.layout.item_customer_dtl_mt_meeting);
  }

  @Override
  protected void convert(BaseRecyclerViewHolder helper, MTMeetingEntity item) {
    bindItem(((BaseRecyclerViewHolder) helper), item);
  }

  /**
   * notifyDataSetChanged rebinds every row, so the link's visibility follows the new mode at once.
   */
  public void setMode(int mode) {
    this.mode = mode;
    notifyDataSetChanged();
  }

  protected void bindItem(BaseRecyclerViewHolder helper, MTMeetingEntity item) {
    // The subject is prefixed with a fixed run of spaces, so its text starts indented within the
    // view. isDeal 1 selects the deal text and background, and any other value selects the no-deal
    // ones. The modify link shows only in mode 3 for status 1 or 2; for example, status 3 hides it
    // and gets the finish background. The teacher line is hidden when dealTeacher is empty.
    helper.loadImageUrl(R.id.iv_meeting_picture, item.imageUrl, new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_mt_meeting_default_picture))
        .setText(R.id.tv_meeting_subject, "                  " + item.subject)
        .setText(R.id.tv_attend_num, String.format(ResourceUtils.getString(R.string.mt_meeting_dtl_num), item.guestNum))
        .setText(R.id.tv_meeting_time, item.beginTime)
        .setText(R.id.tv_is_deal, ResourceUtils.getString(item.isDeal == 1 ? R.string.dealer_visit_deal : R.string.dealer_visit_no_deal))
        .setText(R.id.tv_meeting_deal_teacher, item.dealTeacher)
        .setBackgroundRes(R.id.tv_is_deal, item.isDeal == 1 ? R.drawable.btn_is_deal_tag_bg_shape : R.drawable.btn_no_deal_tag_bg_shape)
        .setText(R.id.tv_finished_tag, DisplayLabels.getProgressLabel(item.status))
        .setBackgroundRes(R.id.tv_finished_tag, item.status == 3 ? R.drawable.btn_meeting_finish_bg_shape : R.drawable.btn_meeting_status_bg_shape)
        .addOnClickListener(R.id.tv_modify_attend_num)
        .setGone(R.id.tv_modify_attend_num, mode == 3 && (item.status == 2
            || item.status == 1))
        .setGone(R.id.tv_meeting_deal_teacher, !TextUtils.isEmpty(item.dealTeacher));
  }
}
