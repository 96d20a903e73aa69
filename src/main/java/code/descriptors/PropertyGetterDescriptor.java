/*
 * Getter marker; everything it offers, including the owning property, comes from
 * ParameterizedDescriptor.
 */
package code.descriptors;

public interface PropertyGetterDescriptor extends ParameterizedDescriptor {
}
