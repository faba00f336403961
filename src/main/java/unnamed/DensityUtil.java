/*
 * Converts dp to whole pixels by adding 0.5 before truncating, which rounds positive results to
 * nearest. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp转px
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the system resources' density, so no Context is needed.
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
