/*
 * Feeds the ad player's progress into a FlowCollector by polling in an endless loop.
 */
package vast.content

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.ixtenix.inventory.renderer2.vast.VideoPlayerWithAdPlayback
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class AdProgressCollector(private val playback: VideoPlayerWithAdPlayback) {

    // Polls the player every 500 ms and emits only when the position has changed
    suspend fun collect(collector: FlowCollector<VideoProgressUpdate>) {
        // Starts at 0, so a progress stuck at 0 ms is never emitted until the position moves.
        var adProgressUpdate = 0L
        while (true) {
            // The player is read again on every pass, so a player that is replaced is picked up.
            val videoPlayer = playback.videoAdPlayer
            val adProgress = videoPlayer.adProgress
            if (adProgress != null && adProgressUpdate != adProgress.currentTimeMs) {
                adProgressUpdate = adProgress.currentTimeMs
                collector.emit(adProgress)
            }
            // The loop ends only by cancellation, which delay and emit both observe.
            delay(500.milliseconds)
        }
    }
}
