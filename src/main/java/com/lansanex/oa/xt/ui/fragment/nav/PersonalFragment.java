/*
 * Shows the signed-in user's avatar, position and formatted name, first from the user stored in
 * UserManager and then from a presenter refresh that reports back through showUser. Views are
 * found in initContent, so afterInit, showUser and the event handler need that to have run first.
 * Buttons open the personal info and settings screens or a self-introduction dialog whose
 * submitted text goes to presenter.loadUser; the presenter answers through showUserError. An
 * avatar-update event redraws from UserManager. initComponent builds a Dagger component from the
 * application's component and injects into this fragment.
 */
package com.lansanex.oa.xt.ui.fragment.nav;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.UserEntity;
import com.lansanex.oa.xt.data.event.UpdateUserAvatarEvent;
import com.lansanex.oa.xt.ui.activity.personal.PersonalInfoActivity;
import com.lansanex.oa.xt.ui.activity.personal.PersonalSettingActivity;
import com.lansanex.oa.xt.ui.dialog.PersonalSelfIntroductionDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseMvpFragment;
import unnamed.CacheManager;
import unnamed.DaggerFragmentComponent;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.TeacherProfilePresenter;
import unnamed.ToastUtils;
import unnamed.UserContract;
import unnamed.UserManager;

public class PersonalFragment extends BaseMvpFragment<TeacherProfilePresenter> implements UserContract.View2 {
    private TextView nameView;
    private TextView positionView;
    private ImageView avatarView;

    @Override
    public void initContent() {
        super.initContent();
        avatarView = (ImageView) findView(R.id.iv_user_head_portrait);
        nameView = (TextView) findView(R.id.tv_name);
        positionView = (TextView) findView(R.id.tv_position);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Draws the stored user at once; the refreshed user reaches the screen later through
        // showUser.
        showUserInfo(UserManager.getInstance().getUser());
        presenter.refreshUser();
    }

    @Override
    public void showUser(UserEntity userEntity) {
        showUserInfo(userEntity);
        // Storing the fresh profile means later redraws from UserManager, such as the avatar
        // event, show it too.
        UserManager.getInstance().updateProfile(userEntity);
        CacheManager.getInstance().put("key_cache_self_introduction", userEntity.selfIntroduce);
    }

    /**
     * Needs a non-null user and views already found by initContent. The name line fills
     * personal_name_format with userName as its first argument and nick as its second.
     */
    private void showUserInfo(UserEntity user) {
        ImageLoader.getInstance().display(avatarView, user.picUrl,
                new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
        positionView.setText(user.positionName);
        nameView.setText(String.format(getString(R.string.personal_name_format), user.userName, user.nick));
    }

    @OnClick(R.id.btn_personal_info)
    public void onClickPersonalInfo(View view) {
        startActivity(new Intent(activity, PersonalInfoActivity.class));
    }

    @OnClick(R.id.btn_self_introduction)
    public void onClickSelfIntroduction(View view) {
        PersonalSelfIntroductionDialog.createBuilder(activity)
                .setListener(new PersonalSelfIntroductionDialog.OnIntroductionSubmitListener() {
                    @Override
                    public void onIntroductionSubmitted(String selfIntroduction) {
                        // The submitted text is passed to the presenter; the outcome comes back
                        // through showUserError.
                        presenter.loadUser(selfIntroduction);
                    }
                }).build();
    }

    @Override
    public void showUserError(String selfIntroduction) {
        ToastUtils.showToast(R.string.personal_self_introduction_update_success);
        CacheManager.getInstance().put("key_cache_self_introduction", selfIntroduction);
    }

    @OnClick(R.id.btn_personal_setting)
    public void onClickSetting(View view) {
        startActivity(new Intent(activity, PersonalSettingActivity.class));
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUserAvatarEvent event) {
        showUserInfo(UserManager.getInstance().getUser());
    }

    @Override
    public void initComponent() {
        DaggerFragmentComponent.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate()).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        // The layout must hold the three views found in initContent and the three buttons bound by
        // PersonalFragment_ViewBinding.
        return R.layout.fragment_personal;
    }
}
