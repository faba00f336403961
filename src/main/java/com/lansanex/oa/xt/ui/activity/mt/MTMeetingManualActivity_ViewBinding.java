/*
 * Connects MTMeetingManualActivity's WebView field to the layout view with the matching id, and
 * clears that field again on unbind. The one-argument constructor searches the window's decor
 * view. findRequiredViewAsType throws if the view is absent or has a different type.
 */
package com.lansanex.oa.xt.ui.activity.mt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class MTMeetingManualActivity_ViewBinding implements Unbinder {
  private MTMeetingManualActivity target;

  @UiThread
  public MTMeetingManualActivity_ViewBinding(MTMeetingManualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MTMeetingManualActivity_ViewBinding(MTMeetingManualActivity target, View source) {
    this.target = target;

    target.mWebViewContent = Utils.findRequiredViewAsType(source, R.id.web_view_content, "field 'mWebViewContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MTMeetingManualActivity target = this.target;
    // A second unbind throws, because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewContent = null;
  }
}
