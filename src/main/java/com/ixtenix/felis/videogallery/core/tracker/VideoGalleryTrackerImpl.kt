/*
 * Keeps the state of one video-gallery session (session, screen, video, ads and a sequence
 * counter) and turns its changes into analytics events. startSession opens a session and bumps the
 * persisted sequence. Screen changes and video picks send a finish event for the current video
 * before replacing it. Lifecycle pause and resume stop and restart the timers and save state.
 * bindLifecycle restores saved state and passes it straight to endSession, which reports and then
 * clears any session left from before.
 */
package com.ixtenix.felis.videogallery.core.tracker

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import analytics2.AnalyticsService
import app.analytics.VgExitEvent
import app.analytics.VgScreenOpenEvent
import app.analytics.VideoGalleryUtils
import app.json.JsonSerializer
import app.provider.FelisLog
import app.session2.SessionRequest
import com.ixtenix.felis.videogallery.core.tracker.TrackerStorage.StorageKey
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker.PlaySource
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker.PlayerType
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker.Screen
import com.ixtenix.felis.videogallery.core.tracker.model.Ads
import com.ixtenix.felis.videogallery.core.tracker.model.Session
import com.ixtenix.felis.videogallery.core.tracker.model.Video
import com.ixtenix.felis.videogallery.core.tracker.model.Screen as ModelScreen
import kotlinx.coroutines.CoroutineScope
import VideoGalleryMarkers
import java.net.URI

