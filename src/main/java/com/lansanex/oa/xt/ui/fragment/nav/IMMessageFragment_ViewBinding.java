/*
 * Wires the IM "more" button in a fragment's inflated layout to the fragment's onClickIMMore
 * handler through a debouncing click listener. The constructor keeps the found view so that unbind
 * can detach the listener and drop both references.
 */
package com.lansanex.oa.xt.ui.fragment.nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class IMMessageFragment_ViewBinding implements Unbinder {
  private IMMessageFragment target;

  private View imMoreView;

  @UiThread
  public IMMessageFragment_ViewBinding(final IMMessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_im_more, "method 'onClickIMMore'");
    imMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIMMore(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbind works only once: target is nulled first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imMoreView.setOnClickListener(null);
    imMoreView = null;
  }
}
