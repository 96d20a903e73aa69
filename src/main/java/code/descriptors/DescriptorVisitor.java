/*
 * Visitor over descriptor kinds with one method per kind. Each method receives the descriptor and
 * caller data D and returns R, so one interface serves any result and context types.
 */
package code.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;

public interface DescriptorVisitor<R, D> {
    R visitPackageFragmentDescriptor(PackageFragmentDescriptor descriptor, D data);
    R visitPackageViewDescriptor(PackageViewDescriptor descriptor, D data);
    /**
     * Module and value-parameter descriptors here are the kotlin reflect internal types, not ones
     * from this package.
     */
    R visitModuleDeclaration(ModuleDescriptor descriptor, D data);
    R visitClassifierDescriptor(CachePolicy descriptor, D data);
    R visitConstructorDescriptor(ConstructorDescriptor descriptor, D data);
    /**
     * Functions arrive typed as CallableMemberDescriptor, so any callable member descriptor fits
     * this method.
     */
    R visitFunctionDescriptor(CallableMemberDescriptor descriptor, D data);
    R visitPropertyGetterDescriptor(PropertyGetterDescriptor descriptor, D data);
    R visitPropertySetterDescriptor(PropertySetterDescriptor descriptor, D data);
    R visitPropertyDescriptor(PropertyDescriptor descriptor, D data);
    R visitTypeAliasDescriptor(TypeAliasDescriptor descriptor, D data);
    R visitTypeParameterDescriptor(TypeParameterDescriptor descriptor, D data);
    R visitValueParameterDescriptor(ValueParameterDescriptor descriptor, D data);
    R visitReceiverParameterDescriptor(ReceiverParameterDescriptor descriptor, D data);
}
