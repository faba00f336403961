/*
 * Shows a customer's profile: basic data, referrer, company, and one row per project. initData
 * reads the customer id and IM user id from the intent, enlarges the top area by the status bar
 * height and asks the presenter to load. The result arrives in showCustomerDetails, which shows
 * the avatar and data layouts, fills the fields and rebuilds the project rows. Each row's button
 * opens IMCustomerCoachingRecordActivity with the member id, the project id and the ProjectBean.
 * The avatar opens PictureShowActivity, and the send-message row opens a chat with the intent's IM
 * user id. customerDetails and customerId are replaced on each load and read by the click
 * handlers.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.IMCustomerDetailsEntity;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.utils.global.BarUtils;

import unnamed.CustomerDetailsContract;
import unnamed.CustomerDetailsPresenter;
import unnamed.ActivityComponentImpl;
import unnamed.DateUtils2;
import unnamed.DensityUtil2;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.DisplayLabels;
import unnamed.ListUtils;
import unnamed.PrivilegeChecker;
import unnamed.ResourceUtils;
import unnamed.CommonUtils;

/**
 * IM客户详情
 */
public class IMCustomerDetailsActivity extends BaseMvpActivity<CustomerDetailsPresenter> implements CustomerDetailsContract.View {
    /**
     * Intent extra keys read in initData; getCustomerId and getHxUserId expose the values through
     * the contract.
     */
    public static final String KEY_CUSTOMER_ID = "key_customer_id";
    public static final String KEY_HX_USER_ID = "key_hx_user_id";

    /**
     * Starts as the intent value (0 if absent). showCustomerDetails overwrites it with memberId,
     * so coaching-record buttons pass the loaded id.
     */
    private long customerId;
    private String hxUserId;

    /**
     * Stays null until showCustomerDetails runs; onClickAvatar reads headerUrl from it.
     */
    private IMCustomerDetailsEntity customerDetails;

    private View topLayout;
    private View avatarLayout;
    private View dataLayout;
    private ImageView avatarView;
    private TextView nameView;
    private TextView mobileView;
    private ImageView sexIconView;
    private TextView referrerView;
    private TextView companyNameView;
    private TextView hasBranchView;
    private TextView addressView;
    private LinearLayout projectContainer;
    private View sendMessageLayout;

    @Override
    public void initContentView() {
        super.initContentView();

        topLayout = findViewById(R.id.ll_top_layout);
        avatarLayout = findViewById(R.id.ll_avatar_layout);
        dataLayout = findViewById(R.id.ll_data_layout);
        avatarView = (ImageView) findViewById(R.id.iv_user_head_portrait);
        nameView = (TextView) findViewById(R.id.tv_customer_name);
        mobileView = (TextView) findViewById(R.id.tv_customer_mobile);
        sexIconView = (ImageView) findViewById(R.id.iv_sex_icon);
        referrerView = (TextView) findViewById(R.id.tv_referrer);
        companyNameView = (TextView) findViewById(R.id.tv_company_name);
        hasBranchView = (TextView) findViewById(R.id.tv_has_branch);
        addressView = (TextView) findViewById(R.id.tv_address);
        projectContainer = (LinearLayout) findViewById(R.id.ll_project_container_layout);
        sendMessageLayout = findViewById(R.id.rl_send_message_layout);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        customerId = getIntent().getLongExtra(KEY_CUSTOMER_ID, 0);
        hxUserId = getIntent().getStringExtra(KEY_HX_USER_ID);

        // 顶部区域加上状态栏高度
        int statusBarHeight = BarUtils.getStatusBarHeight((Context) this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        layoutParams.height = DensityUtil2.dp2px(200.0F) + statusBarHeight;
        topLayout.setLayoutParams(layoutParams);
        topLayout.setPadding(0, statusBarHeight, 0, 0);

        // The loaded data comes back through showCustomerDetails.
        presenter.loadCustomerDetails();
    }

    @Override
    public String getHxUserId() {
        return hxUserId;
    }

    @Override
    public long getCustomerId() {
        return customerId;
    }

    @Override
    public void showCustomerDetails(IMCustomerDetailsEntity customerDetails) {
        this.customerDetails = customerDetails;
        // Replaces the intent's id, so later clicks use the id the presenter returned.
        this.customerId = customerDetails.memberId;

        avatarLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.VISIBLE);
        // The send-message row shows only when PrivilegeChecker allows it.
        sendMessageLayout.setVisibility(PrivilegeChecker.getInstance().isLegacyAllowed() ? View.VISIBLE : View.GONE);

        // The default avatar drawable is passed in the image options.
        ImageLoader.getInstance().loadImage(avatarView, customerDetails.headerUrl, new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));

        nameView.setText(customerDetails.memberName);
        mobileView.setText(customerDetails.mobileNo);

