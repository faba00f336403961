/*
 * Lists contacts that have already been selected, grouped into sections: header rows show a
 * section title and ordinary rows show one colleague or customer. The base section adapter routes
 * header items to convertHead and the rest to convert, which hand off to bindHeader and
 * bindContact so that subclasses can replace either. Each contact row shows a name, a mobile
 * number and an avatar, and exposes a delete button whose taps go to the adapter's child-click
 * listener.
 */
package com.lansanex.oa.xt.ui.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMAlreadySelectContactSection;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ImageOptions.ImageOptionsBuilder;

public class IMAlreadySelectContactAdapter extends BaseSectionQuickAdapter<IMAlreadySelectContactSection, BaseViewHolder> {

    /**
     * The item layout, the header layout and the initial list are passed straight to the base
     * section adapter.
     */
    public IMAlreadySelectContactAdapter(int layoutResId, int sectionHeadResId, List<IMAlreadySelectContactSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    public void convertHead(BaseViewHolder helper, IMAlreadySelectContactSection item) {
        bindHeader(helper, item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, IMAlreadySelectContactSection item) {
        bindContact(helper, item);
    }

    protected void bindHeader(BaseViewHolder helper, IMAlreadySelectContactSection item) {
        helper.setText(R.id.tv_header_name, item.header);
    }

    protected void bindContact(@NonNull BaseViewHolder helper, IMAlreadySelectContactSection item) {
        // Colleague data is checked first, so an item carrying both kinds shows the colleague; an
        // item with neither leaves the row's views as the recycled holder last set them.
        if (item.t.colleagueEntity != null) {
            helper.setText(R.id.tv_name, item.t.colleagueEntity.nick)
                    .setText(R.id.tv_mobile_no, item.t.colleagueEntity.mobileNo)
                    .setGone(R.id.btn_delete_search_item, true)
                    .addOnClickListener(R.id.btn_delete_search_item);

            ImageView headView = helper.getView(R.id.iv_user_head_portrait);
            // The avatar loads from the colleague's picture URL, with the default avatar drawable
            // supplied in the image options.
            ImageLoader.getInstance().loadImage(headView, item.t.colleagueEntity.picUrl, new ImageOptionsBuilder(R.drawable.ic_default_avatar));

        } else if (item.t.customerEntity != null) {
            // Customers use memberName and imagesUrl in place of the colleague's nick and picUrl.
            helper.setText(R.id.tv_name, item.t.customerEntity.memberName)
                    .setText(R.id.tv_mobile_no, item.t.customerEntity.mobileNo)
                    .setGone(R.id.btn_delete_search_item, true)
                    .addOnClickListener(R.id.btn_delete_search_item);

            ImageView headView = helper.getView(R.id.iv_user_head_portrait);
            ImageLoader.getInstance().loadImage(headView, item.t.customerEntity.imagesUrl, new ImageOptionsBuilder(R.drawable.ic_default_avatar));
        }
    }
}
