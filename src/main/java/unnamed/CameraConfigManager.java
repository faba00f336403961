/*
 * Chooses and applies preview settings for android.hardware.Camera. initFromCameraParameters must
 * run first: it matches the screen size to a supported preview size and stores it in two
 * orientations. setDesiredCameraParameters then writes that size, an fps range near 60 and a
 * display orientation to the camera. Torch on and off use the same supported-value lookup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Collection;
import java.util.List;

public final class CameraConfigManager {


    private final Context context;
    /**
     * Size in the camera's width/height order, as passed to setPreviewSize; it is null until
     * initFromCameraParameters runs.
     */
    private Point cameraResolution;
    /**
     * The same size with width and height swapped in portrait; getCameraResolution returns this
     * one, not cameraResolution.
     */
    private Point previewSize;

    public CameraConfigManager(Context c) {
        this.context = c;
    }

    public void initFromCameraParameters(Camera camera) {

        //获取相机参数
        Camera.Parameters mParameters = camera.getParameters();

        //普通竖屏手机获取的手机宽和高
        Point screenResolution = FileUtils.getScreenResolution(context);
        //根据屏幕的宽和高创建一个解析度
        Point screenResolutionForCamera = new Point();

        screenResolutionForCamera.x = screenResolution.x;
        screenResolutionForCamera.y = screenResolution.y;

        //横屏的手机会判断横还是竖
        if (FileUtils.isScreenPortrait(context)) {
            // In portrait the screen's width and height are exchanged before matching. For
            // example, a 1080x1920 screen is matched as 1920x1080.
            screenResolutionForCamera.x = screenResolution.y;
            screenResolutionForCamera.y = screenResolution.x;
        }

        //根据屏幕大小适配相机
        cameraResolution = findPreviewResolution(mParameters, screenResolutionForCamera);
        if (FileUtils.isScreenPortrait(context)) {
            // Swaps back so the stored size follows the screen. For example, a chosen 1920x1080
            // becomes 1080x1920 in portrait.
            previewSize = new Point(cameraResolution.y, cameraResolution.x);
        } else {
            previewSize = cameraResolution;

        }
    }

    //是否支持自动对焦
    private static boolean isAutoFocusSupported(Camera camera) {
        // True only when FOCUS_MODE_AUTO is listed; a null list gives false.
        return findSupportedValue(camera.getParameters().getSupportedFocusModes(),
                Camera.Parameters.FOCUS_MODE_AUTO) != null;
    }

    /**
     * 实时预览的分辨率
     */
    public Point getCameraResolution() {
        return previewSize;
    }

    public void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();

        // Throws NullPointerException if initFromCameraParameters has not set cameraResolution
        // yet.
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        int[] range =  findClosestPreviewFpsRange(camera,60);
        if(range!=null){
            parameters.setPreviewFpsRange(range[0], range[1]);
        }
        //适配预览图自动旋转90度
        camera.setDisplayOrientation(getDisplayOrientation());

        camera.setParameters(parameters);
    }

    //找到最接近目标帧率的预览帧率范围,没有可选范围时返回null
    private int[] findClosestPreviewFpsRange(Camera camera, float idealFps) {
        Camera.Parameters params = camera.getParameters();
        int minDiff = Integer.MAX_VALUE;
        int mIndexClosestRange = -1;
        List<int[]> rangeList = params.getSupportedPreviewFpsRange();
        // Camera fps ranges are in frames per second times 1000, so 60 becomes 60000.
        int idealFpsScaled = (int) (idealFps * 1000.0f);
        for (int i = 0; i < rangeList.size(); i++) {
            int[] range = rangeList.get(i);
            int currentMinDiff = idealFpsScaled - range[0];
            int currentMaxDiff = idealFpsScaled - range[1];
            // The score is the distance from the target to both ends of the range. For a target of
            // 60000, [15000,30000] scores 75000 and [30000,60000] scores 30000, so the second
            // wins. Strict < keeps the first of equal scores.
            int currentTotalDiff = Math.abs(currentMinDiff) + Math.abs
                    (currentMaxDiff);
            if (currentTotalDiff < minDiff) {
                minDiff = currentTotalDiff;
                mIndexClosestRange = i;
            }
        }
        if (mIndexClosestRange < 0) {
            // An empty range list leaves the index at -1; the caller then leaves the fps range
            // unchanged.
            return null;
        }
        int[] rangeList2 = rangeList.get(mIndexClosestRange);
        return  rangeList2;
    }


    /**
     * 打开闪光灯
     */
    public void enableTorch(Camera camera) {
        setTorch(camera, true);
    }


    /**
     * 关闭闪光灯
     */
    public void disableTorch(Camera camera) {
        setTorch(camera, false);

    }

    /**
     * 闪光灯开关
     */
    private void setTorch(Camera camera, boolean newSetting) {
        Camera.Parameters parameters = camera.getParameters();


        String flashMode;
        if (newSetting) {
            // Torch is tried before on, so torch wins where both are supported.
            flashMode = findSupportedValue(parameters.getSupportedFlashModes(),
                    Camera.Parameters.FLASH_MODE_TORCH,
                    Camera.Parameters.FLASH_MODE_ON);

        } else {
            flashMode = findSupportedValue(parameters.getSupportedFlashModes(),
                    Camera.Parameters.FLASH_MODE_OFF);
        }
        // With no supported mode, the flash mode stays as it was, but the parameters are still
        // written back.
        if (flashMode != null) {
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);
    }

    private static String findSupportedValue(Collection<String> supportedValues, String... desiredValues) {
        String result = null;
        if (supportedValues != null) {
            // Earlier desired values take priority; a null supported list, or no match, gives
            // null.
            for (String desiredValue : desiredValues) {
                if (supportedValues.contains(desiredValue)) {
                    result = desiredValue;
                    break;
                }
            }
        }
        return result;
    }

    //相机的orientation对应的是竖屏角度
    //屏幕旋转对应的是手机自动旋转角度
    //最后计算出camera需要的orientation比如0或者90或者270等
    private int getDisplayOrientation() {
        //orientation对应相机的角度
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Reads camera id 0 whatever camera was passed in.
        Camera.getCameraInfo(0, info);
        //获取窗口管理器,以获取当前手机旋转的角度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        } else {
            int rotateDegrees = 0;
            //得到手机旋转角度
            switch (wm.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    rotateDegrees = 0;
                    break;
                case Surface.ROTATION_90:
                    rotateDegrees = 90;
                    break;
                case Surface.ROTATION_180:
                    rotateDegrees = 180;
                    break;
                case Surface.ROTATION_270:
                    rotateDegrees = 270;
                    break;
            }
            int result;
            // For a back camera at orientation 90 and rotation 90: (90 - 90 + 360) % 360 = 0.
            int omission = (info.orientation + rotateDegrees ) % 360;
            //前置摄像头
            if (info.facing == 1) {
                // facing 1 is the front camera. For example, orientation 270 at rotation 0 gives
                // omission 270 and a result of 90.
                result = (360 - omission) % 360;
            } else {
                //后置摄像头
                result = (info.orientation  - rotateDegrees + 360) % 360;
            }
            return result;
        }
    }

    private static Point findPreviewResolution(Camera.Parameters params, Point screenResolution) {
        List<Camera.Size> thisResolution = params.getSupportedPreviewSizes();
        Point a = findClosestSize(thisResolution,screenResolution);
        if(a == null){
            // 没有合适的预览尺寸时,使用对齐到8的倍数的屏幕尺寸
            a = new Point(screenResolution.x >> 3 << 3, screenResolution.y >> 3 << 3);
        }
        return a;
    }

    /**
     * 找到屏幕相对最适应的分辨率
     */
    private static Point findClosestSize(List<Camera.Size> mResolutionList, Point screenResolution) {
        int bestX = 0;
        int bestY = 0;
        int diff = Integer.MAX_VALUE;
        for (Camera.Size previewSize : mResolutionList) {
            int newX = previewSize.width;
            int newY = previewSize.height;
            // The distance is the sum of the width and height gaps. For a target of 1920x1080,
            // 1280x720 scores 1000 and 1920x1088 scores 8.
            int newDiff = Math.abs(newX - screenResolution.x)+ Math.abs(newY - screenResolution.y);
            // An exact match ends the search at once.
            if (newDiff == 0) {
                bestX = newX;
                bestY = newY;
                break;
            } else if (newDiff < diff) {
                bestX = newX;
                bestY = newY;
                diff = newDiff;
            }
        }
        // A zero size means nothing was picked, as with an empty list; null sends the caller to
        // the multiple-of-8 fallback.
        if(bestX>0 && bestY>0){
            return new Point(bestX,bestY);
        }else{
            return null;
        }
    }

}
