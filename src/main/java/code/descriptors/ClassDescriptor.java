/*
 * Joins the classifier, visibility, member and Substitutable contracts, adding a data flag and
 * declared type parameters.
 */
package code.descriptors;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ClassDescriptor extends ClassifierDescriptor, DescriptorWithVisibility, MemberDescriptor, Substitutable<ClassDescriptor> {
    boolean isData();

    @NotNull
    List<TypeParameterDescriptor> getDeclaredTypeParameters();
}
