/*
 * Hosts the chat fragment for the user whose id arrives as the "userId" extra, and passes it all
 * the intent's extras. It finishes at once when that id is empty. A new intent for a different
 * user replaces this screen. Back presses go to the fragment, and MainActivity is opened if this
 * was the only activity left.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hyphenate.util.EasyUtils;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.fragment.im.IMChatFragment;

import unnamed.ToastUtils;

public class IMChatActivity extends BaseSimpleActivity {
    private String userId;
    private IMChatFragment chatFragment;

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 获取userId
        userId = getIntent().getStringExtra("userId");
        if(TextUtils.isEmpty(userId)) {
            ToastUtils.showError(R.string.im_hx_user_id_empty);
            finish();
            return;
        }

        chatFragment = new IMChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        addFragment(R.id.fl_container, chatFragment);
    }

    @Override
    public void onNewIntent(Intent intent) {
        String newUserId = intent.getStringExtra("userId");
        // The same userId keeps this instance; a different or empty one finishes it and starts a
        // fresh activity with the new intent.
        if(!TextUtils.isEmpty(newUserId) && !TextUtils.isEmpty(newUserId) && userId.equals(newUserId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is left to the fragment, and super.onBackPressed is not called here.
        chatFragment.onBackPressed();
        // 判断当前是否这个唯一页面
        boolean isSingle = EasyUtils.isSingleActivity(IMChatActivity.this);
        if(isSingle) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat;
    }
}
