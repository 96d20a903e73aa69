/*
 * Declares an empty interface with no methods, usable as a marker type.
 */
package hooks;

public interface Hook {
}
