/*
 * Declares an empty interface with no methods, usable as a marker type.
 */
package events;

public interface Event {
}
