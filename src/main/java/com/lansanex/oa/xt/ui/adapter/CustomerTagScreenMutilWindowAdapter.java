/*
 * Renders multi-select tag filters where each item carries its own isChecked flag. The selection
 * state lives in the data, and the row only mirrors it. A checked item shows the check icon with
 * app_text_color_1; an unchecked item hides the icon and uses color_7C8899.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.CustomerScreenEntity;

import unnamed.ResourceUtils;

/**
 * 客户标签筛选(多选模式)
 */
public class CustomerTagScreenMutilWindowAdapter extends BaseQuickAdapter<CustomerScreenEntity.Item, BaseRecyclerViewHolder> {

  public CustomerTagScreenMutilWindowAdapter() {
    super(R.layout.item_customer_tag_screen);
  }

  @Override
  protected void convert(BaseRecyclerViewHolder helper, CustomerScreenEntity.Item item) {
    bindItem(((BaseRecyclerViewHolder) helper), item);
  }

  protected void bindItem(BaseRecyclerViewHolder helper, CustomerScreenEntity.Item item) {
    helper.setText(R.id.tv_content, item.name);
    // Both branches set the icon and the color, because a recycled row otherwise keeps what the
    // previous item left.
    if (item.isChecked) {
      helper.setVisible(R.id.iv_my_visit_checked_icon, true);
      helper.setTextColor(R.id.tv_content, ResourceUtils.getColor(R.color.app_text_color_1));
    } else {
      helper.setVisible(R.id.iv_my_visit_checked_icon, false);
      helper.setTextColor(R.id.tv_content, ResourceUtils.getColor(R.color.color_7C8899));
    }
  }
}
