/*
 * Runs when the ads loader finishes loading. It stores the resulting ads manager on the player,
 * initialises the manager with the rendering settings given at construction, and subscribes an
 * AdEventForwarder bound to the coroutine producer scope, so the manager's ad events are sent into
 * that scope's channel. The player, settings and scope are fixed per handler instance.
 */
package vast.content;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.BaseManager;
import com.ixtenix.inventory.renderer2.vast.VideoPlayerWithAdPlayback;

import kotlinx.coroutines.channels.ProducerScope;

public final class AdsLoadedHandler implements AdsLoader.AdsLoadedListener {
    public final VideoPlayerWithAdPlayback player;
    public final AdsRenderingSettings renderingSettings;
    public final ProducerScope scope;

    public AdsLoadedHandler(VideoPlayerWithAdPlayback player, AdsRenderingSettings renderingSettings, ProducerScope producerScope) {
        this.player = player;
        this.renderingSettings = renderingSettings;
        this.scope = producerScope;
    }

    @Override
    public final void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        VideoPlayerWithAdPlayback videoPlayerWithAdPlayback = this.player;
        AdsRenderingSettings adsRenderingSettings = this.renderingSettings;
        ProducerScope producerScope = this.scope;
        // The player keeps this manager for its own later use; the event is asked for it a second
        // time below to initialise and subscribe it.
        videoPlayerWithAdPlayback.adsManager = adsManagerLoadedEvent.getAdsManager();
        BaseManager adsManager = adsManagerLoadedEvent.getAdsManager();
        adsManager.init(adsRenderingSettings);
        // Each load attaches a new forwarder, and every one of them sends into the same producer
        // scope.
        adsManager.addAdEventListener(new AdEventForwarder(producerScope));
    }
}
