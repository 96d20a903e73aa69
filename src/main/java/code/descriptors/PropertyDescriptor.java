/*
 * Describes a property that is both a callable member and a variable with initializer. It gives
 * access to its accessors, its backing and delegate fields, and a substituted copy.
 */
package code.descriptors;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import types.TypeSubstitutor;

public interface PropertyDescriptor extends CallableMember, VariableWithInitializer {
    @NotNull
    PropertyDescriptor getOriginal();

    /**
     * Getter and setter descriptors both extend ParameterizedDescriptor, so either kind can appear
     * in this list.
     */
    @NotNull
    List<ParameterizedDescriptor> getAccessorParameters();

    FieldDescriptor getBackingField();

    FieldDescriptor getDelegateField();

    PropertyDescriptor substituteProperty(@NotNull TypeSubstitutor substitutor);

    PropertyGetterDescriptor getGetter();

    PropertySetterDescriptor getSetter();

    @Override
    @NotNull
    Collection<? extends PropertyDescriptor> getOverriddenDescriptors();

    boolean isVar();
}
