/*
 * Builds Intents to take a photo, pick a gallery image, or crop a picked or captured image. It
 * then turns the result Intent an Activity gets back into a Bitmap, a file path, or a JPEG file
 * saved to disk. The two crop builders fill in the same crop extras and differ only in their
 * action. Their shorter overloads default to a 1:1 aspect ratio with scaling on.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class ImageIntentUtils {

    private ImageIntentUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    // -----------------------------------------------------------------------------------------------------------
    // ---------------------------------------      辅助方法   ------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------
    public static Intent createCaptureIntent() {
        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in the result extras
        // and writes no full-size file.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    public static Intent createPickIntent() {
        // Asks for any image type from the external MediaStore images collection.
        return new Intent(Intent.ACTION_PICK, null)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    public static Intent createPickCropIntent(int outputWidth, int outputHeight, Uri sourceUri, Uri outputUri) {
        return createPickCropIntent(1, 1, outputWidth, outputHeight, true, sourceUri, outputUri);
    }

    public static Intent createPickCropIntent(int aspectX, int aspectY, int outputWidth, int outputHeight, Uri sourceUri, Uri outputUri) {
        return createPickCropIntent(aspectX, aspectY, outputWidth, outputHeight, true, sourceUri, outputUri);
    }

    /**
     * Picks from sourceUri with ACTION_PICK and asks the handling app to crop, writing the result
     * to outputUri.
     */
    public static Intent createPickCropIntent(int aspectX, int aspectY, int outputWidth, int outputHeight, boolean scale, Uri sourceUri, Uri outputUri) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        // A zero or negative aspect value falls back to 1, so aspectX 0 with aspectY 16 becomes
        // 1:16.
        intent.putExtra("aspectX", aspectX <= 0 ? 1 : aspectX);
        intent.putExtra("aspectY", aspectY <= 0 ? 1 : aspectY);
        // The output size is passed through unchecked, so a non-positive width or height reaches
        // the handling app as given.
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);
        intent.putExtra("scale", scale);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-datas", false);
        // The cropped image is to be written to outputUri as JPEG, with face detection turned off.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }

    /**
     * Passing EXTRA_OUTPUT makes the camera app write the full-size photo to uri rather than
     * return a thumbnail.
     */
    public static Intent createCaptureIntent(Uri uri) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    public static Intent createCameraCropIntent(int outputWidth, int outputHeight, Uri sourceUri, Uri outputUri) {
        return createCameraCropIntent(1, 1, outputWidth, outputHeight, true, sourceUri, outputUri);
    }

    public static Intent createCameraCropIntent(int aspectX, int aspectY, int outputWidth, int outputHeight, Uri sourceUri, Uri outputUri) {
        return createCameraCropIntent(aspectX, aspectY, outputWidth, outputHeight, true, sourceUri, outputUri);
    }

    public static Intent createCameraCropIntent(int aspectX, int aspectY, int outputWidth, int outputHeight, boolean scale, Uri sourceUri, Uri outputUri) {
        // Sends the same extras as the pick-crop builder, but with the camera crop action, to crop
        // an existing image at sourceUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX <= 0 ? 1 : aspectX);
        intent.putExtra("aspectY", aspectY <= 0 ? 1 : aspectY);
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);
        intent.putExtra("scale", scale);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-datas", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }


    // -----------------------------------------------------------------------------------------------------------
    // ---------------------------------------      公共方法   ------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------
    public static Bitmap getBitmapFromResult(Activity activity, Intent data) {
        // Returns null when no result Intent came back; an IOException while decoding is printed
        // and also yields null.
        if (data == null)
            return null;
        ContentResolver resolver = activity.getContentResolver();
        Bitmap bm = null;
        Uri imgUri = data.getData();
        try {
            // Decodes the full image behind the result's data Uri through the content resolver.
            bm = MediaStore.Images.Media.getBitmap(resolver, imgUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Resolves the result's data Uri to a file path through the MediaStore DATA column, and falls
     * back to the Uri's own path.
     */
    public static String getImagePathFromResult(Activity activity, Intent data) {
        if (data == null)
            return null;
        String img_path = "";
        ContentResolver resolver = activity.getContentResolver();
        Uri imgUri = data.getData();
        if (imgUri == null)
            return null;
        // A null cursor skips the lookup and leads straight to the Uri-path fallback below.
        Cursor cursor = resolver.query(imgUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor != null) {
            try {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
                // DATA column; it is caught and printed, and img_path stays empty.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                img_path = cursor.getString(column_index);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed in finally whether or not the lookup worked, and an error
                // while closing is only printed.
                try {
                    if (!cursor.isClosed())
                        cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return (StringUtils.isEmpty((CharSequence)img_path)) ? imgUri.getPath() : img_path;
    }

    /**
     * Writes the Bitmap carried in the result extras to filePath as JPEG, returning the File only
     * when BitmapUtils.save succeeds and null otherwise or when there are no extras.
     */
    public static File saveBitmapFromResult(Intent data, String filePath) {
        if (data == null)
            return null;
        Bundle extras = data.getExtras();
        if (extras == null)
            return null;
        // The bitmap is read under the key "datas"; a missing key gives null, which is passed to
        // BitmapUtils.save as is.
        Bitmap bitmap = extras.getParcelable("datas");
        File file = new File(filePath);
        boolean success = BitmapUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
        if (success)
            return file;
        else
            return null;
    }

}
