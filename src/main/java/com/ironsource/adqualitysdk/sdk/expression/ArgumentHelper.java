/*
 * Reads typed arguments out of a positional argument list and rebuilds strings through a shared
 * character table. isInstanceAt and getArg test an element's runtime class with
 * Class.isAssignableFrom, so a subclass or an implementing class matches, and a null element
 * passes both tests. listArgOrEmpty combines the two to return a list argument or an empty list.
 * decodeWithTable holds TableCipherState.lock while it runs, because its loop cursor lives in that
 * shared state.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ArgumentHelper {
    /**
     * True when the element at index is null or its class is assignable to type; for example, an
     * ArrayList checked against List.class gives true. An index past the end throws from List.get.
     */
    public static <T> boolean isInstanceAt(List<Object> args, int index, Class<T> type) {
        int next = counter + 61;
        nextCounter = next % 128;
        int parity = next % 2;
        Object obj = args.get(index);
        if (obj != null) {
            int next2 = counter + 31;
            nextCounter = next2 % 128;
            int i = next2 % 2;
            if (!type.isAssignableFrom(obj.getClass())) {
                return false;
            }
        }
        return true;
    }

    // Reads the bytes backwards and maps each through the decode table
    public static String decodeWithTable(int offset, int[] keys, String key, String encoded) {
        try {
            byte[] bytes = encoded.getBytes("");
            String decoded;
            // The loop index and length are static fields of TableCipherState, shared by every
            // call, so the lock keeps concurrent calls from moving each other's cursor.
            synchronized (TableCipherState.lock) {
                char[] table = decodeTable;
                char[] dest = new char[TableCipherState.length = bytes.length];
                TableCipherState.index = 0;
                while (TableCipherState.index < TableCipherState.length) {
                    int position = TableCipherState.index;
                    // Output position i takes byte length-1-i, so the bytes are read back to
                    // front. That byte plus offset indexes decodeTable, and the entry found there,
                    // minus 211, becomes the output char.
                    dest[position] = (char) (table[bytes[TableCipherState.length - 1 - position] + offset] - 211);
                    TableCipherState.index = position + 1;
                }
                decoded = new String(dest);
            }
            return decoded;
        } catch (Throwable thrown) {
            // Any failure, checked or not, propagates unchanged through rethrowUnchecked, so this
            // method needs no throws clause.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns a new empty ArrayList when index is past the end or the element is not a List;
     * otherwise it returns the element itself through getArg. A null element counts as a List here
     * and goes on to getArg.
     */
    public static List<Object> listArgOrEmpty(List<Object> args, int index) {
        List<Object> parameters = new ArrayList<>();

        boolean hasListParameter = args.size() > index;
        if (hasListParameter) {
            int next = nextCounter + 93;
            counter = next % 128;
            if (next % 2 != 0) {
                isInstanceAt(args, index, List.class);
                Objects.requireNonNull(null);
                throw null;
            }
            if (isInstanceAt(args, index, List.class)) {
                parameters = getArg(args, index, List.class);
            }
        }
        int next2 = nextCounter + 17;
        counter = next2 % 128;
        int var6 = next2 % 2;
        return parameters;
    }

    /**
     * Returns the element cast to type. A non-null element whose class does not fit throws
     * ClassCastException, and the message names the element's class and the wanted type between
     * two rebuilt fragments.
     */
    public static <T> T getArg(List<Object> args, int index, Class<T> type) {
        Object arg = args.get(index);
        if (arg != null) {
            int next = counter + 63;
            nextCounter = next % 128;
            boolean isValid;
            if (next % 2 == 0) {
                isValid = type.isAssignableFrom(arg.getClass());
                int trap = 3 / 0;
            } else {
                isValid = type.isAssignableFrom(arg.getClass());
            }
            if (!isValid) {
                throw new ClassCastException(decodeWithTable(127 - TextUtils.getTrimmedLength(""), null, null,
                        "").intern() + arg.getClass().getName() + decodeWithTable(ExpandableListView.getPackedPositionChild(0L) + 128, null, null,
                        "").intern() + type.getName());
            }
        }
        int next = counter + 15;
        nextCounter = next % 128;
        if (next % 2 != 0) {
            return (T) arg;
        }
        throw null;
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without a throws clause. The
     * RuntimeException return type only exists so callers can write throw rethrowUnchecked(...),
     * since the call never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
    public static int counter;
    public static int nextCounter = 1;
    public static char[] decodeTable = {};
}
