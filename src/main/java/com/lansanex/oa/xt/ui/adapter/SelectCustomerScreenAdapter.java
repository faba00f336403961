/*
 * Shows customer filter groups, each a title above a FlowLayout of checkboxes built from the
 * group's items. Checking a box rewrites the isChecked flags in that group. It may then insert the
 * item's relationEntity as a new group right below this one, or drop its noRelationEntity group,
 * and it redraws the whole list. The list from getData() is the shared state these listeners
 * change.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.CustomerScreenEntity;
import com.zhy.view.flowlayout.FlowLayout;

public class SelectCustomerScreenAdapter extends BaseQuickAdapter<CustomerScreenEntity, BaseRecyclerViewHolder> {

    public SelectCustomerScreenAdapter() {
        super(R.layout.item_dealer_customer_screen);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, CustomerScreenEntity item) {
        bindScreenGroup(helper, item);
    }

    protected void bindScreenGroup(BaseRecyclerViewHolder holder, CustomerScreenEntity entity) {
        holder.setText(R.id.text, entity.title);

        int index = 0;
        int num = 8;
        while (index < num) {
            final FlowLayout flowLayout = holder.getView(R.id.flowLayout);
            // Clearing the old children first stops a recycled holder from keeping another group's
            // checkboxes.
            flowLayout.removeAllViews();

            for (CustomerScreenEntity.Item item : entity.items) {
                View tagView = View.inflate(mContext, R.layout.checkbox_customer_screen, null);
                final CheckBox checkBox = (CheckBox) tagView.findViewById(R.id.checkbox);
                checkBox.setText(item.name);
                // The initial state comes from the model and is set before the listener is
                // attached, so setting it does not fire the listener.
                checkBox.setChecked(item.isChecked);

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // In single-select groups every item is unchecked first. With mustCheckOne
                        // the tapped item is forced to checked even when the user unticks it, so
                        // that item cannot be turned off by tapping it.
                        if (!entity.isMuitSelect) {
                            for (CustomerScreenEntity.Item item : entity.items) {
                                item.isChecked = false;
                            }
                        }
                        if (entity.mustCheckOne) {
                            item.isChecked = true;
                        } else {
                            item.isChecked = isChecked;
                        }

                        // 关联的操作
                        if (item.relationEntity != null && !getData().contains(item.relationEntity)) {
                            // The related group goes directly below this group's current adapter
                            // position, and only when it is not already in the list, so repeated
                            // taps do not duplicate it.
                            int position = holder.getAdapterPosition();
                            getData().add(position + 1, item.relationEntity);
                        }

                        if (item.noRelationEntity != null && getData().contains(item.noRelationEntity)) {
                            getData().remove(item.noRelationEntity);
                        }

                        // A full refresh is needed because rows may have been added or removed,
                        // and every checkbox is rebuilt from the changed model flags.
                        notifyDataSetChanged();
                    }
                });
                flowLayout.addView(tagView);
            }

            index++;
        }
    }
}
