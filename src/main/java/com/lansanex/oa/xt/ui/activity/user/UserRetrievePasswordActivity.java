/*
 * Takes a phone number for password recovery and leads the user to the verification-code screen.
 * initContentView finds the input, the clear icon and the next button, and initData then adds a
 * watcher to those views, so initData relies on initContentView having run first. onClickNext
 * checks the number and then takes one of two paths to UserCheckVerifyCodeActivity. If a countdown
 * is still running for that number, it reuses the countdown; otherwise it asks the server to send
 * a code first.
 */
package com.lansanex.oa.xt.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import unnamed.ApiException;
import unnamed.BaseHttpObserver;
import unnamed.CountdownManager;
import unnamed.PhoneNumberValidator;
import unnamed.ResourceUtils;
import unnamed.RxSchedulers;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;

/**
 * 找回密码-输入手机号界面
 *
 */

public class UserRetrievePasswordActivity extends BaseSimpleActivity {

  private EditText phoneNumberEdit;
  private View clearPhoneButton;
  private View nextButton;

  @Override
  public int getLayoutId() {
    return R.layout.activity_user_retrieve_password;
  }

  @Override
  public View getTitleBarView() {
    return TitleBarAdvancedView.create(this)
        .setTitle(ResourceUtils.getString(R.string.login_phone_retrieve_password))
        .showBackIcon(true);
  }

  @Override
  public int getStatusBarColor() {
    return R.color.white;
  }

  @Override
  public void initContentView() {
    super.initContentView();
    phoneNumberEdit = findViewById(R.id.et_user_phone_number);
    clearPhoneButton = findViewById(R.id.iv_user_phone_number_clear);
    nextButton = findViewById(R.id.btn_next);
  }

  @Override
  public void initData() {
    phoneNumberEdit.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        clearPhoneButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        nextButton.setEnabled(!TextUtils.isEmpty(phoneNumberEdit.getText().toString()));
      }
    });
  }

  /**
   * Clearing the text fires the watcher from initData, which hides the clear icon and disables the
   * next button.
   */
  public void onClickClearUserPhoneNumber(View view) {
    phoneNumberEdit.setText("");
  }

  public void onClickNext(View view) {
    final String phoneNumber = phoneNumberEdit.getText().toString();
    // The empty check comes before the format check, so an empty field gets the "enter a number"
    // toast rather than the "invalid number" one.
    if (TextUtils.isEmpty(phoneNumber)) {
      ToastUtils.showToast(R.string.login_input_phone_number_empty_hint);
      return;
    }
    if (!PhoneNumberValidator.isValid(phoneNumber)) {
      ToastUtils.showToast(R.string.login_input_phone_number_invalid_hint);
      return;
    }
    // A positive count means a countdown for this number is still running. The code screen then
    // opens with the remaining seconds and no new send request is made.
    int remainSeconds = CountdownManager.getInstance().getRemainingSeconds(phoneNumber);
    if (remainSeconds > 0) {
      Intent intent = new Intent(this, UserCheckVerifyCodeActivity.class);
      intent.putExtra("key_phone_number", phoneNumber);
      intent.putExtra("key_remaining_time", remainSeconds);
      startActivity(intent);
      return;
    }
    // Results are delivered through RxSchedulers.applySchedulers. The subscription is dropped when
    // the activity is destroyed, so the callbacks do not run on a finished screen.
    AppApplication.getInstance().getAppComponent().getUserComponent()
        .getCrmApi()
        .sendLoginCode(phoneNumber)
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

          // Only the phone number is passed here, with no remaining-time extra, unlike the
          // countdown branch above.
          @Override
          public void onSuccess(String data) {
            Intent intent = new Intent(UserRetrievePasswordActivity.this, UserCheckVerifyCodeActivity.class);
            intent.putExtra("key_phone_number", phoneNumber);
            startActivity(intent);
          }

          @Override
          public void onFailure(ApiException e) {
            ToastUtils.showToast(R.string.login_send_verify_code_failure);
          }
        });
  }
}
