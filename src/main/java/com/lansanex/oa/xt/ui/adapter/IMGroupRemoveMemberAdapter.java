/*
 * Binds one row per member in the remove-member picker, showing avatar, nickname, a role label and
 * a checkbox icon driven by the entity's isSelect flag.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;

import unnamed.ImageOptions;

/**
 * 移除群成员的item
 */

public class IMGroupRemoveMemberAdapter extends BaseQuickAdapter<IMGroupMemberEntity, BaseRecyclerViewHolder> {

    public IMGroupRemoveMemberAdapter() {
        super(R.layout.item_im_group_remove_member);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, IMGroupMemberEntity item) {
        // type 1 picks the teacher label and every other value the customer label; the adapter
        // only reads isSelect and never changes it, so a changed flag shows only once the row is
        // bound again.
        helper.loadImageUrl(R.id.iv_avatar, item.picUrl, new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar))
                .setText(R.id.tv_user_name, item.nick)
                .setText(R.id.tv_type, item.type == 1 ? R.string.im_group_member_type_xt_teacher : R.string.im_group_member_type_customer)
                .setImageResource(R.id.iv_select_status, item.isSelect ? R.mipmap.ic_select_frame_checked : R.mipmap.ic_select_frame_default);
    }
}
