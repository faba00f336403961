/*
 * Binds each area base-info entry to an item_area_base_info row, filling the name, the mobile
 * number and a location line, and registers the row's button for child-click events.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.AreaBaseInfoEntity;

/**
 * 区域基础数据adapter
 */
public class AreaBaseInfoListAdapter extends BaseQuickAdapter<AreaBaseInfoEntity, BaseRecyclerViewHolder> {

  public AreaBaseInfoListAdapter() {
    super(R.layout.item_area_base_info);
  }

  @Override
  protected void convert(BaseRecyclerViewHolder helper, AreaBaseInfoEntity item) {
    bindAreaInfo(((BaseRecyclerViewHolder) helper), item);
  }

  protected void bindAreaInfo(BaseRecyclerViewHolder helper, AreaBaseInfoEntity item) {
    helper.setText(R.id.tv_visit_customer_name, item.name);
    helper.setText(R.id.tv_customer_phone, item.mobileNo);
    // Province, city and district are joined with single spaces. A part that is a null reference
    // appears as the text "null" in the line.
    helper.setText(R.id.tv_customer_location, item.provinceName + " " + item.cityName + " " + item.districtName);
    helper.addOnClickListener(R.id.btn);
  }
}
