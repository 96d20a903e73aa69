package app.browser;

import android.graphics.Rect;

import promo.PromoBase;

/**
 * Formatter to convert rect to string.
 */
public class RectFormatter {
    /**
     * Converts rect to string.
     *
     * @param rect rect to convert
     * @return string representation of rect in following format: 10,10,200,200 (x,y,width,height)
     */
    public static String rectToString(Rect rect) {
        // Width and height come from right-left and bottom-top, e.g. (10,10,210,210) gives
        // "10,10,200,200".
        return rect.left + "," + rect.top + "," + rect.width() + "," + rect.height();
    }

    /**
     * Converts size to string (removes top and left offset)
     *
     * @param rect rect to convert
     * @return string representation of rect in following format: 200,200 (width,height)
     */
    public static String sizeToString(Rect rect) {
        return rect.width() + "," + rect.height();
    }

    /**
     * Integer wrapper, which ensure that integer is in given range.
     *
     * @param number  number to validate
     * @param minimum minimum value (inclusive)
     * @param maximum maximum value (inclusive)
     * @return number to validate, if in range
     * @throws PromoBase if number is not in range
     */
    public static int checkRange(int number, int minimum, int maximum) throws PromoBase {
        // Both bounds are inclusive: checkRange(5, 0, 5) returns 5, while 6 throws.
        if (number < minimum || number > maximum) {
            throw new PromoBase("Integer parameter out of range: " + number);
        }
        return number;
    }
}
