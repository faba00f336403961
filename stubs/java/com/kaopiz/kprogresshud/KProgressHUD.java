// Stand-in for the KProgressHUD library: a plain dialog with a progress bar (determinate for the
// bar/pie/annular styles) and a label, shown over the dimmed screen; a determinate HUD closes
// itself when progress reaches the max unless auto-dismiss is off. Only the members the app calls.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout container;
    private final TextView labelView;
    private ProgressBar progressBar;
    private float dimAmount = 0f;
    private int maxProgress = 100;
    private boolean autoDismiss = true;

    public KProgressHUD(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        int padding = dp(16);
        container.setPadding(padding, padding, padding, padding);
        // The box has square corners in this stub, while the library's HUD has rounded corners.
        container.setBackgroundColor(Color.argb(0xCC, 0x33, 0x33, 0x33));

        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setGravity(Gravity.CENTER);
        labelView.setVisibility(View.GONE);

        setStyle(Style.SPIN_INDETERMINATE);
        container.addView(labelView);
        dialog.setContentView(container);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        if (progressBar != null) {
            container.removeView(progressBar);
        }
        if (style == Style.SPIN_INDETERMINATE) {
            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
        } else {
            // Pie and annular styles both show a plain horizontal bar here, while the library
            // draws a filling pie or ring for them.
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(false);
            progressBar.setMax(maxProgress);
        }
        container.addView(progressBar, 0, new LinearLayout.LayoutParams(
                style == Style.SPIN_INDETERMINATE ? LinearLayout.LayoutParams.WRAP_CONTENT : dp(160),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public KProgressHUD setLabel(String label) {
        labelView.setText(label);
        labelView.setVisibility(label == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        progressBar.setMax(maxProgress);
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        if (dimAmount >= 0 && dimAmount <= 1) {
            this.dimAmount = dimAmount;
        }
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        dialog.setCancelable(isCancellable);
        return this;
    }

    /** Whether a determinate HUD closes itself once progress reaches the max (default true). */
    public KProgressHUD setAutoDismiss(boolean isAutoDismiss) {
        this.autoDismiss = isAutoDismiss;
        return this;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        if (autoDismiss && !progressBar.isIndeterminate() && progress >= maxProgress) {
            dismiss();
        }
    }

    public KProgressHUD show() {
        if (!isShowing()) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = dimAmount;
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
