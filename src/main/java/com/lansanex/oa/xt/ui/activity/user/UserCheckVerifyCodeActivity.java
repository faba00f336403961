/*
 * Screen where the user types the verification code sent to a phone number and, once the server
 * accepts it, goes on to set a new password. The phone number and an optional remaining countdown
 * arrive in the intent. startCountdown drives a per-second label and reveals the resend layout
 * when time runs out. Resending requests a new code and restarts a full countdown. A six-character
 * entry is checked with checkLoginCode, and the returned token is passed to UserResetPwdActivity.
 * The running countdown is held in countdownDisposable so it can be replaced on restart and
 * disposed in onDestroy.
 */
package com.lansanex.oa.xt.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.entity.UserEntity;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import unnamed.ApiException;
import unnamed.BaseHttpObserver;
import unnamed.CountdownManager;
import unnamed.KeyboardUtils;
import unnamed.ResourceUtils;
import unnamed.RxSchedulers;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 输入验证码
 */
public class UserCheckVerifyCodeActivity extends BaseSimpleActivity {

    /**
     * 验证码总长度
     */
    public static final int VERIFY_CODE_LENGTH = 6;

    /**
     * 用户的账号
     */
    public static final String KEY_PHONE_NUMBER = "key_phone_number";

    /**
     * 剩余时间
     */
    public static final String KEY_REMAINING_TIME = "key_remaining_time";

    private TextView phoneNumberText;
    private TextView countdownText;
    private EditText verifyCodeInput;
    private View nextButton;
    private View resendLayout;

    /**
     * 倒计时
     */
    private Disposable countdownDisposable;

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.login_input_verify_code))
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the soft keyboard before finishing so it does not stay open over
                        // the previous screen.
                        KeyboardUtils.hideKeyboardFromActivity(UserCheckVerifyCodeActivity.this);
                        finish();
                    }
                });
    }

    @Override
    public void initContentView() {
        super.initContentView();
        phoneNumberText = findViewById(R.id.tv_phone_number);
        countdownText = findViewById(R.id.tv_time_countdown);
        verifyCodeInput = findViewById(R.id.et_verify_code);
        nextButton = findViewById(R.id.btn_next);
        resendLayout = findViewById(R.id.ll_resend_layout);
    }

    @Override
    public void initData() {
        super.initData();
        verifyCodeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled only at exactly VERIFY_CODE_LENGTH characters, so 5 or 7
                // characters leave it disabled.
                nextButton.setEnabled(!TextUtils.isEmpty(s.toString()) &&
                        s.toString().length() == VERIFY_CODE_LENGTH);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        phoneNumberText.setText(getIntent().getStringExtra(KEY_PHONE_NUMBER));
        int remainingTime = getIntent().getIntExtra(KEY_REMAINING_TIME, 0);
        // 0 is the default when KEY_REMAINING_TIME is absent, as after a freshly sent code, and
        // becomes a full 60 seconds. A positive value such as 42 resumes the earlier countdown.
        startCountdown(remainingTime == 0 ?
                60 :
                remainingTime);
    }

    public void onClickNext(View view) {
        String verifyCode = verifyCodeInput.getText().toString();
        // These checks repeat the button rule, so a request that reaches the server always carries
        // exactly VERIFY_CODE_LENGTH characters.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort(R.string.login_verify_code_empty_hint);
            return;
        }
        if (verifyCode.length() != VERIFY_CODE_LENGTH) {
            ToastUtils.showShort(String.format(
                    getString(R.string.login_verify_code_invalid_hint),
                    String.valueOf(VERIFY_CODE_LENGTH)));
            return;
        }
        // The code is checked against the number shown on screen, which was filled from the intent
        // in initViews.
        AppApplication.getInstance().getAppComponent().getUserComponent().getCrmApi()
                .checkLoginCode(phoneNumberText.getText().toString(), verifyCode)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<UserEntity>() {
                    @Override
                    public void onStart() {
                        showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onFinish() {
                        showEmpty();
                    }

                    @Override
                    public void onSuccess(UserEntity data) {
                        Intent intent = new Intent(UserCheckVerifyCodeActivity.this,
                                UserResetPwdActivity.class);
                        // The token from the returned user is all the reset screen receives.
                        // finish() removes this screen so going back from the reset screen does
                        // not return here.
                        intent.putExtra(UserResetPwdActivity.KEY_USER_TOKEN, data.token);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    public void onClickResend(View view) {
        // Resends to the displayed number. The countdown restarts only when the server reports
        // success, so a failed send leaves the countdown state unchanged.
        AppApplication.getInstance().getAppComponent().getUserComponent().getCrmApi()
                .sendLoginCode(phoneNumberText.getText().toString())
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {

                    @Override
                    public void onStart() {
                        showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onFinish() {
                        showEmpty();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // A full 60 restarts the countdown and, through the check in
                        // startCountdown, records the number with CountdownManager again.
                        startCountdown(60);
                        ToastUtils.showLong(R.string.login_already_resend_verify_code);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        ToastUtils.showShort(R.string.login_send_verify_code_failure);
                    }
                });
    }

    public void startCountdown(final int seconds) {
        resendLayout.setVisibility(View.GONE);
        // Disposing any earlier countdown first keeps two intervals from writing to countdownText
        // at once after a resend.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // Only a full 60-second start is recorded. Resuming with the remaining seconds from
        // PersonalSettingActivity therefore does not register the number again.
        if (seconds == 60) {
            // 完整倒计时开始时交给倒计时管理记录该号码
            CountdownManager.getInstance()
                    .startCountdown(phoneNumberText.getText().toString());
        }

        // intervalRange emits 0 to seconds-1, the first at once and then one per second, and the
        // label shows seconds minus the value, so 60 shows 60, 59 … 1. The timer runs on RxJava's
        // computation scheduler by default, which is why observeOn moves the updates to the main
        // thread before they touch views.
        countdownDisposable = Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String text = String.format(ResourceUtils.getString(R.string.login_count_down_format),
                                (seconds - aLong) + "");
                        countdownText.setText(text);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after the last tick: the resend layout comes back and the countdown
                        // label is cleared.
                        resendLayout.setVisibility(View.VISIBLE);
                        countdownText.setText("");
                    }
                })
                .subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interval is not bound to the activity lifecycle, so it is disposed here to stop it
        // updating views after the activity is gone.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_check_verify_code;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }
}
