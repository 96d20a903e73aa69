/*
 * Declares an empty interface with no methods, usable as a marker type.
 */
package options;

public interface Option {
}
