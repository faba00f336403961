/*
 * Routes clicks on the popup's reset and confirm views to onClickReset and onClickConfirm, and
 * detaches them on unbind. The popup is the target and its inflated content view the source;
 * findRequiredView fails when either id is missing from that view. A second unbind throws because
 * target has already been cleared.
 */
package com.lansanex.oa.xt.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class CustomerTagScreenPopWindow_ViewBinding implements Unbinder {
    private CustomerTagScreenPopWindow target;

    private View resetView;
    private View confirmView;

    @UiThread
    public CustomerTagScreenPopWindow_ViewBinding(final CustomerTagScreenPopWindow target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_screen_reset, "method 'onClickReset'");
        resetView = view;
        // The debouncing listener drops a click that arrives too soon after the last one, so a
        // double tap confirms once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickReset();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_screen_confirm, "method 'onClickConfirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // With the listeners removed, the views no longer reach back into the popup.
        resetView.setOnClickListener(null);
        resetView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
