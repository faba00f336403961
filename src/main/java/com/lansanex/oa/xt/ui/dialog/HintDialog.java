/*
 * Shows a single-button notice dialog with a message and an optional custom label for the button,
 * created and displayed by its Builder. The view is inflated in the constructor so the builder can
 * fill it before display. The confirm button calls the listener before dismissing.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

public class HintDialog extends Dialog {

    private Context context;
    private View contentView;
    private TextView confirmButton;
    private TextView hintText;
    private ConfirmListener listener;

    /**
     * The no-theme constructor delegates to the CustomDialogStyle theme that the builder also
     * uses.
     */
    public HintDialog(Context context) {
        this(context,R.style.CustomDialogStyle);
    }

    public HintDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

        super(context, cancelable, cancelListener);
        init(context);
    }

    public HintDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Views are looked up at construction, which lets the Builder set the button label and message
     * on a dialog that is not yet shown.
     */
    protected void init(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.dialog_hint, null);
        findViews();
        setListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    protected void findViews() {
        confirmButton = (TextView) contentView.findViewById(R.id.btn_confirm);
        hintText = (TextView) contentView.findViewById(R.id.tv_hint);
    }

    protected void setListeners() {
        // Unlike the two-button dialogs, the listener here runs while the dialog is still open and
        // dismiss follows.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onConfirm();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window becomes 90% of the display width, for example 972px on a 1080px display, with
        // the height following the content.
        layoutParams.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context context;
        private ConfirmListener listener;
        private String message;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The value is used only as the confirm button's text, not as a dialog title.
         */
        public Builder setConfirmText(String title) {
            this.title = title;
            return this;
        }

        public Builder setListener(ConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * An empty or null label keeps the button text from the layout. The returned dialog is
         * already showing.
         */
        public HintDialog show() {
            HintDialog dialog = new HintDialog(context, R.style.CustomDialogStyle);
            dialog.context = context;
            if (!TextUtils.isEmpty(title))
                dialog.confirmButton.setText(title);
            dialog.hintText.setText(message);
            dialog.listener = listener;
            dialog.show();
            return dialog;
        }

    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
