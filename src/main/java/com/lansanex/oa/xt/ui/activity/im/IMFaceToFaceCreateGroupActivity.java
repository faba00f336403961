/*
 * Lets the user type a four-digit code to create a face-to-face group. Each change to the input
 * EditText redraws four display boxes. At four characters the code is checked and, unless every
 * digit is the same, sent to the IM API. On success the returned group entity is left in DataCache
 * and the group display page opens in place of this one.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.entity.IMFaceToFaceCreateGroupEntity;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseImObserver;
import unnamed.DataCache;
import unnamed.KeyboardUtils;
import unnamed.ResourceUtils;
import unnamed.RxSchedulers;
import unnamed.SimpleTextWatcher;
import unnamed.ThreadUtils;
import unnamed.UserManager;

/**
 * 面对面建群页面
 */
public class IMFaceToFaceCreateGroupActivity extends BaseSimpleActivity {
    /**
     * Number of display boxes, and the input length at which the code is checked.
     */
    public static final int PASSWORD_LENGTH = 4;

    private EditText pwdInput;

    private TextView pwdBox1;
    private TextView pwdBox2;
    private TextView pwdBox3;
    private TextView pwdBox4;
    private TextView pwdSameHint;

    /**
     * Boxes in display order, so the character at index i goes into box i.
     */
    private List<TextView> pwdBoxes;

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.im_face_to_face_create_group))
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the keyboard before leaving, since it is opened on entry.
                        KeyboardUtils.hideKeyboardFromActivity(IMFaceToFaceCreateGroupActivity.this);
                        finish();
                    }
                });
    }

    @Override
    public void initContentView() {
        super.initContentView();
        pwdInput = findViewById(R.id.et_pwd);

        pwdBox1 = findViewById(R.id.tv_pwd_1);
        pwdBox2 = findViewById(R.id.tv_pwd_2);
        pwdBox3 = findViewById(R.id.tv_pwd_3);
        pwdBox4 = findViewById(R.id.tv_pwd_4);

        pwdBoxes = new ArrayList<>();
        pwdBoxes.add(pwdBox1);
        pwdBoxes.add(pwdBox2);
        pwdBoxes.add(pwdBox3);
        pwdBoxes.add(pwdBox4);

        pwdSameHint = findViewById(R.id.tv_create_group_pwd_same_hint);
    }

    @Override
    public void initData() {
        super.initData();
        pwdInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPassword(s.toString());
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The keyboard is shown 300 ms after setup rather than immediately.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(pwdInput);
            }
        }, 300);
    }

    /**
     * 检查密码
     */
    private void checkPassword(String pwd) {
        // Every change starts from blank boxes and a hidden hint, so after a deletion the later
        // boxes show empty.
        clearPwdBoxes();

        if (TextUtils.isEmpty(pwd)) {
            return;
        }

        for (int i = 0; i < pwd.length(); i++) {
            TextView textView = pwdBoxes.get(i);
            textView.setText(String.valueOf(pwd.charAt(i)));
            textView.setSelected(true);
        }

        // Compares each later character with the first box's text: "1111" keeps isSame true, while
        // "1234" sets it false at the second character.
        if (pwd.length() == PASSWORD_LENGTH) {
            boolean isSame = true;
            String firstValue = pwdBox1.getText().toString();
            for (int i = 1; i < pwd.length(); i++) {
                if (!firstValue.equals(String.valueOf(pwd.charAt(i)))) {
                    isSame = false;
                    break;
                }
            }
            // 四位数字全部相同时提示，否则创建群组
            if (!isSame) {
                createGroup(pwdInput.getText().toString());
            } else {
                pwdSameHint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 创建群组
     */
    private void createGroup(String pwd) {
        // Sends the user token, the code and the IM user id. The call is bound until the DESTROY
        // event, so it is disposed when the page is destroyed.
        AppApplication.getInstance().getAppComponent().getUserComponent()
                .getImApi().createFaceToFaceGroups(UserManager.getInstance().getToken(), pwd, UserManager.getInstance().getImUserId())
                .compose(RxSchedulers.applySchedulers())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMFaceToFaceCreateGroupEntity>() {

                    @Override
                    public void onStart() {
                        showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onFinish() {
                        showEmpty();
                    }

                    @Override
                    public void onSuccess(IMFaceToFaceCreateGroupEntity entity) {
                        openShowGroup(entity);
                    }
                });
    }

    /**
     * 显示群信息
     */
    private void openShowGroup(IMFaceToFaceCreateGroupEntity entity) {
        Intent intent = new Intent(this, IMFaceToFaceShowGroupActivity.class);
        // The entity is handed over through DataCache under "key_face_to_face_create_group_entity"
        // rather than in the intent, and this page finishes so the back button does not return to
        // it.
        DataCache.getInstance().put("key_face_to_face_create_group_entity", entity);
        startActivity(intent);
        finish();
    }


    /**
     * 清空密码盒子
     */
    private void clearPwdBoxes() {
        pwdBox1.setText("");
        pwdBox1.setSelected(false);
        pwdBox2.setText("");
        pwdBox2.setSelected(false);
        pwdBox3.setText("");
        pwdBox3.setSelected(false);
        pwdBox4.setText("");
        pwdBox4.setSelected(false);

        pwdSameHint.setVisibility(View.GONE);
    }

    /**
     * Public with a View parameter, the signature Android uses for a layout onClick handler; it
     * reopens the keyboard on the input.
     */
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(pwdInput);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_face_to_face_create_group;
    }
}
