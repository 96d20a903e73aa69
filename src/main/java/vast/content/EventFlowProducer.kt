/*
 * Bridges the AdsLoader's loaded callbacks into a producer scope, keeping the listener registered
 * only while that scope's channel stays open.
 */
package vast.content

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.ixtenix.inventory.renderer2.vast.VideoPlayerWithAdPlayback
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class EventFlowProducer(
    private val loader: AdsLoader,
    private val playback: VideoPlayerWithAdPlayback,
    private val settings: AdsRenderingSettings
) {

    /**
     * Written as a ProducerScope extension, so it is called from within a producer builder's
     * block.
     */
    suspend fun ProducerScope<AdEvent>.produce() {
        val handler = AdsLoadedHandler(playback, settings, this)
        loader.addAdsLoadedListener(handler)
        // Suspends until the channel closes or collection is cancelled, then unregisters the
        // handler so it does not outlive the flow.
        awaitClose {
            loader.removeAdsLoadedListener(handler)
        }
    }
}
