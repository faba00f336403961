/*
 * Settings screen that shows the app version and offers a password change and logout. A password
 * change normally asks the server to send a verification code to the user's mobile number and then
 * opens UserCheckVerifyCodeActivity. If CountdownManager still reports time left for that number,
 * no code is sent and the verify screen opens with the remaining seconds. Logout is confirmed in
 * LogoutDialog and then handed to the injected CacheClearPresenter through refreshData.
 */
package com.lansanex.oa.xt.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.ui.activity.user.UserCheckVerifyCodeActivity;
import com.lansanex.oa.xt.ui.dialog.LogoutDialog;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import unnamed.ActivityComponentImpl;
import unnamed.ApiException;
import unnamed.AppUtils;
import unnamed.BaseHttpObserver;
import unnamed.CacheClearPresenter;
import unnamed.CountdownManager;
import unnamed.RefreshContract;
import unnamed.ResourceUtils;
import unnamed.RxSchedulers;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 * 系统设置
 */
public class PersonalSettingActivity extends BaseMvpActivity<CacheClearPresenter>
        implements RefreshContract.View2 {

    private TextView versionText;

    @Override
    public void initContentView() {
        super.initContentView();
        versionText = findViewById(R.id.tv_version_name);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The version name from AppUtils is inserted into personal_version_format.
        versionText.setText(String.format(getString(R.string.personal_version_format),
                AppUtils.getVersionName(this)));
    }

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.personal_self_setting))
                .showBackIcon(true);
    }

    public void onClickModifyPwd(View view) {
        // Seconds left on the resend countdown for this mobile number. A positive value means a
        // code was sent recently, so another request is skipped.
        int remainingSeconds = CountdownManager.getInstance()
                .getRemainingSeconds(UserManager.getInstance().getUser().mobileNo);
        if (remainingSeconds > 0) {
            Intent intent = new Intent(this, UserCheckVerifyCodeActivity.class);
            intent.putExtra(UserCheckVerifyCodeActivity.KEY_PHONE_NUMBER,
                    UserManager.getInstance().getUser().mobileNo);
            // Passing the remaining time lets the verify screen resume instead of restarting. For
            // example, 42 makes it count down from 42 and show the resend link after that.
            intent.putExtra(UserCheckVerifyCodeActivity.KEY_REMAINING_TIME, remainingSeconds);
            startActivity(intent);
            return;
        }
        // Otherwise a new code is requested. bindUntilEvent(DESTROY) drops the subscription if
        // this screen is destroyed before the response arrives.
        AppApplication.getInstance().getAppComponent().getUserComponent().getCrmApi()
                .sendLoginCode(UserManager.getInstance().getUser().mobileNo)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {

                    @Override
                    public void onStart() {
                        // The loading text is shown through showError while the request runs, and
                        // onFinish clears it with showEmpty.
                        showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onFinish() {
                        showEmpty();
                    }

                    @Override
                    public void onSuccess(String data) {
                        Intent intent = new Intent(PersonalSettingActivity.this,
                                UserCheckVerifyCodeActivity.class);
                        // No remaining time is passed, so the verify screen falls back to a full
                        // 60-second countdown and records the number with CountdownManager.
                        intent.putExtra(UserCheckVerifyCodeActivity.KEY_PHONE_NUMBER,
                                UserManager.getInstance().getUser().mobileNo);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        ToastUtils.showShort(R.string.login_send_verify_code_failure);
                    }
                });
    }

    public void onClickLogout(View view) {
        LogoutDialog.builder(this)
                .setListener(new LogoutDialog.LogoutListener() {
                    @Override
                    public void onLogout() {
                        // Runs only after the user confirms in LogoutDialog; the presenter's
                        // refreshData then carries out the logout.
                        presenter.refreshData();
                    }
                })
                .build();
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application's component and injects into this
        // activity.
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent()).build()
                .inject(this);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_setting;
    }
}
