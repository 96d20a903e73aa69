/*
 * Prepares the assets of one promo creative through handlers taken from the cache: always a
 * background, plus an overlay image and a video when their URLs are non-empty. prepare() resets
 * the shared outcome flags, starts an asynchronous prepare on each handler, and routes its
 * callbacks into notifyStart, notifySuccess, notifyError and notifyCancel. Those methods use
 * canceled, resultDelivered and error as one latch. The first outcome from any asset only sets its
 * flag, and each later outcome reports the merged result to the caller's Feedback. isDone, isReady
 * and shouldPrepare read the handlers' state to decide whether another run is worthwhile.
 */
package app.promo;

import app.checks.Preconditions;
import app.dralalix.CreativeImageHandler;
import app.util2.AppLog;

import feedback.Feedback;

import app.cache.AssetCache;
import android.text.TextUtils;

public class PromoCreativeHandler {
    /**
     * canceled, resultDelivered and error record the first outcome seen in a run; while all three
     * are unset, no asset has reported yet. The notify methods write them under the instance lock,
     * and prepare clears them.
     */
    public boolean canceled;
    public Exception error;
    public PromoCreativeData promoCreativeData;
    public CreativeImageHandler promoImageHandlerOverlay;
    public boolean resultDelivered;
    public boolean started;
    public CreativeImageHandler video;
    /**
     * Set by prepare(). shouldPrepare uses it to avoid starting a second run, and toString reports
     * it while the assets are not all done.
     */
    public boolean preparing;
    public CreativeImageHandler backgroundImageHandler;

    public PromoCreativeHandler(PromoCreativeData promoCreativeData, AssetCache resourceLoader, String key) {
        Preconditions.checkNotNull(promoCreativeData, "data must not be null");
        this.promoCreativeData = promoCreativeData;
        // The background handler is created unconditionally, and isDone and isReady dereference it
        // without a null check. resourceLoader is used unchecked too, so it must be non-null.
        this.backgroundImageHandler = resourceLoader.getVideoHandler(promoCreativeData.backgroundImageUrl, key);
        // the overlay image is optional
        if (!TextUtils.isEmpty(promoCreativeData.overlayImageUrl)) {
            this.promoImageHandlerOverlay = resourceLoader.getVideoHandler(promoCreativeData.overlayImageUrl, key);
        }
        // hasVideo() later depends only on whether this handler was created, so an empty or null
        // videoUrl means no video is prepared or awaited.
        if (!TextUtils.isEmpty(this.promoCreativeData.videoUrl)) {
            this.video = resourceLoader.getVideoHandler(promoCreativeData.videoUrl, key);
        }
    }

    /**
     * Called when one asset finishes successfully. With only a background there is nothing to
     * merge, so success is reported at once.
     */
    public static void notifySuccess(PromoCreativeHandler promoCreativeHandler, Feedback feedback) {
        if (feedback == null) {
            return;
        }
        if (!promoCreativeHandler.hasOverlayImage() && !promoCreativeHandler.hasVideo()) {
            feedback.onSuccess(null);
            return;
        }
        boolean canceled;
        // The first outcome of a multi-asset run takes this path, marking resultDelivered and
        // reporting nothing. Example with a background and an overlay: the overlay finishes first
        // and only sets the flag; the background finishes next, finds the flag set, and falls
        // through to report.
        synchronized (promoCreativeHandler) {
            canceled = promoCreativeHandler.canceled;
            if (!canceled && !promoCreativeHandler.resultDelivered && promoCreativeHandler.error == null) {
                promoCreativeHandler.resultDelivered = true;
                return;
            }
        }
        // error is read after the lock is released. A recorded error wins over cancellation, which
        // wins over success, so an earlier overlay failure turns a later background success into
        // onError.
        Exception error = promoCreativeHandler.error;
        if (error != null) {
            feedback.onError(error);
            return;
        }
        if (canceled) {
            feedback.onCancel();
            return;
        }
        feedback.onSuccess(null);
    }

    /**
     * Works like notifySuccess, but as the first outcome it stores this exception instead of
     * reporting it, so a later outcome from another asset hands it to feedback.
     */
    public static void notifyError(PromoCreativeHandler promoCreativeHandler, Feedback feedback, Exception exception) {
        if (feedback == null) {
            return;
        }
        if (!promoCreativeHandler.hasOverlayImage() && !promoCreativeHandler.hasVideo()) {
            feedback.onError(exception);
            return;
        }
        synchronized (promoCreativeHandler) {
            if (!promoCreativeHandler.canceled && !promoCreativeHandler.resultDelivered && promoCreativeHandler.error == null) {
                promoCreativeHandler.error = exception;
                return;
            }
        }
        Exception error = promoCreativeHandler.error;
        // An error recorded earlier takes precedence over the exception just received.
        feedback.onError(error != null ? error : exception);
    }

