/*
 * Captures two floats at construction and later passes them, in the same order, to f on a b_2.a_2
 * argument.
 */
package video.vastplayer.internal;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.b_2;

public final class FloatPairConsumer implements Consumer {
    public final float x;
    public final float y;

    public FloatPairConsumer(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final void accept(Object o) {
        ((b_2.a_2)o).f(this.x, this.y);
    }
}
