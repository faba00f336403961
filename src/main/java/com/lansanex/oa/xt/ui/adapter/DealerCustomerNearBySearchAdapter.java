/*
 * Binds a nearby-customer search result to a row showing the customer name and the shop name, with
 * no child views registered for clicks.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;

/**
 * 搜索周边客户adapter
 */
public class DealerCustomerNearBySearchAdapter extends BaseQuickAdapter<DealerCustomerEntity, BaseRecyclerViewHolder> {

  public DealerCustomerNearBySearchAdapter() {
    super(R.layout.item_nearby_map_search);
  }

  @Override
  protected void convert(BaseRecyclerViewHolder helper, DealerCustomerEntity item) {
    bindItem(((BaseRecyclerViewHolder) helper), item);
  }

  protected void bindItem(BaseRecyclerViewHolder helper, DealerCustomerEntity item) {
    // Both values are set as they are, with no fallback text for a missing name.
    helper
        .setText(R.id.tv_customer_name, item.userName)
        .setText(R.id.tv_shop_name, item.cropName);
  }
}
