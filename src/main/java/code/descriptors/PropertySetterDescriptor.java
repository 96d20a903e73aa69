/*
 * Setter marker that adds nothing to ParameterizedDescriptor.
 */
package code.descriptors;

public interface PropertySetterDescriptor extends ParameterizedDescriptor {
}
