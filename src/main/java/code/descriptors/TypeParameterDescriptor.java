/*
 * Describes a type parameter as a classifier that also implements typesystem.DecodeLock, with
 * variance, bounds, position and its own StorageManager.
 */
package code.descriptors;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import types.KotlinType;
import types.TypeConstructor;
import types.Variance;

public interface TypeParameterDescriptor extends ClassifierDescriptor, typesystem.DecodeLock {
    @NotNull
    Variance getVariance();

    boolean isReified();

    /**
     * Distinct from the inherited getOriginal, which is typed only as ClassifierDescriptor.
     */
    @NotNull
    TypeParameterDescriptor getOriginalTypeParameter();

    @Override
    @NotNull
    TypeConstructor getTypeConstructor();

    @NotNull
    storage.StorageManager getTypeParameterStorage();

    @NotNull
    List<KotlinType> getUpperBounds();

    boolean isCapturedFromOuterDeclaration();

    int getIndex();
}
