/*
 * Describes a function-like declaration through its signature parts and its links to overridden
 * and original functions, and lets callers attach typed extra data.
 */
package code.descriptors;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;

import org.jetbrains.annotations.NotNull;

import types.KotlinType;

public interface FunctionDescriptor extends NonRootDescriptor, DescriptorWithVisibility, Substitutable<FunctionDescriptor> {
    @NotNull
    Collection<? extends FunctionDescriptor> getOverriddenDescriptors();

    /**
     * Empty key type whose parameter V fixes what getUserData returns, so a lookup needs no cast.
     */
    interface UserDataKey<V> {
    }

    @NotNull
    List<TypeParameterDescriptor> getTypeParameters();

    @NotNull
    List<ValueParameterDescriptor> getValueParameters();

    boolean isTailrec();

    KotlinType getReturnType();

    ReceiverParameterDescriptor getDispatchReceiverParameter();

    ReceiverParameterDescriptor getExtensionReceiverParameter();

    @NotNull
    FunctionDescriptor getOriginal();

    <V> V getUserData(UserDataKey<V> key);
}
