/*
 * Connects the dialog's cancel and confirm buttons to onClickBtnCancel and onClickBtnConfirm
 * through debouncing click listeners. It keeps both views so that unbind can detach them.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class ModifyMeetingNumDialog_ViewBinding implements Unbinder {
  private ModifyMeetingNumDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public ModifyMeetingNumDialog_ViewBinding(ModifyMeetingNumDialog target) {
    // Searches from the window's decor view, so the dialog's content must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyMeetingNumDialog_ViewBinding(final ModifyMeetingNumDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names the method the view was
    // meant for.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickBtnCancel'");
    cancelView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap confirms only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickBtnConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
