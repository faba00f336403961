/*
 * Connects AreaBaseInfoDetailActivity's eleven TextView fields to views in its layout and later
 * clears them. The one-argument constructor searches from the window's decor view and delegates to
 * the two-argument one, which looks up each id and assigns it to the matching field. unbind may
 * run once: it drops the stored target before nulling the fields, so a second call throws.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class AreaBaseInfoDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity being bound; set to null by unbind, which marks the bindings as released.
     */
    private AreaBaseInfoDetailActivity target;

    @UiThread
    public AreaBaseInfoDetailActivity_ViewBinding(AreaBaseInfoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreaBaseInfoDetailActivity_ViewBinding(AreaBaseInfoDetailActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is missing or the view
        // is not a TextView.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvMoblieNo = Utils.findRequiredViewAsType(source, R.id.tvMoblieNo, "field 'tvMoblieNo'", TextView.class);
        target.tvCustomerType = Utils.findRequiredViewAsType(source, R.id.tvCustomerType, "field 'tvCustomerType'", TextView.class);
        target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tvLeave, "field 'tvLeave'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvAdministrativeLevel = Utils.findRequiredViewAsType(source, R.id.tvAdministrativeLevel, "field 'tvAdministrativeLevel'", TextView.class);
        target.tvJurisdictionArea = Utils.findRequiredViewAsType(source, R.id.tvJurisdictionArea, "field 'tvJurisdictionArea'", TextView.class);
        target.tvTotalPopulation = Utils.findRequiredViewAsType(source, R.id.tvTotalPopulation, "field 'tvTotalPopulation'", TextView.class);
        target.tvDealerQuantity = Utils.findRequiredViewAsType(source, R.id.tvDealerQuantity, "field 'tvDealerQuantity'", TextView.class);
        target.tvSalonQuantity = Utils.findRequiredViewAsType(source, R.id.tvSalonQuantity, "field 'tvSalonQuantity'", TextView.class);
        target.tvMonthlyAverageIncome = Utils.findRequiredViewAsType(source, R.id.tvMonthlyAverageIncome, "field 'tvMonthlyAverageIncome'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaBaseInfoDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field releases the activity's references to its views.
        target.tvName = null;
        target.tvMoblieNo = null;
        target.tvCustomerType = null;
        target.tvLeave = null;
        target.tvAddress = null;
        target.tvAdministrativeLevel = null;
        target.tvJurisdictionArea = null;
        target.tvTotalPopulation = null;
        target.tvDealerQuantity = null;
        target.tvSalonQuantity = null;
        target.tvMonthlyAverageIncome = null;
    }
}