class VideoGalleryTrackerImpl(
    private val analytics: AnalyticsService,
    private val jsonParser: JsonSerializer,
    private val videoGalleryRepository: TrackerStorage,
    private val scope: CoroutineScope
) : VideoGalleryTracker, DefaultLifecycleObserver {

    private var latestSuccessfulAdRequestPosition = ""
    /**
     * Null or ExternalApp makes onResume and onPause do nothing, so the timers run only for in-app
     * players; endSession sets it back to null.
     */
    private var playerType: PlayerType? = null
    /**
     * Numbers each session, and is attached to the screen, exit, session and finish events.
     */
    private var sequence: Long = 0L

    /**
     * Saved on pause, restored in bindLifecycle and cleared in endSession.
     */
    private var session: Session? = null
    private var screen: ModelScreen? = null
    private var video: Video? = null
    private var ads: Ads? = null

    private var onCloseListener: ((String) -> Unit)? = null
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        // Restart order is session, screen, then ads, which is the reverse of the stop order in
        // onPause.
        when (playerType) {
            null,
            PlayerType.ExternalApp -> {

            }
            else -> {
                session?.start()
                screen?.start()
                ads?.start()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        when (playerType) {
            null,
            PlayerType.ExternalApp -> {

            }
            else -> {
                ads?.stop()
                screen?.stop()
                session?.stop()
                // Storing after the stops means the saved objects carry elapsed times that include
                // the time up to this pause.
                videoGalleryRepository.storeData(session, video, ads, screen)
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}

    //region At a new screen
    override fun onScreenOpen(currentScreen: Screen, previousScreen: String?) {
        FelisLog.log.debug(VideoGalleryMarkers.videoGalleryMarker, "Screen changed to: $currentScreen")
        // Stopping first lets elapsedTime below include the time up to now. On the first screen
        // there is no previous screen, so both the name and the duration sent are null.
        screen?.stop()
        val lastScreenName = screen?.current
        val lastScreenDuration = screen?.elapsedTime
        // Leaving the player screen finishes the video that was playing there
        if (lastScreenName == Screen.Player) {
            // The finish event only goes out if play was sent and finish was not, so leaving the
            // player twice reports at most once.
            sendFinishEvent(6)
            video?.playing = false
        }
        analytics.logEventIfActive(VgScreenOpenEvent(
            lastScreenDuration,
            lastScreenName?.name,
            currentScreen.name,
            sequence
        ))

        // The new screen records the one just left as its previous screen.
        screen = ModelScreen(current = currentScreen, previous = lastScreenName)
    }

    @Throws(JsonSerializer.JsonException::class)
    override fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)

        // A missing stored sequence becomes 0, so the exit event below still carries a number.
        sequence = videoGalleryRepository.load(StorageKey.Sequence) as Long? ?: 0L
        session = videoGalleryRepository.load(StorageKey.Session) as Session?
        video = videoGalleryRepository.load(StorageKey.Video) as Video?
        ads = videoGalleryRepository.load(StorageKey.Ad) as Ads?
        screen = videoGalleryRepository.load(StorageKey.Screen) as ModelScreen?

        // This will clean up the session
        endSession()
    }

    override fun endSession() {

        // Clean the session from the tracker if there is one present
        session?.let {
            // Stopping ads, screen and session first fixes their times before the exit event reads
            // them.
            ads?.stop()
            screen?.stop()
            session?.stop()

            val lastScreen = screen?.current
            when (lastScreen) {
                // Last screen in gallery is video, send video finish event
                Screen.Player -> {
                    sendFinishEvent(3)
                }
                // Session started from the cinema, send finish event for the cinema video
                else -> {
                    // A session whose source is "cinema" sends a finish with the same reason even
                    // when the last screen was not the player.
                    if (session?.source == "cinema") {
                        sendFinishEvent(3)
                    }
                }
            }
            val totalDuration = session?.elapsedTime ?: 0L
            val uniqueVideos = session?.uniqueVideos?.size.toString()
            val completedVideos = session?.completedVideos.toString()
            val totalPlayTime = session?.totalPlayTime ?: 0L
            analytics.logEventIfActive(VgExitEvent(totalDuration, uniqueVideos, completedVideos, sequence, totalPlayTime))

            // Every stored key except "video-gallery-sequence" is removed, so the next
            // startSession keeps counting from the saved value.
            videoGalleryRepository.preferences.edit().apply {
                // Don't clear sequence
                remove("video-gallery-session")
                remove("video-gallery-video")
                remove("video-gallery-ad")
                remove("video-gallery-screen")
            }.apply()

            session = null
            screen = null
            video = null
            ads = null

            playerType = null

            onCloseListener = null
        }
    }

    override fun startSession(sessionId: String?, type: PlayerType, url: String?) {
        this.playerType = type
        // The count is re-read from storage before it is raised. A stored 4 becomes 5 and is saved
        // at once, so the count goes on across restarts.
        sequence = videoGalleryRepository.load(StorageKey.Sequence) as Long? ?: 0L
        ++sequence
        videoGalleryRepository.preferences.edit().putLong("video-gallery-sequence", sequence).apply()

        analytics.logEventIfActive(SessionRequest(sessionId, url, sequence))

        session = Session(sessionId, url)
        session?.let { vgSession ->
            vgSession.elapsedTime += SystemClock.elapsedRealtime() - vgSession.startTime
            vgSession.startTime = SystemClock.elapsedRealtime()
        }
        session?.let {
            val parsedSession = videoGalleryRepository.jsonParser.toJson(Session::class.java, it)
            videoGalleryRepository.preferences.edit().putString("video-gallery-session", parsedSession).apply()
        }
        // This runs before the URL check below, so the video saved is the one held before this
        // call.
        video?.let {
            val parsedVideo = videoGalleryRepository.jsonParser.toJson(Video::class.java, it)
            videoGalleryRepository.preferences.edit().putString("video-gallery-video", parsedVideo).apply()
        }
        // Now lets override the existing video and ads if this is an O7 media player video
        if (url?.contains("o7internal://videogallery/jw/player") == true) {
            // The path starts with "/", so the split's first element is empty. Four elements give
            // a Video with no id; five elements give one whose id is index 3. Any other count
            // leaves video and ads as they were.
            val split = URI(url).path.split("/")
            when (split.size) {
                4 -> {
                    video = Video()
                    ads = Ads()
                }
                5 -> {
                    video = Video(videoId = split[3])
                    ads = Ads()
                }
            }
        }
    }

    override fun onVideoSelected(videoId: String?, playSource: PlaySource?, videoPlaybackUrl: String?) {
        // The previous video is finished before it is replaced. The new Video starts with its sent
        // flags at their defaults, so the next finish can fire again.
        sendFinishEvent(5)
        video = Video(videoId = videoId)
        ads = Ads()
    }

    private fun sendFinishEvent(finishReason: Int) {
        video?.let { vgVideo ->
            if (vgVideo.playEventSent && !vgVideo.finishEventSent) {
                // Send finish event only if play event was sent
                // Send finish event only once
                val p7Data = VideoGalleryEvents.Finish.FinishData(
                    preRolls = if (ads?.preRoll == true) 1 else 0,
                    midRolls = ads?.midRolls ?: 0,
                    postRoll = if (ads?.postRoll == true) 1 else 0,
                    uniqueVideoSecondsPlayed = vgVideo.maxPointsSeen.size.toLong()
                )
                // The FinishData is turned into a JSON string and passed as the event's data. The
                // other arguments fill the event slots by position. A missing id is sent as an
                // empty string, and completion is sent as "true" or "false".
                val videoGalleryFinishData = jsonParser.toJson(VideoGalleryEvents.Finish.FinishData::class.java, p7Data)
                val videoGalleryFinishEvent = VideoGalleryEvents.Finish(
                    vgVideo.secondsWatched,
                    VideoGalleryUtils.getReasonName(finishReason),
                    vgVideo.videoId ?: "",
                    sequence,
                    vgVideo.duration,
                    if (vgVideo.completeEventSent) "true" else "false",
                    videoGalleryFinishData
                )
                analytics.logEventIfActive(videoGalleryFinishEvent)
                // The flag is set only after logging, so later calls on the same Video send
                // nothing.
                vgVideo.finishEventSent = true
            }
        }
    }

}
