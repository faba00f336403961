/*
 * Connects AreaBaseInfoAddActivity's thirteen view fields to views in its layout and later clears
 * them. The one-argument constructor uses the activity window's decor view as the search root and
 * delegates to the two-argument one, which looks up each id and assigns the typed result to the
 * matching field. unbind may run once: it drops the stored target before nulling every field, so a
 * second call throws.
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

public class AreaBaseInfoAddActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields were filled; null after unbind, which is how a repeated
     * unbind is detected.
     */
    private AreaBaseInfoAddActivity target;

    @UiThread
    public AreaBaseInfoAddActivity_ViewBinding(AreaBaseInfoAddActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // can be found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreaBaseInfoAddActivity_ViewBinding(AreaBaseInfoAddActivity target, View source) {
        this.target = target;

        // Each lookup casts to the declared class; the quoted text names the field in the error
        // raised when the id is missing or the view has another type. btnSave is bound as an
        // AppCompatTextView, matching its field.
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", AppCompatTextView.class);
        target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.et_customer_name, "field 'etCustomerName'", AppCompatEditText.class);
        target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", AppCompatTextView.class);
        target.etCustomerPhone = Utils.findRequiredViewAsType(source, R.id.et_customer_phone, "field 'etCustomerPhone'", AppCompatEditText.class);
        target.etCustomerArea = Utils.findRequiredViewAsType(source, R.id.et_customer_area, "field 'etCustomerArea'", AppCompatEditText.class);
        target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", AppCompatTextView.class);
        target.tvLocalDistributors = Utils.findRequiredViewAsType(source, R.id.tv_local_distributors, "field 'tvLocalDistributors'", AppCompatTextView.class);
        target.etLocalDistributors = Utils.findRequiredViewAsType(source, R.id.et_local_distributors, "field 'etLocalDistributors'", AppCompatEditText.class);
        target.tvLocalHairSalonResources = Utils.findRequiredViewAsType(source, R.id.tv_local_hair_salon_resources, "field 'tvLocalHairSalonResources'", AppCompatTextView.class);
        target.etLocalHairSalonResources = Utils.findRequiredViewAsType(source, R.id.et_local_hair_salon_resources, "field 'etLocalHairSalonResources'", AppCompatEditText.class);
        target.tvMonthlyIncome = Utils.findRequiredViewAsType(source, R.id.tv_monthly_income, "field 'tvMonthlyIncome'", AppCompatTextView.class);
        target.etMonthlyIncome = Utils.findRequiredViewAsType(source, R.id.et_monthly_income, "field 'etMonthlyIncome'", AppCompatEditText.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaBaseInfoAddActivity target = this.target;
        // Guards against a second unbind after the bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so this object no longer points to the activity
        // even while its fields are being cleared.
        this.target = null;

        // Nulling each field releases the activity's references to its views once they are no
        // longer needed.
        target.tvCustomerName = null;
        target.etCustomerName = null;
        target.tvCustomerPhone = null;
        target.etCustomerPhone = null;
        target.etCustomerArea = null;
        target.tvCustomerAddress = null;
        target.tvLocalDistributors = null;
        target.etLocalDistributors = null;
        target.tvLocalHairSalonResources = null;
        target.etLocalHairSalonResources = null;
        target.tvMonthlyIncome = null;
        target.etMonthlyIncome = null;
        target.btnSave = null;
    }
}
