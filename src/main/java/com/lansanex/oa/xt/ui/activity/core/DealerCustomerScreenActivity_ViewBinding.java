/*
 * Connects the screen's layout to DealerCustomerScreenActivity. It finds the recycler view and
 * stores it in the activity's field. The reset and confirm buttons get debounced click listeners
 * that both forward to onClickBtn. unbind reverses all of this and fails if it is called a second
 * time.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

/**
 * Binds activity_dealer_customer_screen.xml to {@link DealerCustomerScreenActivity}.
 */
public class DealerCustomerScreenActivity_ViewBinding implements Unbinder {
    private DealerCustomerScreenActivity target;

    private View textResetView;
    private View textSureView;

    @UiThread
    public DealerCustomerScreenActivity_ViewBinding(DealerCustomerScreenActivity target) {
        // Uses the window's decor view as the root, so the required views must exist somewhere in
        // the activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DealerCustomerScreenActivity_ViewBinding(final DealerCustomerScreenActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.text_reset, "method 'onClickBtn'");
        textResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_sure, "method 'onClickBtn'");
        textSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtn(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DealerCustomerScreenActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of touching views that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbinding.
        textResetView.setOnClickListener(null);
        textResetView = null;
        textSureView.setOnClickListener(null);
        textSureView = null;
    }
}
