/*
 * Renders single-choice filter strings and marks at most one row, by comparing each row's adapter
 * position with selectedPosition. The selection is held in the adapter, not in the items. Changing
 * it goes through setSelectedPosition, which redraws every row.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;

import unnamed.ResourceUtils;

/**
 * 客户标签筛选(单选模式)
 */
public class CustomerTagScreenWindowAdapter extends BaseQuickAdapter<String, BaseRecyclerViewHolder> {

  // 选中的位置
  private Integer selectedPosition;

  /**
   * A null position means no row is selected.
   */
  public CustomerTagScreenWindowAdapter(Integer selectedPosition) {
    super(R.layout.item_customer_tag_screen);
    this.selectedPosition = selectedPosition;
  }

  public void setSelectedPosition(Integer selectedPosition) {
    this.selectedPosition = selectedPosition;
    notifyDataSetChanged();
  }

  @Override
  protected void convert(BaseRecyclerViewHolder helper, String item) {
    bindItem(((BaseRecyclerViewHolder) helper), item);
  }

  protected void bindItem(BaseRecyclerViewHolder helper, String item) {
    helper.setText(R.id.tv_content, item);
    // The null check runs before the Integer is unboxed for the comparison. For example,
    // selectedPosition 2 highlights the third string, and null sends every row to the else branch.
    if (selectedPosition != null && selectedPosition == helper.getPosition()) {
      helper.setVisible(R.id.iv_my_visit_checked_icon, true);
      helper.setTextColor(R.id.tv_content, ResourceUtils.getColor(R.color.app_text_color_1));
    } else {
      // Resetting the icon and the color here is what clears a highlight from a recycled row.
      helper.setVisible(R.id.iv_my_visit_checked_icon, false);
      helper.setTextColor(R.id.tv_content, ResourceUtils.getColor(R.color.color_7C8899));
    }
  }
}
