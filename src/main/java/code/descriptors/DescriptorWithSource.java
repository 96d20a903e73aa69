/*
 * Adds a non-null getSource; SourceElement.NO_SOURCE is a shared value it can return.
 */
package code.descriptors;

import org.jetbrains.annotations.NotNull;

public interface DescriptorWithSource extends DeclarationDescriptor {
    @NotNull
    SourceElement getSource();
}
