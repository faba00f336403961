/*
 * Wires the offline service detail screen's views into the fields of OfflineServiceDetailActivity
 * and sends clicks back to it. Construction looks up each view by id under a root view and casts
 * it where the field has a narrower type. It attaches debouncing click listeners to four of the
 * views, and all four forward to the activity's single onClick. Those four views are also kept
 * here, because unbind needs them to detach the listeners after it has nulled the activity's
 * fields. Construct once after the layout is set, and call unbind once when the screen is torn
 * down; a second unbind throws.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class OfflineServiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Bound target. unbind sets it to null, and that null is how a repeated unbind is detected.
   */
  private OfflineServiceDetailActivity activity;

  /**
   * The clickable views are kept only so unbind can remove their listeners; by then the activity's
   * own fields have been nulled and can no longer reach these views.
   */
  private View viewLookShopPhoto;

  private View viewVisitAndSign;

  private View viewTransfer;

  private View viewReturn;

  @UiThread
  public OfflineServiceDetailActivity_ViewBinding(OfflineServiceDetailActivity activity) {
    // The window's decor view is the search root, so any id anywhere in the activity's view tree
    // can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public OfflineServiceDetailActivity_ViewBinding(final OfflineServiceDetailActivity activity,
      View source) {
    this.activity = activity;

    // Scratch reference, reused for each view that needs both a field and a click listener.
    View view;
    // Each required lookup throws, naming the described field, when the id is missing from the
    // layout or the view has the wrong type. A layout change therefore fails at bind time instead
    // of leaving a null field to fail later.
    activity.mTvCutomerName = Utils.findRequiredViewAsType(source, R.id.tv_visit_customer_name, "field 'mTvCutomerName'", TextView.class);
    activity.mLlCustomerTag = Utils.findRequiredViewAsType(source, R.id.ll_customer_tag, "field 'mLlCustomerTag'", LinearLayout.class);
    activity.mTvHighIntention = Utils.findRequiredViewAsType(source, R.id.tv_high_intention, "field 'mTvHighIntention'", TextView.class);
    activity.mTvWechatCourse = Utils.findRequiredViewAsType(source, R.id.tv_wechat_course, "field 'mTvWechatCourse'", TextView.class);
    activity.mTvInteraction = Utils.findRequiredViewAsType(source, R.id.tv_interaction, "field 'mTvInteraction'", TextView.class);
    activity.mTvKnowDealer = Utils.findRequiredViewAsType(source, R.id.tv_know_dealer, "field 'mTvKnowDealer'", TextView.class);
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    activity.mViewShopLayout = Utils.findRequiredView(source, R.id.ll_shop_layout, "field 'mViewShopLayout'");
    activity.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    // The view is found once, then cast for the field and reused for the listener, so the field
    // and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_look_shop_photo, "field 'mTvLookShopPhoto' and method 'onClick'");
    activity.mTvLookShopPhoto = Utils.castView(view, R.id.tv_look_shop_photo, "field 'mTvLookShopPhoto'", TextView.class);
    viewLookShopPhoto = view;
    // Debouncing drops a click that arrives before the previous click has been handled, so a fast
    // double tap reaches onClick once. The clicked view is passed through, and the activity tells
    // the four buttons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.mTvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'mTvCustomerPhone'", TextView.class);
    activity.mTvCustomerLocation = Utils.findRequiredViewAsType(source, R.id.tv_customer_location, "field 'mTvCustomerLocation'", TextView.class);
    activity.mTvShopSize = Utils.findRequiredViewAsType(source, R.id.tv_shop_size, "field 'mTvShopSize'", TextView.class);
    activity.mTvDecorationCondition = Utils.findRequiredViewAsType(source, R.id.tv_decoration_condition, "field 'mTvDecorationCondition'", TextView.class);
    activity.mTvHairdressingPrice = Utils.findRequiredViewAsType(source, R.id.tv_hairdressing_price, "field 'mTvHairdressingPrice'", TextView.class);
    activity.mTvLastVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_last_visit_time, "field 'mTvLastVisitTime'", TextView.class);
    activity.mTvProjectAttitude = Utils.findRequiredViewAsType(source, R.id.tv_project_attitude, "field 'mTvProjectAttitude'", TextView.class);
    activity.mTvFllowUpProject = Utils.findRequiredViewAsType(source, R.id.tv_fllow_up_project, "field 'mTvFllowUpProject'", TextView.class);
    activity.mTvProblemDescription = Utils.findRequiredViewAsType(source, R.id.tv_problem_description, "field 'mTvProblemDescription'", TextView.class);
    activity.mTvServiceTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_service_techer_name, "field 'mTvServiceTeacherName'", TextView.class);
    activity.mTvServiceTeacherDept = Utils.findRequiredViewAsType(source, R.id.tv_service_techer_dept, "field 'mTvServiceTeacherDept'", TextView.class);
    // Same pattern as the shop photo link: field, retained view and listener all use one lookup.
    view = Utils.findRequiredView(source, R.id.btn_visit_and_sign, "field 'mBtnVisitAndSign' and method 'onClick'");
    activity.mBtnVisitAndSign = Utils.castView(view, R.id.btn_visit_and_sign, "field 'mBtnVisitAndSign'", TextView.class);
    viewVisitAndSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transfer, "field 'mBtnTrandfer' and method 'onClick'");
    activity.mBtnTrandfer = Utils.castView(view, R.id.btn_transfer, "field 'mBtnTrandfer'", TextView.class);
    viewTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_to_assigned_teacher, "field 'mBtnReturn' and method 'onClick'");
    activity.mBtnReturn = Utils.castView(view, R.id.btn_return_to_assigned_teacher, "field 'mBtnReturn'", TextView.class);
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Order matters. The activity reference is cleared first so a second call throws. Then the
    // activity's fields are cleared, and last the listeners are removed through the retained
    // views. That last step drops the anonymous listeners, which each hold the activity.
    OfflineServiceDetailActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mTvCutomerName = null;
    activity.mLlCustomerTag = null;
    activity.mTvHighIntention = null;
    activity.mTvWechatCourse = null;
    activity.mTvInteraction = null;
    activity.mTvKnowDealer = null;
    activity.mViewShopLayout = null;
    activity.mTvShopName = null;
    activity.mTvLookShopPhoto = null;
    activity.mTvCustomerPhone = null;
    activity.mTvCustomerLocation = null;
    activity.mTvShopSize = null;
    activity.mTvDecorationCondition = null;
    activity.mTvHairdressingPrice = null;
    activity.mTvLastVisitTime = null;
    activity.mTvProjectAttitude = null;
    activity.mTvFllowUpProject = null;
    activity.mTvProblemDescription = null;
    activity.mTvServiceTeacherName = null;
    activity.mTvServiceTeacherDept = null;
    activity.mBtnVisitAndSign = null;
    activity.mBtnTrandfer = null;
    activity.mBtnReturn = null;

    viewLookShopPhoto.setOnClickListener(null);
    viewLookShopPhoto = null;
    viewVisitAndSign.setOnClickListener(null);
    viewVisitAndSign = null;
    viewTransfer.setOnClickListener(null);
    viewTransfer = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;
  }
}
