/*
 * Shows a group's QR code with the group's name and avatar, and lets the user save what is shown
 * as a PNG. initData reads the group info, name and group id from intent extras. If the group info
 * is missing or empty, the activity finishes with a toast. Otherwise createQrCode encodes that
 * info into a bitmap through an Rx chain bound to the activity's DESTROY event and puts the result
 * in the QR image view. onClickSaveQRCore renders the layout view with id ll_group_qr_code to a
 * bitmap and writes it to a timestamp-named file.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseUserUtils;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;

import unnamed.BarcodeUtil;
import unnamed.BitmapUtils;
import unnamed.CommonUtils;
import unnamed.DensityUtil;
import unnamed.ErrorWrapper;
import unnamed.FileUtils;
import unnamed.ObserverAdapter;
import unnamed.ResourceUtils;
import unnamed.RxLifecycleUtils;
import unnamed.ToastUtils;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Description：群二维码
 */
public class IMGroupQRCodeActivity extends BaseSimpleActivity {

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this).setTitle(ResourceUtils.getString(R.string.im_group_qr_code_title)).showBackIcon(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_group_qr_code;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        groupAvatarView = (ImageView) findViewById(R.id.iv_group_avatar);
        groupNameView = (TextView) findViewById(R.id.tv_group_name);
        qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);
        qrCodeLayout = findViewById(R.id.ll_group_qr_code);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void initData(Bundle arg0) {
        super.initData(arg0);
        // Kept in a field because createQrCode reads it from here instead of taking a parameter.
        groupInfo = getIntent().getStringExtra(KEY_GROUP_INFO);
        String groupName = getIntent().getStringExtra(KEY_GROUP_NAME);
        groupNameView.setText(groupName);
        EaseUserUtils.setGroupAvatar(this, getIntent().getStringExtra(IMGroupQRCodeActivity.KEY_HX_GROUP_ID), groupAvatarView);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string. finish() does
        // not end this method, so the toast after it still shows.
        if (TextUtils.isEmpty(groupInfo)) {
            finish();
            ToastUtils.show(R.string.im_into_group_chat_info_empty_hint);
        } else {
            createQrCode();
        }
    }

    private void createQrCode() {
        // The map uses a raw Function, so the String is cast on the way in and the Bitmap travels
        // as Object until ObserverAdapter<Bitmap> receives it.
        Observable.just(groupInfo)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return generateQrBitmap((String) o);
                    }

                    public Bitmap generateQrBitmap(String content) throws Exception {
                        // The size passed is 150 dp converted to pixels with the application
                        // context.
                        return BarcodeUtil.createQrCode(content, DensityUtil.dp2px(AppApplication.getInstance(), 150.0F));
                    }
                })
                .compose(RxLifecycleUtils.ioToMain())
                .compose(IMGroupQRCodeActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ObserverAdapter<Bitmap>() {
                    @Override
                    protected void onSuccess(Bitmap bitmap) {
                        qrCodeView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void handleError(ErrorWrapper error) {
                        // On failure only a toast is shown and the QR image stays empty.
                        ToastUtils.show(R.string.im_create_group_qr_code_failure);
                    }
                });
    }

    public void onClickSaveQRCore(View view) {
        // The image comes from the layout view, not from the generated QR bitmap, so what is saved
        // is whatever that layout currently displays.
        Bitmap bitmap = BitmapUtils.viewToBitmap(qrCodeLayout);
        // A millisecond timestamp names the file, so each save creates a new file instead of
        // overwriting an earlier one.
        File file = new File(FileUtils.getStorageDir("示例ERP相册"), System.currentTimeMillis() + ".png");
        BitmapUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.PNG);
        // The absolute path of the written file is handed to scanMediaFile after the save.
        CommonUtils.scanMediaFile(file.getAbsolutePath());
        ToastUtils.show(R.string.im_save_group_qr_code_success);
    }

    private ImageView groupAvatarView;
    private TextView groupNameView;
    private ImageView qrCodeView;
    private View qrCodeLayout;
    /**
     * Text encoded into the QR code, read from KEY_GROUP_INFO.
     */
    private String groupInfo;
    /**
     * Intent extra keys that callers must set when starting this activity. KEY_GROUP_INFO must be
     * non-empty or the screen closes.
     */
    public static final String KEY_GROUP_INFO = "key_group_info";
    public static final String KEY_GROUP_NAME = "key_group_name";
    public static final String KEY_HX_GROUP_ID = "key_hx_group_id";
}
