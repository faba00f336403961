/*
 * Binds the views of an MTDealerAddCustomerActivity layout into the activity's fields and routes
 * taps on six views to its click handlers. The constructor looks up every view by id, stores it on
 * the activity and attaches a debounced listener that calls the matching handler on the activity.
 * unbind undoes this: it nulls the activity's fields, then clears each listener and drops the
 * saved view. Build one binding per activity instance and call unbind on it at most once.
 */
package com.lansanex.oa.xt.ui.activity.mt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.view.TagTextView;

public class MTDealerAddCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It becomes null in unbind, which is how a second unbind is
   * detected.
   */
  private MTDealerAddCustomerActivity target;

  /**
   * Views that got a click listener are kept here so that unbind can still reach them and clear
   * their listeners after the activity's own fields are nulled.
   */
  private View viewModifyPhone;

  private View viewAttend;

  private View viewChargeYes;

  private View viewChargeNo;

  private View viewSave;

  private View viewModifyMtMeeting;

  @UiThread
  public MTDealerAddCustomerActivity_ViewBinding(MTDealerAddCustomerActivity target) {
    // Uses the window's decor view as the root, so each id may sit anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MTDealerAddCustomerActivity_ViewBinding(final MTDealerAddCustomerActivity target,
      View source) {
    // Each lookup below throws IllegalStateException, naming the field or method, when the id is
    // missing. A typed lookup also throws when the view has another class. A layout that drops one
    // of these ids therefore fails here at bind time, not later as a null field.
    this.target = target;

    View view;
    target.mTvDealerCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_dealer_customer_name, "field 'mTvDealerCustomerName'", TextView.class);
    target.mEtDealerCustomerName = Utils.findRequiredViewAsType(source, R.id.et_dealer_customer_name, "field 'mEtDealerCustomerName'", EditText.class);
    target.mTvtDealerCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_dealer_customer_phone, "field 'mTvtDealerCustomerPhone'", TextView.class);
    target.mEtDealerCustomerPhone = Utils.findRequiredViewAsType(source, R.id.et_dealer_customer_phone, "field 'mEtDealerCustomerPhone'", EditText.class);
    // tv_modify_phone is both stored in a field and given a handler, so it is found as a plain
    // View first and then cast.
    view = Utils.findRequiredView(source, R.id.tv_modify_phone, "field 'mTvModifyPhone' and method 'onClickModifyPhone'");
    target.mTvModifyPhone = Utils.castView(view, R.id.tv_modify_phone, "field 'mTvModifyPhone'", TextView.class);
    viewModifyPhone = view;
    // The debouncing listener drops a tap that arrives before the previous one has finished
    // dispatching, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModifyPhone();
      }
    });
    target.mEtDealerCustomerWechat = Utils.findRequiredViewAsType(source, R.id.et_dealer_customer_wechat, "field 'mEtDealerCustomerWechat'", EditText.class);
    target.mTvDealerCustomerShopName = Utils.findRequiredViewAsType(source, R.id.tv_dealer_customer_shop_name, "field 'mTvDealerCustomerShopName'", TextView.class);
    target.mEtDealerCustomerShopName = Utils.findRequiredViewAsType(source, R.id.et_dealer_customer_shop_name, "field 'mEtDealerCustomerShopName'", EditText.class);
    target.mTvMtMeeting = Utils.findRequiredViewAsType(source, R.id.tv_mt_meeting, "field 'mTvMtMeeting'", TextView.class);
    target.mTvAttendNum = Utils.findRequiredViewAsType(source, R.id.tv_attend_num, "field 'mTvAttendNum'", TextView.class);
    target.mEtAttendNum = Utils.findRequiredViewAsType(source, R.id.et_attend_num, "field 'mEtAttendNum'", EditText.class);
    target.mTvWhetherCharge = Utils.findRequiredViewAsType(source, R.id.tv_whether_charge, "field 'mTvWhetherCharge'", TextView.class);
    target.mViewMtMeetingAttend = Utils.findRequiredView(source, R.id.ll_mt_meeting_attend_view, "field 'mViewMtMeetingAttend'");
    target.mTvMtMeetingSubject = Utils.findRequiredViewAsType(source, R.id.tv_mt_meeting_subject, "field 'mTvMtMeetingSubject'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attend, "field 'mTvAttend' and method 'onClickAttend'");
    // castView requires a TagTextView here; a plain TextView in the layout fails the bind.
    target.mTvAttend = Utils.castView(view, R.id.tv_attend, "field 'mTvAttend'", TagTextView.class);
    viewAttend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAttend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_whether_charge_yes, "field 'mTvIsCharge' and method 'onClickChargeYes'");
    target.mTvIsCharge = Utils.castView(view, R.id.tv_whether_charge_yes, "field 'mTvIsCharge'", TagTextView.class);
    viewChargeYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChargeYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_whether_charge_no, "field 'mTvNoCharge' and method 'onClickChargeNo'");
    target.mTvNoCharge = Utils.castView(view, R.id.tv_whether_charge_no, "field 'mTvNoCharge'", TagTextView.class);
    viewChargeNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChargeNo();
      }
    });
    // btn_save only gets a handler. No field on the activity holds it.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClickSave'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    // tv_modify_mt_meeting runs the same onClickAttend handler as tv_attend, so a tap on either
    // view has the same effect.
    view = Utils.findRequiredView(source, R.id.tv_modify_mt_meeting, "method 'onClickAttend'");
    viewModifyMtMeeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAttend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable while this.target is cleared first, so any call
    // after this one throws.
    MTDealerAddCustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree.
    target.mTvDealerCustomerName = null;
    target.mEtDealerCustomerName = null;
    target.mTvtDealerCustomerPhone = null;
    target.mEtDealerCustomerPhone = null;
    target.mTvModifyPhone = null;
    target.mEtDealerCustomerWechat = null;
    target.mTvDealerCustomerShopName = null;
    target.mEtDealerCustomerShopName = null;
    target.mTvMtMeeting = null;
    target.mTvAttendNum = null;
    target.mEtAttendNum = null;
    target.mTvWhetherCharge = null;
    target.mViewMtMeetingAttend = null;
    target.mTvMtMeetingSubject = null;
    target.mTvAttend = null;
    target.mTvIsCharge = null;
    target.mTvNoCharge = null;

    // Each anonymous listener captures the activity, so clearing it removes the last link from a
    // view back to the activity.
    viewModifyPhone.setOnClickListener(null);
    viewModifyPhone = null;
    viewAttend.setOnClickListener(null);
    viewAttend = null;
    viewChargeYes.setOnClickListener(null);
    viewChargeYes = null;
    viewChargeNo.setOnClickListener(null);
    viewChargeNo = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewModifyMtMeeting.setOnClickListener(null);
    viewModifyMtMeeting = null;
  }
}
