/*
 * Wraps android.util.Log behind the static debug flag. The flag starts off, so every call does
 * nothing until it is set.
 */
package lorvavia;

import android.util.Log;

/**
 * The app's log: it writes only while debug is on.
 */
public final class Logger {

    private static final String TAG = "Logger";

    /**
     * Public and mutable, so any code can turn logging on or off at runtime.
     */
    public static boolean debug = false;

    private Logger() {
    }

    public static void d(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg, Throwable e) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg), e);
        }
    }

    public static void exception(String tag, String msg, Throwable e) {
        if (debug) {
            Log.e(tag, String.valueOf(msg), e);
        }
    }
}
