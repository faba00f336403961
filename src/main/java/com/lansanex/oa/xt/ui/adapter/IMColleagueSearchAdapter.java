/*
 * Shows colleague search results and highlights the current search keyword inside each name and
 * mobile number. The caller sets the keyword with setKeyword, and bindColleague reads it each time
 * a row binds.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;

import unnamed.CommonUtils;
import unnamed.ImageOptions.ImageOptionsBuilder;

public class IMColleagueSearchAdapter extends BaseQuickAdapter<IMColleagueEntity, BaseRecyclerViewHolder> {

    /**
     * Null until setKeyword is called, and read on every bind.
     */
    private String keyword;

    public IMColleagueSearchAdapter() {
        super(R.layout.item_im_combine_search_history);
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, IMColleagueEntity item) {
        bindColleague(helper, item);
    }

    protected void bindColleague(BaseRecyclerViewHolder helper, IMColleagueEntity item) {
        // Whole-row taps go to the adapter's child-click listener.
        helper.loadImageUrl(R.id.iv_user_head_portrait, item.picUrl, new ImageOptionsBuilder(R.drawable.ic_default_avatar))
                .addOnClickListener(R.id.rl_item);
        TextView nameTv = (TextView) helper.getView(R.id.tv_name);
        TextView contactTv = (TextView) helper.getView(R.id.tv_mobile_no);
        CommonUtils.highlightText(nameTv, item.nick, keyword);
        CommonUtils.highlightText(contactTv, item.mobileNo, keyword);
    }

    /**
     * Only stores the keyword; rows already bound keep their old highlighting until the list is
     * bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
