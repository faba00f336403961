/*
 * Binds each GoodEntity as an item_select_good row showing only its goodsName; convert forwards to
 * bindGoodItem so a subclass can change the binding.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.GoodEntity;

public class SelectGoodListAdapter extends BaseQuickAdapter<GoodEntity,BaseRecyclerViewHolder> {
    public SelectGoodListAdapter() {
        super(R.layout.item_select_good);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, GoodEntity item) {
        bindGoodItem(helper,item);
    }

    protected void bindGoodItem(BaseRecyclerViewHolder holder, GoodEntity entity){
        holder.setText(R.id.tv_good_name,entity.goodsName);
    }
}
