/*
 * Binds ProjectAuthActivity's view fields and its two click handlers to views found under a root
 * view, and unbind undoes all of it. The one-argument constructor uses the window's decor view as
 * that root. Each click passes through a debouncing listener to onClickSelectMember or
 * onClickNext. The two clicked views are kept so that unbind can detach their listeners.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;

public class ProjectAuthActivity_ViewBinding implements Unbinder {
  private ProjectAuthActivity target;

  private View viewSelectMember;

  private View viewNext;

  @UiThread
  public ProjectAuthActivity_ViewBinding(ProjectAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectAuthActivity_ViewBinding(final ProjectAuthActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has another type, and the description
    // string names the field in that error.
    target.mTvSelectMember = Utils.findRequiredViewAsType(source, R.id.tv_select_member, "field 'mTvSelectMember'", TextView.class);
    target.mImgSelectMember = Utils.findRequiredViewAsType(source, R.id.img_select_member, "field 'mImgSelectMember'", ImageView.class);
    target.mFlowProject = Utils.findRequiredViewAsType(source, R.id.flow_project, "field 'mFlowProject'", FlowTagLayout.class);
    target.mFlowIdType = Utils.findRequiredViewAsType(source, R.id.flow_id_type, "field 'mFlowIdType'", FlowTagLayout.class);
    target.mFlowLevel = Utils.findRequiredViewAsType(source, R.id.flow_level, "field 'mFlowLevel'", FlowTagLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_select_member, "method 'onClickSelectMember'");
    viewSelectMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_project_auth_next, "method 'onClickNext'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectAuthActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the views and the activity.
    target.mTvSelectMember = null;
    target.mImgSelectMember = null;
    target.mFlowProject = null;
    target.mFlowIdType = null;
    target.mFlowLevel = null;

    viewSelectMember.setOnClickListener(null);
    viewSelectMember = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
