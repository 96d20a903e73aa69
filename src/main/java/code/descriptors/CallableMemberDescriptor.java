/*
 * Describes a callable member and supports making altered copies of it. A caller gets a
 * CopyBuilder from newCopyBuilder, chains setters that each return the same builder, and ends with
 * build, which yields the builder's type D. substituteCallable is the one-step route for a type
 * substitution. The overrides here re-declare the overridden descriptors and the containing
 * declaration as @NotNull, typed from this package.
 */
package code.descriptors;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

import org.jetbrains.annotations.NotNull;

import types.TypeSubstitutor;

public interface CallableMemberDescriptor extends CallableMember {
    /**
     * D is bounded by CallableMemberDescriptor, so build yields at least this interface, and a
     * subtype can narrow D, as SimpleFunctionDescriptor does.
     */
    interface CopyBuilder<D extends CallableMemberDescriptor> {
        @NotNull
        CopyBuilder<D> setOwner(@NotNull DeclarationDescriptor owner);

        @NotNull
        CopyBuilder<D> setVisibility(@NotNull TaskRunner visibility);

        @NotNull
        CopyBuilder<D> setModality(@NotNull Modality modality);

        @NotNull
        CopyBuilder<D> setKind(@NotNull CallableMember.Kind kind);

        @NotNull
        CopyBuilder<D> setName(@NotNull names.Name name);

        @NotNull
        CopyBuilder<D> setSubstitution(@NotNull types.TypeSubstitution substitution);

        @NotNull
        CopyBuilder<D> setExtensionReceiverParameter(ReceiverParameterDescriptor receiverParameter);

        @NotNull
        CopyBuilder<D> setDispatchReceiverParameter(ReceiverParameterDescriptor receiverParameter);

        @NotNull
        CopyBuilder<D> setOriginal(CallableMember original);

        @NotNull
        CopyBuilder<D> setTypeParameters(@NotNull List<TypeParameterDescriptor> typeParameters);

        @NotNull
        CopyBuilder<D> setValueParameters(@NotNull List<ValueParameterDescriptor> valueParameters);

        @NotNull
        CopyBuilder<D> setReturnType(@NotNull types.KotlinType returnType);

        @NotNull
        CopyBuilder<D> setAdditionalAnnotations(@NotNull Annotations annotations);

        @NotNull
        CopyBuilder<D> setHiddenForResolutionEverywhereBesideSupercalls();

        @NotNull
        CopyBuilder<D> setHiddenToOvercomeSignatureClash();

        @NotNull
        CopyBuilder<D> setDropOriginalInContainingParts();

        @NotNull
        CopyBuilder<D> setPreserveSourceElement();

        @NotNull
        CopyBuilder<D> setCopyOverrides(boolean copyOverrides);

        @NotNull
        CopyBuilder<D> setSignatureChange();

        D build();
    }

    @Override
    @NotNull
    Collection<? extends CallableMemberDescriptor> getOverriddenDescriptors();

    @Override
    @NotNull
    DeclarationDescriptor getContainingDeclaration();

    @NotNull
    CallableMemberDescriptor getOriginal();

    @NotNull
    CallableMemberDescriptor.CopyBuilder<? extends CallableMemberDescriptor> newCopyBuilder();

    /**
     * Takes the same TypeSubstitutor type as ConstructorDescriptor.substitute,
     * PropertyDescriptor.substituteProperty and ReceiverParameterDescriptor.substituteReceiver.
     */
    CallableMemberDescriptor substituteCallable(@NotNull TypeSubstitutor substitutor);

    /**
     * Seven no-argument boolean queries follow, each reporting one property of the described
     * member.
     */
    boolean isActual();

    boolean isExpect();

    boolean isHeader();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();

    CallableMemberDescriptor getInitialSignatureDescriptor();
}
