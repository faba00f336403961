/*
 * Lists filter options as plain strings and marks one row as selected with a check icon and the
 * main app color; the selected index is fixed when the adapter is constructed.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;

import unnamed.ResourceUtils;

/**
 * 筛选窗口列表
 */
public class ScreenWindowAdapter extends BaseQuickAdapter<String, BaseRecyclerViewHolder> {
    /**
     * Index of the highlighted row, or null when no row is highlighted.
     */
    private Integer selectedPosition;

    public ScreenWindowAdapter(Integer position) {
        super(R.layout.item_screen_list);
        selectedPosition = position;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, String item) {
        bindScreenItem(helper, item);
    }

    protected void bindScreenItem(BaseRecyclerViewHolder holder, String content) {
        holder.setText(R.id.tv_content, content);
        // The null test must come first: comparing a null Integer with the int position would
        // unbox it and throw NullPointerException.
        if (selectedPosition != null && selectedPosition == holder.getPosition()) {
            holder.setVisible(R.id.iv_my_visit_checked_icon, true);
            holder.setTextColor(R.id.tv_content, ResourceUtils.getColor(R.color.app_main_color));
        } else {
            // A recycled holder may still show another row's selection.
            holder.setVisible(R.id.iv_my_visit_checked_icon, false);
            holder.setTextColor(R.id.tv_content, ResourceUtils.getColor(R.color.app_text_color_1));
        }
    }
}
