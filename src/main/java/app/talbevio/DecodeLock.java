/*
 * Two show policies: ROLL_RIGHT has ordinal 0 and NONE ordinal 1.
 */
package app.talbevio;

/**
 * Show policy of manual news: roll to the next creative on each open, or always show the first.
 */
public enum DecodeLock {
    ROLL_RIGHT, NONE
}
