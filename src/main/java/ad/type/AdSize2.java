/*
 * Ad slot dimensions as width and height pairs; SMART and FIT_PARENT use MATCH_PARENT in place of
 * a fixed size.
 */
package ad.type;

import android.view.ViewGroup;

public enum AdSize2 {

    NORMAL(320, 50),
    SMART(ViewGroup.LayoutParams.MATCH_PARENT, 50),
    FIT_PARENT(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public int height;
    public int width;

    AdSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
