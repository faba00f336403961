/*
 * Binds a dealer's customer to a card. The price, shop-size and decoration lines depend on the
 * customer type, and the phone is masked or not depending on the mode. Buttons, links and sections
 * are shown or hidden from the item's flags, its coordinates and the user's privileges. Tags are
 * rebuilt into a FlowLayout on each bind, plus an add-tag chip when the list is not editable.
 * setConfig sets the mode, scene type and editable flag shared by all rows, and child clicks go to
 * the adapter's item-child-click listener.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.zhy.view.flowlayout.FlowLayout;

import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.DisplayLabels;
import unnamed.PrivilegeChecker;
import unnamed.ResourceUtils;

/**
 * 客户adapter
 */
public class DealerCustomerAdapter extends BaseQuickAdapter<DealerCustomerEntity, BaseRecyclerViewHolder> {

  /**
   * Set through setConfig. Mode 0 masks the phone number and mode 3 enables the visit button; any
   * other value passes the number to orNoPhone.
   */
  private int mode;
  /**
   * With value 1, a business customer that has an offline service gets the offline-service label
   * on the visit button.
   */
  private int sceneType;
  /**
   * When true, the locate link may show. When false, an add-tag chip is appended after the tags.
   */
  private boolean editable;

  public DealerCustomerAdapter() {
    super(R.layout.item_dealer_customer_v2);
  }

  @Override
  protected void convert(BaseRecyclerViewHolder helper, DealerCustomerEntity item) {
    bindItem(((BaseRecyclerViewHolder) helper), item);
  }

  protected void bindItem(final BaseRecyclerViewHolder helper, DealerCustomerEntity item) {
    // Type 1 uses the haircut price, the store-scale label and the brand-level label. Any other
    // type uses price, storeArea and decorationDetail, each passed through orLongDash.
    if (item.customerType == 1) {
      // An empty haircut price goes to orLongDash instead of the price format, so the format
      // string never receives an empty value.
      helper.setText(R.id.tv_hairdressing_price,
          TextUtils.isEmpty(item.haircutPrice) ? CommonUtils.orLongDash(item.haircutPrice) : String.format(ResourceUtils.getString(R.string.dealer_customer_price_format), item.haircutPrice))
          .setText(R.id.tv_shop_size, DisplayLabels.getStoreScaleLabel(item.shopAreaLevel))
          .setText(R.id.tv_decoration_condition, DisplayLabels.getBrandLevelLabel(item.decorationLevel));
    } else {
      helper.setText(R.id.tv_hairdressing_price, CommonUtils.orLongDash(item.price))
          .setText(R.id.tv_shop_size, CommonUtils.orLongDash(item.storeArea + ""))
          .setText(R.id.tv_decoration_condition, CommonUtils.orLongDash(item.decorationDetail + ""));
    }
    if (mode == 0) {
      helper.setText(R.id.tv_customer_phone, CommonUtils.maskPhone(item.mobileNo));
    } else {
      helper.setText(R.id.tv_customer_phone, CommonUtils.orNoPhone(item.mobileNo));
    }
    // setGone keeps a view visible when its flag is true. So the visit button shows only with
    // hasPriv50802 and is enabled only in mode 3, which means it can be visible yet disabled. The
    // edit link shows only when isBusiness is not 1. For example, sceneType 1, isBusiness 1 and
    // offlineServiceId 5 give dealer_visit_offline_service, while offlineServiceId 0 gives
    // dealer_visit_sign_title. The locate link needs editable and both coordinates non-zero, so
    // lat 31.2 with lng 0 hides it.
    helper.setViewEnabled(R.id.btn_visit, mode == 3)
        .setGone(R.id.btn_visit, PrivilegeChecker.getInstance().hasPriv50802())
        .setGone(R.id.tvEdit, item.isBusiness != 1)
        .addOnClickListener(R.id.btn_visit)
        .addOnClickListener(R.id.tvEdit)
        .addOnClickListener(R.id.tv_look_shop_photo)
        .addOnClickListener(R.id.ll_show_shop_detail)
        .addOnClickListener(R.id.tv_look_location)
        .setText(R.id.btn_visit, ResourceUtils.getString(sceneType == 1 && item.isBusiness == 1
            && item.offlineServiceId != 0
            ? R.string.dealer_visit_offline_service : R.string.dealer_visit_sign_title))
        .setText(R.id.tv_visit_customer_name, item.userName)
        .setGone(R.id.tv_look_shop_photo, !CollectionUtils.isEmpty(item.facadeImageList))
        .setGone(R.id.ll_shop_layout, !TextUtils.isEmpty(item.cropName))
        .setText(R.id.tv_shop_name, item.cropName)
        .setText(R.id.tv_customer_location, item.getWholeAddress())
        .setText(R.id.tv_last_visit_time, CommonUtils.formatDateTime(item.lastVisitTime))
        .setGone(R.id.ll_hint_view, item.isShowShopDtl)
        .setText(R.id.tv_show_detail, ResourceUtils.getString(item.isShowShopDtl ?
            R.string.dealer_customer_click_hint : R.string.dealer_customer_click_show))
        .setText(R.id.tv_visit_name, CommonUtils.formatPrefixed(item.userType, item.xtUserName))
        .setGone(R.id.tv_look_location, editable && !(item.lat == 0 || item.lng == 0))
        .setGone(R.id.ll_customer_location_view, !TextUtils.isEmpty(item.getWholeAddress()));
    // The indicator is turned 180 degrees while the shop detail is collapsed and 0 when expanded,
    // in step with the hint view that shows only when isShowShopDtl is true.
    ImageView mImgShowSquare = helper.getView(R.id.img_show_square);
    mImgShowSquare.setRotation(item.isShowShopDtl ? 0 : 180);

    FlowLayout flowLayout = helper.getView(R.id.flowLayout);
    // Rows are recycled, so the previous customer's tags are removed before this customer's tags
    // are added.
    flowLayout.removeAllViews();
    if (!CollectionUtils.isEmpty(item.tagList)) {
      for (DealerCustomerEntity.TagList tagItem : item.tagList) {
        addTagView(flowLayout, tagItem.tagName);
      }
    }

    // A fresh chip is created on each bind and placed after the tags.
    if (!editable) {
      View vAddTag = View.inflate(mContext, R.layout.label_customer_add, null);
      vAddTag.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The chip passes its click on as a child click with the row position. An
          // item-child-click listener must be set beforehand, since it is called here without a
          // check.
          getOnItemChildClickListener().onItemChildClick(DealerCustomerAdapter.this, v, helper.getPosition());
        }
      });
      flowLayout.addView(vAddTag);
    }
  }

  /**
   * These values apply to every row, so notifyDataSetChanged rebinds all rows with the new
   * settings.
   */
  public void setConfig(int mode, int sceneType, boolean editable) {
    this.mode = mode;
    this.sceneType = sceneType;
    this.editable = editable;
    notifyDataSetChanged();
  }

  /**
   * Each tag inflates its own label_customer view without a parent and is added to the end of the
   * flow.
   */
  private void addTagView(FlowLayout flowLayout, String content) {
    View view = View.inflate(mContext, R.layout.label_customer, null);
    TextView textView = view.findViewById(R.id.textView);
    textView.setText(content);
    flowLayout.addView(view);
  }

}
