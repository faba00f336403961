/*
 * Bottom-anchored dialog that asks for a positive whole number and hands it to a listener. The
 * Builder creates the dialog, sets its context and listener fields and shows it at once. The
 * layout is inflated in the constructor and installed in onCreate. ButterKnife binds the cancel
 * and confirm buttons to the two click methods, while the text field is looked up by hand. Confirm
 * parses the trimmed text, refuses anything that is not above zero with a toast, and otherwise
 * reports the number and closes.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanex.oa.xt.R;

import unnamed.DialogUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

/**
 * @description: 修改会议人数
 */
public class ModifyMeetingNumDialog extends Dialog {

    /**
     * Only the Builder assigns this; show passes it to DialogUtils when sizing the window.
     */
    private Context context;
    private View contentView;
    private EditText attendNumInput;
    private OnNumberConfirmListener listener;

    public ModifyMeetingNumDialog(Context context) {
        this(context, R.style.KeyboardCustomDialogStyle);
    }

    public ModifyMeetingNumDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected ModifyMeetingNumDialog(Context context, boolean cancelable, OnCancelListener listener) {
        super(context, cancelable, listener);
        initView(context);
    }

    protected void initView(Context context) {
        // Inflated with a null parent so that onCreate can later install it as the whole content
        // view.
        this.contentView = getLayoutInflater().inflate(R.layout.dialog_modify_meeting_num, null);
        attendNumInput = (EditText) contentView.findViewById(R.id.et_attend_num);
        // Wires btn_cancel and btn_confirm to the annotated methods below, so contentView must
        // already be inflated when this runs.
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    @OnClick(R.id.btn_cancel)
    public void onClickBtnCancel() {
        dismiss();
    }

    @OnClick(R.id.btn_confirm)
    public void onClickBtnConfirm() {
        // With no listener set, the confirm button does nothing at all and does not even close the
        // dialog.
        if(listener != null) {
            String num = attendNumInput.getText().toString().trim();
            // Blank or whitespace-only input, a number out of int range, or a value of 0 or below,
            // shows the hint and leaves the dialog open. For example, " 12 " is trimmed and passes
            // as 12.
            int attendNum;
            try {
                attendNum = Integer.parseInt(num);
            } catch (NumberFormatException e) {
                attendNum = 0;
            }
            if(attendNum <= 0) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.mt_meeting_modify_num_hint));
                return;
            }
            // The listener is called before dismiss, so it runs while the dialog is still on
            // screen.
            listener.onNumberConfirmed(attendNum);
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        View focusedView = getCurrentFocus();
        // EditText is a TextView, so this hides the keyboard whenever the number field holds
        // focus.
        if(focusedView instanceof TextView) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Sized through DialogUtils with the Builder's context, then anchored to the bottom with
        // the bottom animation style.
        DialogUtils.setDialogLayout(context, this, 1f, 1f);
        Window window = getWindow();
        if(window != null) {
            window.setWindowAnimations(R.style.Dialog_Bottom_Animation);
            window.setGravity(Gravity.BOTTOM);
        }
        // Focus moves to the number field on every show, so typing can start at once.
        attendNumInput.setFocusable(true);
        attendNumInput.setFocusableInTouchMode(true);
        attendNumInput.requestFocus();
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    public interface OnNumberConfirmListener {
        void onNumberConfirmed(int num);
    }

    public static class Builder {
        private Context context;
        private OnNumberConfirmListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnNumberConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public ModifyMeetingNumDialog build() {
            // The dialog is shown here, so callers get back a dialog that is already visible.
            ModifyMeetingNumDialog dialog = new ModifyMeetingNumDialog(context);
            dialog.context = this.context;
            dialog.listener = listener;
            dialog.show();
            return dialog;
        }
    }
}
