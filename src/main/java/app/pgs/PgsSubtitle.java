/*
 * Holds every cue from one decoded sample and reports a single event at time 0, so getCues returns
 * the same list whatever timestamp is asked for.
 */
package app.pgs;

import java.util.List;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.Cue;

public final class PgsSubtitle implements Subtitle {

    public final List<Cue> cues;

    public PgsSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return -1;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        return 0;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return cues;
    }
}
