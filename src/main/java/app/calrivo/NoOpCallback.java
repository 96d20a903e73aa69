/*
 * Callback that casts its argument to a Rect for mode 0 or to a String otherwise, reads a static
 * view type in the second mode and always returns null. The two shared instances cover both modes,
 * and an argument of the wrong type throws ClassCastException.
 */
package app.calrivo;

import android.graphics.Rect;

import ixbenia.ui2.BaseGameItemViewHolder;

import kotlin.jvm.functions.Function1;

public final class NoOpCallback implements Function1 {
    public static final NoOpCallback RECT_INSTANCE = new NoOpCallback(0);
    public static final NoOpCallback STRING_INSTANCE = new NoOpCallback(1);
    public final int actionType;

    public NoOpCallback(int actionType) {
        this.actionType = actionType;
    }

    @Override
    public final Object invoke(Object rect) {
        switch (actionType) {
            case 0:
                Rect rect2 = (Rect) rect;
                return null;
            default:
                String id = (String) rect;
                int flag = BaseGameItemViewHolder.viewType;
                return null;
        }
    }
}
