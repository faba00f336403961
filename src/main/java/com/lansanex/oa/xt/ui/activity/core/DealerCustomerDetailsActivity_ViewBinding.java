/*
 * Connects clicks on the current-location view to the activity's rl_cur_location method, then
 * detaches that listener in unbind.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class DealerCustomerDetailsActivity_ViewBinding implements Unbinder {
  private DealerCustomerDetailsActivity target;

  /**
   * View reference kept here so unbind can remove the listener.
   */
  private View rlCurLocationView;

  @UiThread
  public DealerCustomerDetailsActivity_ViewBinding(DealerCustomerDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerCustomerDetailsActivity_ViewBinding(final DealerCustomerDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_cur_location, "method 'rl_cur_location'");
    rlCurLocationView = view;
    // Debouncing listener suppresses rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_cur_location();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops the anonymous class, which holds the activity, from firing after
    // unbind.
    rlCurLocationView.setOnClickListener(null);
    rlCurLocationView = null;
  }
}
