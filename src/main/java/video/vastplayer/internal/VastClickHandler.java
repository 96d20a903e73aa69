/*
 * Resolves the URL for a video click and hands it to the LinkHandler for background processing. An
 * empty given URL falls back to the click-through beacon URI from VideoClicks; if that too is
 * missing or empty, an error is logged and nothing else happens. The pendingClick flag gates
 * handleClick, so a click arriving while it is set is dropped.
 */
package video.vastplayer.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.model.VideoClicks;

import app.callbacks2.CallbackRunnable;

import java.util.concurrent.atomic.AtomicReference;

import callbacks.ClickCallback;

public class VastClickHandler {

    @NonNull
    public final LinkHandler linkHandler;
    @NonNull
    public final Logger logger;
    /**
     * Starts false; handleClick sets it to true before handing the URL to the LinkHandler.
     */
    @NonNull
    public final AtomicReference<Boolean> pendingClick = new AtomicReference<>(false);

    @Nullable
    public final VideoClicks clicks;

    public VastClickHandler(@NonNull Logger logger, @NonNull LinkHandler linkHandler, @Nullable VideoClicks clicks) {
        this.linkHandler = Objects.requireNonNull(linkHandler);
        this.logger = Objects.requireNonNull(logger);
        this.clicks = clicks;
    }

    /**
     * onOpenedCallback and onClickCallback are passed on inside the ClickCallback and
     * CallbackRunnable given to handleUrlOnBackGround; neither is run here when a click is dropped
     * or no URL is found.
     */
    public void handleClick(@Nullable String unifiedClickUrl, @NonNull Runnable onOpenedCallback, @Nullable Runnable onClickCallback) {
        if (TextUtils.isEmpty(unifiedClickUrl)) {
            final String fallbackClickUrl;
            if (clicks != null) {
                final VastBeacon clickThrough = clicks.clickThrough;
                fallbackClickUrl = clickThrough != null ? clickThrough.uri : null;
            } else {
                fallbackClickUrl = null;
            }
            if (TextUtils.isEmpty(fallbackClickUrl)) {
                logger.error(LogDomain.VAST, "Cannot handle click due to a missing URL");
                return;
            }
            unifiedClickUrl = fallbackClickUrl;
        }
        final String clickUrlToProcess = unifiedClickUrl;
        if (clickUrlToProcess == null) {
            onOpenedCallback.run();
            return;
        }

        // only one click is handled at a time
        if (!pendingClick.get()) {
            pendingClick.set(true);
            linkHandler.handleUrlOnBackGround(clickUrlToProcess, new ClickCallback(this, onOpenedCallback, 3), new CallbackRunnable(this, onClickCallback, clickUrlToProcess, 14));
        }
    }
}
