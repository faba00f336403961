/*
 * Binds earnings goods items into item_my_earnings_detail rows, showing a cover image, the goods
 * name, a formatted price and a quantity.
 */
package com.lansanex.oa.xt.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseRecyclerViewHolder;
import com.lansanex.oa.xt.data.entity.MyEarningsDetailEntity;

import unnamed.ChineseNumberUtils;
import unnamed.ImageOptions;

/**
 * 商品详情列表adapter
 */
public class MyEarningsDetailAdapter extends BaseQuickAdapter<MyEarningsDetailEntity.EarningsItemVos, BaseRecyclerViewHolder> {
    public MyEarningsDetailAdapter() {
        super(R.layout.item_my_earnings_detail);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, MyEarningsDetailEntity.EarningsItemVos item) {
        bindEarningsItem(helper, item);
    }

    protected void bindEarningsItem(BaseRecyclerViewHolder holder, MyEarningsDetailEntity.EarningsItemVos vos) {
        // The cover URL is a fixed base string with coverImgKey appended directly, so the key must
        // carry any separator it needs; ease_default_image is the placeholder. The price is
        // formatted to 2 decimals and, like the amount, inserted into a string resource through
        // mContext.
        holder.loadImageUrl(R.id.img_order_goods_cover, "https://cdn.example/txcloud" + vos.coverImgKey, new ImageOptions.ImageOptionsBuilder(R.drawable.ease_default_image))
                .setText(R.id.tv_order_goods_name, vos.goodsName)
                .setText(R.id.tv_order_goods_price, mContext.getString(R.string.home_my_earnings_price, ChineseNumberUtils.formatDecimal(vos.goodsPrice, 2)))
                .setText(R.id.tv_order_goods_num, mContext.getString(R.string.home_my_earnings_goods_num, vos.goodsAmount));
    }
}
