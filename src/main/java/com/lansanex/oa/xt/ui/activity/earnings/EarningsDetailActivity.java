/*
 * Shows the details of one earnings record. start() puts the record id into the launching Intent.
 * initViews attaches the list adapter and then asks the presenter to load that id.
 * showEarningsDetail fills the shop header, the item list and the order summary lines from the
 * returned entity. View fields are filled by Butter Knife's @BindView binding before they are
 * used.
 */
package com.lansanex.oa.xt.ui.activity.earnings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MyEarningsDetailEntity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.adapter.MyEarningsDetailAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import unnamed.ActivityComponentImpl;
import unnamed.ChineseNumberUtils;
import unnamed.CollectionUtils;
import unnamed.EarningsDetailPresenter;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.MyEarningsDetailContract;
import unnamed.ResourceUtils;

/**
 * describe : 收益详情
 */
public class EarningsDetailActivity extends StatusLayoutActivity<EarningsDetailPresenter> implements MyEarningsDetailContract.View2 {

    /**
     * Private, so other classes supply the id through start() rather than building the Intent
     * themselves.
     */
    private static final String KEY_EARNINGS_ID = "key_earnings_id";
    @BindView(R.id.iv_shop_head_portrait)
    ImageView mImgShopHeader;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_shop_address)
    TextView mTvShopAddress;
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.tv_order_goods_num)
    TextView mTvOrderGoodsNum;
    @BindView(R.id.tv_order_convert_num)
    TextView mTvOrderConvertNum;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @BindView(R.id.tv_order_earn_price)
    TextView mTvEarnPrice;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MyEarningsDetailAdapter adapter;
    private String earningsId;

    /**
     * 跳转详情
     */
    public static void start(Context context, String earningsId) {
        Intent intent = new Intent(context, EarningsDetailActivity.class);
        intent.putExtra(KEY_EARNINGS_ID, earningsId);
        context.startActivity(intent);
    }

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.home_my_earnings_detail_title))
                .showBackIcon(true);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_earnings_detail;
    }

    @Override
    public void initContentView() {
        super.initContentView();

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The adapter is attached before the load request, so a later setNewData call has a list
        // to fill.
        adapter = new MyEarningsDetailAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Null when the activity was not launched with this extra; the null is still passed to the
        // presenter.
        earningsId = getIntent().getStringExtra(KEY_EARNINGS_ID);

        presenter.loadEarningsDetail(earningsId);
    }

    @Override
    public void showEarningsDetail(MyEarningsDetailEntity entity) {
        // Shop name, address and avatar are set only when shop info is present; otherwise those
        // views keep their layout defaults.
        if (entity.shopInfoVo != null) {
            mTvShopName.setText(entity.shopInfoVo.shopName);
            // Each summary line formats a string resource with one value and renders it through
            // Html.fromHtml, so markup in the resource text takes effect.
            mTvShopAddress.setText(Html.fromHtml(String.format(getResources().getString(R.string.home_my_earnings_detail_address), entity.getAddress())));

            // The default shop avatar given in the options is what ImageLoader falls back to for a
            // missing or failed image.
            ImageLoader.getInstance().display(mImgShopHeader, entity.shopInfoVo.headImgUrl, new ImageOptions.ImageOptionsBuilder(R.mipmap.ic_shop_default_avatar));
        }
        // An empty or missing item list leaves the adapter's current data untouched instead of
        // clearing it.
        if (!CollectionUtils.isEmpty(entity.earningsItemVos)) {
            adapter.setNewData(entity.earningsItemVos);
        }
        mTvOrderNo.setText(Html.fromHtml(String.format(getResources().getString(R.string.home_my_earnings_detail_order_no), entity.orderId)));
        mTvOrderTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.home_my_earnings_detail_order_time), entity.createTime)));
        // Prefixing with "" turns the numeric counts into Strings before they are formatted.
        mTvOrderGoodsNum.setText(Html.fromHtml(String.format(getResources().getString(R.string.home_my_earnings_detail_goods_num), "" + entity.skuNum)));
        mTvOrderConvertNum.setText(Html.fromHtml(String.format(getResources().getString(R.string.home_my_earnings_detail_convert_num), "" + entity.convertNum)));
        // Both money amounts are passed through ChineseNumberUtils.formatDecimal with 2 as the
        // second argument before formatting.
        mTvOrderPrice.setText(Html.fromHtml(String.format(getResources().getString(R.string.home_my_earnings_detail_pay_total), ChineseNumberUtils.formatDecimal(entity.orderPayTotal, 2))));
        mTvEarnPrice.setText(Html.fromHtml(String.format(getResources().getString(R.string.home_my_earnings_detail_earn_total), ChineseNumberUtils.formatDecimal(entity.earningsTotal, 2))));
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }
}
