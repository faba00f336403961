/*
 * Decides from the file's size and name alone whether it counts as a video; the content is never
 * read.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class VideoFileChecker {

    /**
     * True for an existing, non-empty file whose extension maps to a video MIME type.
     */
    public static boolean isValid(File file) {
        if (file == null || !file.isFile() || file.length() == 0) {
            return false;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // Only the text after the last dot counts and case is folded, so clip.backup.MP4 is
        // checked as mp4; Locale.US keeps the lowering independent of the device language.
        String extension = name.substring(dot + 1).toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null && mimeType.startsWith("video/");
    }
}
