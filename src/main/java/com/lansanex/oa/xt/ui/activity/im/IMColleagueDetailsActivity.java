/*
 * Shows one colleague's profile, looked up by the chat user id passed as KEY_HX_USER_ID, with
 * actions to view the avatar full screen and to start a one-to-one chat. initData rejects a
 * missing id, stretches the top area under the transparent status bar, then asks the presenter to
 * load. The presenter's answer comes to showDetails, which fills the views and stores the details
 * for onClickAvatar. If GroupCache has no member entry for this user, showDetails also creates one
 * from the details and posts a chat-list refresh event. The public onClick* methods take a View,
 * the signature used for click handlers bound from a layout.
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
import com.lansanex.oa.xt.data.entity.IMColleagueDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import com.lansanex.oa.xt.data.event.IMRefreshChatListEvent;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.utils.global.BarUtils;

import unnamed.ActivityComponentImpl;
import unnamed.AppEventBusProvider;
import unnamed.ColleagueDetailsPresenter;
import unnamed.CommonUtils;
import unnamed.DensityUtil2;
import unnamed.GroupCache;
import unnamed.ColleagueDetailsContract;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ToastUtils;

public class IMColleagueDetailsActivity extends BaseMvpActivity<ColleagueDetailsPresenter>
        implements ColleagueDetailsContract.View2 {
    public static final String KEY_HX_USER_ID = "key_hx_user_id";
    private View topLayout;
    private View avatarLayout;
    private ImageView avatarView;
    private TextView nameText;
    private TextView mobileText;
    private TextView departmentText;
    private TextView positionText;
    private TextView introductionText;
    private TextView logoutText;
    private View selfIntroductionLayout;
    private View sendMessageLayout;
    private ImageView sexIcon;

    private IMColleagueDetailsEntity details;
    private String userId;

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_colleague_details;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        sexIcon = (ImageView) findViewById(R.id.iv_sex_icon);
        topLayout = findViewById(R.id.ll_top_layout);
        avatarLayout = findViewById(R.id.ll_avatar_layout);
        selfIntroductionLayout = findViewById(R.id.ll_self_introduction_layout);
        avatarView = (ImageView) findViewById(R.id.iv_user_head_portrait);
        nameText = (TextView) findViewById(R.id.tv_colleague_name);
        mobileText = (TextView) findViewById(R.id.tv_colleague_mobile);
        departmentText = (TextView) findViewById(R.id.tv_department_name);
        positionText = (TextView) findViewById(R.id.tv_position_name);
        introductionText = (TextView) findViewById(R.id.tv_self_introduction);
        logoutText = (TextView) findViewById(R.id.tv_account_logout);
        sendMessageLayout = findViewById(R.id.rl_send_message_layout);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        userId = getIntent().getStringExtra(KEY_HX_USER_ID);
        // A null or empty id shows a toast and closes the screen before any layout change or load
        // request.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showToast(R.string.im_user_id_empty_hint);
            finish();
            return;
        }
        // The top area is made status-bar height plus 200dp tall, with top padding equal to the
        // bar. For example, a 24px bar at density 3 gives 24 + 600 = 624px, leaving the same 600px
        // of visible content below the bar.
        int statusBarHeight = BarUtils.getStatusBarHeight((Context) this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        lp.height = statusBarHeight + DensityUtil2.dpToPx(200.f);
        topLayout.setLayoutParams(lp);
        topLayout.setPadding(0, statusBarHeight, 0, 0);

        presenter.loadColleagueDetails(userId);
    }

    @Override
    public void showDetails(IMColleagueDetailsEntity details) {
        // A user not found in GroupCache gets a member entry built from these details in
        // GroupCache. The chat list is then told to refresh so it can show this user's name
        // and avatar.
        if (GroupCache.getInstance().getGroupMember(userId) == null) {
            IMGroupMemberEntity imGroupMemberEntity = new IMGroupMemberEntity();
            imGroupMemberEntity.nick = details.nick;
            imGroupMemberEntity.hxUserId = details.hxUserId;
            imGroupMemberEntity.picUrl = details.headerUrl;
            imGroupMemberEntity.userId = details.crmUserId;
            imGroupMemberEntity.type = 1;
            GroupCache.getInstance().putGroupMember(imGroupMemberEntity);
            //刷新聊天列表
            AppEventBusProvider.getBus().post(new IMRefreshChatListEvent());
        }
        // Kept because onClickAvatar reads the avatar URL from this field.
        this.details = details;
        avatarLayout.setVisibility(View.VISIBLE);
        selfIntroductionLayout.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().display(avatarView, details.headerUrl, new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
        nameText.setText(CommonUtils.orEmpty(details.nick));
        mobileText.setText(CommonUtils.orEmpty(details.mobileNo));
        // Only the exact value "M" shows the man icon. Null, an empty string or any other value
        // shows the women icon.
        sexIcon.setImageResource(TextUtils.isEmpty(details.gender) ? R.mipmap.ic_women : (details.gender.equals("M") ? R.mipmap.ic_man : R.mipmap.ic_women));
        introductionText.setText(CommonUtils.orEmpty(details.selfIntroduce));
        departmentText.setText(CommonUtils.orEmpty(details.departments));
        positionText.setText(CommonUtils.orEmpty(details.positionName));
        // isValid == 0 shows the logout notice and hides the send-message row. Any other value
        // does the reverse, so exactly one of the two is visible.
        logoutText.setVisibility(details.isValid == 0 ? View.VISIBLE : View.GONE);
        sendMessageLayout.setVisibility(details.isValid == 0 ? View.GONE : View.VISIBLE);
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickAvatar(View view) {
        Intent intent = new Intent(this, PictureShowActivity.class);
        intent.putExtra("key_url", details.headerUrl);
        startActivity(intent);
    }

    public void onClickSendMessage(View view) {
        Intent intent = new Intent(this, IMChatActivity.class);
        // Uses the same "chatType" and "userId" extra keys, and the same type value 1, that
        // IMChatPictureVideoActivity reads when it is opened.
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application-wide component and injects this
        // activity's dependencies.
        ActivityComponentImpl
                .builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }
}
