/*
 * Shows customer filter tags as tappable titles, one per row.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterTag;

public class IMCustomerFilterTagAdapter extends BaseQuickAdapter<IMCustomerFilterTag, BaseRecyclerViewHolder> {

    public IMCustomerFilterTagAdapter() {
        super(R.layout.item_im_customer_filter_tag);
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, IMCustomerFilterTag item) {
        bindTag(helper, item);
    }

    protected void bindTag(BaseRecyclerViewHolder helper, IMCustomerFilterTag item) {
        // The title view is also the tap target, so a child-click handler on the adapter receives
        // taps by that view id together with the row position.
        helper.setText(R.id.tv_title, item.tagName)
                .addOnClickListener(R.id.tv_title);
    }
}
