/*
 * Binds the editor's form views: a constructor looks up each required view by id inside a source
 * view and assigns it to the matching field of the activity, and unbind clears those fields again.
 * The one-argument constructor uses the activity window's decor view as the source, so lookups
 * cover the whole window. unbind must run at most once per binding.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class DealerAgentEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private DealerAgentEditActivity target;

  @UiThread
  public DealerAgentEditActivity_ViewBinding(DealerAgentEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and type-checked, so a missing id or a view of another class fails
   * here, with the quoted field name in the error message, instead of leaving a null field for
   * later code.
   */
  @UiThread
  public DealerAgentEditActivity_ViewBinding(DealerAgentEditActivity target, View source) {
    this.target = target;

    target.etStoreArea = Utils.findRequiredViewAsType(source, R.id.etStoreArea, "field 'etStoreArea'", AppCompatEditText.class);
    target.etDecorationDetail = Utils.findRequiredViewAsType(source, R.id.etDecorationDetail, "field 'etDecorationDetail'", AppCompatEditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", AppCompatEditText.class);
    target.etConsumerNum = Utils.findRequiredViewAsType(source, R.id.etConsumerNum, "field 'etConsumerNum'", AppCompatEditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.etAge, "field 'etAge'", AppCompatEditText.class);
    target.etEmployeeNum = Utils.findRequiredViewAsType(source, R.id.etEmployeeNum, "field 'etEmployeeNum'", AppCompatEditText.class);
    target.etDayAvgConsumerFlow = Utils.findRequiredViewAsType(source, R.id.etDayAvgConsumerFlow, "field 'etDayAvgConsumerFlow'", AppCompatEditText.class);
    target.etWomanConsumerRatio = Utils.findRequiredViewAsType(source, R.id.etWomanConsumerRatio, "field 'etWomanConsumerRatio'", AppCompatEditText.class);
    target.etWeChatFriends = Utils.findRequiredViewAsType(source, R.id.etWeChatFriends, "field 'etWeChatFriends'", AppCompatEditText.class);
    target.etPartnerAvgMoney = Utils.findRequiredViewAsType(source, R.id.etPartnerAvgMoney, "field 'etPartnerAvgMoney'", AppCompatEditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", AppCompatTextView.class);
  }

  /**
   * Releases view references so the activity no longer holds them after teardown.
   */
  @Override
  @CallSuper
  public void unbind() {
    DealerAgentEditActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means a repeated call fails at the check above and
    // never reaches the field writes.
    this.target = null;

    target.etStoreArea = null;
    target.etDecorationDetail = null;
    target.etPrice = null;
    target.etConsumerNum = null;
    target.etAge = null;
    target.etEmployeeNum = null;
    target.etDayAvgConsumerFlow = null;
    target.etWomanConsumerRatio = null;
    target.etWeChatFriends = null;
    target.etPartnerAvgMoney = null;
    target.btnSave = null;
  }
}
