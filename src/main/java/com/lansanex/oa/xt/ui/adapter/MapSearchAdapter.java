/*
 * Lists map search suggestions, one text line per suggestion.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;

/**
 * 地图搜索 adapter
 */
public class MapSearchAdapter extends BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseRecyclerViewHolder> {

    public MapSearchAdapter() {
        super(R.layout.item_map_search);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, SuggestionResult.SuggestionInfo item) {
        // Joins city, district and key with no separator; Java string concatenation writes any
        // null part as "null".
        helper.setText(R.id.tv_name, item.city + item.district + item.key);
    }
}