    /**
     * Assets that are ready never need preparing, and force restarts anything not ready. Without
     * force, a run that finished without producing data (done but not ready) is not retried, and a
     * run already under way is not duplicated.
     */
    public boolean shouldPrepare(boolean force) {
        synchronized (this) {
            boolean ready = this.isReady();
            boolean result = false;
            if (ready) {
                return false;
            }
            if (force) {
                return true;
            }
            if (this.isDone()) {
                return false;
            }
            if (!this.preparing) {
                result = true;
            }
            return result;
        }
    }

    /**
     * Mirrors notifySuccess: the first outcome only sets canceled, and later ones report a
     * recorded error if there is one, otherwise a cancellation.
     */
    public void notifyCancel(Feedback feedback) {
        if (feedback == null) {
            return;
        }
        if (!this.hasOverlayImage() && !this.hasVideo()) {
            feedback.onCancel();
            return;
        }
        synchronized (this) {
            if (!this.canceled && !this.resultDelivered && this.error == null) {
                this.canceled = true;
                return;
            }
        }
        Exception error = this.error;
        if (error != null) {
            feedback.onError(error);
        } else {
            feedback.onCancel();
        }
    }

    /**
     * The once-only guard applies only when an overlay exists. Without an overlay, each onStart
     * from the background, and from the video if present, is forwarded.
     */
    public void notifyStart(Feedback feedback) {
        if (feedback == null) {
            return;
        }
        if (!this.hasOverlayImage()) {
            feedback.onStart();
            return;
        }
        synchronized (this) {
            if (this.started) {
                return;
            }
            this.started = true;
        }
        feedback.onStart();
    }

    /**
     * True once every present handler has its done flag set, whether or not it produced data.
     * Absent optional handlers are skipped.
     */
    public boolean isDone() {
        synchronized (this) {
            if (!this.backgroundImageHandler.done) {
                return false;
            }
            if (this.hasVideo() && !this.video.done) {
                return false;
            }
            if (!this.hasOverlayImage()) {
                return true;
            }
            return this.promoImageHandlerOverlay.done;
        }
    }

    /**
     * Same shape as isDone but checks hasData(), so a handler that finished without data leaves
     * isDone true and isReady false, the case shouldPrepare will not retry without force.
     */
    public boolean isReady() {
        synchronized (this) {
            if (!this.backgroundImageHandler.hasData()) {
                return false;
            }
            if (this.hasVideo() && !this.video.hasData()) {
                return false;
            }
            if (!this.hasOverlayImage()) {
                return true;
            }
            return this.promoImageHandlerOverlay.hasData();
        }
    }

    /**
     * The outcome flags are reset before any handler is started, so values left from a previous
     * run cannot make this run's first outcome look like a later one. These resets happen outside
     * the instance lock.
     */
    public void prepare(final Feedback feedback, boolean force) {
        this.preparing = true;
        this.started = false;
        this.canceled = false;
        this.resultDelivered = false;
        this.error = null;
        // Each asset gets its own adapter that logs and then forwards into the shared notify
        // methods. All adapters capture the caller's feedback, so every asset reports to the same
        // Feedback.
        Feedback backgroundFeedback = new Feedback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                finish();
            }

            public void finish() {
                AppLog.debug("PromoCreativeHandler",
                        new StringBuilder("Finished preparing background image: ").append(PromoCreativeHandler.this.promoCreativeData.creativeId).append(" - ")
                        .append(PromoCreativeHandler.this.promoCreativeData.backgroundImageUrl).append(" - ").append(PromoCreativeHandler.this.promoCreativeData.videoUrl).toString());
                PromoCreativeHandler.notifySuccess(PromoCreativeHandler.this, feedback);
            }

            @Override
            public void onCancel() {
                AppLog.debug("PromoCreativeHandler",
                        new StringBuilder("Canceled preparing background image: ").append(PromoCreativeHandler.this.promoCreativeData.creativeId).append(" - ")
                        .append(PromoCreativeHandler.this.promoCreativeData.backgroundImageUrl).append(" - ").append(PromoCreativeHandler.this.promoCreativeData.videoUrl).toString());
                PromoCreativeHandler.this.notifyCancel(feedback);
            }

            @Override
            public void onError(Exception e) {
                AppLog.error("PromoCreativeHandler",
                        new StringBuilder("Error preparing background image: ").append(PromoCreativeHandler.this.promoCreativeData.creativeId).append(" - ")
                        .append(PromoCreativeHandler.this.promoCreativeData.backgroundImageUrl).append(" - ").append(PromoCreativeHandler.this.promoCreativeData.videoUrl).toString(), e);
                PromoCreativeHandler.notifyError(PromoCreativeHandler.this, feedback, e);
            }

