/*
 * Shows the current user's avatar, real name, nickname, position and phone number from
 * UserManager, and lets the user edit the two name fields in a dialog or replace the avatar. An
 * avatar change runs from the camera permission check or the album picker, through
 * MediaPickerHelper.cropImage in onActivityResult, to presenter.uploadFile. The edit dialogs pass
 * changed text to the injected AttachmentPresenter. The presenter answers through the View2
 * callbacks, which set the name views or reload the avatar and post an UpdateUserAvatarEvent.
 * photoFile is the state shared between starting the camera and handling its result, and it is
 * kept in the instance state so a recreated activity can still find the picture.
 */
package com.lansanex.oa.xt.ui.activity.personal;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.UserEntity;
import com.lansanex.oa.xt.data.event.UpdateUserAvatarEvent;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.ui.dialog.PersonalCentreEditDialog;
import com.lansanex.oa.xt.ui.dialog.PictureSelectDialog;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;

import unnamed.ActivityComponentImpl;
import unnamed.AppEventBusProvider;
import unnamed.AttachmentPresenter;
import unnamed.FileUploadContract;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.MediaPickerHelper;
import unnamed.PermissionUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends BaseMvpActivity<AttachmentPresenter>
        implements FileUploadContract.View2 {

    /**
     * 相机权限请求码
     */
    private static final int CAMERA_REQUEST_CODE = 101;

    private ImageView headPortraitView;
    private TextView realNameView;
    private TextView nicknameView;
    private TextView positionView;
    private TextView phoneNumberView;

    /**
     * File the camera writes into. It is set in checkCameraPermission and read in the 161 branch
     * of onActivityResult. onSaveInstanceState and initViews carry it across recreation under the
     * "photo_file_path" key.
     */
    private File photoFile;

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.personal_info_title))
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        headPortraitView = findViewById(R.id.iv_user_head_portrait);
        realNameView = findViewById(R.id.tv_real_name);
        nicknameView = findViewById(R.id.tv_nickname);
        positionView = findViewById(R.id.tv_position);
        phoneNumberView = findViewById(R.id.tv_phone_number);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Restores the capture path written by onSaveInstanceState. On a fresh start
        // savedInstanceState is null, so photoFile stays null until a photo is taken.
        String photoPath = savedInstanceState == null ? null
                : savedInstanceState.getString("photo_file_path");
        if (photoPath != null) {
            photoFile = new File(photoPath);
        }
        // Every shown value comes from the cached UserManager user. The avatar is loaded from
        // picUrl, with ic_default_avatar given to the image options.
        UserEntity user = UserManager.getInstance().getUser();
        ImageLoader.getInstance().display(headPortraitView, user.picUrl,
                new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
        nicknameView.setText(user.nick);
        realNameView.setText(user.userName);
        positionView.setText(user.positionName);
        phoneNumberView.setText(user.mobileNo);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is written only when a capture file exists, so a later initViews reads null and
        // leaves photoFile unset.
        if (photoFile != null) {
            outState.putString("photo_file_path", photoFile.getAbsolutePath());
        }
    }

    /**
     * Presenter callback: the string it receives becomes the displayed real name.
     */
    @Override
    public void showUploadSuccess(String result) {
        realNameView.setText(result);
    }

    /**
     * Presenter callback: the string it receives becomes the displayed nickname.
     */
    @Override
    public void showFileUrl(String result) {
        nicknameView.setText(result);
    }

    /**
     * Loads the received string into the avatar view as the image source, then posts
     * UpdateUserAvatarEvent on the app bus so listeners elsewhere can refresh their copy of the
     * avatar.
     */
    @Override
    public void showFileError(String error) {
        ImageLoader.getInstance().display(headPortraitView, error,
                new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
        AppEventBusProvider.getBus().post(new UpdateUserAvatarEvent());
    }

    /**
     * The dialog opens prefilled with the current real name. Its title is main_modify_format
     * filled with the field's label.
     */
    public void onClickRealName(View view) {
        PersonalCentreEditDialog.createBuilder(this)
                .setTitle(String.format(getString(R.string.main_modify_format),
                        getString(R.string.personal_center_real_name)))
                .setContent(realNameView.getText().toString())
                .setListener(new PersonalCentreEditDialog.OnContentConfirmListener() {

                    @Override
                    public void onContentConfirmed(String content) {
                        // Confirming unchanged text returns here, so the presenter is called only
                        // with a different value.
                        if (realNameView.getText().toString().equals(content))
                            return;
                        presenter.deleteFile(content);
                    }
                })
                .build();
    }

    public void onClickNickname(View view) {
        PersonalCentreEditDialog.createBuilder(this)
                .setTitle(String.format(getString(R.string.main_modify_format),
                        getString(R.string.personal_center_nickname)))
                .setContent(nicknameView.getText().toString())
                .setListener(new PersonalCentreEditDialog.OnContentConfirmListener() {
                    @Override
                    public void onContentConfirmed(String content) {
                        // Same guard as for the real name: unchanged text never reaches the
                        // presenter.
                        if (nicknameView.getText().toString().equals(content))
                            return;
                        presenter.downloadFile(content);
                    }
                })
                .build();
    }

    /**
     * Offers three actions. Taking a photo goes through the camera permission check, picking goes
     * to the album, and the large-picture option shows the current avatar full screen.
     */
    public void onClickHeadPortrait(View view) {
        PictureSelectDialog.createBuilder(this)
                .setShowLookBigPicture(true)
                .setListener(new PictureSelectDialog.OnPictureSelectListener() {

                    @Override
                    public void onTakePicture() {
                        checkCameraPermission();
                    }

                    @Override
                    public void onPickFromAlbum() {
                        MediaPickerHelper.pickImage(PersonalInfoActivity.this);
                    }

                    @Override
                    public void onLookBigPicture() {
                        // PictureShowActivity gets the avatar URL under "key_url", read from
                        // UserManager rather than from the image view.
                        Intent intent = new Intent(PersonalInfoActivity.this,
                                PictureShowActivity.class);
                        UserEntity user = UserManager.getInstance().getUser();
                        intent.putExtra("key_url", user.picUrl);
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * EasyPermissions calls this method again by itself once CAMERA_REQUEST_CODE is granted, so
     * the capture starts without a second tap.
     */
    @AfterPermissionGranted(value = CAMERA_REQUEST_CODE)
    private void checkCameraPermission() {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            // A new capture file is made for each photo and kept in photoFile, because the 161
            // branch of onActivityResult crops from this field and not from the returned intent.
            photoFile = MediaPickerHelper.createCaptureFile();
            MediaPickerHelper.takePhoto(this, photoFile);
        } else {
            PermissionUtils.requestPermissions(this,
                    getString(R.string.personal_center_not_camera_permission), CAMERA_REQUEST_CODE,
                    Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only permanently denied permissions lead to the app-settings dialog, since the system
        // prompt can no longer be shown. After a plain denial nothing happens, and the next tap
        // asks again.
        if (PermissionUtils.somePermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.personal_center_not_camera_permission)
                    .setTitle(getString(R.string.permissions_request))
                    .setPositiveButton(getString(R.string.main_setting))
                    .setNegativeButton(getString(R.string.main_cancel))
                    .setRequestCode(requestCodeSettings)
                    .build()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns here, so it reaches neither the switch nor the
        // superclass handler.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Reads a file path from the returned intent and sends it to cropping. A null intent
            // is ignored, and an empty path shows the failure toast.
            case 160:
                if (data != null) {
                    String path = MediaPickerHelper.getPathFromIntent(this, data);
                    if (!TextUtils.isEmpty(path)) {
                        MediaPickerHelper.cropImage(this, path, true);
                    } else {
                        ToastUtils.showShort(R.string.personal_center_take_picture_falid);
                    }
                }
                break;
            case 161:
                // Crops the picture in photoFile. This branch relies on photoFile having been set
                // by checkCameraPermission or restored in initViews.
                MediaPickerHelper.cropImage(this, photoFile.getAbsolutePath(), true);
                break;
            case 162:
                uploadCapturedPhoto();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes the File from MediaPickerHelper.createCropFile and hands it to presenter.uploadFile
     * only if it exists on disk. A missing file shows the same failure toast as an empty pick
     * path.
     */
    private void uploadCapturedPhoto() {
        File outputFile = MediaPickerHelper.createCropFile();
        if (!outputFile.exists()) {
            ToastUtils.showShort(R.string.personal_center_take_picture_falid);
            return;
        }
        presenter.uploadFile(outputFile);
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application's component, adds this activity's
        // module, and injects into this activity.
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent()).build()
                .inject(this);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }
}
