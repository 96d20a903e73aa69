/*
 * Narrows newCopyBuilder so that build on its builder returns a SimpleFunctionDescriptor without a
 * cast.
 */
package code.descriptors;

import org.jetbrains.annotations.NotNull;

public interface SimpleFunctionDescriptor extends CallableMemberDescriptor {
    @Override
    @NotNull
    CallableMemberDescriptor.CopyBuilder<? extends SimpleFunctionDescriptor> newCopyBuilder();
}
