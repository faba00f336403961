/*
 * Bottom sheet for writing a self-introduction of up to 200 characters, with a live counter,
 * prefilled from the text CacheManager holds under CACHE_KEY. These constructors do not build the
 * view. IntroductionBuilder sets the activity and listener, then calls initView, then show,
 * because initView inflates through the activity and onCreate installs the view it produced. On
 * confirm, empty text is refused, and text equal to the cached text closes the dialog without
 * calling the listener. The dialog reads this key but does not write it.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.CacheManager;
import unnamed.DensityUtil2;
import unnamed.DialogUtils;
import unnamed.ScreenUtil;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;

/**
 * @description: 个人中心自我介绍
 */
public class PersonalSelfIntroductionDialog extends Dialog {

    /**
     * Public; the dialog itself only reads this key, both to prefill the field and to detect text
     * that has not changed.
     */
    public static final String CACHE_KEY = "key_cache_self_introduction";

    private static final int MAX_LENGTH = 200;

    private Activity activity;
    private View contentView;

    private View cancelButton;
    private View confirmButton;
    private EditText introductionEdit;
    private TextView countView;

    private OnIntroductionSubmitListener listener;

    public interface OnIntroductionSubmitListener {
        void onIntroductionSubmitted(String introduction);
    }

    public PersonalSelfIntroductionDialog(Context context) {
        this(context, R.style.KeyboardCustomDialogStyle);
    }

    public PersonalSelfIntroductionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        contentView = activity.getLayoutInflater().inflate(R.layout.dialog_self_introduction, null);
        findViews();
        bindListeners();
        // Runs after bindListeners, so setText triggers the watcher and the counter shows the
        // cached length instead of 0.
        loadCachedIntroduction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    private void findViews() {
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        introductionEdit = (EditText) contentView.findViewById(R.id.et_self_introduction);
        // The length filter blocks input beyond 200 characters, whether typed or pasted, so the
        // counter tops out at 200/200.
        introductionEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_LENGTH)});
        countView = (TextView) contentView.findViewById(R.id.tv_text_count);
        countView.setText("0/" + MAX_LENGTH);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String introduction = introductionEdit.getText().toString();
                if(TextUtils.isEmpty(introduction)) {
                    ToastUtils.showToast(R.string.personal_self_introduction_empty_hint);
                    return;
                }
                String cached = CacheManager.getInstance().getString(CACHE_KEY);
                // Example: cached "Hi" with typed "Hi" skips the listener, while typed "Hi!", or
                // no cached text at all, calls it; either way the dialog then closes.
                if(TextUtils.isEmpty(cached) || !cached.equals(introduction)) {
                    if (listener != null) {
                        listener.onIntroductionSubmitted(introduction);
                    }
                }
                dismiss();
            }
        });

        introductionEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the characters of the whole current text after each change; 37 characters
                // shows "37/200".
                countView.setText(s.toString().length() + "/" + MAX_LENGTH);
            }
        });
    }

    private void loadCachedIntroduction() {
        String cached = CacheManager.getInstance().getString(CACHE_KEY);
        if(!TextUtils.isEmpty(cached)) {
            introductionEdit.setText(cached);
        }
    }

    @Override
    public void dismiss() {
        View focusedView = getCurrentFocus();
        if(focusedView instanceof TextView) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Full screen width and 240 dp tall, anchored to the bottom with the bottom animation
        // style.
        DialogUtils.setDialogLayout(activity, this, ScreenUtil.getScreenWidth(), DensityUtil2.dpToPx(240f), 1f);
        Window window = getWindow();
        if(window != null) {
            window.setWindowAnimations(R.style.Dialog_Bottom_Animation);
            window.setGravity(Gravity.BOTTOM);
        }
        // Focus moves to the text field each time the sheet is shown.
        introductionEdit.setFocusable(true);
        introductionEdit.setFocusableInTouchMode(true);
        introductionEdit.requestFocus();
    }

    public static IntroductionBuilder createBuilder(Activity activity) {
        return new IntroductionBuilder(activity);
    }

    public static class IntroductionBuilder {
        private Activity activity;
        private OnIntroductionSubmitListener listener;

        public IntroductionBuilder(Activity activity) {
            this.activity = activity;
        }

        public IntroductionBuilder setListener(OnIntroductionSubmitListener listener) {
            this.listener = listener;
            return this;
        }

        public PersonalSelfIntroductionDialog build() {
            PersonalSelfIntroductionDialog dialog = new PersonalSelfIntroductionDialog(activity);
            dialog.activity = this.activity;
            dialog.listener = listener;
            // Must come after the activity is assigned and before show, since onCreate installs
            // the view this inflates.
            dialog.initView();
            dialog.show();
            return dialog;
        }
    }
}
