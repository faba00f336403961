/*
 * Connects MRCustomerInfoActivity's sixteen view fields to views in its layout and releases them
 * again. The constructor looks up each id under the given root, checks its type and assigns it
 * directly to the target's field. The one-argument form uses the window's decor view as the root,
 * so it has to run after the content view is set. unbind nulls every field and drops the target
 * reference, and a second call throws IllegalStateException.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class MRCustomerInfoActivity_ViewBinding implements Unbinder {
  private MRCustomerInfoActivity target;

  @UiThread
  public MRCustomerInfoActivity_ViewBinding(MRCustomerInfoActivity target) {
    // The decor view holds the whole window, so any id in the activity's content can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MRCustomerInfoActivity_ViewBinding(MRCustomerInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field description is used in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_name, "field 'tvName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", AppCompatImageButton.class);
    target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_phone, "field 'tvPhoneNo'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_address, "field 'tvAddress'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvWorkingYears = Utils.findRequiredViewAsType(source, R.id.tv_working_years, "field 'tvWorkingYears'", AppCompatTextView.class);
    target.tvStaffNum = Utils.findRequiredViewAsType(source, R.id.tv_staff_num, "field 'tvStaffNum'", AppCompatTextView.class);
    target.tvYearOver = Utils.findRequiredViewAsType(source, R.id.tv_year_over, "field 'tvYearOver'", AppCompatTextView.class);
    target.tvYearProfit = Utils.findRequiredViewAsType(source, R.id.tv_year_profit, "field 'tvYearProfit'", AppCompatTextView.class);
    target.tvStoreNum = Utils.findRequiredViewAsType(source, R.id.tv_store_num, "field 'tvStoreNum'", TextView.class);
    target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tvMemberNum'", TextView.class);
    // This field is bound to the referral-relation id, and the next three likewise pair fields
    // with ids worded differently from their names.
    target.tvDealerNum = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_referr_relation, "field 'tvDealerNum'", TextView.class);
    target.tvProjectAttitude = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_age_limit, "field 'tvProjectAttitude'", TextView.class);
    target.tvExitProblem = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_experience, "field 'tvExitProblem'", TextView.class);
    target.tvKnowTime = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_know_project, "field 'tvKnowTime'", TextView.class);
    target.tvLastContactTime = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_process, "field 'tvLastContactTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MRCustomerInfoActivity target = this.target;
    // Because target is cleared right after this check, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the activity holds none of them after unbind.
    target.tvName = null;
    target.ivGender = null;
    target.tvPhoneNo = null;
    target.tvAddress = null;
    target.tvAge = null;
    target.tvWorkingYears = null;
    target.tvStaffNum = null;
    target.tvYearOver = null;
    target.tvYearProfit = null;
    target.tvStoreNum = null;
    target.tvMemberNum = null;
    target.tvDealerNum = null;
    target.tvProjectAttitude = null;
    target.tvExitProblem = null;
    target.tvKnowTime = null;
    target.tvLastContactTime = null;
  }
}
