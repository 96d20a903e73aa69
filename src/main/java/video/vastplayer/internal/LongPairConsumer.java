/*
 * Captures a position and a duration and later passes both, position first, to b on a b_2.a_2
 * argument; ProgressPollAction creates one on each poll whose position moved.
 */
package video.vastplayer.internal;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.b_2;

public final class LongPairConsumer implements Consumer {
    public final long position;
    public final long duration;

    public LongPairConsumer(long position, long duration) {
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final void accept(Object o) {
        ((b_2.a_2)o).b(this.position, this.duration);
    }
}
