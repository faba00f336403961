/*
 * Binds the group-chat button of IMAddressBookFragment to onClickGroupChat through a ButterKnife
 * debouncing listener, and detaches it in unbind. The constructor fails if the button is absent
 * from source. unbind may run only once: it clears target and throws when target is already null.
 */
package com.lansanex.oa.xt.ui.fragment.nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class IMAddressBookFragment_ViewBinding implements Unbinder {
  private IMAddressBookFragment target;

  private View groupChatView;

  @UiThread
  public IMAddressBookFragment_ViewBinding(final IMAddressBookFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_group_chat, "method 'onClickGroupChat'");
    groupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGroupChat(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener captures target, so detaching it keeps the button from holding the fragment
    // after unbinding.
    groupChatView.setOnClickListener(null);
    groupChatView = null;
  }
}
