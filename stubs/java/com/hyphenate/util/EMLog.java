// Stand-in for the hyphenate IM SDK (not served by any registry): SDK log, written to
// android.util.Log; only the members the app calls.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
