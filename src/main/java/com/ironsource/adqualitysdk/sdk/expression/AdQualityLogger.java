/*
 * Static logging front end whose public entry points forward to a few gate methods. Each gate asks
 * the SdkController singleton whether logging is enabled. If it is not, the gate compares the
 * controller's log level against DEBUG, INFO, ERROR or VERBOSE before building a tag with
 * buildTag, which prepends a prefix produced by xorChars. Every method except xorChars also
 * advances the shared counters flowSeed and flowCounter modulo 128. The parity of those values
 * decides which branch runs, so the result of a call depends on the calls made before it.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.Gravity;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;

import java.util.Objects;

public final class AdQualityLogger {

    // Counters that only feed the parity checks in the methods below.
    public static int flowSeed = 1;
    /**
     * Worked start: from flowSeed 1 and flowCounter 0, the first getLogLevel computes 1 + 23 = 24,
     * which is even, so it returns the level. The first isLoggingEnabled computes 0 + 3 = 3, which
     * is odd, so it returns the flag.
     */
    public static int flowCounter = 0;

    /**
     * Returns the decoded prefix followed by message, and sets flowCounter to (flowSeed + 45) mod
     * 128, for example 46 from the initial flowSeed of 1. Callers in this class discard the
     * returned string, so here only the counter update carries over.
     */
    public static String buildTag(String message) {
        String tagged = new StringBuilder()
                .append(xorChars("", 34457 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())
                .append(message).toString();
        int next = flowSeed + 45;
        flowCounter = next % 128;
        int parity = next % 2;
        return tagged;
    }

    /**
     * Each output char is the input char at index i XORed with key times i and with a fixed 64-bit
     * constant, then cut to its low 16 bits by the char cast, so at index 0 the key has no effect.
     * Key and index sit in DecodeState and are only touched inside the block synchronized on
     * DecodeState.lock, so concurrent calls cannot overwrite each other's progress. A null input
     * throws from toCharArray before the lock is taken.
     */
    public static String xorChars(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        synchronized (DecodeState.lock) {
            DecodeState.key = key;
            char[] decoded = new char[chars.length];
            DecodeState.index = 0;
            while (true) {
                int index = DecodeState.index;
                if (index >= chars.length) {
                    return new String(decoded);
                }
                decoded[index] = (char) (int) (chars[index] ^ DecodeState.key * index ^ 0x4ee968c8808e42c9L);
                DecodeState.index++;
            }
        }
    }

    /**
     * With a non-null obj it first builds a prefix and calls obj.toString(), keeping neither. When
     * logging is enabled it builds the tag from tag and leaves before any level check. message is
     * never read.
     */
    public static void logObjectDetail(String tag, String methodName, String message, Object obj, boolean toDebug) {
        if (obj != null) {
            xorChars("", Gravity.getAbsoluteGravity(0, 0) + 27143).intern();
            obj.toString();
        }
        if (isLoggingEnabled()) {
            int next = flowCounter + 125;
            flowSeed = next % 128;
            int parity = next % 2;
            buildTag(tag);
            int next2 = flowSeed + 83;
            flowCounter = next2 % 128;
            if ((next2 % 2 != 0 ? 10 : 33) == 33) {
                return;
            }
            try {
                Objects.requireNonNull(null);
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        // toDebug true yields 63, which differs from 35, so the DEBUG-level check and the
        // methodName tag run only for toDebug true and only when logging was disabled.
        if ((toDebug ? 63 : 35) != 35) {
            int next = flowSeed + 93;
            flowCounter = next % 128;
            if ((next % 2 != 0 ? 67 : 85) != 85) {
                getLogLevel().shouldPrintLog(ISAdQualityLogLevel.DEBUG);
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            if (getLogLevel().shouldPrintLog(ISAdQualityLogLevel.DEBUG)) {
                buildTag(methodName);
            }
        }
    }

    /**
     * On the path where flowSeed + 23 is even, it returns the controller's level and then sets
     * flowSeed to (flowCounter + 35) mod 128.
     */
    public static ISAdQualityLogLevel getLogLevel() {
        int next = flowSeed + 23;
        flowCounter = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            ISAdQualityLogLevel level = SdkController.getInstance().getLogLevel();
            int next2 = flowCounter + 35;
            flowSeed = next2 % 128;
            int parity = next2 % 2;
            return level;
        }
        SdkController.getInstance().getLogLevel();
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the controller's flag when flowCounter + 3 is odd, as with the initial flowCounter
     * of 0. It also writes that sum modulo 128 into flowSeed.
     */
    public static boolean isLoggingEnabled() {
        int next = flowCounter + 3;
        flowSeed = next % 128;
        if ((next % 2 == 0 ? 79 : 53) == 53) {
            return SdkController.getInstance().isLoggingEnabled();
        }
        SdkController.getInstance().isLoggingEnabled();
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Delegates to logThrowable with no throwable, so shouldLog alone decides whether the
     * ERROR-level check can happen.
     */
    public static void logWithFlag(String tag, String methodName, String message, boolean shouldLog) {
        int next = flowSeed + 15;
        flowCounter = next % 128;
        int even = next % 2 != 0 ? 0 : 1;
        logThrowable(tag, methodName, message, null, shouldLog);
        if (even == 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * When logging is enabled, only the tag is built and the level is never consulted. Otherwise
     * the ERROR check runs only if shouldLog is true. Because && short-circuits, getLogLevel and
     * its counter update are skipped when shouldLog is false. The message and throwable arguments
     * are not read.
     */
    public static void logThrowable(String tag, String methodName, String message, Throwable throwable, boolean shouldLog) {
        boolean enabled = isLoggingEnabled();
        int marker = 38;
        if ((enabled ? 38 : 13) != 13) {
            buildTag(tag);
            int next = flowCounter + 71;
            flowSeed = next % 128;
            if (next % 2 != 0) {
                return;
            }
            try {
                Objects.requireNonNull(null);
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        // marker holds 38, so comparing against 58 is true exactly when shouldPrintLog(ERROR)
        // returns true.
        if (shouldLog && (getLogLevel().shouldPrintLog(ISAdQualityLogLevel.ERROR) ? 58 : marker) == 58) {
            buildTag(methodName);
            int next = flowCounter + 123;
            flowSeed = next % 128;
            int parity = next % 2;
        }
    }

    /**
     * Same gate as logThrowable but checked against INFO. An enabled flag ends the call after
     * building the tag, and a disabled flag with shouldLog true leads to the INFO check and a
     * methodName tag.
     */
    public static void logInternal(String tag, String methodName, String message, boolean shouldLog) {
        if (isLoggingEnabled()) {
            buildTag(tag);
            int next = flowCounter + 17;
            flowSeed = next % 128;
            int parity = next % 2;
            return;
        }
        if (shouldLog && (getLogLevel().shouldPrintLog(ISAdQualityLogLevel.INFO) ? 59 : 24) != 24) {
            int next = flowSeed + 45;
            flowCounter = next % 128;
            int odd = next % 2 != 0 ? 1 : 0;
            buildTag(methodName);
            if (odd == 1) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        int next = flowSeed + 45;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            return;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Passes tag as both tag and method name and forces shouldLog to false, so when logging is
     * disabled the ERROR check in logThrowable is never reached.
     */
    public static void logThrowableNotice(String tag, String message, Throwable throwable) {
        int next = flowCounter + 87;
        flowSeed = next % 128;
        int parity = next % 2;
        logThrowable(tag, tag, message, throwable, false);
        int next2 = flowSeed + 3;
        flowCounter = next2 % 128;
        if ((next2 % 2 == 0 ? 1 : 0) != 0) {
            return;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Forwards to logThrowableNotice with no throwable; the counter steps around the call only
     * move flowSeed and flowCounter.
     */
    public static void logError(String tag, String message) {
        int next = flowSeed + 11;
        flowCounter = next % 128;
        int odd = next % 2 != 0 ? 1 : 0;
        logThrowableNotice(tag, message, null);
        if (odd != 0) {
            try {
                int quotient = 90 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int next2 = flowCounter + 91;
        flowSeed = next2 % 128;
        int parity = next2 % 2;
    }

    /**
     * Never consults the log level. Example from the initial counters: 0 + 89 = 89 sets flowSeed
     * to 89, then 89 + 97 = 186 is even, so the path that builds the tag only when logging is
     * enabled runs.
     */
    public static void logSafe(String tag, String message) {
        int next = flowCounter + 89;
        int seed = flowSeed = next % 128;
        int parity = next % 2;
        int next2 = seed + 97;
        flowCounter = next2 % 128;
        if (next2 % 2 == 0) {
            if ((isLoggingEnabled() ? 29 : 24) == 29) {
                buildTag(tag);
            }
            int next3 = flowCounter + 73;
            int seed2 = flowSeed = next3 % 128;
            int parity3 = next3 % 2;
            int next4 = seed2 + 15;
            flowCounter = next4 % 128;
            if ((next4 % 2 != 0 ? 1 : 0) != 0) {
                try {
                    int quotient = 24 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return;
        }
        isLoggingEnabled();
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Calls logInternal with shouldLog true, so a disabled logger still checks the INFO level.
     */
    public static void logInfo(String tag, String message) {
        int next = flowCounter + 47;
        flowSeed = next % 128;
        int parity = next % 2;
        logInternal(tag, tag, message, true);
        int next2 = flowCounter + 19;
        flowSeed = next2 % 128;
        int parity2 = next2 % 2;
    }

    /**
     * Reaches logObjectDetail through logWithObject with no object and toDebug false, so the DEBUG
     * check there is skipped.
     */
    public static void logWarning(String tag, String message) {
        int next = flowSeed + 71;
        flowCounter = next % 128;
        int parity = next % 2;
        logWithObject(tag, message, null);
        int next2 = flowSeed + 1;
        flowCounter = next2 % 128;
        int parity2 = next2 % 2;
    }

    /**
     * Uses tag as the method name too; the empty parity branch has no effect beyond the flowSeed
     * update.
     */
    public static void logWithObject(String tag, String message, Object obj) {
        int next = flowCounter + 53;
        flowSeed = next % 128;
        if (next % 2 == 0) {
        }
        logObjectDetail(tag, tag, message, obj, false);
    }

    /**
     * Goes through logThrowableWarn, which passes shouldLog true, so the ERROR check applies when
     * logging is disabled.
     */
    public static void logNotice(String tag, String message) {
        int next = flowCounter + 81;
        flowSeed = next % 128;
        int marker = next % 2 == 0 ? 85 : 78;
        logThrowableWarn(tag, message, null);
        if (marker != 85) {
            int next2 = flowCounter + 59;
            flowSeed = next2 % 128;
            int parity = next2 % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The toDebug flag comes from counter parity, not from the caller: an odd flowSeed + 39 passes
     * false and an even one passes true. From the initial flowSeed of 1, 1 + 39 = 40 is even, so
     * the first call asks for the DEBUG check.
     */
    public static void logObject(String tag, String methodName, String message, Object obj) {
        int next = flowSeed + 39;
        flowCounter = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            logObjectDetail(tag, methodName, message, obj, false);
        } else {
            logObjectDetail(tag, methodName, message, obj, true);
        }
    }

    /**
     * Uses tag as the method name and inherits logObject's parity-chosen debug flag.
     */
    public static void logDebugObject(String tag, String message, Object obj) {
        int next = flowCounter + 85;
        flowSeed = next % 128;
        int parity = next % 2;
        logObject(tag, tag, message, obj);
        int next2 = flowSeed + 19;
        flowCounter = next2 % 128;
        if ((next2 % 2 != 0 ? 40 : 32) == 32) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Both writes to flowCounter start from the same saved flowSeed, so only the second, seed +
     * 53, stays. An enabled logger builds the tag directly; otherwise the tag is built only when
     * the level allows VERBOSE.
     */
    public static void logVerbose(String tag, String message) {
        int seed = flowSeed;
        int next = seed + 107;
        flowCounter = next % 128;
        int parity = next % 2;
        int next2 = seed + 53;
        flowCounter = next2 % 128;
        int parity2 = next2 % 2;
        if (isLoggingEnabled()) {
            int next3 = flowCounter + 95;
            flowSeed = next3 % 128;
            int parity3 = next3 % 2;
            buildTag(tag);
        } else if ((getLogLevel().shouldPrintLog(ISAdQualityLogLevel.VERBOSE) ? 93 : 14) == 93) {
            buildTag(tag);
        }
        int next4 = flowSeed + 21;
        flowCounter = next4 % 128;
        int parity4 = next4 % 2;
    }

    /**
     * Forwards shouldLog unchanged through logWithFlag to logThrowable, so the same enabled-flag
     * and ERROR gates apply.
     */
    public static void logAlways(String tag, String message, boolean shouldLog) {
        int next = flowCounter + 19;
        flowSeed = next % 128;
        int odd = next % 2 == 0 ? 0 : 1;
        logWithFlag(tag, tag, message, shouldLog);
        if (odd != 0) {
            int next2 = flowSeed + 43;
            flowCounter = next2 % 128;
            int parity = next2 % 2;
            return;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Calls logInternal with shouldLog false, so when logging is disabled the INFO check is
     * skipped and only the counters move.
     */
    public static void logDebug(String tag, String message) {
        int next = flowSeed + 53;
        flowCounter = next % 128;
        if (next % 2 != 0) {
        }
        logInternal(tag, tag, message, false);
        int next2 = flowSeed + 77;
        flowCounter = next2 % 128;
        int parity = next2 % 2;
    }

    /**
     * Forwards the throwable and the caller's shouldLog to logThrowable, using tag also as the
     * method name.
     */
    public static void logException(String tag, String message, Throwable throwable, boolean shouldLog) {
        int next = flowCounter + 41;
        flowSeed = next % 128;
        int marker = next % 2 == 0 ? 11 : 71;
        logThrowable(tag, tag, message, throwable, shouldLog);
        if (marker != 11) {
            int next2 = flowSeed + 87;
            flowCounter = next2 % 128;
            int parity = next2 % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Fixes shouldLog to true, unlike logThrowableNotice, so the ERROR level is consulted when
     * logging is disabled.
     */
    public static void logThrowableWarn(String tag, String message, Throwable throwable) {
        int next = flowCounter + 125;
        flowSeed = next % 128;
        int parity = next % 2;
        logThrowable(tag, tag, message, throwable, true);
        int next2 = flowSeed + 111;
        flowCounter = next2 % 128;
        if ((next2 % 2 != 0 ? 21 : 12) == 12) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Calls logObject with no object, so the obj.toString step in logObjectDetail is skipped while
     * the debug flag still follows counter parity.
     */
    public static void logMessage(String tag, String message) {
        int next = flowCounter + 75;
        flowSeed = next % 128;
        int parity = next % 2;
        logObject(tag, tag, message, null);
        int next2 = flowSeed + 77;
        flowCounter = next2 % 128;
        if ((next2 % 2 != 0 ? 20 : 11) == 11) {
            return;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
