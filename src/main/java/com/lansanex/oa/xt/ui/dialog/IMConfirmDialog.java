/*
 * Shows a centered confirm dialog with a title, a message and cancel/OK buttons, which its Builder
 * creates, fills and shows in one call. Every constructor ends in initView(), which inflates the
 * layout and wires the buttons, so the text views already exist when build() fills them. onCreate
 * only attaches that view. Each button runs its listener, if one is set, and then dismisses.
 * show() resizes the window after the base show, to the screen width minus a 40dp margin and a
 * height that wraps the content.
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
public class IMConfirmDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView okButton;

    private View rootView;

    /**
     * Set only by Builder.build(). If it stays null, the OK button just dismisses.
     */
    private ConfirmListener confirmListener;
    /**
     * Called only from the cancel button. Closing with the back key goes through Dialog's own
     * cancel path and never reaches this listener.
     */
    private CancelListener cancelListener;

    public IMConfirmDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public IMConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public IMConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected void initView(Context context) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent, so the root's layout_ params are not applied; the window size
        // is set in show() instead.
        rootView = layoutInflater.inflate(R.layout.dialog_im_confirm, null);
        findViews();
        setListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dialog calls onCreate on the first show(), so rootView must already be inflated by a
        // constructor at that point.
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
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                // The listener runs before dismiss, so it still sees the dialog open. The dialog
                // closes whether or not a listener is set.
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

    public interface CancelListener {
        void onCancel();
    }

    public static class Builder {

        private Context context;
        private String title;
        private String content;
        /**
         * Defaults to true, so the back key closes the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;

        private ConfirmListener okListener;
        private CancelListener cancelListener;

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

        public Builder setOkListener(ConfirmListener listener) {
            this.okListener = listener;
            return this;
        }

        public Builder setCancelListener(CancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Returns a dialog that is already showing, so the caller need not call show(). A null
         * title or content shows as empty text.
         */
        public IMConfirmDialog build() {
            IMConfirmDialog dialog = new IMConfirmDialog(context);
            dialog.titleView.setText(this.title);
            dialog.contentView.setText(this.content);
            dialog.confirmListener = this.okListener;
            dialog.cancelListener = this.cancelListener;
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
