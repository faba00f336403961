/*
 * Last step of password recovery: the user enters a new password twice, and it is sent with the
 * token received from UserCheckVerifyCodeActivity. Presence, minimum length and equality are
 * checked locally before PasswordPresenter.changePassword is called. The presenter's success
 * callback ends the UserManager session and shows a confirmation toast.
 */
package com.lansanex.oa.xt.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import unnamed.ActivityComponentImpl;
import unnamed.PasswordContract;
import unnamed.PasswordPresenter;
import unnamed.ResourceUtils;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 * 设置新密码
 */
public class UserResetPwdActivity extends BaseMvpActivity<PasswordPresenter>
        implements PasswordContract.View2 {

    /**
     * 密码最少长度
     */
    public static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * 用户的Token
     */
    public static final String KEY_USER_TOKEN = "key_user_token";

    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private View newPasswordClearView;
    private View confirmPasswordClearView;
    /**
     * Token from the verification step. It is read once in initViews and passed unchanged to
     * changePassword.
     */
    private String userToken;

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.login_reset_pwd_title))
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        newPasswordInput = findViewById(R.id.et_new_pwd);
        confirmPasswordInput = findViewById(R.id.et_confirm_new_pwd);
        newPasswordClearView = findViewById(R.id.iv_new_pwd_clear);
        confirmPasswordClearView = findViewById(R.id.iv_confirm_new_pwd_clear);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        userToken = getIntent().getStringExtra(KEY_USER_TOKEN);
    }

    @Override
    public void initData() {
        // Each clear icon is visible only while its own field has text, and clicking it, as wired
        // below, empties that field.
        newPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newPasswordClearView.setVisibility(TextUtils.isEmpty(s) ?
                        View.GONE : View.VISIBLE);
            }
        });

        confirmPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmPasswordClearView.setVisibility(TextUtils.isEmpty(s) ?
                        View.GONE : View.VISIBLE);
            }
        });

        newPasswordClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPasswordInput.setText("");
            }
        });
        confirmPasswordClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPasswordInput.setText("");
            }
        });
    }

    public void onClickResetPwd(View view) {
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        // Checks stop at the first failure in this order: new password empty, new shorter than 6,
        // confirmation empty, confirmation shorter than 6, then mismatch. For example, "abcdef"
        // and "abcdeg" pass every length check and fail only on equality.
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShort(R.string.login_user_info_input_new_pwd_hint);
            return;
        }
        if (newPassword.length() < MIN_PASSWORD_LENGTH) {
            ToastUtils.showShort(String.format(
                    getString(R.string.login_input_new_pwd_least_format_hint),
                    String.valueOf(MIN_PASSWORD_LENGTH)));
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showShort(R.string.login_user_info_input_confirm_new_pwd_hint);
            return;
        }
        if (confirmPassword.length() < MIN_PASSWORD_LENGTH) {
            ToastUtils.showShort(String.format(
                    getString(R.string.login_input_confirm_new_pwd_least_format_hint),
                    String.valueOf(MIN_PASSWORD_LENGTH)));
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showShort(R.string.login_pwd_different);
            return;
        }
        // Only the new password is sent; the confirmation serves the local equality check alone.
        presenter.changePassword(userToken, newPassword);
    }

    @Override
    public void showChangeSuccess() {
        // The UserManager session is ended before the success toast, so the rest of the app no
        // longer treats the old login as current.
        UserManager.getInstance().logout();
        ToastUtils.showShort(R.string.login_reset_pwd_success_hint);
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application's component and injects into this
        // activity.
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent()).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_reset_pwd;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }
}
