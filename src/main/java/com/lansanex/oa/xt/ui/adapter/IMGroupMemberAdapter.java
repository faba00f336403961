/*
 * Binds group-chat member tiles: each IMGroupMemberEntity becomes an avatar with a nickname,
 * except two control tiles that show add or remove icons instead.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;

import unnamed.ImageOptions;

/**
 * 聊天群，群成员的item
 */

public class IMGroupMemberAdapter extends BaseQuickAdapter<IMGroupMemberEntity, BaseRecyclerViewHolder> {

    public IMGroupMemberAdapter() {
        super(R.layout.item_im_group_detials_list);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, IMGroupMemberEntity item) {
        // Status 1 and 2 mark the add and remove tiles, and their name text is set to empty so a
        // recycled view does not keep an earlier member's nickname; any other status loads picUrl
        // with the default avatar as placeholder.
        if (item.groupMemberStatus == 1) { // 添加成员
            helper.setImageResource(R.id.iv_group_member_avatar, R.mipmap.ic_im_group_member_add)
                    .setText(R.id.tv_group_member_name, "");
        } else if (item.groupMemberStatus == 2) { // 移除成员
            helper.setImageResource(R.id.iv_group_member_avatar, R.mipmap.ic_im_group_member_sub)
                    .setText(R.id.tv_group_member_name, "");
        } else {
            helper.loadImageUrl(R.id.iv_group_member_avatar, item.picUrl, new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar))
                    .setText(R.id.tv_group_member_name, item.nick);
        }
    }
}
