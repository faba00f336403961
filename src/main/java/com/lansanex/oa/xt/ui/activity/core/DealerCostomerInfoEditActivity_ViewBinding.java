/*
 * Looks up each widget of the dealer customer edit screen by resource id and stores it in the
 * matching field of the activity, then clears those fields again in unbind. The one-argument
 * constructor searches the activity's whole window, while the two-argument form accepts any root
 * view. Each lookup throws if the id is missing or the view has the wrong class. The activity's
 * view fields are only usable between construction and unbind, and unbind may run once.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class DealerCostomerInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, and that null is what marks the
   * bindings as cleared.
   */
  private DealerCostomerInfoEditActivity target;

  @UiThread
  public DealerCostomerInfoEditActivity_ViewBinding(DealerCostomerInfoEditActivity target) {
    // The decor view is the window's root, so any id inside the activity's content view resolves
    // from it; setContentView must already have run, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerCostomerInfoEditActivity_ViewBinding(DealerCostomerInfoEditActivity target,
      View source) {
    this.target = target;

    // The quoted string names the field in the exception message; if a lookup throws, fields
    // assigned above stay set and those below stay unassigned.
    target.tvDealerInfoCustomerWeixin = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_weixin, "field 'tvDealerInfoCustomerWeixin'", TextView.class);
    target.tvDealerInfoCustomerType = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_type, "field 'tvDealerInfoCustomerType'", TextView.class);
    // Editable inputs are bound as AppCompatEditText, so the layout's view for each id must be
    // that class or a subclass or the type check throws.
    target.etCustomerArea = Utils.findRequiredViewAsType(source, R.id.et_customer_area, "field 'etCustomerArea'", AppCompatEditText.class);
    target.etDealerInfoCustomerAddress = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_address, "field 'etDealerInfoCustomerAddress'", AppCompatEditText.class);
    // The branch yes/no boxes are bound as two independent CheckBox fields; nothing here keeps
    // them mutually exclusive.
    target.checkboxHasBranch = Utils.findRequiredViewAsType(source, R.id.checkbox_has_branch, "field 'checkboxHasBranch'", CheckBox.class);
    target.checkboxHasNotBranch = Utils.findRequiredViewAsType(source, R.id.checkbox_has_not_branch, "field 'checkboxHasNotBranch'", CheckBox.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", AppCompatEditText.class);
    target.etDealerInfoCustomerAge = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_age, "field 'etDealerInfoCustomerAge'", AppCompatEditText.class);
    target.tvDealerInfoCustomerReferrRelation = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_referr_relation, "field 'tvDealerInfoCustomerReferrRelation'", TextView.class);
    target.tvDealerInfoCustomerAgeLimit = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_age_limit, "field 'tvDealerInfoCustomerAgeLimit'", TextView.class);
    target.tvDealerInfoCustomerExperience = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_experience, "field 'tvDealerInfoCustomerExperience'", TextView.class);
    target.tvDealerInfoCustomerKnowProject = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_know_project, "field 'tvDealerInfoCustomerKnowProject'", TextView.class);
    target.tvDealerInfoCustomerProcess = Utils.findRequiredViewAsType(source, R.id.tv_dealer_info_customer_process, "field 'tvDealerInfoCustomerProcess'", TextView.class);
    target.etDealerInfoCustomerCoreFactor = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_core_factor, "field 'etDealerInfoCustomerCoreFactor'", AppCompatEditText.class);
    target.etDealerInfoCustomerHairSalonNum = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_hair_salon_num, "field 'etDealerInfoCustomerHairSalonNum'", AppCompatEditText.class);
    target.etDealerInfoCustomerClientNum = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_client_num, "field 'etDealerInfoCustomerClientNum'", AppCompatEditText.class);
    target.etDealerInfoCustomerWeixinFriendNum = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_weixin_friend_num, "field 'etDealerInfoCustomerWeixinFriendNum'", AppCompatEditText.class);
    target.etDealerInfoCustomerHairGoodsNum = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_hair_goods_num, "field 'etDealerInfoCustomerHairGoodsNum'", AppCompatEditText.class);
    target.etDealerInfoCustomerShopNum = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_shop_num, "field 'etDealerInfoCustomerShopNum'", AppCompatEditText.class);
    target.etDealerInfoCustomerStaffNum = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_staff_num, "field 'etDealerInfoCustomerStaffNum'", AppCompatEditText.class);
    target.etDealerInfoCustomerTurnover = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_turnover, "field 'etDealerInfoCustomerTurnover'", AppCompatEditText.class);
    target.etDealerInfoCustomerAnnualProfit = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_annual_profit, "field 'etDealerInfoCustomerAnnualProfit'", AppCompatEditText.class);
    // Same pairing as the branch boxes: two separate CheckBox fields with no exclusivity enforced
    // at this point.
    target.checkboxHasPartner = Utils.findRequiredViewAsType(source, R.id.checkbox_has_partner, "field 'checkboxHasPartner'", CheckBox.class);
    target.checkboxHasNotPartner = Utils.findRequiredViewAsType(source, R.id.checkbox_has_not_partner, "field 'checkboxHasNotPartner'", CheckBox.class);
    target.etDealerInfoCustomerMainBusinessArea = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_main_business_area, "field 'etDealerInfoCustomerMainBusinessArea'", AppCompatEditText.class);
    target.etDealerInfoCustomerMediumLargeStoresNum = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_medium_large_stores_num, "field 'etDealerInfoCustomerMediumLargeStoresNum'", AppCompatEditText.class);
    target.etDealerInfoCustomerHusbandWifeStoresNum = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_husband_wife_stores_num, "field 'etDealerInfoCustomerHusbandWifeStoresNum'", AppCompatEditText.class);
    target.etDealerInfoCustomerAverageAmountCooperativeStores = Utils.findRequiredViewAsType(source, R.id.et_dealer_info_customer_average_amount_cooperative_stores, "field 'etDealerInfoCustomerAverageAmountCooperativeStores'", AppCompatEditText.class);
    // Container layout for the business-info block, bound as a LinearLayout so the activity can
    // treat it as a single group.
    target.llBusinessInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_business_info_layout, "field 'llBusinessInfoLayout'", LinearLayout.class);
    // Save control is a text view rather than a Button, so any click handling on it must be set up
    // by the activity itself.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy lets the field be cleared first while the activity's view fields are still
    // reachable through it.
    DealerCostomerInfoEditActivity target = this.target;
    // A second unbind finds target already null and throws here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree; any later read of these
    // fields in the activity gets null.
    target.tvDealerInfoCustomerWeixin = null;
    target.tvDealerInfoCustomerType = null;
    target.etCustomerArea = null;
    target.etDealerInfoCustomerAddress = null;
    target.checkboxHasBranch = null;
    target.checkboxHasNotBranch = null;
    target.etShopName = null;
    target.etDealerInfoCustomerAge = null;
    target.tvDealerInfoCustomerReferrRelation = null;
    target.tvDealerInfoCustomerAgeLimit = null;
    target.tvDealerInfoCustomerExperience = null;
    target.tvDealerInfoCustomerKnowProject = null;
    target.tvDealerInfoCustomerProcess = null;
    target.etDealerInfoCustomerCoreFactor = null;
    target.etDealerInfoCustomerHairSalonNum = null;
    target.etDealerInfoCustomerClientNum = null;
    target.etDealerInfoCustomerWeixinFriendNum = null;
    target.etDealerInfoCustomerHairGoodsNum = null;
    target.etDealerInfoCustomerShopNum = null;
    target.etDealerInfoCustomerStaffNum = null;
    target.etDealerInfoCustomerTurnover = null;
    target.etDealerInfoCustomerAnnualProfit = null;
    target.checkboxHasPartner = null;
    target.checkboxHasNotPartner = null;
    target.etDealerInfoCustomerMainBusinessArea = null;
    target.etDealerInfoCustomerMediumLargeStoresNum = null;
    target.etDealerInfoCustomerHusbandWifeStoresNum = null;
    target.etDealerInfoCustomerAverageAmountCooperativeStores = null;
    target.llBusinessInfoLayout = null;
    // Last field cleared; the list must stay in step with the assignments in the constructor, or a
    // view reference survives unbind.
    target.btnSave = null;
  }
}
