/*
 * Login screen that takes a phone number and password, checks them locally and passes them to
 * LoginPresenter.login. Each way forward (auto-login on start, the login button and forgot
 * password) first needs every permission in LocationPermissions.PERMISSIONS and requests them when
 * any is missing. A user whom UserManager reports as logged in skips the form and goes to
 * MainActivity on start, provided the permissions are already granted. onLoginSuccess is the exit
 * to the main screen; auto-login calls it directly, and it is also part of
 * LoginContract.LoginViewOps.
 */
package com.lansanex.oa.xt.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;

import unnamed.ActivityComponentImpl;
import unnamed.CacheManager;
import unnamed.LocationPermissions;
import unnamed.LoginContract;
import unnamed.LoginPresenter;
import unnamed.PermissionUtils;
import unnamed.PhoneNumberValidator;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 * 登录
 */
public class UserLoginActivity extends BaseMvpActivity<LoginPresenter>
        implements LoginContract.LoginViewOps {
    /**
     * 密码最少长度
     */
    public static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * 授权码
     */
    private static final int REQUEST_CODE_LOGIN_PERMISSION = 100;

    private EditText phoneNumberInput;
    private EditText passwordInput;
    private View phoneClearView;
    private View passwordClearView;
    private View loginButton;

    @Override
    public void initContentView() {
        super.initContentView();
        phoneNumberInput = findViewById(R.id.et_user_phone_number);
        passwordInput = findViewById(R.id.et_user_pwd);
        phoneClearView = findViewById(R.id.iv_user_phone_number_clear);
        passwordClearView = findViewById(R.id.iv_user_pwd_clear);
        loginButton = findViewById(R.id.btn_login);
    }

    @Override
    public void initData() {
        // Each watcher recomputes the login button from both fields, not just the one that
        // changed, so the button is enabled only while phone and password are both non-empty. Each
        // clear icon follows only its own field.
        phoneNumberInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneClearView.setVisibility(TextUtils.isEmpty(s) ?
                        View.GONE : View.VISIBLE);
                loginButton.setEnabled(!TextUtils.isEmpty(phoneNumberInput.getText().toString()) &&
                        !TextUtils.isEmpty(passwordInput.getText().toString()));
            }
        });

        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordClearView.setVisibility(TextUtils.isEmpty(s) ?
                        View.GONE : View.VISIBLE);
                loginButton.setEnabled(!TextUtils.isEmpty(phoneNumberInput.getText().toString()) &&
                        !TextUtils.isEmpty(passwordInput.getText().toString()));
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Prefills the phone number cached under "key_user_phone_number". The clear icon's
        // visibility is set directly here to match the prefilled text.
        String cachePhoneNumber = CacheManager.getInstance().getString(
                "key_user_phone_number");
        phoneNumberInput.setText(cachePhoneNumber);
        phoneClearView.setVisibility(TextUtils.isEmpty(cachePhoneNumber) ? View.GONE :
                View.VISIBLE);
        checkPermissionAndAutoLogin();
        // ADJUST_PAN with STATE_HIDDEN keeps the keyboard closed on entry and pans the window
        // instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    private void checkPermissionAndAutoLogin() {
        // Auto-login needs both the permissions and a logged-in user. With the permissions granted
        // but no user, the form simply stays on screen.
        if (PermissionUtils.hasPermissions(this, LocationPermissions.PERMISSIONS)) {
            if (UserManager.getInstance().isLoggedIn()) {
                onLoginSuccess();
            }
        } else {
            PermissionUtils.requestPermissions(this, getString(R.string.main_prem_info),
                    REQUEST_CODE_LOGIN_PERMISSION, LocationPermissions.PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only permanently denied permissions open the app-settings dialog, since asking again
        // would no longer show the system prompt.
        if (PermissionUtils.somePermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.permissions_request_info)
                    .setTitle(getString(R.string.permissions_request))
                    .setPositiveButton(getString(R.string.main_setting))
                    .setNegativeButton(getString(R.string.main_cancel))
                    .setRequestCode(requestCodeSettings)
                    .build()
                    .show();
        }
    }

    public void onClickClearUserPhoneNumber(View view) {
        phoneNumberInput.setText("");
    }

    public void onClickClearUserPwd(View view) {
        passwordInput.setText("");
    }

    public void onClickLogin(View view) {
        if (PermissionUtils.hasPermissions(this, LocationPermissions.PERMISSIONS)) {
            // With the permissions granted the input is checked; otherwise the same permission
            // request as on start is shown and nothing is sent.
            attemptLogin();
        } else {
            PermissionUtils.requestPermissions(this, getString(R.string.main_prem_info),
                    REQUEST_CODE_LOGIN_PERMISSION, LocationPermissions.PERMISSIONS);
        }
    }

    private void attemptLogin() {
        String userPhone = phoneNumberInput.getText().toString();
        String userPwd = passwordInput.getText().toString();

        // The checks run in this order and stop at the first failure: empty phone, phone rejected
        // by PhoneNumberValidator, empty password, then password length. For example, a
        // 5-character password shows the least-length hint filled with 6.
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showShort(R.string.login_input_phone_number_empty_hint);
            return;
        }

        if (!PhoneNumberValidator.isValid(userPhone)) {
            ToastUtils.showShort(R.string.login_input_phone_number_invalid_hint);
            return;
        }

        if (TextUtils.isEmpty(userPwd)) {
            ToastUtils.showShort(R.string.login_input_pwd_empty_hint);
            return;
        }
        if (userPwd.length() < MIN_PASSWORD_LENGTH) {
            ToastUtils.showShort(String.format(
                    getString(R.string.login_input_pwd_least_format_hint),
                    String.valueOf(MIN_PASSWORD_LENGTH)));
            return;
        }
        presenter.login(userPhone, userPwd);
    }

    @Override
    public void onLoginSuccess() {
        // finish() removes the login screen so going back from MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void onClickForgetPwd(View view) {
        // Password recovery is gated by the same location permissions as login.
        if (PermissionUtils.hasPermissions(this, LocationPermissions.PERMISSIONS)) {
            startActivity(new Intent(this, UserRetrievePasswordActivity.class));
        } else {
            PermissionUtils.requestPermissions(this,
                    getString(R.string.main_prem_info), REQUEST_CODE_LOGIN_PERMISSION,
                    LocationPermissions.PERMISSIONS);
        }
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
        return R.layout.activity_user_login;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }
}
