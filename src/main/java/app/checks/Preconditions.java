/*
 * Argument and null checks that throw standard runtime exceptions, with messages from
 * String.valueOf of the given object.
 */
package app.checks;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class Preconditions {

    /**
     * A null message object becomes the text "null" in the exception, not an empty message.
     */
    public static void checkArgument(boolean expression, @Nullable Object str) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(str));
        }
    }

    /**
     * Returns its argument unchanged so the check can be used inline in an assignment or
     * constructor call.
     */
    public static <T> T checkNotNull(T t, @Nullable Object err) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(String.valueOf(err));
    }

    /**
     * Rejects null or empty text, throwing with the message as given.
     */
    public static void checkNotEmpty(String text, String message) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException(message);
        }
    }

}
