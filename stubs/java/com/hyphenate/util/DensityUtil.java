// Stand-in for the hyphenate IM SDK (not served by any registry): dp to px by the display
// density; only the members the app calls.
package com.hyphenate.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
