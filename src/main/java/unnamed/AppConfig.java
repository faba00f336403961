/*
 * Static holders for the application context and the debug flag. init fills all three context
 * fields with the same application context and both flags with the same value; they stay unset
 * until it runs.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Process-wide application context and debug flag, set once from Application.onCreate.
 */
public class AppConfig {

    public static Context context;
    public static Context appContext;
    public static Context APP_CONTEXT;
    public static boolean DEBUG;
    public static boolean isDebug;

    public static void init(Application app, boolean debug) {
        context = app.getApplicationContext();
        appContext = context;
        APP_CONTEXT = context;
        DEBUG = debug;
        isDebug = debug;
    }
}
