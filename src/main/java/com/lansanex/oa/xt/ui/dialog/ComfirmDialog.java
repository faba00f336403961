/*
 * Shows a two-button confirmation dialog built through its Builder, which sets the message and
 * listener and then displays the dialog. The layout is inflated and wired up in the constructor,
 * so the builder can fill the text before show. onCreate only attaches that view. Either button
 * closes the dialog, and only confirm calls the listener.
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

public class ComfirmDialog extends Dialog {

    private Context context;
    private View contentView;
    private View confirmButton;
    private View cancelButton;
    private TextView hintText;
    private ConfirmListener listener;

    /**
     * Without a theme, the dialog falls back to the same CustomDialogStyle that the builder uses.
     */
    public ComfirmDialog(Context context) {
        this(context,R.style.CustomDialogStyle);
    }

    public ComfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

        super(context, cancelable, cancelListener);
        init(context);
    }

    public ComfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Inflating here rather than in onCreate makes hintText available right after construction,
     * which the Builder relies on before show.
     */
    protected void init(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        findViews();
        setListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    protected void findViews() {
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        hintText = (TextView) contentView.findViewById(R.id.tv_hint);
    }

    protected void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The dialog is dismissed first and then the listener runs; with no listener, confirm just
        // closes it.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
               if(listener!=null)
                listener.onConfirm();
            }
        });
    }

    @Override
    public void show() {
        // The width is applied after super.show(), once the window is being displayed, and becomes
        // 90% of the display width: a 1080px display gives 972px.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public static Builder builder(Context context){
        return new Builder(context);
    }

    public static class Builder{
        private Context context;
        private ConfirmListener listener;
        private String message;

        public Builder(Context context) {
            this.context = context;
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
         * build already shows the dialog, so the caller must not call show again; a message that
         * was never set leaves the hint empty.
         */
        public ComfirmDialog build(){
            ComfirmDialog dialog = new ComfirmDialog(context,R.style.CustomDialogStyle);
            dialog.context = context;
            dialog.listener = listener;
            dialog.hintText.setText(message);
            dialog.show();
            return dialog;
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
