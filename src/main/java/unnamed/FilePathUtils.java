/*
 * Resolves a Uri to a path string by its scheme. Callers get null instead of an exception when a
 * content lookup fails.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked content or file Uri into a local file path.
 */
public class FilePathUtils {

    /**
     * The file path behind uri: a file Uri gives its own path, a content Uri the DATA column of
     * its row. Null when the uri is null or no path can be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Only the DATA column is requested. A provider without that column gives an index
                // below zero, and null is returned.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                // Query errors are printed and swallowed, and control falls through to the null
                // return; the finally block still closes the cursor.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
        // Any other scheme, or none at all, falls back to the Uri's own path part, which can
        // itself be null.
        return uri.getPath();
    }

    /**
     * Another entry point to getPath, with the same behaviour.
     */
    public static String getPathFromIntent(Context context, Uri uri) {
        return getPath(context, uri);
    }
}
