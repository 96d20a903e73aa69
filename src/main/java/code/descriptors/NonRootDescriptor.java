/*
 * A declaration with source whose containing declaration is @NotNull, unlike in
 * DeclarationDescriptor.
 */
package code.descriptors;

import org.jetbrains.annotations.NotNull;

public interface NonRootDescriptor extends DescriptorWithSource {
    @Override
    @NotNull
    DeclarationDescriptor getContainingDeclaration();
}
