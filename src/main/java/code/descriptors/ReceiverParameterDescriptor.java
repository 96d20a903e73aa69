/*
 * Receiver parameter: a value descriptor with a non-null ReceiverValue that can be re-created
 * under a TypeSubstitutor; FunctionDescriptor returns this type for both receivers.
 */
package code.descriptors;

import org.jetbrains.annotations.NotNull;

import receivers.ReceiverValue;

import types.TypeSubstitutor;

public interface ReceiverParameterDescriptor extends ValueDescriptorBase {
    @NotNull
    ReceiverValue getValue();

    ReceiverParameterDescriptor substituteReceiver(@NotNull TypeSubstitutor substitutor);
}
