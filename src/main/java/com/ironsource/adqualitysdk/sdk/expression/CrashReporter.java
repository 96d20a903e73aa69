/*
 * Acts as an uncaught-exception handler. When a thread dies, it reports the throwable through
 * ErrorReporter with three decoded strings, flushes the SegmentStore it was built with, and then
 * hands the thread and throwable to that store's defaultHandler so the usual crash handling still
 * runs.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    public SegmentStore store;

    public CrashReporter(SegmentStore segmentStore) {
        this.store = segmentStore;
    }

    // Decodes an obfuscated string constant.
    public static String decode(String encoded, int seed) {
        char[] chars = encoded.toCharArray();
        // The lock is held for the whole loop because StringCipher.index and step are shared
        // static cursors that concurrent calls would otherwise overwrite.
        synchronized (StringCipher.LOCK) {
            char[] decoded = StringCipher.apply(7842732299667779323L, chars, seed);
            StringCipher.index = 4;
            while (true) {
                int position = StringCipher.index;
                if (position >= decoded.length) {
                    return new String(decoded, 4, decoded.length - 4);
                }
                StringCipher.step = position - 4;
                int current = StringCipher.index;
                // For example, at position 5 the step is 1, so the char is XOR-ed with decoded[1]
                // and with the constant times 1, truncated to a char.
                decoded[current] = (char) (int) (decoded[current] ^ decoded[current % 4] ^ StringCipher.step * 7842732299667779323L);
                StringCipher.index++;
            }
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        String tag = decode("", (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1).intern();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        ErrorReporter.reportError(tag,
                decode("", elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1).intern(),
                decode("", TextUtils.getOffsetBefore("", 0) + 1).intern(), ex);
        // Flushing comes before delegation because the default handler may end the process.
        this.store.flush();
        this.store.defaultHandler.uncaughtException(thread, ex);
    }
}
