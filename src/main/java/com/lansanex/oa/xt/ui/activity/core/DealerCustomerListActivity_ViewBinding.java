/*
 * Attaches an activity's view fields to views found by id under a root view, and later clears
 * them. The constructor looks up each required view by id and stores it in the matching field of
 * the activity, casting to a widget type where one is given. unbind() sets the same fields back to
 * null and drops the activity reference. The stored activity is the only state, and a null value
 * means the bindings are already cleared, so unbind() works once per construction.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class DealerCustomerListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind(); null afterwards.
   */
  private DealerCustomerListActivity activity;

  @UiThread
  public DealerCustomerListActivity_ViewBinding(DealerCustomerListActivity activity) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DealerCustomerListActivity_ViewBinding(DealerCustomerListActivity target, View source) {
    this.activity = target;

    // A required lookup throws instead of returning null when the id is absent, and the quoted
    // field text names the field in that error; a view of the wrong class fails the cast.
    target.mBtnAddCustomer = Utils.findRequiredViewAsType(source, R.id.btn_add_customer, "field 'mBtnAddCustomer'", TextView.class);
    target.mTvCustomerType = Utils.findRequiredViewAsType(source, R.id.tv_customer_type, "field 'mTvCustomerType'", TextView.class);
    target.mImgSquareCustomerType = Utils.findRequiredViewAsType(source, R.id.img_square_customer_type, "field 'mImgSquareCustomerType'", ImageView.class);
    target.mTvCustomerSort = Utils.findRequiredViewAsType(source, R.id.tv_customer_sort, "field 'mTvCustomerSort'", TextView.class);
    target.mImgSquareSort = Utils.findRequiredViewAsType(source, R.id.img_square_sort, "field 'mImgSquareSort'", ImageView.class);
    target.mTvMapMode = Utils.findRequiredViewAsType(source, R.id.tv_map_mode, "field 'mTvMapMode'", TextView.class);
    target.mImgMapMode = Utils.findRequiredViewAsType(source, R.id.img_map_mode, "field 'mImgMapMode'", ImageView.class);
    // These entries are kept as plain View, so no cast is applied.
    target.mViewScreenTag = Utils.findRequiredView(source, R.id.ll_screen_tag, "field 'mViewScreenTag'");
    target.mViewListScreenBg = Utils.findRequiredView(source, R.id.ll_customer_list_screen_bg, "field 'mViewListScreenBg'");
    target.mViewCustomerVisits = Utils.findRequiredView(source, R.id.view_customer_visits, "field 'mViewCustomerVisits'");
    target.mImgSquareVisits = Utils.findRequiredViewAsType(source, R.id.img_square_customer_visits, "field 'mImgSquareVisits'", ImageView.class);
    target.mViewCustomerTags = Utils.findRequiredView(source, R.id.view_customer_tags, "field 'mViewCustomerTags'");
    target.mImgSquareTags = Utils.findRequiredViewAsType(source, R.id.img_square_customer_tags, "field 'mImgSquareTags'", ImageView.class);
    target.mViewCustomerMtMeeting = Utils.findRequiredView(source, R.id.view_customer_mt_meeting, "field 'mViewCustomerMtMeeting'");
    target.mImgSquareMtMeeting = Utils.findRequiredViewAsType(source, R.id.img_square_customer_mt_meeting, "field 'mImgSquareMtMeeting'", ImageView.class);
    target.mViewMtMeetingSubject = Utils.findRequiredView(source, R.id.ll_mt_meeting_subject, "field 'mViewMtMeetingSubject'");
    target.mTvMtMeetingSubject = Utils.findRequiredViewAsType(source, R.id.tv_mt_meeting_subject, "field 'mTvMtMeetingSubject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerCustomerListActivity target = this.activity;
    // A second unbind() call fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling every field releases the views, and any later read of these fields sees null.
    target.mBtnAddCustomer = null;
    target.mTvCustomerType = null;
    target.mImgSquareCustomerType = null;
    target.mTvCustomerSort = null;
    target.mImgSquareSort = null;
    target.mTvMapMode = null;
    target.mImgMapMode = null;
    target.mViewScreenTag = null;
    target.mViewListScreenBg = null;
    target.mViewCustomerVisits = null;
    target.mImgSquareVisits = null;
    target.mViewCustomerTags = null;
    target.mImgSquareTags = null;
    target.mViewCustomerMtMeeting = null;
    target.mImgSquareMtMeeting = null;
    target.mViewMtMeetingSubject = null;
    target.mTvMtMeetingSubject = null;
  }
}
