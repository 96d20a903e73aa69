/*
 * The screen area is read once from the context's display metrics and stored, so later display
 * changes do not affect ordering. compare casts both arguments to Sized.
 */
package app.sizing;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Comparator;

/**
 * Orders sized items by how close their area is to the screen area.
 */
public class ScreenAreaComparator
implements Comparator {
    public int screenArea;

    public ScreenAreaComparator(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Example: a 1080 by 1920 display gives 2073600.
        this.screenArea = displayMetrics.widthPixels * displayMetrics.heightPixels;
    }

    @Override
    public int compare(Object left, Object right) {
        Sized first = (Sized)left;
        Sized second = (Sized)right;
        int n = first.getWidth() * first.getHeight();
        int n2 = second.getWidth() * second.getHeight();
        // Example with that screen: a 1280x720 item (area 921600, distance 1152000) sorts before a
        // 640x480 one (area 307200, distance 1766400). Equal distances return 0.
        int n3 = Math.abs(n - this.screenArea);
        int n4 = Math.abs(n2 - this.screenArea);
        if (n3 < n4) {
            return -1;
        }
        if (n3 > n4) {
            return 1;
        }
        return 0;
    }
}
