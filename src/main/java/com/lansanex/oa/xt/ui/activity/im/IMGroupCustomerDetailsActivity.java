/*
 * Shows the profile of one chat customer, looked up by the IM user id passed in the launching
 * intent. initData reads that id, sizes the header for the status bar and asks the presenter to
 * load. The presenter reads the id back through getHxUserId and delivers the result to
 * showCustomerDetails. That method adds a local group-member record when one is missing, then
 * fills the views, masking mobile and address unless ImInfoHelper reports an internal user. The
 * stored details are later read by onClickAvatar.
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

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.IMCustomerDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.lansanex.oa.xt.data.event.IMRefreshChatListEvent;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.utils.global.BarUtils;

import unnamed.ActivityComponentImpl;
import unnamed.AppEventBusProvider;
import unnamed.CommonUtils;
import unnamed.CustomerDetailsContract;
import unnamed.CustomerDetailsPresenter;
import unnamed.DensityUtil2;
import unnamed.DisplayLabels;
import unnamed.GroupCache;
import unnamed.ImInfoHelper;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ResourceUtils;

public class IMGroupCustomerDetailsActivity extends BaseMvpActivity<CustomerDetailsPresenter> implements CustomerDetailsContract.View {

    /**
     * 客户详情中使用。环信用户id
     */
    public static final String KEY_HX_USER_ID = "key_hx_user_id";

    private View topLayout;
    private View avatarLayout;
    private View dataLayout;
    private ImageView headPortrait;
    private TextView customerName;
    private TextView customerType;
    private TextView customerMobile;
    private ImageView sexIcon;
    private TextView referrer;
    private TextView companyName;
    private TextView hasBranch;
    private TextView address;
    private View sendMessageLayout;

    /**
     * Set once in initData. It is handed to the presenter via getHxUserId and decides every
     * internal-user check in showCustomerDetails.
     */
    private String hxUserId;

    /**
     * Null until showCustomerDetails runs. onClickAvatar reads headerUrl from it, so it relies on
     * that callback having happened; avatarLayout is made visible only in that callback.
     */
    private IMCustomerDetailsEntity customerDetails;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_group_customer_details;
    }

    @Override
    public void initContentView() {
        super.initContentView();

        topLayout = findViewById(R.id.ll_top_layout);
        avatarLayout = findViewById(R.id.ll_avatar_layout);
        dataLayout = findViewById(R.id.ll_data_layout);
        headPortrait = (ImageView) findViewById(R.id.iv_user_head_portrait);
        customerName = (TextView) findViewById(R.id.tv_customer_name);
        customerType = (TextView) findViewById(R.id.tv_customer_type);
        customerMobile = (TextView) findViewById(R.id.tv_customer_mobile);
        sexIcon = (ImageView) findViewById(R.id.iv_sex_icon);
        referrer = (TextView) findViewById(R.id.tv_referrer);
        companyName = (TextView) findViewById(R.id.tv_company_name);
        hasBranch = (TextView) findViewById(R.id.tv_has_branch);
        address = (TextView) findViewById(R.id.tv_address);

        sendMessageLayout = findViewById(R.id.rl_send_message_layout);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        hxUserId = getIntent().getStringExtra(KEY_HX_USER_ID);

        int statusBarHeight = BarUtils.getStatusBarHeight((Context) this);
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // Header height is 200dp plus the status bar, with the same amount as top padding so the
        // content sits below the bar. Example: at 3x density, 200dp is 600px; with a 72px bar the
        // height becomes 672px and the padding 72px.
        topLayoutParams.height = DensityUtil2.dip2px(200.0F) + statusBarHeight;
        topLayout.setLayoutParams(topLayoutParams);
        topLayout.setPadding(0, statusBarHeight, 0, 0);

        // Must run after hxUserId is assigned, because the presenter asks getHxUserId for the id
        // to load.
        presenter.loadCustomerDetails();
    }

    @Override
    public String getHxUserId() {
        return hxUserId;
    }

    @Override
    public void showCustomerDetails(IMCustomerDetailsEntity customerDetails) {
        /**
         * 初始化环信默认不存在这个用户，不存在的客户资料也需要加到群成员中。
         * 先查询本地是否有这个客户，没有则创建这个客户。
         */
        IMGroupMemberEntity memberModel = ImInfoHelper.getInstance().getGroupMember(hxUserId);
        // Runs only when the local cache has no member for this id. It builds one from the loaded
        // details with type 2 and stores it. It then posts IMRefreshChatListEvent so the chat list
        // can pick up the new name and avatar.
        if (memberModel == null) {
            IMGroupMemberEntity model = new IMGroupMemberEntity();
            model.nick = customerDetails.memberName;
            model.hxUserId = hxUserId;
            model.picUrl = customerDetails.headerUrl;
            model.userId = customerDetails.memberId;
            model.type = 2;
            GroupCache.getInstance().putGroupMember(model);
            AppEventBusProvider.getBus().post(new IMRefreshChatListEvent());
        }

        this.customerDetails = customerDetails;

        avatarLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.VISIBLE);

        ImageLoader.getInstance().display(headPortrait, customerDetails.headerUrl,
                new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));

        customerName.setText(customerDetails.memberName);
        // Internal users see the full mobile number; anyone else sees the CommonUtils.maskMobile
        // form.
        if (ImInfoHelper.getInstance().isInternalUser(hxUserId)) {
            customerMobile.setText(customerDetails.mobileNo);
        } else {
            customerMobile.setText(CommonUtils.maskMobile(customerDetails.mobileNo));
        }
        // Only the exact value "M" selects the man icon. Null, empty or any other gender shows the
        // women icon.
        sexIcon.setImageResource(!TextUtils.isEmpty(customerDetails.gender) && customerDetails.gender.equals("M") ?
                R.mipmap.ic_man : R.mipmap.ic_women);

        // With a referrer mobile, the string format gets the name and the masked mobile. Without
        // one, only the name is shown, or a dash when it is empty.
        if (!TextUtils.isEmpty(customerDetails.recomMobileNo)) {
            referrer.setText(String.format(ResourceUtils.getString(R.string.im_referer_name_format),
                    customerDetails.recomMemberName, CommonUtils.maskMobile(customerDetails.recomMobileNo)));
        } else {
            referrer.setText(CommonUtils.orDashIfEmpty(customerDetails.recomMemberName));
        }
        companyName.setText(CommonUtils.orDashIfEmpty(customerDetails.cropName));
        customerType.setText(DisplayLabels.getCustomerTypeLabel(this.customerDetails.memberType));
        hasBranch.setText(customerDetails.chainFlag());
        if (ImInfoHelper.getInstance().isInternalUser(hxUserId)) {
            address.setText(customerDetails.getWholeAddress());
        } else {
            address.setText(customerDetails.getHideWholeAddress());
        }

        // Sending a message is offered only for internal users, matching the unmasked fields
        // above.
        sendMessageLayout.setVisibility(ImInfoHelper.getInstance().isInternalUser(hxUserId) ? View.VISIBLE: View.GONE);
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickAvatar(View view) {
        Intent intent = new Intent(this, PictureShowActivity.class);
        intent.putExtra("key_url", customerDetails.headerUrl);
        startActivity(intent);
    }

    /**
     * 跳转到发送信息页面
     */
    public void onClickSendMessage(View view) {
        Intent intent = new Intent(this, IMChatActivity.class);
        // chatType 1 opens a one-to-one chat with this user; the group screen passes 2 for group
        // chats.
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", hxUserId);
        startActivity(intent);
    }

    @Override
    public int getBackgroundRes() {
        return R.color.transparent;
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public long getCustomerId() {
        // Always 0; this screen identifies the customer only through getHxUserId.
        return 0;
    }
}
