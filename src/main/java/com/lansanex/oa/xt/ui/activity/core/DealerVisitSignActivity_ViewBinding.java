/*
 * Connects five clickable views of the visit sign screen to the matching click methods of
 * DealerVisitSignActivity, each through a debouncing listener. It holds each view in a field only
 * so that unbind can take its listener off again, and it drops its reference to the activity. Both
 * the attend view and the modify-meeting view go to onClickAttend. The views come from the given
 * root view, or from the window's decor view when only the activity is passed, and a missing id
 * throws during the lookup. unbind can run once only.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class DealerVisitSignActivity_ViewBinding implements Unbinder {
  private DealerVisitSignActivity target;

  private View attendButton;
  private View modifyMeetingButton;
  private View noAttendButton;
  private View chargeYesButton;
  private View chargeNoButton;

  @UiThread
  public DealerVisitSignActivity_ViewBinding(DealerVisitSignActivity target) {
    // Uses the decor view as the root, which holds views only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerVisitSignActivity_ViewBinding(final DealerVisitSignActivity target, View source) {
    this.target = target;

    attendButton = Utils.findRequiredView(source, R.id.tv_attend, "method 'onClickAttend'");
    // The debouncing listener drops extra taps that come before the first one is handled, so
    // onClickAttend runs once for a quick double tap.
    attendButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAttend();
      }
    });
    // Bound to onClickAttend as well, so the two views do the same thing in the activity.
    modifyMeetingButton = Utils.findRequiredView(source, R.id.tv_modify_mt_meeting, "method 'onClickAttend'");
    modifyMeetingButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAttend();
      }
    });
    // Required view: if tv_no_attend is missing from the layout, the lookup throws and its message
    // names onClickNoAttend.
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
    // Clearing target first makes a second unbind throw here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before the field is cleared, so the views no longer hold listeners
    // that call into the activity.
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
