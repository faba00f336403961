/*
 * Main-thread helpers that share one Handler, made at class load time on the main Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread through one Handler on the main Looper.
 */
public class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        // Already on the main thread: run now instead of posting.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously, so the call returns only after the runnable has finished.
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Always posts, even from the main thread, so the runnable runs no sooner than delayMillis
     * from now. This class has no method to remove it.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }
}
