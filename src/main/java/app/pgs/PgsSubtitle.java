package app.pgs;

import java.util.List;

import subtitle.Subtitle;
import subtitle.TextCue;

public final class PgsSubtitle implements Subtitle {

    public final List<TextCue> cues;

    public PgsSubtitle(List<TextCue> cues) {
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
    public List<TextCue> getCues(long timeUs) {
        return cues;
    }
}
