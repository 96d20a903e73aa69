/*
 * Value holder for a count, a size and a start and end time, set once by the four-argument
 * constructor and read through getters. The empty constructor leaves all fields zero.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class TouchEvent {
    public int count;
    public int size;
    public long startTime;
    public long endTime;

    public final int getCount() {
        return this.count;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final int getSize() {
        return this.size;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public TouchEvent() {
    }

    public TouchEvent(int count, int size, long startTime, long endTime) {
        this.count = count;
        this.size = size;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
