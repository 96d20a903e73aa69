package app.function;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.fi.NullableFunction;

/**
 * A container class for various identity functions.
 *
 */
public final class IdentityFunctions<T, R> {

    /**
     * Returns the first arg.
     * Usable for functions, which accept one parameter only.
     *
     * @param <T> type of the input and the result of the function
     *
     */
    @NonNull
    public static <T> NullableFunction<T, T> identity() {
        // Returns its argument unchanged, including null.
        return v -> v;
    }
}
