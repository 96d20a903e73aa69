/*
 * Marker subtype of NonRootDescriptor that declares no members of its own.
 */
package code.descriptors;

public interface PackageDescriptor extends NonRootDescriptor {
}
