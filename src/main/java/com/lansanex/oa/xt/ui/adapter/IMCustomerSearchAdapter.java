/*
 * Shows customer search results in the shared search layout, highlighting the keyword set through
 * setKeyword inside the member name and mobile number. bindCustomer reads the keyword each time a
 * row binds.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.IMCustomerEntity;

import unnamed.CommonUtils;
import unnamed.ImageOptions.ImageOptionsBuilder;

public class IMCustomerSearchAdapter extends BaseQuickAdapter<IMCustomerEntity, BaseRecyclerViewHolder> {

    /**
     * Null until setKeyword is called; each bind reads its current value.
     */
    private String keyword;

    public IMCustomerSearchAdapter() {
        super(R.layout.item_im_combine_search_history);
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, IMCustomerEntity item) {
        bindCustomer(helper, item);
    }

    protected void bindCustomer(BaseRecyclerViewHolder helper, IMCustomerEntity item) {
        // Customer avatars come from imagesUrl, and whole-row taps go to the adapter's child-click
        // listener.
        helper.loadImageUrl(R.id.iv_user_head_portrait, item.imagesUrl, new ImageOptionsBuilder(R.drawable.ic_default_avatar))
                .addOnClickListener(R.id.rl_item);
        TextView nameTv = (TextView) helper.getView(R.id.tv_name);
        TextView contactTv = (TextView) helper.getView(R.id.tv_mobile_no);
        CommonUtils.highlightText(nameTv, item.memberName, keyword);
        CommonUtils.highlightText(contactTv, item.mobileNo, keyword);
    }

    /**
     * Stores the keyword without refreshing, so visible rows change their highlighting only when
     * they are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
