/*
 * Binds the list activity's views by id: it stores the segment tab layout into the target's field
 * and puts debounced click listeners on the back icon and create-room views that call the matching
 * target methods. The clicked views are kept in fields so unbind can remove their listeners and
 * drop every reference; unbind can succeed only once.
 */
package com.lansanex.oa.xt.ui.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.lansanex.oa.xt.R;

public class LiveBroadcastListActivity_ViewBinding implements Unbinder {
  private LiveBroadcastListActivity target;

  private View backIconView;

  private View createRoomView;

  /**
   * Uses the window's decor view as the root searched for every id.
   */
  @UiThread public LiveBroadcastListActivity_ViewBinding(LiveBroadcastListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public LiveBroadcastListActivity_ViewBinding(final LiveBroadcastListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type; the quoted text
    // names the field in that error.
    target.mCommonTabLayout =
        Utils.findRequiredViewAsType(source, R.id.segment_tab_layout, "field 'mCommonTabLayout'",
        SegmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_icon, "method 'iv_back_icon'");
    backIconView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the last one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_back_icon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreatRoom, "method 'btnCreatRoom'");
    createRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnCreatRoom();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    LiveBroadcastListActivity target = this.target;
    // Because target is nulled straight after this check, a second unbind throws instead of
    // clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCommonTabLayout = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
    createRoomView.setOnClickListener(null);
    createRoomView = null;
  }
}
