/*
 * Binds each dealer customer into a selectable visit-list row showing a check-box icon, name,
 * shop, phone, address, last visit time and an optional shop-photo link.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;

import unnamed.CollectionUtils;
import unnamed.CommonUtils;

public class VisitListAddAdapter extends BaseQuickAdapter<DealerCustomerEntity, BaseRecyclerViewHolder> {

    public VisitListAddAdapter() {
        super(R.layout.item_visit_list);
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, DealerCustomerEntity item) {
        bindItem((BaseRecyclerViewHolder) helper, (DealerCustomerEntity) item);
    }

    protected void bindItem(BaseRecyclerViewHolder helper, DealerCustomerEntity item) {
        // setGone shows a view when its flag is true, so the shop block appears only if cropName
        // is non-empty and the photo link appears only if facadeImageList has entries. The photo
        // link's click goes to the adapter's child-click listener, and the check icon follows
        // isVisitListSellected.
        helper.setImageResource(R.id.img_select, item.isVisitListSellected ? R.mipmap.ic_checked_square : R.mipmap.ic_unchecked_square)
                .setText(R.id.tv_customer_name, item.userName)
                .setGone(R.id.ll_shop_layout, !TextUtils.isEmpty(item.cropName))
                .setText(R.id.tv_customer_shop_name, item.cropName)
                .setText(R.id.tv_customer_phone, CommonUtils.formatMobile(item.mobileNo))
                .setText(R.id.tv_customer_location, item.getWholeAddress())
                .setText(R.id.tv_lately_visit_time, CommonUtils.getDisplayText(item.lastVisitTime))
                .setGone(R.id.tv_look_shop_photo, !CollectionUtils.isEmpty(item.facadeImageList))
                .addOnClickListener(R.id.tv_look_shop_photo);
    }
}
