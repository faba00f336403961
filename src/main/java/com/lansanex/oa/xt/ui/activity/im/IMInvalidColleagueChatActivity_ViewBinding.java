/*
 * Connects the back and chat-details icons in an IMInvalidColleagueChatActivity's view tree to its
 * onClickBack and onClickChatDetails through ButterKnife debouncing click listeners, and undoes
 * this in unbind. The one-argument constructor binds against the window's decor view. unbind can
 * run only once: target is cleared on the first call, so a second call throws
 * IllegalStateException.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class IMInvalidColleagueChatActivity_ViewBinding implements Unbinder {
  private IMInvalidColleagueChatActivity target;

  private View backIconView;

  private View chatDetailsView;

  @UiThread
  public IMInvalidColleagueChatActivity_ViewBinding(IMInvalidColleagueChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMInvalidColleagueChatActivity_ViewBinding(final IMInvalidColleagueChatActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source. The string names the bound method
    // for that error.
    view = Utils.findRequiredView(source, R.id.iv_back_icon, "method 'onClickBack'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_details, "method 'onClickChatDetails'");
    chatDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickChatDetails(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners and dropping the view references stops them from holding on to the
    // activity after unbinding.
    backIconView.setOnClickListener(null);
    backIconView = null;
    chatDetailsView.setOnClickListener(null);
    chatDetailsView = null;
  }
}
