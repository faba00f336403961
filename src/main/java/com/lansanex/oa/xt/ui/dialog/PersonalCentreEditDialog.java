/*
 * Centred, fixed-size dialog with a title and one text field, used to edit a piece of text and
 * return it through a listener. The EditBuilder creates it, sets the context, listener, title and
 * starting text, makes it non-cancelable and shows it. The constructor finds the views and
 * attaches the click handlers, so the fields are ready before the Builder uses them. Confirm
 * refuses an empty field with a toast; otherwise the dialog closes and the text goes to the
 * listener.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.DensityUtil2;
import unnamed.DialogUtils;
import unnamed.ToastUtils;

public class PersonalCentreEditDialog extends Dialog {

    /**
     * Only EditBuilder assigns this; dismiss uses it to reach the input method service.
     */
    private Context context;
    private View contentView;

    private TextView titleView;
    private TextView cancelButton;
    private TextView confirmButton;
    private EditText contentEdit;

    private OnContentConfirmListener listener;

    public interface OnContentConfirmListener {
        void onContentConfirmed(String content);
    }

    public PersonalCentreEditDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public PersonalCentreEditDialog(Context context, boolean cancelable, OnCancelListener listener) {
        super(context, cancelable, listener);
        initView(context);
    }

    public PersonalCentreEditDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected void initView(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.dialog_personal_centre_edit, null);
        // findViews must run first, because bindListeners attaches handlers to the buttons that
        // findViews fills in.
        findViews();
        bindListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    protected void findViews() {
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        confirmButton = (TextView) contentView.findViewById(R.id.btn_confirm);
        contentEdit = (EditText) contentView.findViewById(R.id.et_content);
    }

    protected void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString();
                // Only an empty string is refused; text made only of spaces is passed on
                // untrimmed.
                if(TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(R.string.main_content_not_empty);
                } else {
                    // The dialog closes before the listener runs, so anything the listener shows
                    // appears after this dialog is gone.
                    dismiss();
                    if (listener != null) {
                        listener.onContentConfirmed(content);
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Fixed at 315 by 155 dp, converted to pixels, with alpha 1.
        DialogUtils.setDialogLayout(context, this, DensityUtil2.dpToPx(315f), DensityUtil2.dpToPx(155f), 1f);
    }

    public static EditBuilder createBuilder(Activity activity) {
        return new EditBuilder(activity);
    }

    public static class EditBuilder {
        private Context context;
        private OnContentConfirmListener listener;
        private String title, content;

        public EditBuilder(Activity activity) {
            this.context = activity;
        }

        public EditBuilder setListener(OnContentConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public EditBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public EditBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public PersonalCentreEditDialog build() {
            PersonalCentreEditDialog dialog = new PersonalCentreEditDialog(context);
            dialog.context = this.context;
            dialog.listener = listener;
            dialog.titleView.setText(title);
            dialog.contentEdit.setText(content);
            if(!TextUtils.isEmpty(content)) {
                // Puts the cursor after the last character of the prefilled text; for null or
                // empty text there is nothing to move past, so this is skipped.
                dialog.contentEdit.setSelection(content.length());
            }
            // Back presses and outside taps do not close it, so the user leaves through cancel or
            // a valid confirm.
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        }
    }
}
