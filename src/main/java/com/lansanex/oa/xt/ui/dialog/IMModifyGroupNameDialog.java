/*
 * Shows a bottom-sheet editor for renaming a group. ModifyNameBuilder copies the activity and
 * listener, runs createView() to inflate and wire the views, prefills the current name and shows
 * the dialog. createView must come first, because it creates nameEditText and onCreate attaches
 * rootView. Confirm applies three checks in order: empty name, more than 16 characters, and a name
 * equal to the default group name string. Each failed check shows its own toast and returns early,
 * so the dialog stays open. Only a name that passes all three reaches SubmitListener, after which
 * the dialog closes.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.DensityUtil2;
import unnamed.DialogUtils;
import unnamed.ResourceUtils;
import unnamed.ScreenUtil;
import unnamed.ToastUtils;

/**
 * 修改群名字弹窗
 */
public class IMModifyGroupNameDialog extends Dialog {

    /**
     * Checked only at submit time. No input filter is set, so longer text can be typed and is then
     * rejected on confirm.
     */
    private static final int MAX_LENGTH = 16;

    private View rootView;
    private EditText nameEditText;
    private View cancelButton, confirmButton;

    private SubmitListener submitListener;

    /**
     * Set by the builder before createView(); inflation and layout both go through it.
     */
    private Activity activity;

    public IMModifyGroupNameDialog(Context context) {
        this(context, R.style.KeyboardCustomDialogStyle);
    }

    public IMModifyGroupNameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void createView() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        rootView = layoutInflater.inflate(R.layout.dialog_im_modify_group_name, null);

        findViews();
        setListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(rootView);
    }

    private void findViews() {
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        nameEditText = (EditText) rootView.findViewById(R.id.et_group_name);
    }

    private void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken as typed, without trimming, so leading or trailing spaces count toward the
                // length and the checks below.
                String name = nameEditText.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(R.string.im_group_modify_name_empty_hint);
                    return;
                }
                // For example, a 17-character name fails here and the toast fills the format
                // string with 16; a 16-character name passes.
                if (name.length() > MAX_LENGTH) {
                    ToastUtils.showShort(String.format(ResourceUtils.getString(R.string.im_group_name_beyond_length_format), MAX_LENGTH));
                    return;
                }
                // An exact, case-sensitive match against the default name string resource; the
                // same name with an extra space passes.
                if (name.equals(ResourceUtils.getString(R.string.im_group_default_group_name))) {
                    ToastUtils.showShort(R.string.im_group_modify_name_unavailable_hint);
                    return;
                }
                if (submitListener != null) {
                    submitListener.onSubmit(name);
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss(), while the focused EditText still has a
        // window token.
        View focusView = getCurrentFocus();
        if (focusView instanceof TextView) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Full screen width and a fixed 154dp height, anchored to the bottom.
        DialogUtils.setDialogLayout(activity, this, ScreenUtil.getScreenWidth(), DensityUtil2.dp2px(154.0F), 1f);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Bottom_Animation);
            window.setGravity(Gravity.BOTTOM);
        }
        // Focus is requested after super.show(), so the field is attached to a visible window when
        // it takes focus.
        nameEditText.setFocusable(true);
        nameEditText.setFocusableInTouchMode(true);
        nameEditText.requestFocus();
    }

    public static ModifyNameBuilder newBuilder(Activity activity) {
        return new ModifyNameBuilder(activity);
    }

    public interface SubmitListener {
        void onSubmit(String name);
    }

    public static class ModifyNameBuilder {

        private Activity activity;
        private String name;
        private SubmitListener submitListener;

        public ModifyNameBuilder(Activity activity) {
            this.activity = activity;
        }

        public ModifyNameBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public ModifyNameBuilder setSubmitListener(SubmitListener listener) {
            this.submitListener = listener;
            return this;
        }

        public IMModifyGroupNameDialog build() {
            IMModifyGroupNameDialog dialog = new IMModifyGroupNameDialog(this.activity);
            dialog.activity = this.activity;
            dialog.submitListener = this.submitListener;
            dialog.createView();
            // Null becomes empty text. A prefilled name longer than 16 chars is shown in full and
            // fails the length check unless the user shortens it.
            dialog.nameEditText.setText(TextUtils.isEmpty(name) ? "" : name);
            dialog.show();
            return dialog;
        }
    }
}
