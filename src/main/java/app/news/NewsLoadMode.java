/*
 * Six news load modes, with ordinals following declaration order.
 */
package app.news;

public enum NewsLoadMode {
    NONE, ALL_ON_OPEN, FIRST, FIRST_THEN_OPEN, FIRST_THEN_ALL, ALL;
}
