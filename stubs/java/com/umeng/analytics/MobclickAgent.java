// Stand-in for the Umeng analytics SDK: the app reports screen and page durations to it; no
// analytics service is reachable here, so the calls do nothing. Only the members the app calls.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }
}
