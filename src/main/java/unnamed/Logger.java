/*
 * Static logging gated by one flag; every method drops its message unless setDebug(true) has been
 * called.
 */
package unnamed;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log that prints only while debug is on (set from the
 * Application's debug flag).
 */
public class Logger {

    private static final String DEFAULT_TAG = "Logger";
    /**
     * False until setDebug runs, so nothing prints before then.
     */
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        // Uses the fixed tag "Logger". info and log both route through i.
        if (debug) Log.d(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }
}
