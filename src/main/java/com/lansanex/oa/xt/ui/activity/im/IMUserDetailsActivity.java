/*
 * Shows an IM user's profile: avatar, nickname, mobile number, gender icon, WeChat, company,
 * branch flag and address. initData reads the user id from the intent, stretches the header under
 * the transparent status bar and asks the presenter, injected in initLayout, to load details. The
 * presenter reads the id back through getCustomerId and delivers the result to
 * showCustomerDetails, which fills the views and keeps the entity for onClickAvatar.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseUserUtils;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.IMCustomerDetailsEntity;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.utils.global.BarUtils;

import unnamed.ActivityComponentImpl;
import unnamed.CommonUtils;
import unnamed.CustomerDetailsContract;
import unnamed.CustomerDetailsPresenter2;
import unnamed.DensityUtil2;

/**
 * Profile screen whose presenter identifies the user through getCustomerId and answers through
 * showCustomerDetails.
 */
public class IMUserDetailsActivity extends BaseMvpActivity<CustomerDetailsPresenter2> implements CustomerDetailsContract.CustomerDetailsView {

    private View topLayout;
    private View avatarLayout;
    private View dataLayout;
    private ImageView headPortraitView;
    private TextView customerNameView;
    private TextView customerMobileView;
    private ImageView sexIcon;
    private TextView weChatView;
    private TextView companyNameView;
    private TextView hasBranchView;
    private TextView addressView;

    private String userId;
    /**
     * Stays null until showCustomerDetails runs; onClickAvatar reads headerUrl from it.
     */
    private IMCustomerDetailsEntity customerDetails;

    @Override
    public String getCustomerId() {
        return userId;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        topLayout = findViewById(R.id.ll_top_layout);
        avatarLayout = findViewById(R.id.ll_avatar_layout);
        dataLayout = findViewById(R.id.ll_data_layout);
        headPortraitView = (ImageView) findViewById(R.id.iv_user_head_portrait);
        customerNameView = (TextView) findViewById(R.id.tv_customer_name);
        customerMobileView = (TextView) findViewById(R.id.tv_customer_mobile);
        sexIcon = (ImageView) findViewById(R.id.iv_sex_icon);
        weChatView = (TextView) findViewById(R.id.tv_we_chat);
        companyNameView = (TextView) findViewById(R.id.tv_company_name);
        hasBranchView = (TextView) findViewById(R.id.tv_has_branch);
        addressView = (TextView) findViewById(R.id.tv_address);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Assigned before loadCustomerDetails so that getCustomerId already returns it during the
        // load.
        userId = getIntent().getStringExtra("userId");
        int statusBarHeight = BarUtils.getStatusBarHeight((Context) this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // The header keeps 200dp of content below the status bar; for example, with a 72px bar and
        // dp2px(200) giving 600px, the header is 672px tall with 72px of top padding.
        layoutParams.height = DensityUtil2.dp2px(200.0F) + statusBarHeight;
        topLayout.setLayoutParams(layoutParams);
        topLayout.setPadding(0, statusBarHeight, 0, 0);

        presenter.loadCustomerDetails();
    }

    @Override
    public void showCustomerDetails(IMCustomerDetailsEntity entity) {
        customerDetails = entity;
        avatarLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.VISIBLE);
        // Avatar and nickname are looked up by userId through EaseUserUtils, not taken from the
        // loaded entity.
        EaseUserUtils.setUserAvatar(this, userId, headPortraitView);
        EaseUserUtils.setUserNick(userId, customerNameView);

        customerMobileView.setText(entity.mobileNo);

        // Only gender "M" shows the male icon; empty, null or any other value shows the female
        // icon.
        sexIcon.setImageResource(!TextUtils.isEmpty(entity.gender) && entity.gender.equals("M") ? R.mipmap.ic_man : R.mipmap.ic_women);
        // Empty WeChat and company values are shown through orDashIfEmpty rather than as blank
        // text.
        weChatView.setText(CommonUtils.orDashIfEmpty(entity.wechat));
        companyNameView.setText(CommonUtils.orDashIfEmpty(entity.cropName));
        hasBranchView.setText(entity.chainFlag());
        addressView.setText(entity.getWholeAddress());
    }

    public void onClickBack(View view) {
        finish();
    }

    /**
     * Opens PictureShowActivity with the loaded headerUrl; it depends on showCustomerDetails
     * having already set customerDetails.
     */
    public void onClickAvatar(View view) {
        Intent intent = new Intent(this, PictureShowActivity.class);
        intent.putExtra("key_url", customerDetails.headerUrl);
        startActivity(intent);
    }

    /**
     * Builds the activity component from the application's component and the module from
     * createComponent, then injects this activity before the presenter is used in initData.
     */
    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_user_details;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }
}
