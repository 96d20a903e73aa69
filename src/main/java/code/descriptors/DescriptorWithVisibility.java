/*
 * Adds a non-null visibility, typed as TaskRunner, to a declaration.
 */
package code.descriptors;

import org.jetbrains.annotations.NotNull;

public interface DescriptorWithVisibility extends DeclarationDescriptor {
    @NotNull
    TaskRunner getVisibility();
}
