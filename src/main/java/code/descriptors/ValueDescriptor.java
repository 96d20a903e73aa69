/*
 * A function descriptor that also has a non-null KotlinType and a @NotNull containing declaration.
 */
package code.descriptors;

import org.jetbrains.annotations.NotNull;

import types.KotlinType;

public interface ValueDescriptor extends FunctionDescriptor {
    @NotNull
    KotlinType getType();

    @Override
    @NotNull
    DeclarationDescriptor getContainingDeclaration();
}
