/*
 * Renders type-filter strings with one highlighted row chosen by position, on the
 * item_customer_type_screen layout. The selection is set only in the constructor.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;

import unnamed.ResourceUtils;

/**
 * 客户类型筛选
 */
public class CustomerTypeScreenWindowAdapter extends BaseQuickAdapter<String, BaseRecyclerViewHolder> {

  // 选中的位置
  private Integer selectedPosition;

  public CustomerTypeScreenWindowAdapter(Integer selectedPosition) {
    super(R.layout.item_customer_type_screen);
    this.selectedPosition = selectedPosition;
  }

  @Override
  protected void convert(BaseRecyclerViewHolder helper, String item) {
    bindItem(((BaseRecyclerViewHolder) helper), item);
  }

  protected void bindItem(BaseRecyclerViewHolder helper, String item) {
    helper.setText(R.id.tv_content, item);
    // For example, selectedPosition 0 highlights the first string, and null skips the highlight
    // for every row.
    if (selectedPosition != null && selectedPosition == helper.getPosition()) {
      helper.setVisible(R.id.iv_my_visit_checked_icon, true);
      helper.setTextColor(R.id.tv_content, ResourceUtils.getColor(R.color.app_text_color_1));
    }
  }
}
