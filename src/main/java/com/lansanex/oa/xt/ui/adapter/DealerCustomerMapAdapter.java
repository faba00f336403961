/*
 * Binds a customer to the compact card under the map: name, distance, visited state, shop name,
 * masked phone and address. It also registers the navigate row and the complete-address link for
 * child clicks.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;

import unnamed.CommonUtils;
import unnamed.ResourceUtils;

/**
 * 地图界面客户adapter
 */
public class DealerCustomerMapAdapter extends BaseQuickAdapter<DealerCustomerEntity, BaseRecyclerViewHolder> {

  public DealerCustomerMapAdapter() {
    super(R.layout.item_dealer_customer_map);
  }

  @Override
  protected void convert(BaseRecyclerViewHolder helper, DealerCustomerEntity item) {
    bindItem(((BaseRecyclerViewHolder) helper), item);
  }

  protected void bindItem(BaseRecyclerViewHolder helper, DealerCustomerEntity item) {
    // The navigate row stays visible only when both coordinates are non-zero; for example, lat 0
    // hides it. The shop name and address fall back through orLongDash, while the name is set as
    // it is.
    helper.setGone(R.id.ll_to_this_place, !(item.lat == 0 || item.lng == 0))
        .addOnClickListener(R.id.ll_to_this_place)
        .addOnClickListener(R.id.tv_perfect_address)
        .setText(R.id.tv_visit_customer_name, item.userName)
        .setText(R.id.tv_customer_distance, CommonUtils.formatDistance(item.distance))
        .setText(R.id.tv_is_visit, ResourceUtils.getString(item.hasFollow ? R.string.dealer_customer_list_yet_visit : R.string.dealer_customer_list_not_visit))
        .setText(R.id.tv_shop_name, CommonUtils.orLongDash(item.cropName))
        .setText(R.id.tv_customer_phone, CommonUtils.maskPhone(item.mobileNo))
        .setText(R.id.tv_customer_location, CommonUtils.orLongDash(item.getWholeAddress()));
  }
}
