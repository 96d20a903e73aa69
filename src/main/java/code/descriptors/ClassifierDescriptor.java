/*
 * Contract for a descriptor that exposes a non-null default SimpleType and TypeConstructor, plus a
 * getOriginal of its own kind.
 */
package code.descriptors;

import org.jetbrains.annotations.NotNull;

import types.SimpleType;
import types.TypeConstructor;

public interface ClassifierDescriptor extends NonRootDescriptor {
    @NotNull
    SimpleType getDefaultType();

    @NotNull
    TypeConstructor getTypeConstructor();

    @NotNull
    ClassifierDescriptor getOriginal();
}
