/*
 * Lists IM groups and fills each row's name and avatar by the group's hxGroupId through
 * EaseUserUtils, not from other fields on the entity.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.IMGroupEntity;

import unnamed.AppConfig;

public class IMGroupListAdapter extends BaseQuickAdapter<IMGroupEntity, BaseRecyclerViewHolder> {

    public IMGroupListAdapter() {
        super(R.layout.item_im_group);
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, IMGroupEntity item) {
        bindGroup(helper, item);
    }

    protected void bindGroup(BaseRecyclerViewHolder helper, IMGroupEntity item) {
        TextView nameView = (TextView) helper.getView(R.id.tv_group_name);
        ImageView avatarView = helper.getView(R.id.iv_user_head_portrait);
        // Name and avatar are both looked up by hxGroupId, so what a row shows depends on the
        // group data that EaseUserUtils can resolve for that id.
        EaseUserUtils.setGroupName(item.hxGroupId, nameView);
        EaseUserUtils.setGroupAvatar(AppConfig.appContext, item.hxGroupId, avatarView);

    }
}
