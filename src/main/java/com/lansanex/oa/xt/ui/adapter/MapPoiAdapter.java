/*
 * Lists map POI results with name and address and marks one selected row with an icon; the
 * selection resets to the first row whenever a new result list arrives.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.support.annotation.Nullable;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 地图poi item adapter
 */
public class MapPoiAdapter extends BaseQuickAdapter<PoiInfo, BaseRecyclerViewHolder> {

    /**
     * Adapter position of the marked row; 0 marks the first result by default.
     */
    private int selectedPosition = 0;

    public MapPoiAdapter() {
        super(R.layout.item_map_poi);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_address, item.address)
                .setGone(R.id.iv_select_icon,  helper.getAdapterPosition() == selectedPosition);
    }

    /**
     * Rebinds all rows so the previous row loses its icon and the new one gains it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void setNewData(@Nullable List<PoiInfo> data) {
        // Reset before the library takes the new list, so the first new row is marked rather than
        // an index left over from the old list.
        selectedPosition = 0;
        super.setNewData(data);
    }
}
