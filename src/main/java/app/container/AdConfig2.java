/*
 * Holds one ad request's display settings: the size, an auto-refresh flag, a timeout, the
 * placement, a storage reference and a closed flag. The size, auto-refresh flag, timeout and
 * AdType are final. The placement, settings, storage reference and closed flag can be replaced
 * later.
 */
package app.container;

import ads.result.store.AdStorage;
import ad.type.AdType;

public class AdConfig2 {

    public final boolean autoRefresh;
    public AdSettings listener;
    public final AdType timer;
    public boolean closed;
    public final int displayWidth;
    public final int displayHeight;
    public String placement;
    public AdStorage adapterRef;
    public final int timeoutSeconds;

    /**
     * The int argument named timer is stored in timeoutSeconds, while the AdType argument fills
     * the field named timer.
     */
    public AdConfig2(int width, int height, boolean autoRefresh, int timer, AdSettings listener, String placement, AdStorage adapterRef, boolean closed, AdType timerType) {
        this.displayWidth = width;
        this.displayHeight = height;
        this.autoRefresh = autoRefresh;
        this.timeoutSeconds = timer;
        this.listener = listener;
        this.placement = placement;
        this.adapterRef = adapterRef;
        this.closed = closed;
        this.timer = timerType;
    }
}
