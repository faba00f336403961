/*
 * Binds IMChatFragment's back and chat-details views to its click handlers through ButterKnife,
 * and releases them in unbind. The constructor looks up each required view in source, keeps it,
 * and installs a debouncing listener that forwards the clicked view to the matching target method.
 * After unbind the views have no listeners.
 */
package com.lansanex.oa.xt.ui.fragment.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class IMChatFragment_ViewBinding implements Unbinder {
  private IMChatFragment target;

  private View backIconView;

  private View chatDetailsView;

  @UiThread
  public IMChatFragment_ViewBinding(final IMChatFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_icon, "method 'onClickBack'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_details, "method 'onClickChatDetails'");
    chatDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChatDetails(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
    chatDetailsView.setOnClickListener(null);
    chatDetailsView = null;
  }
}
