/*
 * Marker subtype of ValueDescriptor that ReceiverParameterDescriptor builds on.
 */
package code.descriptors;

public interface ValueDescriptorBase extends ValueDescriptor {
}