        // Only gender "M" gives the man icon; any other value, or an empty one, gives the women
        // icon.
        sexIconView.setImageResource(!TextUtils.isEmpty(customerDetails.gender) && customerDetails.gender.equals("M") ? R.mipmap.ic_man : R.mipmap.ic_women);
        // With a referrer mobile, the name and masked number are joined through the format;
        // without one, the name or a dash is shown.
        if (!TextUtils.isEmpty(customerDetails.recomMobileNo)) {
            referrerView.setText(String.format(ResourceUtils.getString(R.string.im_referer_name_format), customerDetails.recomMemberName, CommonUtils.maskMobile(customerDetails.recomMobileNo)));
        } else {
            referrerView.setText(CommonUtils.orDashIfEmpty(customerDetails.recomMemberName));
        }
        companyNameView.setText(CommonUtils.orDashIfEmpty(customerDetails.cropName));
        hasBranchView.setText(customerDetails.chainFlag());
        addressView.setText(customerDetails.getWholeAddress());

        // Clears old rows first, so a repeated load does not add project rows twice.
        projectContainer.removeAllViews();

        if (!ListUtils.isEmpty(customerDetails.projectList)) {
            // project is final so the click listener below can capture it for that row.
            for (final IMCustomerDetailsEntity.ProjectBean project : customerDetails.projectList) {
                // Each row is inflated with no parent and then added to the container at the end
                // of the loop.
                View itemView = LayoutInflater.from(this).inflate(R.layout.view_customer_project_item, null);

                ImageView projectIconView = (ImageView) itemView.findViewById(R.id.iv_project_icon);
                TextView projectNameView = (TextView) itemView.findViewById(R.id.tv_project_name);
                ImageView projectTagView = (ImageView) itemView.findViewById(R.id.iv_project_tag);
                TextView levelView = (TextView) itemView.findViewById(R.id.tv_level);
                TextView joinTimeView = (TextView) itemView.findViewById(R.id.tv_join_time);
                TextView superDealerView = (TextView) itemView.findViewById(R.id.tv_superior_dealer);
                TextView followLevelView = (TextView) itemView.findViewById(R.id.tv_follow_level);
                TextView coachingRecordButton = (TextView) itemView.findViewById(R.id.btn_counseling_record);

                // Same labels and rules as the header in IMCustomerCoachingRecordActivity, applied
                // once per project row.
                projectIconView.setImageResource(DisplayLabels.getProjectIconResId((int) project.projectId));
                projectNameView.setText(DisplayLabels.getProjectTypeLabel((int) project.projectId));
                int tagIcon = DisplayLabels.getCustomerTagIcon(project.tag);
                if (tagIcon > 0) {
                    projectTagView.setImageResource(tagIcon);
                    projectTagView.setVisibility(View.VISIBLE);
                } else {
                    projectTagView.setVisibility(View.GONE);
                }
                levelView.setText(DisplayLabels.getProjectLevelLabel(project.levelId));

                // An empty joinTime leaves the layout's default text in place.
                if (!TextUtils.isEmpty(project.joinTime)) {
                    joinTimeView.setText(DateUtils2.format(DateUtils2.parse(project.joinTime, "yyyy-MM-dd HH:mm:ss"), "yyyy/MM/dd"));
                }

                if (TextUtils.isEmpty(project.superDealerNo)) {
                    superDealerView.setText(project.superDealerName);
                } else {
                    superDealerView.setText(String.format(ResourceUtils.getString(R.string.im_referer_name_format), project.superDealerName,
                            CommonUtils.maskMobile(project.superDealerNo)));
                }

                // An empty grade label hides the follow-level row, its label with it.
                String followLevelLabel = DisplayLabels.getGradeCode(project.followLevel);
                if (TextUtils.isEmpty(followLevelLabel)) {
                    ((View) followLevelView.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) followLevelView.getParent()).setVisibility(View.VISIBLE);
                    followLevelView.setText(followLevelLabel);
                }

                coachingRecordButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(IMCustomerDetailsActivity.this, IMCustomerCoachingRecordActivity.class);
                        // customerId is read when the button is clicked, so it is the memberId
                        // from the latest load.
                        intent.putExtra(IMCustomerCoachingRecordActivity.KEY_MEMBER_ID, customerId);
                        intent.putExtra(IMCustomerCoachingRecordActivity.KEY_PROJECT_ID, project.projectId);
                        intent.putExtra(IMCustomerCoachingRecordActivity.KEY_PROJECT, project);
                        startActivity(intent);
                    }
                });
                projectContainer.addView(itemView);
            }
        }
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickAvatar(View view) {
        // Passes the loaded avatar URL under "key_url".
        Intent intent = new Intent(this, PictureShowActivity.class);
        intent.putExtra("key_url", customerDetails.headerUrl);
        startActivity(intent);
    }

    public void onClickSendMessage(View view) {
        // Uses chatType 1 and the IM user id from the intent, not from the loaded details.
        Intent intent = new Intent(this, IMChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", hxUserId);
        startActivity(intent);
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
    public int getBackgroundRes() {
        return R.color.transparent;
    }

    /**
     * Returns false; initData makes room for the status bar itself, with top padding and extra
     * height.
     */
    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_customer_details;
    }
}
