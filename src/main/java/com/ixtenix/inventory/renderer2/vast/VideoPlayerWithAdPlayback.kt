/*
 * Hosts a video player in a RelativeLayout and adapts it to the IMA VideoAdPlayer, so one player
 * shows both ads and content. onFinishInflate must run first: it finds the views, builds
 * videoAdPlayer, the content progress provider and the listener that turns player events into IMA
 * callbacks, and starts progress polling. adStarted, set by playAd and cleared by loadAd, decides
 * whether events and progress count as ad or content. Polling runs every 250 ms while attached;
 * eventFlow exposes the loaded AdsManager's events, and startPlayback starts the manager and
 * player.
 */
package com.ixtenix.inventory.renderer2.vast

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.ixtenix.hank2.R
import com.ixtenix.inventory.renderer2.common.RendererSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class VideoPlayerWithAdPlayback(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Main dispatcher, so polling, progress bar updates and callbacks run on the UI thread.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)

    // Forwards ad progress to the callbacks while the view is attached.
    private var adProgressJob: Job? = null

    lateinit var activity: Activity
    lateinit var videoPlayer: VideoPlayer

    private lateinit var adUiContainer: ViewGroup
    lateinit var videoAdPlayer: VideoAdPlayer
    lateinit var dismissHandler: ((() -> Unit) -> Unit)
    lateinit var contentProgressProvider: ContentProgressProvider

    /**
     * Filled by the IMA SDK through addCallback; every playback event and progress tick is sent to
     * each entry.
     */
    private val adPlayerCallbacks: MutableList<VideoAdPlayerCallback> = ArrayList<VideoAdPlayerCallback>(1)
    private lateinit var adMediaInfo: AdMediaInfo
    /**
     * True from playAd of the current ad until the next loadAd; it separates ad from content in
     * progress reports, listener events and play versus resume.
     */
    private var adStarted = false

    var adsManager: AdsManager? = null
    /**
     * Rounded percent of the ad played, for example 7500 ms of 30000 ms gives 25. It is only read
     * after adProgress sees a ready value, when the duration is above zero.
     */
    private val adProgressPercentage: Int
        get() = (100f * videoAdPlayer.getAdProgress().getCurrentTimeMs() / videoAdPlayer.getAdProgress().getDurationMs()).roundToInt()

    var adProgressBar: ProgressBar? = null
    private var settings: RendererSettings = RendererSettings()
    private var hasCompanion: Boolean = false
    /**
     * Set when the ads manager reports ALL_ADS_COMPLETED; startPlayback then shows the companion
     * instead of starting playback.
     */
    private var allAdsCompleted: Boolean = false

    private fun setAdProgressBarPercentage(percentage: Int) {
        // The animated setProgress overload exists from API 24; older versions set the value
        // without animation.
        if (Build.VERSION.SDK_INT >= 24) {
            adProgressBar?.setProgress(percentage, true)
        } else {
            adProgressBar?.progress = percentage
        }
    }

    // Polls the ad player's progress, mirrors it on the progress bar and emits it.
    private fun adProgress(): Flow<VideoProgressUpdate> = flow {
        // Runs until its collecting job is cancelled. It emits four times a second, including not-ready
        // values.
        while (true) {
            val progress = videoAdPlayer.getAdProgress()
            // Not-ready values skip the bar update, which would divide by an unknown duration, but
            // are still emitted so callbacks keep ticking.
            if (progress != VideoProgressUpdate.VIDEO_TIME_NOT_READY) {
                setAdProgressBarPercentage(adProgressPercentage)
            }
            emit(progress)
            delay(250)
        }
    }

    // Emits the ad events of the ads manager that the loader delivers.
    private fun eventFlow(adsLoader: AdsLoader, adsRenderingSettings: AdsRenderingSettings): Flow<AdEvent> = callbackFlow {
        // Each loaded event replaces adsManager; trySend does not suspend inside the SDK callback,
        // and an event is not delivered if the channel buffer is full.
        adsLoader.addAdsLoadedListener { adsManagerLoadedEvent ->
            adsManager = adsManagerLoadedEvent.adsManager.also { manager ->
                manager.addAdEventListener { adEvent ->
                    if (adEvent.type == AdEvent.AdEventType.ALL_ADS_COMPLETED) {
                        allAdsCompleted = true
                    }
                    trySend(adEvent)
                }
                // The event listener is attached before init, so events raised during
                // initialization reach the flow.
                manager.init(adsRenderingSettings)
            }
        }
        // Suspends until the collector cancels, keeping the flow open for later ad loads.
        awaitClose()
    }

    fun startPlayback() {
        // When all ads are completed and hasCompanion is false, the companion is shown, the bar is
        // filled to 100 and nothing is started.
        if (allAdsCompleted && !hasCompanion) {
            videoPlayer.showCompanion().also { setAdProgressBarPercentage(100) }
            return
        }
        // adsManager is null until an ad load has arrived, in which case only the player is
        // started.
        adsManager?.start()
        // Guards calls made before onFinishInflate has assigned videoPlayer.
        if (::videoPlayer.isInitialized) {
            videoPlayer.play()
        }
    }

    private fun launchAdProgress(): Job = mainScope.launch {
        adProgress()
            .collect {
                // Ticks before the first loadAd are dropped, since callbacks need the lateinit
                // adMediaInfo.
                if (::adMediaInfo.isInitialized) {
                    adPlayerCallbacks.forEach { callback ->
                        callback.onAdProgress(adMediaInfo, it)
                    }
                }
            }
    }

    /**
     * This is where we do our UI wiring (findViewById).
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        adStarted = false
        // Views are looked up from rootView; the casts throw if a view is absent or of another
        // type.
        videoPlayer = rootView.findViewById<View>(R.id.videoPlayer) as VideoPlayer
        adUiContainer = rootView.findViewById<View>(R.id.adUiContainer) as ViewGroup

        videoAdPlayer = object : VideoAdPlayer {
            override fun getVolume(): Int {
                return videoPlayer.getVolume()
            }

            // Stores the ad and clears adStarted so the following playAd starts playback instead
            // of resuming.
            override fun loadAd(info: AdMediaInfo, api: AdPodInfo) {
                this@VideoPlayerWithAdPlayback.adMediaInfo = info
                adStarted = false
                videoPlayer.setVideoPath(info.url)
            }

            override fun playAd(info: AdMediaInfo) {
                // A repeated playAd for the same ad, such as after pauseAd, resumes rather than
                // restarting.
                if (adStarted) {
                    videoPlayer.resume()
                } else {
                    adStarted = true
                    videoPlayer.play()
                }
            }

            override fun stopAd(info: AdMediaInfo) {
                videoPlayer.stop()
            }

            override fun pauseAd(info: AdMediaInfo) {
                videoPlayer.pause()
            }

            override fun release() {}

            override fun addCallback(videoAdPlayerCallback: VideoAdPlayerCallback) {
                adPlayerCallbacks.add(videoAdPlayerCallback)
            }

            override fun getAdProgress(): VideoProgressUpdate {
                // Not ready before playAd or while the duration is zero or unknown; otherwise
                // position and duration come straight from the player.
                return if (!adStarted || videoPlayer.duration() <= 0) {
                    VideoProgressUpdate.VIDEO_TIME_NOT_READY
                } else {
                    VideoProgressUpdate(
                        videoPlayer.getCurrentPosition(),
                        videoPlayer.duration()
                    )
                }
            }

            override fun removeCallback(videoAdPlayerCallback: VideoAdPlayerCallback) {
                adPlayerCallbacks.remove(videoAdPlayerCallback)
            }
        }

        this.mainScope.launch {
            contentProgressProvider = ContentProgressProvider {
                // Content progress is reported only while no ad has started and the duration is
                // positive.
                if (adStarted || videoPlayer.duration() <= 0) {
                    VideoProgressUpdate.VIDEO_TIME_NOT_READY
                } else {
                    VideoProgressUpdate(videoPlayer.getCurrentPosition(), videoPlayer.duration())
                }
            }
        }

        // Polling starts here as well; onAttachedToWindow relaunches only if this job is no longer
        // active.
        adProgressJob = launchAdProgress()

        videoPlayer.setListener(object : VideoPlayer.PlaybackListener {
            override fun onPlay() {
                if (adStarted) {
                    // Play, pause and resume reach IMA only while an ad has started; content
                    // transitions are not reported.
                    adPlayerCallbacks.forEach { callback ->
                        callback.onPlay(adMediaInfo)
                    }
                }
            }

            override fun onPause() {
                if (adStarted) {
                    adPlayerCallbacks.forEach { callback ->
                        callback.onPause(adMediaInfo)
                    }
                }
            }

            override fun onResume() {
                if (adStarted) {
                    adPlayerCallbacks.forEach { callback ->
                        callback.onResume(adMediaInfo)
                    }
                }
            }

            override fun onComplete() {
                // Completion is an ad end while adStarted is true; otherwise it is reported as
                // content completion.
                if (adStarted) {
                    adPlayerCallbacks.forEach { callback ->
                        callback.onEnded(adMediaInfo)
                    }
                } else {
                    adPlayerCallbacks.forEach { callback ->
                        callback.onContentComplete()
                    }
                }
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check covers both a null job and one cancelled on detach, so reattaching starts a
        // single new polling job.
        if (adProgressJob?.isActive != true) {
            adProgressJob = launchAdProgress()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops polling and callbacks while detached; mainScope is not cancelled, so a later
        // reattach can launch again.
        adProgressJob?.cancel()
        super.onDetachedFromWindow()
    }

}
