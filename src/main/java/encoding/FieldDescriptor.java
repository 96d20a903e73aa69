/*
 * Names one encoded field and carries a map of extra properties keyed by class; equality and
 * hashing cover both parts, so descriptors can serve as map keys.
 */
package encoding;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @NonNull
    public static FieldDescriptor of(@NonNull String name) {
        // Gives a descriptor with no properties, equal to any other no-property descriptor of the
        // same name.
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;
        return this.name.equals(that.name) && this.properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes over the same parts that equals compares; a null name throws
        // here and in equals.
        return 31 * name.hashCode() + properties.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        // Only the property values are printed, not their class keys.
        return new StringBuilder("FieldDescriptor{name=").append(name).append(", properties=")
                .append(properties.values()).append("}").toString();
    }
}
