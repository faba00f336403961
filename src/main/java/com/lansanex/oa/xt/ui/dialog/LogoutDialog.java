/*
 * Asks the user to confirm logging out in a sheet at the bottom of the screen, with logout and
 * cancel buttons. The constructor inflates the layout and wires the buttons. Builder.build stores
 * the context and LogoutListener and shows the dialog, and show then applies the layout size, a
 * bottom animation and bottom gravity. Only the logout button reaches the listener, and only after
 * the dialog is dismissed.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.DialogUtils;

public class LogoutDialog extends Dialog {

    private TextView cancelButton;
    private TextView logoutButton;

    private View contentView;

    /**
     * Set by Builder.build and passed to DialogUtils in show; it stays null when only a
     * constructor is used.
     */
    private Context context;

    /**
     * Optional. Without it, the logout button just dismisses the dialog.
     */
    private LogoutListener listener;

    public LogoutDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public LogoutDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        inflateContent(context);
    }

    public LogoutDialog(Context context, int themeResId) {
        super(context, themeResId);
        inflateContent(context);
    }

    protected void inflateContent(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.dialog_logout, null);
        bindViews();
        // The order matters, because setListeners uses the buttons that bindViews looks up.
        setListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    protected void bindViews() {
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        logoutButton = contentView.findViewById(R.id.btn_logout);
    }

    protected void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss runs first, so the dialog is already closing when onLogout begins its
                // work.
                if (listener != null) listener.onLogout();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show so the window exists; both fractions passed are 1.0F.
        DialogUtils.setDialogLayout(context, this, 1.0F, 1.0F);
        Window window = getWindow();
        // getWindow can return null, so the animation and gravity are guarded.
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Bottom_Animation);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public interface LogoutListener {
        void onLogout();
    }

    public static class Builder {
        private Context context;
        private LogoutListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(LogoutListener listener) {
            this.listener = listener;
            return this;
        }

        public LogoutDialog build() {
            LogoutDialog dialog = new LogoutDialog(context);
            dialog.context = context;
            // Copied before show, so the buttons see the listener from the first tap.
            dialog.listener = listener;
            dialog.show();
            return dialog;
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }
}
