/*
 * Runs the camera scanner while the screen is visible and acts on the first non-empty QR result.
 * The handle extra, read in initData, picks the target screen when a result arrives. The camera is
 * started in onStart and stopped in onStop, and the scanner is released in onDestroy.
 */
package com.lansanex.oa.xt.ui.activity.global;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.ui.activity.meeting.MeetingSignInActivity;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import unnamed.ToastUtils;

/**
 * Scans a QR code with the camera. The screen is titled by "key_title"; "key_handle" says what the
 * scanned text is for. For MeetingSignInActivity.KEY_MEETING_SIGN_IN it is a guest's sign-in link,
 * which is opened in the sign-in screen.
 */
public class ScanQRCodeActivity extends BaseSimpleActivity implements QRCodeView.Delegate {

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_HANDLE = "key_handle";

    private ZXingView scannerView;
    private String handle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_qr_code;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        scannerView = (ZXingView) findViewById(R.id.zxing_view);
        ((TextView) findViewById(R.id.tv_scan_title)).setText(getIntent().getStringExtra(KEY_TITLE));
        findViewById(R.id.iv_scan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // A null handle matches no target, so a scan then only vibrates and closes the screen.
        handle = getIntent().getStringExtra(KEY_HANDLE);
        scannerView.setDelegate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The type is set before the camera starts and restricts spotting to QR codes.
        scannerView.setType(BarcodeType.ONLY_QR_CODE, null);
        // This runs on every onStart, so the camera comes back when the screen returns from the
        // background.
        scannerView.startCamera();
        scannerView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        // The camera is stopped before super.onStop, which frees it whenever the screen is hidden.
        scannerView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        scannerView.onDestroy();
        super.onDestroy();
    }

    /**
     * A non-empty result gives a 200 ms vibration and is handed to the screen its handle names;
     * this screen then closes.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            // An empty result only shows a toast; the screen stays open.
            ToastUtils.show(R.string.main_scan_result_empty);
            return;
        }
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Without a vibrator service there is no vibration, but the result is still handled.
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
        if (MeetingSignInActivity.KEY_MEETING_SIGN_IN.equals(handle)) {
            Intent intent = new Intent(this, MeetingSignInActivity.class);
            intent.putExtra(MeetingSignInActivity.KEY_MEETING_LINK, result);
            startActivity(intent);
        }
        // The screen closes whether or not the handle matched a target.
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only a toast is shown; the screen stays open.
        ToastUtils.show(R.string.main_camera_open_error);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.second_title_text_color;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }
}
