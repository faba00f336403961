// Stand-in for the BGAQRCode library: the camera scanner view. No camera exists here, so the view
// "sees" the picture last given to setCameraFrame (a test hands it the picture the camera would
// show); while the camera is started and spotting is on, that picture is decoded and a found code
// goes to the delegate. decodeQRCode(path) decodes a picture file and always reports (null when
// nothing is found). Only the members the app calls, plus setCameraFrame.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public abstract class QRCodeView extends RelativeLayout {

    private static Bitmap cameraFrame;

    protected Delegate mDelegate;
    protected BarcodeType mBarcodeType = BarcodeType.ALL;
    protected Map<DecodeHintType, Object> mHintMap;
    private boolean cameraStarted;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The picture in front of the camera, or null for none. */
    public static void setCameraFrame(Bitmap frame) {
        cameraFrame = frame;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        mBarcodeType = barcodeType;
        mHintMap = hintMap;
    }

    /**
     * Only sets a flag, so onScanQRCodeOpenCameraError is never called, unlike the library, which
     * opens the camera and reports when opening it fails.
     */
    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        stopSpot();
        cameraStarted = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void startSpot() {
        spotting = true;
        // spotFrame runs once for each startSpot, so a frame set afterwards is missed until
        // startSpot is called again, unlike the library, which keeps decoding preview frames.
        post(new Runnable() {
            @Override
            public void run() {
                spotFrame();
            }
        });
    }

    public void stopSpot() {
        spotting = false;
    }

    /** No flashlight exists here; nothing to switch. */
    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Decodes the picture file at picturePath and hands the text (null if none) to the delegate. */
    public void decodeQRCode(String picturePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        String result = bitmap == null ? null : processBitmapData(bitmap);
        if (mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    private void spotFrame() {
        Bitmap frame = cameraFrame;
        if (!spotting || !cameraStarted || frame == null || mDelegate == null) {
            return;
        }
        String result = processBitmapData(frame);
        if (result != null) {
            // Like a scan that found a code, spotting stops until it is started again.
            spotting = false;
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    /** The decoded text, or null when no code is found. */
    protected abstract String processBitmapData(Bitmap bitmap);

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
