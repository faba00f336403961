/*
 * A lazily created singleton whose init installs StrictMode policies. The thread policy turns on
 * every check for the calling thread and the VM policy detects leaked closeables. Both only log.
 */
package unnamed;

import android.os.StrictMode;

/**
 * Debug-build checks: StrictMode logs disk and network work on the main thread and leaked
 * closeables. Started only when the app runs in debug mode.
 */
public class DebugTools {

    private static DebugTools instance;

    public static synchronized DebugTools getInstance() {
        if (instance == null) {
            instance = new DebugTools();
        }
        return instance;
    }

    /**
     * Thread policies apply per thread, so this must run on the thread that is to be watched.
     */
    public void init() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedClosableObjects().penaltyLog().build());
    }
}
