/*
 * Holds a start and end pair of long values, fixed at construction.
 */
package ranges;

public final class TimeRange {
	public final long start;
	public final long end;
	
	/**
	 * Stores both values as given, with no check on their order.
	 */
	public TimeRange(long start, long end) {
		this.start = start;
		this.end = end;
	}
}
