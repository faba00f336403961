/*
 * Static resource helpers that all read through AppConfig.context. They need no context argument
 * but only work once that field has been set. Several methods are aliases that forward to another
 * one.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Reads resources and inflates layouts through the application context kept in AppConfig.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return AppConfig.context.getString(resId);
    }

    /**
     * Formats the way String.format does, with the resource string as the pattern.
     */
    public static String getString(int resId, Object... formatArgs) {
        return AppConfig.context.getString(resId, formatArgs);
    }

    /**
     * This method and getFormattedString both only forward to getString(resId, formatArgs).
     */
    public static String formatString(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public static List<String> getStringList(int arrayResId) {
        // Arrays.asList gives a fixed-size list backed by the array: set works, while add and
        // remove throw UnsupportedOperationException.
        return Arrays.asList(AppConfig.context.getResources().getStringArray(arrayResId));
    }

    public static int getColor(int resId) {
        // Resolves against AppConfig.context, so a theme-dependent colour follows that context's
        // theme, not any activity's.
        return ContextCompat.getColor(AppConfig.context, resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppConfig.context, resId);
    }

    /**
     * Returns the size in pixels as an unrounded float. getDimensionPixelSize instead rounds to
     * whole pixels and gives at least 1 for any non-zero size.
     */
    public static float getDimension(int resId) {
        return AppConfig.context.getResources().getDimension(resId);
    }

    public static float getDimen(int resId) {
        return getDimension(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return AppConfig.context.getResources().getDimensionPixelSize(resId);
    }

    public static View inflate(int layoutId) {
        // With no parent, the root's layout_ attributes have no effect until it is added to a
        // parent. The view also takes the theme of AppConfig.context.
        return LayoutInflater.from(AppConfig.context).inflate(layoutId, null);
    }

    public static View inflateView(int layoutId) {
        return inflate(layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
