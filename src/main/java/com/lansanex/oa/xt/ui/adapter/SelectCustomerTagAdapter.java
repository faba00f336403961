/*
 * Binds customer tags as rows with a checkbox that reflects isChecked and a label with the tag
 * name.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;

public class SelectCustomerTagAdapter extends BaseQuickAdapter<DealerCustomerEntity.TagList, BaseRecyclerViewHolder> {
    public SelectCustomerTagAdapter() {
        super(R.layout.item_select_customer_tag);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, DealerCustomerEntity.TagList item) {
        bindTagItem(helper, item);
    }

    protected void bindTagItem(BaseRecyclerViewHolder holder, DealerCustomerEntity.TagList tag) {
        // The checkbox is set from the model on every bind, so a recycled row shows this tag's
        // state and not the previous one's.
        holder.setChecked(R.id.checkbox, tag.isChecked)
                .setText(R.id.tv_customer_tag, tag.tagName);
    }
}
