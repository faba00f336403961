/*
 * Static helpers for the app's folders, for deleting, renaming, copying and hashing files, for
 * reading a video's length and for screen facts. The folder methods build on AppConfig.context,
 * which must be set before the first call, and they create folders on demand. Most failures are
 * reported through return values (false, an empty string or -1) instead of exceptions, and IO
 * errors are printed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * File helpers. Every folder handed out lies under the app's own storage (external files
 * folder when mounted, else the internal files folder), so no storage permission is needed.
 */
public class FileUtils {

    /**
     * Prefers the external files folder when StorageUtils reports storage available.
     * getExternalFilesDir can still return null, so the internal files folder backs it up.
     */
    private static File appRoot() {
        File root = null;
        if (StorageUtils.isExternalStorageAvailable()) {
            root = AppConfig.context.getExternalFilesDir(null);
        }
        return root != null ? root : AppConfig.context.getFilesDir();
    }

    /**
     * The named folder under the app's storage, created when missing.
     */
    public static File getDir(String name) {
        File dir = new File(appRoot(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The named album folder under the app's pictures folder, created when missing.
     */
    public static File getStorageDir(String albumName) {
        File pictures = null;
        if (StorageUtils.isExternalStorageAvailable()) {
            pictures = AppConfig.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        // Without external storage, the album goes under a Pictures folder inside the internal
        // files folder, e.g. files/Pictures/albumName.
        File dir = new File(pictures != null ? pictures : new File(AppConfig.context.getFilesDir(), Environment.DIRECTORY_PICTURES), albumName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Alias of getStorageDir.
     */
    public static File getDirectory(String albumName) {
        return getStorageDir(albumName);
    }

    /**
     * Deletes everything inside dir but keeps dir; true when every deletion succeeded. A
     * missing directory counts as already clean.
     */
    public static boolean deleteFilesInDir(File dir) {
        // A null or missing dir returns true. An existing plain file returns false, since it has
        // no contents to delete.
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        boolean success = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // A subfolder is emptied first because File.delete only removes empty folders,
                    // and && skips deleting it when emptying failed. &= keeps the loop going after
                    // a failure, so as much as possible is removed.
                    success &= deleteFilesInDir(file) && file.delete();
                } else {
                    success &= file.delete();
                }
            }
        }
        return success;
    }

    public static boolean deleteFilesInDir(String dirPath) {
        // A null path returns false, unlike a null File, which counts as already clean.
        return dirPath != null && deleteFilesInDir(new File(dirPath));
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A missing file counts as deleted, so deleting twice still returns true.
        return !file.exists() || file.delete();
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    /**
     * Renames the file in place (same folder) to newName.
     */
    public static boolean renameFile(String path, String newName) {
        if (path == null || newName == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        // Renaming to the same name counts as done and leaves the file alone.
        if (newName.equals(file.getName())) {
            return true;
        }
        // renameTo's own boolean is returned; a failed rename gives false, not an exception.
        return file.renameTo(new File(file.getParentFile(), newName));
    }

    public static boolean rename(String path, String newName) {
        return renameFile(path, newName);
    }

    /**
     * Copies in 8 KB chunks after creating the target's parent folders. FileOutputStream
     * overwrites an existing target, and any IOException returns false.
     */
    public static boolean copyFile(File source, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed on every path; either may still be null here if opening
            // failed.
            IoUtils.close(in);
            IoUtils.close(out);
        }
    }

    /**
     * MD5 of the file content as lowercase hex, or "" when it cannot be read.
     */
    public static String getFileHash(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each digest byte becomes two hex digits, and b & 0xff stops negative bytes from
                // being sign-extended, e.g. byte -1 prints as "ff". A 16-byte MD5 therefore gives
                // 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            IoUtils.close(in);
        }
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
     */
    public static Bitmap loadBitmap(String fileName) {
        return BitmapFactory.decodeFile(fileName);
    }

    /**
     * Duration in milliseconds read from the file's metadata, or -1 when it cannot be read.
     */
    public static long getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes back as text, e.g. "5230" parses to 5230 ms. A missing key gives
            // -1, and text that is not a number throws and also ends in -1.
            return duration == null ? -1 : Long.parseLong(duration);
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                // release sits in finally so the retriever is freed on every path; its own errors
                // are ignored so they cannot replace the returned value.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static Point getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Raw pixel size taken from the resources' current display metrics.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isScreenPortrait(Context context) {
        // Only ORIENTATION_PORTRAIT counts, so landscape and undefined both give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
