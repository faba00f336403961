/*
 * Shows one teacher's profile in an MVP screen. initLayout injects this activity's dependencies,
 * initContentView binds the views, and initData sizes the header and asks the presenter to load.
 * The presenter answers through showTeacherDetails, which keeps the entity, reveals the avatar and
 * introduction sections and fills in the fields. Tapping the avatar opens a picture viewer on that
 * entity's picture URL.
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
import com.lansanex.oa.xt.data.entity.IMXTTeacherDetailsEntity;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.utils.global.BarUtils;

import unnamed.ActivityComponentImpl;
import unnamed.CommonUtils;
import unnamed.DensityUtil2;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.TeacherDetailsContract;
import unnamed.TeacherDetailsPresenter;

/**
 * 老师信息界面
 */
public class IMXTTeacherDetailsActivity extends BaseMvpActivity<TeacherDetailsPresenter> implements TeacherDetailsContract.TeacherDetailsView {

    private View topLayout;

    private View avatarLayout;
    private View introductionLayout;

    private ImageView avatarView;
    private TextView nameText;
    private TextView mobileText;
    private ImageView genderIcon;

    private TextView introductionText;

    /**
     * Set only in showTeacherDetails; onClickAvatar reads its picUrl.
     */
    private IMXTTeacherDetailsEntity teacherDetails;

    @Override
    public int getStatusBarColor() {
        // A transparent status bar, with no fitting to system windows, lets the header draw under
        // the status bar; initData makes room for it.
        return R.color.transparent;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_xt_teacher_details;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        genderIcon = (ImageView) findViewById(R.id.iv_sex_icon);
        topLayout = findViewById(R.id.ll_top_layout);
        avatarLayout = findViewById(R.id.ll_avatar_layout);
        introductionLayout = findViewById(R.id.ll_self_introduction_layout);
        avatarView = (ImageView) findViewById(R.id.iv_user_head_portrait);
        nameText = (TextView) findViewById(R.id.tv_xt_teacher_name);
        mobileText = (TextView) findViewById(R.id.tv_xt_teacher_mobile);
        introductionText = (TextView) findViewById(R.id.tv_self_introduction);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The header becomes 200dp plus the status bar height, with top padding equal to the
        // status bar height. Its content sits below the bar and keeps 200dp of visible height. For
        // example, if 200dp is 600px and the bar is 72px, the height is 672 and the top padding is
        // 72.
        int statusBarHeight = BarUtils.getStatusBarHeight((Context) this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        layoutParams.height = DensityUtil2.dp2px(200.0F);
        layoutParams.height += statusBarHeight;
        topLayout.setLayoutParams(layoutParams);
        topLayout.setPadding(0, statusBarHeight, 0, 0);
        // The loaded data comes back through showTeacherDetails.
        presenter.loadTeacherDetails();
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
    public void showTeacherDetails(IMXTTeacherDetailsEntity data) {
        this.teacherDetails = data;
        // These sections are revealed only once data has arrived.
        avatarLayout.setVisibility(View.VISIBLE);
        introductionLayout.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImage(avatarView, data.picUrl,
                new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
        nameText.setText(CommonUtils.orEmpty(data.nick));
        mobileText.setText(CommonUtils.orEmpty(data.mobileNo));
        introductionText.setText(CommonUtils.orEmpty(data.selfIntroduce));
        // Only the gender "M" shows the man icon; null, empty or any other value shows the woman
        // icon. The isEmpty check keeps equals from being called on null.
        genderIcon.setImageResource(!TextUtils.isEmpty(data.gender) && data.gender.equals("M") ? R.mipmap.ic_man : R.mipmap.ic_women);
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickAvatar(View view) {
        Intent intent = new Intent(this, PictureShowActivity.class);
        // The viewer receives the URL under the extra name "key_url".
        intent.putExtra("key_url", teacherDetails.picUrl);
        startActivity(intent);
    }
}
