/*
 * Adds a compile-time ConstantValue initializer and three boolean flags to a value descriptor.
 */
package code.descriptors;

public interface VariableWithInitializer extends ValueDescriptor {
    constants.ConstantValue<?> getCompileTimeInitializer();

    boolean isConst();

    boolean isLateInit();

    boolean isDelegated();
}
