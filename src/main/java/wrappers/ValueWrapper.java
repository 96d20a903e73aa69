/*
 * An immutable holder whose toString returns the raw value.
 */
package wrappers;

/**
 * Holds one serialized name.
 */
public class ValueWrapper {
    public final String value;

    public ValueWrapper(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
