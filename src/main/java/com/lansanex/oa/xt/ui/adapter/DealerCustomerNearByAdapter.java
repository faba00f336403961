/*
 * Binds nearby customers on the map to cards with visit, detail and navigate actions. setConfig
 * stores mode and sceneType, and they are read on each bind.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;

import unnamed.CommonUtils;
import unnamed.PrivilegeChecker;
import unnamed.ResourceUtils;

/**
 * 客户adapter
 */
public class DealerCustomerNearByAdapter extends BaseQuickAdapter<DealerCustomerEntity, BaseRecyclerViewHolder> {

  private int mode;
  private int sceneType;

  public DealerCustomerNearByAdapter() {
    super(R.layout.item_dealer_near_customer_map);
  }

  @Override
  protected void convert(BaseRecyclerViewHolder helper, DealerCustomerEntity item) {
    bindItem(((BaseRecyclerViewHolder) helper), item);
  }

  protected void bindItem(BaseRecyclerViewHolder helper, DealerCustomerEntity item) {
    // The visit-and-sign button shows only in mode 3 with privilege 50805. Its label is the
    // offline-service text when sceneType is 1, isBusiness is 1 and offlineServiceId is non-zero,
    // and the sign title otherwise. The navigate row needs both coordinates non-zero.
    helper.setGone(R.id.btn_visit_and_sign, mode == 3 && PrivilegeChecker.getInstance().hasPriv50805())
        .setGone(R.id.ll_to_this_place, !(item.lat == 0 || item.lng == 0))
        .addOnClickListener(R.id.btn_visit_and_sign)
        .addOnClickListener(R.id.btn_customer_detail)
        .addOnClickListener(R.id.ll_to_this_place)
        .setText(R.id.btn_visit_and_sign, ResourceUtils.getString(sceneType ==
            1 && item.isBusiness == 1 && item.offlineServiceId != 0 ?
            R.string.dealer_visit_offline_service : R.string.dealer_visit_sign_title))
        .setText(R.id.tv_visit_customer_name, item.userName)
        .setText(R.id.tv_customer_distance, CommonUtils.formatDistance(item.distance))
        .setText(R.id.tv_is_visit, ResourceUtils.getString(item.hasFollow ?
            R.string.dealer_customer_list_yet_visit : R.string.dealer_customer_list_not_visit))
        .setText(R.id.tv_shop_name, CommonUtils.orLongDash(item.cropName))
        .setText(R.id.tv_customer_phone, CommonUtils.maskPhone(item.mobileNo))
        .setText(R.id.tv_customer_location, CommonUtils.orLongDash(item.getWholeAddress()));
  }

  /**
   * This only stores the values. Rows already on screen keep the old settings until they are
   * rebound, so call it before setting data or notify the adapter afterwards.
   */
  public void setConfig(int mode,int sceneType) {
    this.mode = mode;
    this.sceneType = sceneType;
  }
}
