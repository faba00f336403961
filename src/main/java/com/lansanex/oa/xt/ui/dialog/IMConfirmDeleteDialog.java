/*
 * Shows a titled two-button confirm dialog, created and displayed by its Builder, which fills the
 * title and content and sets the listener. The views are inflated and found in the constructor so
 * they can be filled before show. OK calls the listener and then dismisses, while cancel only
 * dismisses. The window width is the screen width less 40dp.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.DensityUtil2;
import unnamed.ScreenUtil;

/**
 * Unlike the other dialogs, this one keeps no Context field; it uses only what Dialog itself
 * holds.
 */
public class IMConfirmDeleteDialog extends Dialog {

    private View contentView;
    private TextView titleText;
    private TextView contentText;
    private TextView cancelButton;
    private TextView okButton;
    private ConfirmListener listener;

    public IMConfirmDeleteDialog(Context context) {
        this(context,R.style.CustomDialogStyle);
    }

    public IMConfirmDeleteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

        super(context, cancelable, cancelListener);
        init(context);
    }

    public IMConfirmDeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Inflating at construction means titleText and contentText are ready for the Builder to fill.
     */
    protected void init(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.dialog_im_confirm_delete, null);
        findViews();
        setListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    protected void findViews() {

        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        contentText = (TextView) contentView.findViewById(R.id.tv_content);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        okButton = (TextView) contentView.findViewById(R.id.btn_ok);
    }

    protected void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The listener is called while the dialog is still open; a null listener makes OK a plain
        // dismiss.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)
                    listener.onConfirm();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Leaving 40dp of total margin on a 1080px screen at density 3 gives 1080 − 120 = 960px.
        layoutParams.width = ScreenUtil.getScreenWidth() - DensityUtil2.dp2px(40.0F);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(layoutParams);
    }

    public static Builder builder(Context context){
        return new Builder(context);
    }

    public static class Builder{
        private Context context;
        private ConfirmListener listener;
        private String title;
        private String content;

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

        public Builder setListener(ConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * build both fills and shows the dialog; a title or content that was never set leaves that
         * text view empty.
         */
        public IMConfirmDeleteDialog build(){
            IMConfirmDeleteDialog dialog = new IMConfirmDeleteDialog(context,R.style.CustomDialogStyle);
            dialog.titleText.setText(title);
            dialog.contentText.setText(content);
            dialog.listener = listener;
            dialog.show();
            return dialog;
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
