/*
 * Binds PerfectCustomerAddressActivity's location text and address field and wires two click
 * handlers: the location text calls onClickSelectLocation and the submit button calls
 * onClickPerfectAddress. Both clickable views are kept here so unbind can remove their listeners,
 * and unbind may run only once.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class PerfectCustomerAddressActivity_ViewBinding implements Unbinder {
  private PerfectCustomerAddressActivity activity;

  private View viewSelectLocation;

  private View viewPerfectAddress;

  @UiThread
  public PerfectCustomerAddressActivity_ViewBinding(PerfectCustomerAddressActivity activity) {
    // Searches from the window's decor view, so any id in the activity's view tree can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PerfectCustomerAddressActivity_ViewBinding(final PerfectCustomerAddressActivity activity,
      View source) {
    this.activity = activity;

    View view;
    // A missing id or a wrong view type throws here, naming both the field and the handler.
    view = Utils.findRequiredView(source, R.id.tv_customer_location, "field 'mTvCustomerLocation' and method 'onClickSelectLocation'");
    activity.mTvCustomerLocation = Utils.castView(view, R.id.tv_customer_location, "field 'mTvCustomerLocation'", TextView.class);
    viewSelectLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickSelectLocation();
      }
    });
    activity.mEtCustomerAddress = Utils.findRequiredViewAsType(source, R.id.et_dealer_customer_address, "field 'mEtCustomerAddress'", EditText.class);
    // The submit button has no field in the activity, only a handler, so this reference is the
    // only place the view is held.
    view = Utils.findRequiredView(source, R.id.btn_perfect_address, "method 'onClickPerfectAddress'");
    viewPerfectAddress = view;
    // Debouncing drops a tap that arrives before the previous tap has been handled, so a quick
    // double tap calls onClickPerfectAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickPerfectAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectCustomerAddressActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a second unbind throws instead of running again on a
    // released activity.
    this.activity = null;

    activity.mTvCustomerLocation = null;
    activity.mEtCustomerAddress = null;

    viewSelectLocation.setOnClickListener(null);
    viewSelectLocation = null;
    viewPerfectAddress.setOnClickListener(null);
    viewPerfectAddress = null;
  }
}
