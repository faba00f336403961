/*
 * Binds the activity's three @BindString fields by reading their string resources from a Context
 * at construction. The activity-only and View constructors both delegate to the Context one, the
 * latter through the view's context. unbind has nothing to release because only strings are set.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.lansanex.oa.xt.R;

public class MRDealerEditAddCustomerActivity_ViewBinding implements Unbinder {
  @UiThread
  public MRDealerEditAddCustomerActivity_ViewBinding(MRDealerEditAddCustomerActivity target) {
    this(target, target);
  }

  @Deprecated
  @UiThread
  public MRDealerEditAddCustomerActivity_ViewBinding(MRDealerEditAddCustomerActivity target,
      View source) {
    this(target, source.getContext());
  }

  @UiThread
  public MRDealerEditAddCustomerActivity_ViewBinding(MRDealerEditAddCustomerActivity target,
      Context context) {
    Resources res = context.getResources();
    target.mLengthFormat = res.getString(R.string.dealer_customer_remark_num_400);
    target.mInputErrorTip = res.getString(R.string.mr_customer_info_error);
    target.mInputEmptyTip = res.getString(R.string.mr_customer_info_empty);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
