/*
 * Connects three buttons in PersonalFragment's layout to its personal-info, self-introduction and
 * setting handlers, each through a debouncing click listener. Every view is required, so a layout
 * missing any of the three ids fails while this binding is built. Each found view is kept in a
 * field so unbind can detach its listener.
 */
package com.lansanex.oa.xt.ui.fragment.nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  private View personalInfoView;

  private View selfIntroductionView;

  private View personalSettingView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // One local is reused for each lookup; the field assignment after each lookup is what lets
    // unbind reach that view again.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_personal_info, "method 'onClickPersonalInfo'");
    personalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPersonalInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_self_introduction, "method 'onClickSelfIntroduction'");
    selfIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelfIntroduction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_personal_setting, "method 'onClickSetting'");
    personalSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetting(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before the views makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the view's reference to the fragment held by the anonymous
    // listener.
    personalInfoView.setOnClickListener(null);
    personalInfoView = null;
    selfIntroductionView.setOnClickListener(null);
    selfIntroductionView = null;
    personalSettingView.setOnClickListener(null);
    personalSettingView = null;
  }
}
