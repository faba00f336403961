/*
 * Shows a centered confirm dialog for group actions, with a title, a message and both button
 * labels set by the caller. Every constructor ends in initView(), which inflates the layout and
 * wires the buttons, so Builder.build() can write the text views directly and then show the
 * dialog. Only the OK button reports back, through ConfirmListener; cancel just dismisses. show()
 * sizes the window after the base show, to the screen width minus 40dp and a wrap-content height.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.DensityUtil2;
import unnamed.ScreenUtil;

/**
 * 简洁确认弹框
 * <p>
 * 宽度为屏幕宽度减去边距，高度由title, content, button大小决定
 */
public class IMGroupConfirmDialog extends Dialog {

    private View rootView;
    /**
     * Written by Builder.build(), which can reach these private fields because Builder is a nested
     * class.
     */
    private TextView titleView, contentView, cancelButton, okButton;

    /**
     * Null unless the builder sets one; OK then only dismisses.
     */
    private ConfirmListener confirmListener;

    public IMGroupConfirmDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public IMGroupConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public IMGroupConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected void initView(Context context) {
        LayoutInflater layoutInflater = getLayoutInflater();
        rootView = layoutInflater.inflate(R.layout.dialog_im_group_confirm, null);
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
        cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);
        okButton = (TextView) rootView.findViewById(R.id.btn_ok);
    }

    protected void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports nothing, so callers hear only about confirmation.
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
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
        private String cancelText;
        private String okText;
        private ConfirmListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfirmListener(ConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        /**
         * Every text is set unconditionally. A label left unset passes null to setText, and the
         * button shows empty text instead of the layout default. This builder has no cancelable
         * option, so the Dialog default of cancelable applies.
         */
        public IMGroupConfirmDialog build() {
            IMGroupConfirmDialog dialog = new IMGroupConfirmDialog(context);
            dialog.confirmListener = this.confirmListener;
            dialog.titleView.setText(this.title);
            dialog.contentView.setText(this.content);
            dialog.cancelButton.setText(this.cancelText);
            dialog.okButton.setText(this.okText);
            dialog.show();
            return dialog;
        }
    }
}
