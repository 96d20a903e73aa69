/*
 * Base declaration contract: a name, a non-null original, an unannotated containing declaration,
 * and an accept that takes a DescriptorVisitor and data D and returns R.
 */
package code.descriptors;

import meta.Annotated;

import names.Name;

import org.jetbrains.annotations.NotNull;

public interface DeclarationDescriptor extends Annotated {
    DeclarationDescriptor getContainingDeclaration();

    @NotNull
    DeclarationDescriptor getOriginalDeclaration();

    @NotNull
    Name getName();

    <R, D> R accept(DescriptorVisitor<R, D> visitor, D data);
}
