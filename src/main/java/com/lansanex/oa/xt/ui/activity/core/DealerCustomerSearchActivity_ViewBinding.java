/*
 * Finds the five search-screen views by id in the given root view, stores them in the activity's
 * fields, and sets those fields back to null on unbind. The one-argument constructor searches the
 * window's decor view, so the content view must already be set. Every lookup is required: a
 * missing id or a wrong view type throws, and the message names the field.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;
import com.zhy.view.flowlayout.FlowLayout;

public class DealerCustomerSearchActivity_ViewBinding implements Unbinder {
  private DealerCustomerSearchActivity target;

  @UiThread
  public DealerCustomerSearchActivity_ViewBinding(DealerCustomerSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerCustomerSearchActivity_ViewBinding(DealerCustomerSearchActivity target,
      View source) {
    this.target = target;

    // Each text such as "field 'mEtSearchContent'" is only used in the error message when the
    // lookup fails.
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    target.mViewSearchHistory = Utils.findRequiredView(source, R.id.ll_search_history, "field 'mViewSearchHistory'");
    target.mBtnHistoryClear = Utils.findRequiredViewAsType(source, R.id.img_history_clear, "field 'mBtnHistoryClear'", ImageView.class);
    target.mViewEmptyHistory = Utils.findRequiredViewAsType(source, R.id.tv_empty_history, "field 'mViewEmptyHistory'", TextView.class);
    target.mSearchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout_search_history, "field 'mSearchHistoryLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerCustomerSearchActivity target = this.target;
    // unbind may run once only; a second call finds target null and throws, so the fields are
    // never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearchContent = null;
    target.mViewSearchHistory = null;
    target.mBtnHistoryClear = null;
    target.mViewEmptyHistory = null;
    target.mSearchHistoryLayout = null;
  }
}
