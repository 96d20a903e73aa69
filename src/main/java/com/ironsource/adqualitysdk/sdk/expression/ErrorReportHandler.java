/*
 * Builds an error-report tag and forwards an error to ErrorReporter.report, then returns null. The
 * tag joins the environment tag, a string decoded from a char array through the separator table,
 * and the hex hash code of the message. Arguments are positional: a message at 0, a Throwable at
 * 1, then an optional JSONObject and Boolean flag. The static counters callCounter and lastCounter
 * are shared with no lock, are rewritten on each call and pick between argument slots by parity.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

import org.json.JSONObject;

public final class ErrorReportHandler extends ArgumentHelper {

    /**
     * The message comes from args[0] and its hashCode() is called, so a null message throws
     * NullPointerException before anything is reported.
     */
    public static Object reportError(Environment environment, List<Object> args) {
        String message = getArg(args, 0, String.class);
        StringBuilder builder = new StringBuilder().append(environment.getTag());
        byte offset = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 100);
        // The right shift by 8 is zero for any slop below 256, which makes length 1.
        int length = (ViewConfiguration.getTouchSlop() >> 8) + 1;
        char[] encoded = "".toCharArray();
        String decodedPart;
        // Pair-wise grid cipher over the separator table
        synchronized (PairCipherState.lock) {
            char[] table = separator;
            char[] decoded = new char[length];
            // An odd length decodes its last char alone by subtracting offset, then shortens
            // length so the pair loop below always reads two chars at a time.
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (encoded[length] - offset);
            }
            if (length > 1) {
                PairCipherState.index = 0;
                while (PairCipherState.index < length) {
                    PairCipherState.first = encoded[PairCipherState.index];
                    PairCipherState.second = encoded[PairCipherState.index + 1];
                    // A pair of identical chars is not looked up in the table; each char is
                    // shifted down by offset.
                    if (PairCipherState.first == PairCipherState.second) {
                        decoded[PairCipherState.index] = (char) (PairCipherState.first - offset);
                        decoded[PairCipherState.index + 1] = (char) (PairCipherState.second - offset);
                    } else {
                        // The grid width is 1, so the row is the char code itself and the column
                        // is always 0.
                        PairCipherState.firstRow = PairCipherState.first / 1;
                        PairCipherState.firstColumn = PairCipherState.first % 1;
                        PairCipherState.secondRow = PairCipherState.second / 1;
                        PairCipherState.secondColumn = PairCipherState.second % 1;
                        int firstPosition;
                        int secondPosition;
                        if (PairCipherState.firstColumn == PairCipherState.secondColumn) {
                            PairCipherState.firstRow = CipherMath.Grid.shift(PairCipherState.firstRow, 1, 1, 1);
                            PairCipherState.secondRow = CipherMath.Grid.shift(PairCipherState.secondRow, 1, 1, 1);
                            // A grid position is row times width plus column, used as an index
                            // into table; it must fall inside separator's bounds or the lookup
                            // throws ArrayIndexOutOfBoundsException.
                            firstPosition = PairCipherState.firstRow * 1 + PairCipherState.firstColumn;
                            secondPosition = PairCipherState.secondRow * 1 + PairCipherState.secondColumn;
                        } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                            PairCipherState.firstColumn = CipherMath.Grid.shift(PairCipherState.firstColumn, 1, 1, 1);
                            PairCipherState.secondColumn = CipherMath.Grid.shift(PairCipherState.secondColumn, 1, 1, 1);
                            firstPosition = PairCipherState.firstRow * 1 + PairCipherState.firstColumn;
                            secondPosition = PairCipherState.secondRow * 1 + PairCipherState.secondColumn;
                        } else {
                            // When the pair shares neither row nor column, each char takes its own
                            // row and the other char's column.
                            firstPosition = PairCipherState.firstRow * 1 + PairCipherState.secondColumn;
                            secondPosition = PairCipherState.secondRow * 1 + PairCipherState.firstColumn;
                        }
                        decoded[PairCipherState.index] = table[firstPosition];
                        decoded[PairCipherState.index + 1] = table[secondPosition];
                    }
                    PairCipherState.index += 2;
                }
            }
            decodedPart = new String(decoded);
        }
        // For example, a message "a" has hashCode 97, so the tag ends with "61" after the
        // environment tag and the decoded part.
        String tag = builder.append(decodedPart.intern()).append(Integer.toHexString(message.hashCode())).toString();
        // The Throwable is always read from args[1], so every call needs at least two arguments.
        Throwable error = getArg(args, 1, Throwable.class);

        JSONObject extra = null;
        boolean isException = false;

        // The JSON extra and the Boolean flag are considered only when there are more than two
        // arguments; otherwise the report gets null and false.
        if (args.size() > 2) {
            int next = callCounter + 27;
            lastCounter = next % 128;
            boolean isJson;
            // The parity of the counter sum picks which slot is type-checked for a JSONObject, but
            // the extra itself is always read from args[2].
            if (next % 2 == 0) {
                isJson = isInstanceAt(args, 4, JSONObject.class);
            } else {
                isJson = isInstanceAt(args, 2, JSONObject.class);
            }

            if (isJson) {
                extra = getArg(args, 2, JSONObject.class);
                // After a JSONObject extra, the flag is read from args[3] only if that slot holds
                // a Boolean; otherwise isException stays false.
                if (args.size() > 3 && isInstanceAt(args, 3, Boolean.class)) {
                    isException = getArg(args, 3, Boolean.class);
                    int next2 = lastCounter + 53;
                    callCounter = next2 % 128;
                    int parity = next2 % 2;
                }
            } else if (isInstanceAt(args, 2, Boolean.class)) {
                int next2 = lastCounter + 55;
                callCounter = next2 % 128;
                // An odd counter sum reads the flag from index 5 and an even one from index 2.
                isException = getArg(args, next2 % 2 != 0 ? 5 : 2, Boolean.class);
            }
            ErrorReporter.report(environment.getTag(), message, tag, error, extra, isException);
        } else {
            ErrorReporter.report(environment.getTag(), message, tag, error, null, false);
            int next = callCounter + 25;
            lastCounter = next % 128;
            int parity = next % 2;
        }
        return null;
    }
    public static int lastCounter = 1;
    public static int callCounter;
    /**
     * Lookup table indexed by the grid positions in reportError.
     */
    public static char[] separator = {':'};
}
