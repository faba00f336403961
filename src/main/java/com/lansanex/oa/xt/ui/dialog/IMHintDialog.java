/*
 * Shows a centered notice dialog with a title, a message and a single OK button. Every constructor
 * ends in initView(), which inflates the layout and wires the button, so Builder.build() can fill
 * the views, apply the cancel flag and show the dialog at once. OK runs the optional
 * ConfirmListener and then dismisses. show() sizes the window to the screen width minus 40dp, with
 * a wrap-content height.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.DensityUtil2;
import unnamed.ScreenUtil;

/**
 * 简洁提示弹框
 * <p>
 * 宽度为屏幕宽度减去边距，高度由title, content, button大小决定
 */
public class IMHintDialog extends Dialog {

    private View rootView;
    private TextView titleView;
    private TextView contentView;
    private TextView okButton;

    /**
     * Invoked only by the OK button, never by a back-key cancel.
     */
    private ConfirmListener confirmListener;

    public IMHintDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public IMHintDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public IMHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected void initView(Context context) {
        LayoutInflater layoutInflater = getLayoutInflater();
        rootView = layoutInflater.inflate(R.layout.dialog_im_hint, null);
        findViews();
        setListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(rootView);
    }

    protected void findViews() {
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        okButton = (TextView) rootView.findViewById(R.id.btn_ok);
    }

    protected void setListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                // Dismisses even without a listener, so the OK button always closes the dialog.
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // For example, on a 1080px-wide screen where 40dp is 120px, the width is 960px.
        layoutParams.width = ScreenUtil.getScreenWidth() - DensityUtil2.dp2px(40.0F);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }


    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public static class Builder {

        private Context context;
        private String title;
        private String content;
        private String okText;
        /**
         * Defaults to true. With setCancelable(false), the OK button is the only way for the user
         * to close the dialog.
         */
        private boolean cancelable = true;

        private ConfirmListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setConfirmListener(ConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        /**
         * Returns a dialog that is already showing.
         */
        public IMHintDialog build() {
            IMHintDialog dialog = new IMHintDialog(context);
            dialog.titleView.setText(this.title);
            dialog.contentView.setText(this.content);
            // An empty or null okText keeps the label from the layout; for example, setOkText("")
            // leaves the default text.
            if (!TextUtils.isEmpty(okText)) {
                dialog.okButton.setText(this.okText);
            }
            dialog.setCancelable(cancelable);
            dialog.confirmListener = this.confirmListener;
            dialog.show();
            return dialog;
        }
    }
}
