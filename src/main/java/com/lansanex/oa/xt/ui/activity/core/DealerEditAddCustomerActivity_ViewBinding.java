/*
 * Connects five clickable views of the edit and add customer screen to that activity's click
 * methods through debouncing listeners. It keeps each view in a field so that unbind can remove
 * its listener, and drops its reference to the activity. Both the attend view and the
 * modify-meeting view call onClickAttend. The views are found under the root view passed in, or
 * under the window's decor view when only the activity is given, and each one must exist or the
 * lookup throws. unbind may run once only; a second call throws IllegalStateException.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class DealerEditAddCustomerActivity_ViewBinding implements Unbinder {
  private DealerEditAddCustomerActivity target;

  private View attendButton;
  private View modifyMeetingButton;
  private View noAttendButton;
  private View chargeYesButton;
  private View chargeNoButton;

  @UiThread
  public DealerEditAddCustomerActivity_ViewBinding(DealerEditAddCustomerActivity target) {
    // Searches the whole window, so this must run after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerEditAddCustomerActivity_ViewBinding(final DealerEditAddCustomerActivity target,
      View source) {
    this.target = target;

    attendButton = Utils.findRequiredView(source, R.id.tv_attend, "method 'onClickAttend'");
    // The debouncing listener ignores extra taps that arrive before the main thread has handled
    // the first one, so a quick double tap calls onClickAttend once.
    attendButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAttend();
      }
    });
    // A second id wired to the same handler: tapping modify-meeting runs exactly what tapping
    // attend runs.
    modifyMeetingButton = Utils.findRequiredView(source, R.id.tv_modify_mt_meeting, "method 'onClickAttend'");
    modifyMeetingButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAttend();
      }
    });
    noAttendButton = Utils.findRequiredView(source, R.id.tv_no_attend, "method 'onClickNoAttend'");
    noAttendButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNoAttend();
      }
    });
    chargeYesButton = Utils.findRequiredView(source, R.id.tv_whether_charge_yes, "method 'onClickChargeYes'");
    chargeYesButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChargeYes();
      }
    });
    chargeNoButton = Utils.findRequiredView(source, R.id.tv_whether_charge_no, "method 'onClickChargeNo'");
    chargeNoButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChargeNo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so if unbind is called again it throws here, before any listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    attendButton.setOnClickListener(null);
    attendButton = null;
    modifyMeetingButton.setOnClickListener(null);
    modifyMeetingButton = null;
    noAttendButton.setOnClickListener(null);
    noAttendButton = null;
    chargeYesButton.setOnClickListener(null);
    chargeYesButton = null;
    chargeNoButton.setOnClickListener(null);
    chargeNoButton = null;
  }
}
