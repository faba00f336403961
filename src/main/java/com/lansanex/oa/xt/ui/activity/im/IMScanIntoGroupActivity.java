/*
 * Scans a QR code, from the camera or from an image picked from the album, and passes its raw text
 * to the join-group confirmation screen. The camera runs from onStart to onStop, and decoded text
 * arrives in onScanQRCodeSuccess whichever source it came from. The flashlight control appears
 * when the camera reports a dark scene. flashlightOn tracks its state between taps, and that state
 * is reset on pause.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.utils.global.BarUtils;

import unnamed.DensityUtil2;
import unnamed.MediaPickerHelper;
import unnamed.ScreenUtil;
import unnamed.ToastUtils;

/**
 *
 * 扫描二维码加群聊
 */

public class IMScanIntoGroupActivity extends BaseSimpleActivity implements QRCodeView.Delegate {

    private ZXingView scannerView;
    private View flashlightLayout;
    private ImageView flashlightIcon;
    private TextView flashlightText;

    //标记手电筒是否开关
    private boolean flashlightOn;

    @Override
    public int getStatusBarColor() {
        return R.color.second_title_text_color;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_scan_into_group;
    }

    @Override
    public void initContentView() {
        super.initContentView();

        scannerView = (ZXingView) findViewById(R.id.zxing_view);
        flashlightLayout = findViewById(R.id.ll_flashlight_layout);
        flashlightIcon = (ImageView) findViewById(R.id.iv_flashlight_icon);
        flashlightText = (TextView) findViewById(R.id.iv_flashlight_text);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        scannerView.setDelegate(this);

        // Places the flashlight control below the scan area. It takes 40% of the screen height
        // below the status bar, subtracts half of 200dp and adds 230dp. For example, a 1920px
        // screen with a 60px status bar at density 3 gives 744 - 300 + 690 = 1134px.
        double screenHeightRatio = (ScreenUtil.getScreenHeight() - BarUtils.getStatusBarHeight(this)) * 0.4;
        int scannerHalfHeight = DensityUtil2.dp2px(200) / 2;
        int topMargin = (int) (screenHeightRatio - scannerHalfHeight) + DensityUtil2.dp2px(230);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flashlightLayout.getLayoutParams();
        layoutParams.topMargin = topMargin;
        flashlightLayout.setLayoutParams(layoutParams);
    }

    public void onClickBack(View view){
        finish();
    }

    public void onClickAlbum(View view){
        // The picked image is decoded in onActivityResult under request code 160.
        MediaPickerHelper.pickImage(this);
    }

    public void onClickFlashlightLayout(View view){
        if (flashlightOn){
            flashlightOn = false;
            scannerView.closeFlashlight();
            flashlightIcon.setImageResource(R.mipmap.ic_im_flashlight_dark);
            flashlightText.setText(R.string.im_flashlight_illuminate);
        } else{
            flashlightOn = true;
            scannerView.openFlashlight();
            flashlightIcon.setImageResource(R.mipmap.ic_im_flashlight_illuminate);
            flashlightText.setText(R.string.im_flashlight_dark);
        }
    }

    /**
     * Cancelled or failed results return before super is called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 160){
            if (data != null) {
                String filePath = MediaPickerHelper.getPathFromIntent(this, data);
                if (!TextUtils.isEmpty(filePath)) {
                    // Decoding runs through the scanner view, and its result comes back in
                    // onScanQRCodeSuccess, just as a camera scan does.
                    scannerView.decodeQRCode(filePath);
                } else {
                    ToastUtils.show(R.string.main_picture_get_failure);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Restricts recognition to QR codes, then starts the preview and the scanning with its
        // frame drawn. This runs on every start, because onStop stops the camera.
        scannerView.setType(BarcodeType.ONLY_QR_CODE, null);
        scannerView.startCamera();
        scannerView.startSpotAndShowRect();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is cleared on pause, so the first tap after returning switches the light on.
        flashlightOn = false;
    }

    @Override
    public void onStop() {
        scannerView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        scannerView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty result only shows a toast and keeps this screen open.
        if (TextUtils.isEmpty(result)){
            ToastUtils.show(R.string.main_scan_result_empty);
        }else {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // A 200 ms vibration confirms the scan. The raw text is passed on unparsed as
            // key_group_data, and this screen closes.
            vibrator.vibrate(200);
            Intent intent = new Intent(IMScanIntoGroupActivity.this, IMConfirmIntoGroupActivity.class);
            intent.putExtra("key_group_data", result);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.show(R.string.main_camera_open_error);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // In a bright scene the control is hidden only while the light is off, so a light that is
        // on can still be switched off.
        if(isDark) {
            flashlightLayout.setVisibility(View.VISIBLE);
        }else if (!flashlightOn){
            flashlightLayout.setVisibility(View.GONE);
        }
    }
}
