/*
 * Exposes pixel width and height so ScreenAreaComparator can rank items by area.
 */
package app.sizing;

public interface Sized {
    public int getHeight();

    public int getWidth();
}
