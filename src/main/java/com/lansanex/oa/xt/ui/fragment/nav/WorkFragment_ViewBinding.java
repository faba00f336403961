/*
 * Binds seven buttons in WorkFragment's layout to its click handlers, each through a
 * DebouncingOnClickListener that suppresses rapid repeat clicks. The constructor looks up each
 * required view in turn, stores it in its own field and sets its listener; a missing id stops the
 * binding at that point. unbind reverses this once: it clears the target, then detaches every
 * listener and nulls every field.
 */
package com.lansanex.oa.xt.ui.fragment.nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class WorkFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while the binding is live; unbind uses it as its once-only guard.
   */
  private WorkFragment target;

  private View xtManagerView;

  private View meetingManagerView;

  private View mrManagerView;

  private View trainingView;

  private View mtManagerView;

  private View accessoriesToolsView;

  private View liveBroadcastView;

  @UiThread
  public WorkFragment_ViewBinding(final WorkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the handler in
    // that error.
    view = Utils.findRequiredView(source, R.id.btn_xt_manager, "method 'onClickXTManager'");
    xtManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener calls the fragment captured from the final constructor parameter, not the
        // target field, so nulling the field alone would not stop clicks; removing the listener in
        // unbind does.
        target.onClickXTManager(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_meeting_manager, "method 'onClickMeetingManager'");
    meetingManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMeetingManager(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mr_manager, "method 'onClickMRManager'");
    mrManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMRManager(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_training, "method 'onClickTraining'");
    trainingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTraining(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mt_manager, "method 'onClickMTManager'");
    mtManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMTManager(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accessories_tools, "method 'onClickAccessoriesTools'");
    accessoriesToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAccessoriesTools(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live_broadcast, "method 'onClickLiveBroadcast'");
    liveBroadcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLiveBroadcast(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each view gets its listener removed before the field is cleared, so no view keeps a
    // reference to the fragment through its listener.
    xtManagerView.setOnClickListener(null);
    xtManagerView = null;
    meetingManagerView.setOnClickListener(null);
    meetingManagerView = null;
    mrManagerView.setOnClickListener(null);
    mrManagerView = null;
    trainingView.setOnClickListener(null);
    trainingView = null;
    mtManagerView.setOnClickListener(null);
    mtManagerView = null;
    accessoriesToolsView.setOnClickListener(null);
    accessoriesToolsView = null;
    liveBroadcastView.setOnClickListener(null);
    liveBroadcastView = null;
  }
}
