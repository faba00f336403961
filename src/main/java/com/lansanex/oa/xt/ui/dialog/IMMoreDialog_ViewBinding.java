/*
 * Connects the three clickable views of IMMoreDialog's layout to its @OnClick handlers, as
 * ButterKnife's binding for that dialog. The two-argument constructor looks up each view in the
 * given source, keeps it in a field and installs a debounced listener that calls the matching
 * handler. unbind later clears those listeners and references.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class IMMoreDialog_ViewBinding implements Unbinder {
  private IMMoreDialog target;

  private View rootViewView;

  private View imScanView;

  private View imGroupChatView;

  @UiThread
  public IMMoreDialog_ViewBinding(IMMoreDialog target) {
    // Binds against the window's decor view. IMMoreDialog itself binds against its inflated
    // contentView, through the other constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMMoreDialog_ViewBinding(final IMMoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The quoted text names the handler
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_root_view, "method 'onClickRootView'");
    rootViewView = view;
    // The debouncing listener ignores taps that arrive while an earlier tap is still pending, so a
    // quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRootView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_im_scan, "method 'onClickIMScan'");
    imScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickIMScan(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_im_group_chat, "method 'onClickIMGroupChat'");
    imGroupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickIMGroupChat(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rootViewView.setOnClickListener(null);
    rootViewView = null;
    imScanView.setOnClickListener(null);
    imScanView = null;
    imGroupChatView.setOnClickListener(null);
    imGroupChatView = null;
  }
}
