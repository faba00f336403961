/*
 * Binds the views of a visit sign-in layout to fields of DealerVisitSignSystemActivity and routes
 * taps on five text views to its click handlers through Butter Knife. The constructor looks up
 * fifteen views that must all exist and assigns them straight into the activity's fields. It then
 * keeps each clickable view in its own field and attaches a debouncing listener to it. unbind
 * undoes both steps: it clears the activity's fields, detaches every listener and drops the held
 * views, and it may run only once.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.view.SelectGoodView;

public class DealerVisitSignSystemActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, and unbind uses that null as
   * the sign that it has already run.
   */
  private DealerVisitSignSystemActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener later; the activity
   * itself has no field for these five views.
   */
  private View viewTvAttend;

  private View viewTvModifyMtMeeting;

  private View viewTvNoAttend;

  private View viewTvWhetherChargeYes;

  private View viewTvWhetherChargeNo;

  @UiThread
  public DealerVisitSignSystemActivity_ViewBinding(DealerVisitSignSystemActivity target) {
    // Searches the whole window's decor view, so the content layout must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerVisitSignSystemActivity_ViewBinding(final DealerVisitSignSystemActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // type; the quoted string names the field in that error.
    target.llNewConfigItem = Utils.findRequiredViewAsType(source, R.id.llNewConfigItem, "field 'llNewConfigItem'", LinearLayout.class);
    target.llSelectGoods = Utils.findRequiredViewAsType(source, R.id.ll_select_goods, "field 'llSelectGoods'", LinearLayout.class);
    target.llJqCustomerNum = Utils.findRequiredViewAsType(source, R.id.ll_jq_customer_num, "field 'llJqCustomerNum'", LinearLayout.class);
    target.llTotalInStoreInventory = Utils.findRequiredViewAsType(source, R.id.ll_total_in_store_inventory, "field 'llTotalInStoreInventory'", LinearLayout.class);
    target.llAverageMonthlySales = Utils.findRequiredViewAsType(source, R.id.ll_average_monthly_sales, "field 'llAverageMonthlySales'", LinearLayout.class);
    target.tvJqCustomerNum = Utils.findRequiredViewAsType(source, R.id.tv_jq_customer_num, "field 'tvJqCustomerNum'", AppCompatTextView.class);
    target.etJqCustomerNum = Utils.findRequiredViewAsType(source, R.id.et_jq_customer_num, "field 'etJqCustomerNum'", AppCompatEditText.class);
    target.tvTotalInStoreInventory = Utils.findRequiredViewAsType(source, R.id.tv_total_in_store_inventory, "field 'tvTotalInStoreInventory'", AppCompatTextView.class);
    target.etTotalInStoreInventory = Utils.findRequiredViewAsType(source, R.id.et_total_in_store_inventory, "field 'etTotalInStoreInventory'", AppCompatEditText.class);
    target.tvAverageMonthlySales = Utils.findRequiredViewAsType(source, R.id.tv_average_monthly_sales, "field 'tvAverageMonthlySales'", AppCompatTextView.class);
    target.etAverageMonthlySales = Utils.findRequiredViewAsType(source, R.id.et_average_monthly_sales, "field 'etAverageMonthlySales'", AppCompatEditText.class);
    target.tvMostInStoreInventory = Utils.findRequiredViewAsType(source, R.id.tv_most_in_store_inventory, "field 'tvMostInStoreInventory'", AppCompatTextView.class);
    target.selectGoodView1 = Utils.findRequiredViewAsType(source, R.id.selectGoodView1, "field 'selectGoodView1'", SelectGoodView.class);
    target.selectGoodView2 = Utils.findRequiredViewAsType(source, R.id.selectGoodView2, "field 'selectGoodView2'", SelectGoodView.class);
    target.selectGoodView3 = Utils.findRequiredViewAsType(source, R.id.selectGoodView3, "field 'selectGoodView3'", SelectGoodView.class);
    // DebouncingOnClickListener turns a burst of rapid taps into a single handler call, so a
    // double tap does not run onClickAttend twice.
    view = Utils.findRequiredView(source, R.id.tv_attend, "method 'onClickAttend'");
    viewTvAttend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAttend();
      }
    });
    // The modify-meeting view is wired to the same onClickAttend handler as tv_attend, so both
    // taps behave the same.
    view = Utils.findRequiredView(source, R.id.tv_modify_mt_meeting, "method 'onClickAttend'");
    viewTvModifyMtMeeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAttend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_attend, "method 'onClickNoAttend'");
    viewTvNoAttend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNoAttend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_whether_charge_yes, "method 'onClickChargeYes'");
    viewTvWhetherChargeYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickChargeYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_whether_charge_no, "method 'onClickChargeNo'");
    viewTvWhetherChargeNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickChargeNo();
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, so the base
   * bindings are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    DealerVisitSignSystemActivity target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views whose lifetime has ended.
    target.llNewConfigItem = null;
    target.llSelectGoods = null;
    target.llJqCustomerNum = null;
    target.llTotalInStoreInventory = null;
    target.llAverageMonthlySales = null;
    target.tvJqCustomerNum = null;
    target.etJqCustomerNum = null;
    target.tvTotalInStoreInventory = null;
    target.etTotalInStoreInventory = null;
    target.tvAverageMonthlySales = null;
    target.etAverageMonthlySales = null;
    target.tvMostInStoreInventory = null;
    target.selectGoodView1 = null;
    target.selectGoodView2 = null;
    target.selectGoodView3 = null;

    // Removing each listener matters because the anonymous listeners capture target; clearing the
    // view field alone would leave the view referencing the activity.
    viewTvAttend.setOnClickListener(null);
    viewTvAttend = null;
    viewTvModifyMtMeeting.setOnClickListener(null);
    viewTvModifyMtMeeting = null;
    viewTvNoAttend.setOnClickListener(null);
    viewTvNoAttend = null;
    viewTvWhetherChargeYes.setOnClickListener(null);
    viewTvWhetherChargeYes = null;
    viewTvWhetherChargeNo.setOnClickListener(null);
    viewTvWhetherChargeNo = null;
  }
}
