/*
 * Confirms a successful meeting sign-in in a fixed-width, slightly translucent dialog whose single
 * confirm button closes it. The constructor inflates the layout and wires the button.
 * Builder.build only creates and shows the dialog, as there is nothing else to configure.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lansanex.oa.xt.R;

import unnamed.DensityUtil2;

public class MeetingSignInSuccessDialog extends Dialog {

    /**
     * Its only action is dismiss, so no listener is needed.
     */
    private View confirmButton;

    private View contentView;

    public MeetingSignInSuccessDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public MeetingSignInSuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        inflateContent(context);
    }

    public MeetingSignInSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        inflateContent(context);
    }

    protected void inflateContent(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.dialog_meeting_sign_in_success, null);
        bindViews();
        setListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    protected void bindViews() {
        confirmButton = contentView.findViewById(R.id.btn_confirm);
    }

    protected void setListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is fixed in dp rather than tied to screen size, and the height follows the
        // content.
        params.width = DensityUtil2.dp2px(275.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A window alpha of 0.9 makes the whole dialog window, content included, 90% opaque.
        params.alpha = 0.9f;
        getWindow().setAttributes(params);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public MeetingSignInSuccessDialog build () {
            MeetingSignInSuccessDialog dialog = new MeetingSignInSuccessDialog(context);
            // The Context only goes to the constructor; the dialog keeps no field for it.
            dialog.show();
            return dialog;
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }
}