            @Override
            public void onStart() {
                AppLog.debug("PromoCreativeHandler",
                        new StringBuilder("Started preparing background image: ").append(PromoCreativeHandler.this.promoCreativeData.creativeId).append(" - ")
                        .append(PromoCreativeHandler.this.promoCreativeData.backgroundImageUrl).append(" - ").append(PromoCreativeHandler.this.promoCreativeData.videoUrl).toString());
                PromoCreativeHandler.this.notifyStart(feedback);
            }
        };
        if (this.hasVideo()) {
            Feedback videoFeedback = new Feedback<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    AppLog.debug("PromoCreativeHandler",
                            new StringBuilder("Finished preparing video: ").append(PromoCreativeHandler.this.promoCreativeData.creativeId).append(" - ").append(PromoCreativeHandler.this.promoCreativeData.videoUrl)
                            .toString());
                    PromoCreativeHandler.notifySuccess(PromoCreativeHandler.this, feedback);
                }

                @Override
                public void onCancel() {
                    AppLog.debug("PromoCreativeHandler",
                            new StringBuilder("Canceled preparing video: ").append(PromoCreativeHandler.this.promoCreativeData.creativeId).append(" - ").append(PromoCreativeHandler.this.promoCreativeData.videoUrl)
                            .toString());
                    PromoCreativeHandler.this.notifyCancel(feedback);
                }

                @Override
                public void onError(Exception e) {
                    AppLog.error("PromoCreativeHandler",
                            new StringBuilder("Error preparing video: ").append(PromoCreativeHandler.this.promoCreativeData.creativeId).append(" - ").append(PromoCreativeHandler.this.promoCreativeData.videoUrl)
                            .toString(), e);
                    PromoCreativeHandler.notifyError(PromoCreativeHandler.this, feedback, e);
                }

                @Override
                public void onStart() {
                    AppLog.debug("PromoCreativeHandler",
                            new StringBuilder("Started preparing video: ").append(PromoCreativeHandler.this.promoCreativeData.creativeId).append(" - ").append(PromoCreativeHandler.this.promoCreativeData.videoUrl)
                            .toString());
                    PromoCreativeHandler.this.notifyStart(feedback);
                }
            };
            // Handlers are started in the order video, background, overlay, each with the same
            // force flag.
            this.video.prepareAsync(videoFeedback, force);
        }
        this.backgroundImageHandler.prepareAsync(backgroundFeedback, force);
        if (this.hasOverlayImage()) {
            Feedback overlayFeedback = new Feedback<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    AppLog.debug("PromoCreativeHandler",
                            new StringBuilder("Finished preparing overlay image: ").append(PromoCreativeHandler.this.promoCreativeData.creativeId).append(" - ")
                            .append(PromoCreativeHandler.this.promoCreativeData.overlayImageUrl).toString());
                    PromoCreativeHandler.notifySuccess(PromoCreativeHandler.this, feedback);
                }

                @Override
                public void onCancel() {
                    AppLog.debug("PromoCreativeHandler",
                            new StringBuilder("Canceled preparing overlay image: ").append(PromoCreativeHandler.this.promoCreativeData.creativeId).append(" - ")
                            .append(PromoCreativeHandler.this.promoCreativeData.overlayImageUrl).toString());
                    PromoCreativeHandler.this.notifyCancel(feedback);
                }

                @Override
                public void onError(Exception e) {
                    // Overlay errors are logged at warn rather than error level, but they still go
                    // through notifyError like the other assets' errors.
                    AppLog.warn("PromoCreativeHandler",
                            new StringBuilder("Error preparing overlay image: ").append(PromoCreativeHandler.this.promoCreativeData.creativeId).append(" - ")
                            .append(PromoCreativeHandler.this.promoCreativeData.overlayImageUrl).toString(), e);
                    PromoCreativeHandler.notifyError(PromoCreativeHandler.this, feedback, e);
                }

                @Override
                public void onStart() {
                    AppLog.debug("PromoCreativeHandler",
                            new StringBuilder("Started preparing overlay image: ").append(PromoCreativeHandler.this.promoCreativeData.creativeId).append(" - ")
                            .append(PromoCreativeHandler.this.promoCreativeData.overlayImageUrl).toString());
                    PromoCreativeHandler.this.notifyStart(feedback);
                }
            };
            this.promoImageHandlerOverlay.prepareAsync(overlayFeedback, force);
        }
    }

    /**
     * Decided once in the constructor by whether the overlay URL was non-empty.
     */
    public boolean hasOverlayImage() {
        return this.promoImageHandlerOverlay != null;
    }

    public boolean hasVideo() {
        return this.video != null;
    }

    /**
     * IsPreparing is shown as true only while preparing is set and the assets are not all done.
     */
    @Override
    public String toString() {
        Object[] objectArray = new Object[5];
        boolean isPreparing = false;
        objectArray[0] = this.promoCreativeData;
        objectArray[1] = this.hasOverlayImage();
        synchronized (this) {
            if (!this.isDone()) {
                isPreparing = this.preparing;
            }
        }
        objectArray[2] = isPreparing;
        objectArray[3] = this.isDone();
        objectArray[4] = this.isReady();
        return String.format("[PromoCreativeHandler: CreativeData=%s, ShouldUseOverlayImage=%b, IsPreparing=%b, IsDone=%b, IsReady=%b]", objectArray);
    }
}
