/*
 * Shows past search picks, which may be customers or colleagues, with one layout for both.
 * bindHistory treats a positive memberId as a customer and anything else as a colleague, and that
 * choice decides which name and image fields are shown.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.IMCombineSearchHistoryEntity;

import unnamed.ImageOptions.ImageOptionsBuilder;

public class IMCombineSearchHistoryAdapter extends BaseQuickAdapter<IMCombineSearchHistoryEntity, BaseRecyclerViewHolder> {

    public IMCombineSearchHistoryAdapter() {
        super(R.layout.item_im_combine_search_history);
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, IMCombineSearchHistoryEntity item) {
        bindHistory(helper, item);
    }

    protected void bindHistory(BaseRecyclerViewHolder helper, IMCombineSearchHistoryEntity item) {
        // A memberId above zero selects the customer fields memberName and imagesUrl, while zero
        // or a negative value falls to the colleague fields nick and picUrl. Both branches show
        // the delete button and register row and delete taps on the adapter's child-click
        // listener, so a handler tells the two apart by view id.
        if (item.memberId > 0) {
            helper.loadImageUrl(R.id.iv_user_head_portrait, item.imagesUrl, new ImageOptionsBuilder(R.drawable.ic_default_avatar))
                    .setText(R.id.tv_name, item.memberName).setText(R.id.tv_mobile_no, item.mobileNo)
                    .setVisible(R.id.btn_delete_search_item, true)
                    .addOnClickListener(R.id.rl_item)
                    .addOnClickListener(R.id.btn_delete_search_item);
        } else {
            helper.loadImageUrl(R.id.iv_user_head_portrait, item.picUrl, new ImageOptionsBuilder(R.drawable.ic_default_avatar))
                    .setText(R.id.tv_name, item.nick).setText(R.id.tv_mobile_no, item.mobileNo)
                    .setVisible(R.id.btn_delete_search_item, true)
                    .addOnClickListener(R.id.rl_item)
                    .addOnClickListener(R.id.btn_delete_search_item);
        }
    }
}
