/*
 * Converts dp to pixels with the density of AppConfig.context, which must be set before any call.
 * It also formats byte counts as text.
 */
package unnamed;

import java.text.DecimalFormat;

/**
 * dp to px through the display density of the application context.
 */
public class DensityUtil2 {

    public static int dp2px(float dp) {
        final float scale = AppConfig.context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest. For example, 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * dpToPx, toPx and dip2px are plain aliases that always return dp2px's result.
     */
    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    /**
     * Byte count as text in B, KB, MB or GB, e.g. 1536 gives "1.50KB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // At the boundaries, 1023 gives "1023B" and 1048576 gives "1.00MB". Negative sizes fall
        // into the byte branch.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }
}
