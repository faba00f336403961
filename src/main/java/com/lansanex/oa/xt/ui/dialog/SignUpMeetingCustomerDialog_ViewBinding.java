/*
 * Connects the dialog's four click methods to their views and undoes that on unbind. The
 * constructor looks up each required view in the given source, keeps a reference to it, and sets a
 * ButterKnife DebouncingOnClickListener that forwards to the matching method. The dialog binds
 * with its inflated content view as the source; the one-argument constructor uses the window's
 * decor view instead.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class SignUpMeetingCustomerDialog_ViewBinding implements Unbinder {
    private SignUpMeetingCustomerDialog target;

    private View confirmView;
    private View cancelView;
    private View chargeYesView;
    private View chargeNoView;

    @UiThread
    public SignUpMeetingCustomerDialog_ViewBinding(SignUpMeetingCustomerDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignUpMeetingCustomerDialog_ViewBinding(final SignUpMeetingCustomerDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source. The string names the bound
        // method in that error message.
        view =  Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickComfirm'");
        confirmView = view;
        // The debouncing listener ignores clicks that arrive in very quick succession on the bound
        // views, so a rapid double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickComfirm();
            }
        });

        view =  Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });

        view =  Utils.findRequiredView(source, R.id.tv_whether_charge_yes, "method 'onClickIsCharge'");
        chargeYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickIsCharge();
            }
        });

        view =  Utils.findRequiredView(source, R.id.tv_whether_charge_no, "method 'onClickNoCharge'");
        chargeNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNoCharge();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws; a null target doubles as the "already unbound" flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners removes the inner classes' hold on target, and nulling the fields
        // releases the views.
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        chargeYesView.setOnClickListener(null);
        chargeYesView = null;
        chargeNoView.setOnClickListener(null);
        chargeNoView = null;
    }
}
