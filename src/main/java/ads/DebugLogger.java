/*
 * Decides once, at class load, whether logging is on by asking android.util.Log about tag "test"
 * at ASSERT level, with any failure leaving it off. logDebug ignores its arguments and, when on,
 * passes logLevel 5 to StateHelper.setLevel.
 */
package ads;

import android.util.Log;

import state.StateHelper;

public class DebugLogger {
    public static boolean isLoggable;
    public static int logLevel;

    static {
        isLoggable = false;
        logLevel = 5;
        try {
            if (Log.isLoggable("test", Log.ASSERT)) {
                isLoggable = true;
            }
        } catch (Throwable t) {
            isLoggable = false;
        }
    }

    public static void logDebug(String msg, String detail) {
        if (isLoggable) {
            StateHelper.setLevel(logLevel);
        }
    }
}
