/*
 * Runs as a RepeatableAction listener that reads the current position through presenter.a and,
 * only when it changed, sends position and duration to presenter.e and to whatever
 * presenter.g.get() returns.
 */
package video.vastplayer.internal;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.utils.RepeatableAction;
import com.smaato.sdk.video.vast.vastplayer.b_2;

public final class ProgressPollAction implements RepeatableAction.Listener {
    public final b_2 presenter;

    public ProgressPollAction(b_2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void doAction() {
        b_2 presenter = this.presenter;
        long currentPositionMillis = presenter.a.getCurrentPositionMillis();
        // only report when the position has moved since the last poll
        if(currentPositionMillis != presenter.h) {
            presenter.h = currentPositionMillis;
            long duration = presenter.a.getDuration();
            Objects.onNotNull(presenter.e, new LongPairConsumer(currentPositionMillis, duration));
            Objects.onNotNull(presenter.g.get(), new ProgressUpdateConsumer(presenter, currentPositionMillis, duration));
        }
    }
}
