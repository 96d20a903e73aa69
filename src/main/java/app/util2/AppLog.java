/*
 * Writes log lines through android.util.Log, with one filter shared by every entry point. Each
 * named method only fixes a level (VERBOSE for trace and verbose, then DEBUG, INFO, WARN or ERROR)
 * and forwards to log(int, ...). That method drops lines below logLevel and, while the enabled
 * flag is off, anything below INFO. The enabled flag is the only shared state, and every is...
 * query returns it unchanged.
 */
package app.util2;

import android.content.Context;
import android.util.Log;

/**
 * The app's logger. Messages are format strings ("%s", "%d") with their arguments; a Throwable passed
 * as the last argument is logged with its stack trace. Levels are android.util.Log's (2 verbose ... 6 error).
 * Verbose, debug and trace lines are written only while logging is enabled (debug builds or setLoggingEnabled).
 */
public final class AppLog {

    /**
     * Volatile, so a change made on one thread is seen by logging calls on any other.
     */
    private static volatile boolean enabled;

    /** Lines below this level are not written; release builds raise it above every level. */
    public static int logLevel = Log.VERBOSE;

    private AppLog() {
    }

    /**
     * Only the boolean is kept, and every is... query below reads it back.
     */
    public static void setLoggingEnabled(Context context, boolean loggingEnabled) {
        enabled = loggingEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isLoggingEnabled() {
        return enabled;
    }

    public static boolean isLoggable() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static boolean isVerbose() {
        return enabled;
    }

    public static boolean isVerboseEnabled() {
        return enabled;
    }

    /** Writes one line at the given level; a trailing Throwable argument is logged as the exception. */
    public static void log(int level, String tag, String message, Object... args) {
        // Two filters apply. With logLevel VERBOSE (2) and logging off, DEBUG (3) is dropped by
        // the second filter while WARN (5) is written. A logLevel above 6 drops every line.
        if (level < logLevel || (level < Log.INFO && !enabled)) {
            return;
        }
        Throwable error = null;
        // The Throwable also stays among the format arguments, and String.format ignores surplus
        // arguments: "failed %s" with ("x", e) reads "failed x", followed by e's stack trace.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            error = (Throwable) args[args.length - 1];
        }
        // String.valueOf turns a null message into "null" instead of throwing.
        String text = String.valueOf(message);
        // With no arguments the text is not formatted, so a literal "100%" message is written as
        // it is.
        if (args != null && args.length > 0) {
            try {
                // A mismatch such as "%d" with a String throws an IllegalFormatException, which is
                // a RuntimeException and is caught below.
                text = String.format(text, args);
            } catch (RuntimeException e) {
                // A pattern that does not fit its arguments is written as it is.
            }
        }
        if (error != null) {
            text = text + '\n' + Log.getStackTraceString(error);
        }
        // A null tag falls back to "AppLog"; Log.println takes the level number directly.
        Log.println(level, tag == null ? "AppLog" : tag, text);
    }

    public static void logAt(int level, String tag, String message, Throwable error) {
        // The Throwable becomes the only varargs element, so it is both the format argument and
        // the logged exception.
        log(level, tag, message, error);
    }

    public static void log(String message) {
        // The tag is null, so these lines are written under "AppLog".
        log(Log.DEBUG, null, message);
    }

    public static void log(String tag, String message, Object... args) {
        log(Log.DEBUG, tag, message, args);
    }

    public static void logMessage(String message) {
        log(Log.DEBUG, null, message);
    }

    public static void logMessage(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void trace(String tag, String message, Object... args) {
        log(Log.VERBOSE, tag, message, args);
    }

    public static void traceFormat(String tag, String message, Object... args) {
        log(Log.VERBOSE, tag, message, args);
    }

    public static void verbose(String tag, String message, Object... args) {
        log(Log.VERBOSE, tag, message, args);
    }

    public static void d(String tag, String message, Object... args) {
        log(Log.DEBUG, tag, message, args);
    }

    public static void debug(String tag, String message, Object... args) {
        log(Log.DEBUG, tag, message, args);
    }

    public static void debugf(String tag, String message, Object... args) {
        log(Log.DEBUG, tag, message, args);
    }

    public static void debugFormat(String tag, String message, Object... args) {
        log(Log.DEBUG, tag, message, args);
    }

    public static void debugPair(String tag, String message, Object first, Object second) {
        // The two values are the only format arguments; a Throwable passed second is also logged
        // with its stack trace.
        log(Log.DEBUG, tag, message, first, second);
    }

    public static void i(String tag, String message, Object... args) {
        log(Log.INFO, tag, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        log(Log.INFO, tag, message, args);
    }

    public static void infof(String tag, String message, Object... args) {
        log(Log.INFO, tag, message, args);
    }

    public static void infoFormat(String tag, String message, Object... args) {
        log(Log.INFO, tag, message, args);
    }

    public static void notice(String tag, String message, Object... args) {
        log(Log.INFO, tag, message, args);
    }

    public static void w(String tag, String message, Object... args) {
        log(Log.WARN, tag, message, args);
    }

    public static void warn(String tag, String message, Object... args) {
        log(Log.WARN, tag, message, args);
    }

    public static void warning(String tag, String message, Object... args) {
        log(Log.WARN, tag, message, args);
    }

    public static void warnFormat(String tag, String message, Object... args) {
        log(Log.WARN, tag, message, args);
    }

    public static void warnFormatted(String tag, String message, Object... args) {
        log(Log.WARN, tag, message, args);
    }

    public static void warnMessage(String tag, String message) {
        log(Log.WARN, tag, message);
    }

    public static void warnThrowable(String tag, String message, Throwable error) {
        // Same path as logAt at WARN: the Throwable fills a "%s" in the message, if there is one,
        // and its stack trace follows.
        log(Log.WARN, tag, message, error);
    }

    public static void warnException(String tag, String message, Object... args) {
        log(Log.WARN, tag, message, args);
    }

    public static void e(String tag, String message, Object... args) {
        log(Log.ERROR, tag, message, args);
    }

    public static void error(String tag, String message, Object... args) {
        log(Log.ERROR, tag, message, args);
    }

    public static void errorFormat(String tag, String message, Object... args) {
        log(Log.ERROR, tag, message, args);
    }

    public static void errorWithException(String message, Throwable error) {
        // No tag is given, so the line is written under "AppLog" at ERROR.
        log(Log.ERROR, null, message, error);
    }

    public static void errorWithException(String tag, String message, Throwable error) {
        log(Log.ERROR, tag, message, error);
    }

    public static void logError(String tag, String message, Object... args) {
        log(Log.ERROR, tag, message, args);
    }

    public static void logException(String tag, String message, Throwable error) {
        log(Log.ERROR, tag, message, error);
    }

    public static void exception(String tag, String message, Throwable error) {
        log(Log.ERROR, tag, message, error);
    }
}
