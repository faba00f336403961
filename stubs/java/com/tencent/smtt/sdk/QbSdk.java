// Stand-in for the Tencent X5 web core SDK: no X5 core is loaded, pages use the system WebView;
// initX5Environment reports the core ready and the X5 view not in use. Only the members the app
// calls.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            // Both callbacks run at once here; the SDK calls them after loading its core.
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
