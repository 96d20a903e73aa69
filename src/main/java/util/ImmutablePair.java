/*
 * Holds two nullable values in final fields and returns them through the overridden Pair
 * accessors. Equality is by value against any Pair, with null-safe equals on each side, and
 * hashCode mixes the two element hashes with the multiplier 1000003.
 */
package util;

import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Pair;

public final class ImmutablePair<F, S> extends Pair<F, S> {

    @Nullable
    public final F first;

    @Nullable
    public final S second;

    public ImmutablePair(@Nullable F first, @Nullable S second) {
        this.first = first;
        this.second = second;
    }

    @Nullable
    @Override
    public F first() {
        return first;
    }

    @Nullable
    @Override
    public S second() {
        return second;
    }

    @Override
    public String toString() {
        return "Pair{"
                + "first=" + first
                + ", second=" + second
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The other object's values are read through first() and second(), so any Pair subclass
        // can compare equal.
        if (o instanceof Pair) {
            Pair<?, ?> that = (Pair<?, ?>) o;
            return (this.first == null ? that.first() == null : this.first.equals(that.first()))
                    && (this.second == null ? that.second() == null : this.second.equals(that.second()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For (null, null): 1 * 1000003 = 1000003, then 1000003 * 1000003 = 1000006000009, which
        // wraps in int arithmetic to -721379959.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (first == null) ? 0 : first.hashCode();
        h$ *= 1000003;
        h$ ^= (second == null) ? 0 : second.hashCode();
        return h$;
    }
}
