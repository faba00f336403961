/*
 * Connects EarningsDetailActivity's @BindView fields to the views in its layout. The constructor
 * looks up each id under a root view and assigns it to the matching field. unbind() clears those
 * fields and drops the activity reference. The binding can be unbound only once.
 */
package com.lansanex.oa.xt.ui.activity.earnings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class EarningsDetailActivity_ViewBinding implements Unbinder {
  private EarningsDetailActivity target;

  @UiThread
  public EarningsDetailActivity_ViewBinding(EarningsDetailActivity target) {
    // Without an explicit root, the window's decor view is used, so lookups cover the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningsDetailActivity_ViewBinding(EarningsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name appears in that error.
    target.mImgShopHeader = Utils.findRequiredViewAsType(source, R.id.iv_shop_head_portrait, "field 'mImgShopHeader'", ImageView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'mTvShopAddress'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvOrderGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_num, "field 'mTvOrderGoodsNum'", TextView.class);
    target.mTvOrderConvertNum = Utils.findRequiredViewAsType(source, R.id.tv_order_convert_num, "field 'mTvOrderConvertNum'", TextView.class);
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
    target.mTvEarnPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_earn_price, "field 'mTvEarnPrice'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningsDetailActivity target = this.target;
    // A second unbind finds target already null and fails here, which makes unbinding a one-time
    // step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields means this binding no longer holds the
    // activity.
    this.target = null;

    // Nulling every bound view stops the activity from keeping the view hierarchy alive after
    // unbinding.
    target.mImgShopHeader = null;
    target.mTvShopName = null;
    target.mTvShopAddress = null;
    target.mTvOrderNo = null;
    target.mTvOrderTime = null;
    target.mTvOrderGoodsNum = null;
    target.mTvOrderConvertNum = null;
    target.mTvOrderPrice = null;
    target.mTvEarnPrice = null;
    target.mRecyclerView = null;
  }
}
