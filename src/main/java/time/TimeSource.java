/*
 * Declares one method that implementers use to supply a time as a long.
 */
package time;

public interface TimeSource {
	public long getTime();
}
