/*
 * Launches system apps to take photos, pick images, crop, pick video and record video. Each launch
 * uses startActivityForResult with one of the public request codes, so the caller's
 * onActivityResult tells the results apart by code. Output files sit in the cache directory from
 * FileUtils: capture and video files get a time-based name from the create methods, while crops
 * always use one fixed file. On API 24 and up, files are shared through a FileProvider authority
 * built from the package name; earlier releases pass plain file Uris. When no app can handle an
 * intent, the user sees a toast instead of a crash.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class MediaPickerHelper {

    /**
     * Codes 160 to 164 come back in onActivityResult and must stay distinct from any other request
     * codes the caller uses.
     */
    public static final int REQUEST_PICK_IMAGE = 160;
    public static final int REQUEST_TAKE_PHOTO = 161;
    public static final int REQUEST_CROP = 162;
    public static final int REQUEST_PICK_VIDEO = 163;
    public static final int REQUEST_RECORD_VIDEO = 164;
    private static final String MIME_IMAGE = "image/*";
    private static final String CAPTURE_FILE_NAME = "take_capture.jpg";
    private static final String VIDEO_FILE_NAME = "video.mp4";
    private static final String CROP_FILE_NAME = "crop.jpg";

    /**
     * 拍照
     */
    public static void takePhoto(Activity activity, File captureFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app write through the content Uri it receives.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // From API 24, a file Uri handed to another app raises FileUriExposedException, so a
        // content Uri from the FileProvider is used instead; its authority must match a provider
        // declared by the app.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri fileProviderUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", captureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProviderUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        }

        try {
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (Exception ignored) {
            ToastUtils.showToast("您手机上没有相机应用");
        }
    }

    /**
     * 选择图片
     */
    public static void pickImage(Activity activity) {
        // The helpers return true on failure, so the && tries the ACTION_GET_CONTENT chooser only
        // when ACTION_PICK found no app.
        if (startPickImage(activity, REQUEST_PICK_IMAGE)
                && startGetContent(activity, REQUEST_PICK_IMAGE)) {
            canFallback(activity);
        }
    }

    private static boolean startPickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MIME_IMAGE);
        // Starts as failed and is cleared only after startActivityForResult returns without
        // ActivityNotFoundException.
        boolean failed = true;
        try {
            activity.startActivityForResult(intent, requestCode);
            failed = false;
        } catch (ActivityNotFoundException ignored) {
        }
        return failed;
    }

    private static boolean startGetContent(Activity activity, int requestCode) {
        boolean failed = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(MIME_IMAGE);
        // Wrapping the intent in a chooser lets the user pick among the apps that offer images.
        Intent wrapperIntent = Intent.createChooser(intent, null);
        try {
            activity.startActivityForResult(wrapperIntent, requestCode);
            failed = false;
        } catch (ActivityNotFoundException ignored) {
        }
        return failed;
    }

    private static boolean canFallback(Activity activity) {
        return false;
    }

    public static String getPathFromIntent(Context context, Intent data) {
        // data must not be null; the Uri it carries is resolved to a file path by FilePathUtils.
        return FilePathUtils.getPath(context, data.getData());
    }

    /**
     * 裁剪
     */
    public static void cropImage(Activity activity, String imagePath, boolean large) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri fileProviderUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", new File(imagePath));
            intent.setDataAndType(fileProviderUri, MIME_IMAGE);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(imagePath)), MIME_IMAGE);
        }
        // These extras ask the crop app for a square crop scaled to 300 by 300, or to 800 by 800
        // when large is true.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", large ? 800 : 300);
        intent.putExtra("outputY", large ? 800 : 300);
        intent.putExtra("scale", true);
        // With return-data off, the image is written to the EXTRA_OUTPUT file instead of coming
        // back inside the result Intent.
        intent.putExtra("return-data", false);
        File file = new File(FileUtils.getDir("cache"), CROP_FILE_NAME);
        // Deleting the old crop.jpg first keeps a stale crop from being read if the crop app
        // writes nothing.
        if (file.exists()) {
            file.delete();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (Exception ignored) {
            ToastUtils.showToast("您手机上没有裁剪相关应用");
        }
    }

    /**
     * 选取视频
     */
    public static void pickVideo(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        // CATEGORY_OPENABLE limits the choices to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_VIDEO);
        } catch (Exception e) {
            ToastUtils.showToast("您手机上没有选择视频相关应用");
        }
    }

    /**
     * 录制视频
     */
    public static void recordVideo(Activity activity, File videoFile) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri fileProviderUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", videoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProviderUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
        }

        try {
            activity.startActivityForResult(intent, REQUEST_RECORD_VIDEO);
        } catch (Exception ignored) {
            ToastUtils.showToast("您手机上没有相机应用");
        }
    }

    public static File createVideoFile() {
        // Prefixing elapsedRealtime gives each call its own name, for example 123456video.mp4; the
        // delete clears any leftover file with the same name.
        File file = new File(FileUtils.getDir("cache"), SystemClock.elapsedRealtime() + VIDEO_FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    public static File createCaptureFile() {
        File file = new File(FileUtils.getDir("cache"), SystemClock.elapsedRealtime() + CAPTURE_FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    public static File createCropFile() {
        // Same fixed path that cropImage writes to, so the caller reads the crop result from here
        // after REQUEST_CROP.
        return new File(FileUtils.getDir("cache"), CROP_FILE_NAME);
    }
}
