/*
 * Callable member with a default-value flag and a non-null corresponding PropertyDescriptor;
 * getters and setters extend it.
 */
package code.descriptors;

import org.jetbrains.annotations.NotNull;

public interface ParameterizedDescriptor extends CallableMemberDescriptor {
    boolean hasDefaultValue();

    @NotNull
    PropertyDescriptor getCorrespondingProperty();
}
