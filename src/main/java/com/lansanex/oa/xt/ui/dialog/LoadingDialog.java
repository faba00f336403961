/*
 * Shows a loading indicator with an optional message, spinning the icon while the dialog is
 * visible. The constructor inflates and binds the views. Builder.build sets the context, message
 * and cancelability and then shows the dialog. show starts the icon animation from
 * R.anim.dialog_loading each time and dismiss clears it, so the two calls pair up across repeated
 * showings.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

public class LoadingDialog extends Dialog {

    private ImageView loadingIcon;
    private TextView messageView;

    private View contentView;

    /**
     * Assigned only in Builder.build, before show uses it to load the animation.
     */
    private Context context;

    public LoadingDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        inflateContent(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        inflateContent(context);
    }

    protected void inflateContent(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.dialog_loading, null);
        bindViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    protected void bindViews() {
        loadingIcon = contentView.findViewById(R.id.iv_loading_icon);
        messageView = contentView.findViewById(R.id.tv_msg);
    }

    @Override
    public void show() {
        super.show();
        // Loaded after super.show, so the animation starts on a visible icon and restarts on every
        // show.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_loading);
        loadingIcon.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stopping the animation here keeps a dismissed icon from running until the next show.
        loadingIcon.clearAnimation();
    }

    public static class Builder {
        private Context context;
        private String message;
        /**
         * Defaults to false, so a built dialog ignores back presses unless setCancelable(true) is
         * called.
         */
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.context = context;

            // A null or empty message leaves whatever text the layout defines.
            if (!TextUtils.isEmpty(message)) dialog.messageView.setText(message);

            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }
}
