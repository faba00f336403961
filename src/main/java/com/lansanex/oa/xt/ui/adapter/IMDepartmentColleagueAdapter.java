/*
 * Lists colleagues, each row showing the avatar, nickname and position name from the colleague
 * entity.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;

import unnamed.ImageOptions.ImageOptionsBuilder;

public class IMDepartmentColleagueAdapter extends BaseQuickAdapter<IMColleagueEntity, BaseRecyclerViewHolder> {

    public IMDepartmentColleagueAdapter() {
        super(R.layout.item_im_colleague);
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, IMColleagueEntity item) {
        bindColleague(helper, item);
    }

    protected void bindColleague(BaseRecyclerViewHolder helper, IMColleagueEntity item) {
        // The avatar loads from picUrl with the default avatar drawable in the image options; no
        // child views are registered for clicks here.
        helper.loadImageUrl(R.id.iv_avatar, item.picUrl, new ImageOptionsBuilder(R.drawable.ic_default_avatar))
                .setText(R.id.tv_user_name, item.nick)
                .setText(R.id.tv_user_position, item.positionName);

    }
}
