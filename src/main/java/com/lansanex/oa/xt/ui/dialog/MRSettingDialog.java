/*
 * Hosts a caller-supplied layout as a bottom-sheet settings panel with cancel and confirm buttons,
 * and hands the inflated content to a SettingListener. Builder.build stores the context and
 * listener, inflates the chosen layout and shows the dialog. The constructors inflate nothing, so
 * the content exists only after that inflateContent call. The listener gets the content once when
 * it is inflated, so the caller can fill it, and again on confirm, so values can be read back.
 * Dismissing hides the soft keyboard when a text view has focus.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.DialogUtils;
import unnamed.ScreenUtil;

/**
 * 标准设置弹窗(可自定义页面)
 */
public class MRSettingDialog extends Dialog {

    private Context context;

    private View cancelButton;
    private  View confirmButton;

    /**
     * Null until inflateContent runs. onCreate passes it to setContentView, so inflation must
     * happen before show.
     */
    protected View contentView;

    protected SettingListener listener;

    public MRSettingDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public MRSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void inflateContent(int layoutResID) {
        // A Builder without setLayoutResId keeps the int default 0 and fails here rather than
        // inflating nothing.
        if (layoutResID == 0) {
            throw new IllegalStateException("dialog layout resource must be set");
        }

        contentView = getLayoutInflater().inflate(layoutResID, null);
        // The layout must contain btn_cancel and btn_confirm, because setListeners calls methods
        // on both without null checks.
        bindViews();

        setListeners();
        setupLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    protected void bindViews() {
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        confirmButton = contentView.findViewById(R.id.btn_confirm);

        // provide for outside
        if (listener != null) listener.onContentInflated(contentView);
    }

    private void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Cancel passes no view. Confirm passes contentView so the listener can read what
                // the user entered.
                if (listener != null) listener.onCancel();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) listener.onConfirm(contentView);
            }
        });
    }

    private void setupLayout() {
        // do nothing
    }

    @Override
    public void dismiss() {
        // 关闭键盘
        View filterDialogView = getCurrentFocus();
        // EditText extends TextView, so a focused input field has its keyboard closed before the
        // window goes away. The focus is read before super.dismiss, while it still exists.
        if (filterDialogView instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(filterDialogView.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Uses the full screen width and a height that wraps the content, applied after super.show
        // once the window has been created.
        DialogUtils.setDialogLayout(context, this, ScreenUtil.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT, 1.0F);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Bottom_Animation);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * A listener set here after build misses onContentInflated, which has already fired, but still
     * receives later clicks.
     */
    public void setListener(SettingListener listener) {
        this.listener = listener;
    }

    public interface SettingListener {

        void onContentInflated(View contentView);

        void onCancel();

        void onConfirm(View contentView);

    }

    public static class Builder {
        private Context context;
        private int layoutResId;
        private SettingListener listener;

        public Builder setListener(SettingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public MRSettingDialog build() {
            MRSettingDialog dialog = new MRSettingDialog(context);
            dialog.context = context;
            // The listener must be set before inflateContent, because bindViews calls
            // onContentInflated during inflation.
            dialog.listener = listener;
            dialog.inflateContent(layoutResId);
            dialog.show();
            return dialog;
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

}
