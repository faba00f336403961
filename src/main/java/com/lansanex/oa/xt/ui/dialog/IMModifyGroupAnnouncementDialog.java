/*
 * Shows a bottom-sheet editor for a group announcement, capped at 1000 characters, with a live
 * character count. ModifyAnnouncementBuilder copies the activity and listener, runs createView()
 * to inflate and wire the views, then loads the existing text and shows the dialog. createView
 * must come first, because editText is created there and onCreate attaches rootView. Confirm
 * rejects empty text with a toast and keeps the dialog open; otherwise it passes the text to
 * SubmitListener and closes. show() anchors the sheet at the bottom and focuses the editor, and
 * dismiss hides the keyboard first.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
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
import unnamed.ScreenUtil;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;

/**
 * 修改群公告弹窗
 */
public class IMModifyGroupAnnouncementDialog extends Dialog {

    /**
     * Used both by the input filter and in the counter text, so changing it updates both.
     */
    private static final int MAX_LENGTH = 1000;

    private View rootView;
    private View cancelButton, confirmButton;
    private EditText editText;
    private TextView countView;

    private SubmitListener submitListener;

    /**
     * Set by the builder before createView(); inflation and layout both go through it.
     */
    private Activity activity;

    public IMModifyGroupAnnouncementDialog(Context context) {
        this(context, R.style.KeyboardCustomDialogStyle);
    }

    public IMModifyGroupAnnouncementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void createView() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        rootView = layoutInflater.inflate(R.layout.dialog_im_modify_group_announcement, null);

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
        editText = (EditText) rootView.findViewById(R.id.et_group_announcement);
        InputFilter inputFilter = new InputFilter.LengthFilter(MAX_LENGTH);
        // LengthFilter cuts typed or pasted input at 1000 chars, so submit needs no separate
        // length check. setFilters replaces any filters declared in the layout.
        editText.setFilters(new InputFilter[]{inputFilter});
        countView = (TextView) rootView.findViewById(R.id.tv_text_count);
        // This is only the starting count. build() then sets the existing text, and the watcher
        // below updates the counter; for example, a 12-character announcement shows "12/1000".
        countView.setText("0/" + MAX_LENGTH);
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
                String announcement = editText.getText().toString();
                // Only empty text is refused; text made of spaces is passed on unchanged.
                if (TextUtils.isEmpty(announcement)) {
                    ToastUtils.showShort(R.string.personal_self_introduction_empty_hint);
                    return;
                }
                // Reached only with non-empty text. The empty case returns above and leaves the
                // sheet open for editing.
                if (submitListener != null) {
                    submitListener.onSubmit(announcement);
                }
                dismiss();
            }
        });
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts chars the same way LengthFilter does, so the counter tops out at
                // 1000/1000.
                countView.setText(s.toString().length() + "/" + MAX_LENGTH);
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
        // Full screen width and a fixed 390dp height, anchored to the bottom.
        DialogUtils.setDialogLayout(activity, this, ScreenUtil.getScreenWidth(), DensityUtil2.dp2px(390.0F), 1f);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Bottom_Animation);
            window.setGravity(Gravity.BOTTOM);
        }
        // Focus is requested after super.show(), so the editor is attached to a visible window
        // when it takes focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public static ModifyAnnouncementBuilder newBuilder(Activity activity) {
        return new ModifyAnnouncementBuilder(activity);
    }

    public interface SubmitListener {
        void onSubmit(String announcement);
    }

    public static class ModifyAnnouncementBuilder {

        private Activity activity;
        private String content;
        private SubmitListener submitListener;

        public ModifyAnnouncementBuilder(Activity activity) {
            this.activity = activity;
        }

        public ModifyAnnouncementBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public ModifyAnnouncementBuilder setSubmitListener(SubmitListener listener) {
            this.submitListener = listener;
            return this;
        }

        public IMModifyGroupAnnouncementDialog build() {
            IMModifyGroupAnnouncementDialog dialog = new IMModifyGroupAnnouncementDialog(this.activity);
            dialog.activity = this.activity;
            dialog.submitListener = this.submitListener;
            dialog.createView();
            // Null content becomes empty text. The text passes through the length filter, so a
            // longer stored announcement is cut to 1000 chars, and the watcher sets the counter to
            // its length.
            dialog.editText.setText(TextUtils.isEmpty(content) ? "" : content);
            dialog.show();
            return dialog;
        }
    }
}
