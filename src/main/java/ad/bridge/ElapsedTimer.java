package ad.bridge;

import androidx.annotation.NonNull;

import presenter.AdPresenter;

import java.util.concurrent.atomic.AtomicBoolean;

import model.ErrorType;

/**
 * Tracks the elapsed time stored on an ad report.
 */
public class ElapsedTimer {
    public final ErrorType ad;
    public final AdPresenter presenter;
    public final AdPresenter.State state;
    public long elapsedOffset;
    public AtomicBoolean pendingStart = new AtomicBoolean(true);

    public ElapsedTimer(@NonNull ErrorType ad,
                        @NonNull AdPresenter presenter,
                        @NonNull AdPresenter.State state) {
        this.ad = ad;
        this.presenter = presenter;
        this.state = state;
    }

    /**
     * The atomic getAndSet lets exactly one caller record the offset, even when start is called
     * repeatedly or concurrently.
     */
    public void start() {
        //避免已启动时重新启动
        if (pendingStart.getAndSet(false)) {
            // The stored duration is subtracted so timing resumes. For example, 5000 ms stored and
            // a start at 100000 gives offset 95000, and a finish at 103000 writes 8000.
            elapsedOffset = System.currentTimeMillis() - ad.durationMillis;
        }
    }

    /**
     * Writes the elapsed time into the report and hands it to the presenter.
     */
    public final void finish() {
        ad.durationMillis = System.currentTimeMillis() - elapsedOffset;
        presenter.saveReport(ad, state, true);
    }


}
