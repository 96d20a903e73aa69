/*
 * Shared stateless listener that ignores loaded ads managers; use INSTANCE where a listener is
 * required but nothing should happen.
 */
package vast.content;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;

public final class NoOpAdsLoadedListener implements AdsLoader.AdsLoadedListener {
    public static final NoOpAdsLoadedListener INSTANCE = new NoOpAdsLoadedListener();

    @Override
    public final void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
    }
}
