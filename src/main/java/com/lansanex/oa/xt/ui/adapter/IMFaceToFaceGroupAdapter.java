/*
 * Lists members of a face-to-face temporary group, showing each entry's avatar and userName.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.IMFaceToFaceTempGroupEntity;

import unnamed.ImageOptions.ImageOptionsBuilder;

public class IMFaceToFaceGroupAdapter extends BaseQuickAdapter<IMFaceToFaceTempGroupEntity, BaseRecyclerViewHolder> {

    public IMFaceToFaceGroupAdapter() {
        super(R.layout.item_im_face_to_face_group);
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, IMFaceToFaceTempGroupEntity item) {
        bindTempGroup(helper, item);
    }

    protected void bindTempGroup(BaseRecyclerViewHolder helper, IMFaceToFaceTempGroupEntity item) {
        // The avatar comes from headUrl, with the default avatar drawable passed as the image
        // option, and no child-click targets are registered.
        helper.loadImageUrl(R.id.iv_user_head_portrait, item.headUrl, new ImageOptionsBuilder(R.drawable.ic_default_avatar))
                .setText(R.id.tv_name, item.userName);
    }
}
