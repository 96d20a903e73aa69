/*
 * Identifies a dependency by its class and an optional name, for use as a map key. equals and
 * hashCode both treat a null name as its own value, so (null, String.class) and ("a",
 * String.class) are different keys. The hash is 31 times the name's hash, or 31 times 0 when there
 * is no name, plus the type's hash.
 */
package app.di2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DiKey {
    @Nullable public String name;
    @NonNull public Class type;

    public DiKey(@Nullable String name, @NonNull Class type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DiKey diKey = (DiKey) o;

        if (name != null ? !name.equals(diKey.name) : diKey.name != null) return false;
        return type.equals(diKey.type);
    }

    @Override
    public int hashCode() {
        int result = (name != null ? name.hashCode() : 0);
        result = 31 * result + type.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DiKey{" +
                "name='" + name + '\'' +
                ", clazz=" + type +
                '}';
    }
}
