/*
 * Describes a constructor as a callable member whose containing declaration is typed
 * ClassDescriptor and whose type parameters and return type are @NotNull.
 */
package code.descriptors;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import types.KotlinType;
import types.TypeSubstitutor;

public interface ConstructorDescriptor extends CallableMemberDescriptor {
    @NotNull
    ClassDescriptor getContainingDeclaration();

    @Override
    @NotNull
    List<TypeParameterDescriptor> getTypeParameters();

    @Override
    @NotNull
    KotlinType getReturnType();

    /**
     * Substituted copy typed as a constructor, alongside the inherited substituteCallable.
     */
    ConstructorDescriptor substitute(@NotNull TypeSubstitutor substitutor);

    boolean isPrimary();

    @NotNull
    CachePolicy getKind();
}
