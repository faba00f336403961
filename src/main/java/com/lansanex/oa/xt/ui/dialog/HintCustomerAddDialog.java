/*
 * Shows a two-button prompt whose hint text is a format resource filled with a mobile number,
 * built and displayed through its Builder. The view is inflated and wired in the constructor so
 * the builder can set the hint before showing. Both buttons dismiss the dialog, and only confirm
 * notifies the listener after dismissing. The window is a fixed 270dp wide and slightly
 * translucent.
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
import unnamed.ResourceUtils;

public class HintCustomerAddDialog extends Dialog {

    private Context context;
    private View contentView;
    private View confirmButton;
    private View cancelButton;
    private TextView hintText;
    private ConfirmListener listener;

    /**
     * With no theme given, this uses the builder's style.
     */
    public HintCustomerAddDialog(Context context) {
        this(context,R.style.CustomDialogStyle);
    }

    public HintCustomerAddDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

        super(context, cancelable, cancelListener);
        init(context);
    }

    public HintCustomerAddDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * The views must exist before show because the Builder writes the hint into them right after
     * construction.
     */
    protected void init(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.dialog_hint_customer_add, null);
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
        // Dismissal happens before the callback, so the listener runs after the dialog has begun
        // closing.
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
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width is fixed at 270dp converted to pixels rather than being a share of the screen,
        // and the window alpha of 0.9 makes the whole dialog, content included, slightly
        // see-through.
        layoutParams.width = DensityUtil2.dp2px(270.0F);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.alpha  = 0.9f;
        getWindow().setAttributes(layoutParams);
    }

    public static Builder builder(Context context){
        return new Builder(context);
    }

    public static class Builder{
        private Context context;
        private ConfirmListener listener;
        private String mobileNo;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfirmListener(ConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
            return this;
        }

        /**
         * Despite its name this is the build step: it creates, fills and displays the dialog and
         * returns it already showing.
         */
        public HintCustomerAddDialog show(){
            HintCustomerAddDialog dialog = new HintCustomerAddDialog(context,R.style.CustomDialogStyle);
            dialog.context = context;
            dialog.listener = listener;
            // mobileNo fills the format resource. If setMobileNo was never called, null is
            // passed to String.format.
            dialog.hintText.setText(String.format(ResourceUtils.getString(R.string.dealer_customer_hint_customer_add_format),mobileNo));
            dialog.show();
            return dialog;
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
