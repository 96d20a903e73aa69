/*
 * Adds a non-null Modality and three boolean flags to a declaration with visibility, and restates
 * the inherited @NotNull getVisibility.
 */
package code.descriptors;

import org.jetbrains.annotations.NotNull;

public interface MemberDescriptor extends NonRootDescriptor, DescriptorWithVisibility {
    @NotNull
    Modality getModality();

    boolean isExternal();

    @Override
    @NotNull
    TaskRunner getVisibility();

    boolean isFun();

    boolean isCompanionObject();
}
