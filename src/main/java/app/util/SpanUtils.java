/*
 * Helpers for span replacement, little codec header lists, native-order long encoding, closing a
 * resource without losing an earlier error, and hashing a long.
 */
package app.util;

import android.text.Spannable;

import kotlin.ExceptionsKt;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class SpanUtils {

    /**
     * Only spans of the same class with identical start, end and flags are removed; others stay.
     */
    public static void replaceSpan(Spannable spannable, Object obj, int i, int i2, int i3) {
        for (Object obj2 : spannable.getSpans(i, i2, obj.getClass())) {
            if (spannable.getSpanStart(obj2) == i && spannable.getSpanEnd(obj2) == i2 && spannable.getSpanFlags(obj2) == i3) {
                spannable.removeSpan(obj2);
            }
        }
        spannable.setSpan(obj, i, i2, i3);
    }

    public static List buildCodecHeaders(byte[] bArr) {
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(bArr);
        // Bytes 10-11 form an unsigned little-endian value scaled by 10^9/48000, so 312 gives
        // 6500000; arrays shorter than 12 bytes throw.
        arrayList.add(longToBytes((((bArr[10] & 255) | ((bArr[11] & 255) << 8)) * 1000000000L) / 48000L));
        arrayList.add(longToBytes(80000000L));
        return arrayList;
    }

    public static byte[] longToBytes(long j) {
        // Native order makes the byte layout depend on the platform.
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(j).array();
    }

    // Closes the resource; a failure while closing is attached to the given cause instead of replacing it
    public static final void closeWithCause(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeError) {
                        ExceptionsKt.addSuppressed(cause, closeError);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Without a cause, a close failure escapes here unchecked.
            throw sneakyThrow(thrown);
        }
    }

    public static int longHashCode(long j) {
        return (int) (j ^ j >>> 32);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T is unchecked, so checked exceptions pass through; callers write
        // "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
