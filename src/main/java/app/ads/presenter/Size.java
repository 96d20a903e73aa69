/*
 * A mutable width and height pair with no unit or validation applied.
 */
package app.ads.presenter;

public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
