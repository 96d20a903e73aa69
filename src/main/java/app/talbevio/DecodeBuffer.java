/*
 * Three constants, in ordinal order DEFAULT 0, PAUSE 1, END 2.
 */
package app.talbevio;

/**
 * Placement policy of manual news: the placements where its button may show.
 */
public enum DecodeBuffer {
    DEFAULT, PAUSE, END
}
