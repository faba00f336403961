/*
 * ButterKnife view binding for the activity's two @OnClick methods. The constructor finds both
 * required views, stores them and attaches debounced click listeners that call the target's
 * methods. unbind removes those listeners and clears the references. A second call to unbind
 * throws, because the target is already null.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class DealerCustomerListNearByActivity_ViewBinding implements Unbinder {
  private DealerCustomerListNearByActivity target;

  private View topView;

  private View curLocationView;

  @UiThread
  public DealerCustomerListNearByActivity_ViewBinding(
      DealerCustomerListNearByActivity target) {
    // Binds against the activity's decor view, so both ids are looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerCustomerListNearByActivity_ViewBinding(final DealerCustomerListNearByActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_top_view, "method 'onClickShowContent'");
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cur_location, "method 'rl_cur_location'");
    curLocationView = view;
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
    // The target is the marker of a live binding, so a repeat unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    topView.setOnClickListener(null);
    topView = null;
    curLocationView.setOnClickListener(null);
    curLocationView = null;
  }
}
