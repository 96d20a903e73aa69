package com.ixtenix.felis.inventory

import app.adlisteners.AdAdapter2
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics.category.EventCategory
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.inventory.api.core.AdUnits
import inventory.fullscreen.FullScreenInventoryListener
import inventory.fullscreen.InventoryEvent
import inventory.fullscreen.TimeWindow
import app.installedapps.TimedAppEnvironment
import app.inventory.InventoryHost
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Base class for full-screen inventories.
 */
abstract class FullScreenInventoryBase :
    FullScreenInventoryListener,
    DefaultLifecycleObserver,
    Session.SessionListener,
    ConnectivityObserver.OnNetworkAvailableListener {

    private lateinit var activity: Activity
    private lateinit var config: Config
    private lateinit var environmentInfo: TimedAppEnvironment
    private lateinit var defaultScope: CoroutineScope
    private lateinit var mainScope: CoroutineScope
    private lateinit var mainDispatcher: CoroutineDispatcher
    private lateinit var lifecycle: Lifecycle

    /**
     * Session instance for listening to session events.
     *
     * @see Session
     */
    protected lateinit var session: Session
        /**
         * Subclasses can read the session but not replace it.
         */
        private set

    /**
     * Network connectivity observer.
     */
    protected lateinit var connectivityObserver: ConnectivityObserver

    /**
     * Ads instance used to load and show ads, `null` while unavailable.
     */
    protected var o7Ads: AdAdapter2? = null

    /**
     * Ads configuration.
     */
    protected var adsConfig: Ads? = null

    /**
     * Flag indicating if the inventory is waiting for network connection.
     */
    protected var waitingForNetwork = false

    /**
     * `True` if the inventory is currently loading ad units.
     */
    protected val isLoading = AtomicBoolean()

    /**
     * Each load call replaces the stored pair, and listeners read it when they fire.
     */
    private data class LoadCallback(
        val onLoad: () -> Unit,
        val onFail: () -> Unit,
    )

    private data class ShowCallback(
        val onShow: (String) -> Unit,
        val onClose: (adProviderId: String, userRewarded: Boolean) -> Unit,
        val onFail: (adProviderId: String) -> Unit,
    )

    /**
     * Assigned inside synchronized(this) in startLoading.
     */
    private var loadJob: Job? = null

    /**
     * Holds the recorded load, show and pause times.
     */
    private val timeTracker = TimeWindow()

    /**
     * Load callback.
     */
    private val loadCallback = AtomicReference<LoadCallback?>(null)

    /**
     * Show callback.
     */
    private val showCallback = AtomicReference<ShowCallback?>(null)

    /**
     * Events that always trigger loading.
     */
    private val autoLoadEvents = setOf(
        InventoryEvent.OnLoadStart,
        InventoryEvent.OnNetworkAvailable,
        InventoryEvent.OnConfigurationAvailable
    )

    /**
     * Additional events that trigger loading.
     */
    protected open val autoLoadEventSet: Set<InventoryEvent> = emptySet()

    /**
     * Checks if there's an active ad.
     */
    protected abstract fun isAdActive(): Boolean

    /**
     * Called with the current session after an ad was shown.
     * @param session The current session.
     */
    protected abstract fun attachSession(session: Session)

    /**
     * Remaining delay before an ad may be shown; showing is allowed when it is not positive.
     */
    protected abstract fun getRetryDelay(): Long

    /**
     * Get delay before loading the ad.
     */
    protected abstract suspend fun getLoadDelay(): Long

    /**
     * Called when a new ad time has been recorded.
     *
     * @param currentTimeMs Current time in milliseconds since epoch.
     */
    protected open fun onAdTimeRecorded(currentTimeMs: Long) {}

    /**
     * Load an ad.
     */
    protected abstract fun loadAdUnits(
        adUnits: AdAdapter2,
        activity: Activity?,
        adLifecycleListener: AdLifecycleListener,
    )

    /**
     * Show an ad.
     */
    protected abstract fun showAd(
        adUnits: AdAdapter2,
        activity: Activity?,
        adEventListener: AdEventListener,
    )

    override fun onCreate(owner: LifecycleOwner) {
    }

    /**
     * Start listening to session events.
     */
    override fun onStart(owner: LifecycleOwner) {
        session.addListener(this)
    }

    /**
     * App session started.
     */
    override fun onSessionStarted() {
        // Drops any pending delayed load from the previous session before the times are reset.
        loadJob?.cancel()

        // Clears every recorded time, including the pause time, so onResume applies no shift until
        // a new pause is recorded.
        timeTracker.loadedTime = 0L
        timeTracker.showFinishedTime = 0L
        timeTracker.loadFailedTime = 0L
        timeTracker.pausedTime = 0L

        if (isAdActive()) {
            // OnNewSession is not in autoLoadEvents, so this loads only if a subclass adds it to
            // autoLoadEventSet.
            startLoading(InventoryEvent.OnNewSession)
        }
    }

    override fun setUp(component: InventoryHost) {
        // Injection has to run before the lateinit fields below are read. Reading them earlier
        // throws UninitializedPropertyAccessException.
        component.inject(this)

        // Listen to lifecycle events.
        lifecycle.addObserver(this)

        // Observe the ads configuration.
        val adsConfigLiveData = config.getLiveData { it.getAds() }
        // observeForever has no lifecycle owner, so the observer stays registered. Each emission
        // replaces adsConfig and tries a load with an event that always passes the filter.
        adsConfigLiveData.observeForever { ads ->
            adsConfig = ads

            startLoading(InventoryEvent.OnConfigurationAvailable)
        }

        // A pausedTime of 0 makes onResume skip the shift until a real pause is recorded.
        timeTracker.loadedTime = 0L
        timeTracker.showFinishedTime = 0L
        timeTracker.loadFailedTime = 0L
        timeTracker.pausedTime = 0L
    }

    /**
     * Shows an ad if one may be shown now.
     */
    override fun show(
        onShow: (String) -> Unit,
        onClose: (adProviderId: String, userRewarded: Boolean) -> Unit,
        onFail: (adProviderId: String) -> Unit,
    ): Boolean {
        // Check if we can trigger a show.
        if (o7Ads != null && 0L >= getRetryDelay()) {
            // Store the callback.
            showCallback.set(ShowCallback(onShow, onClose, onFail))

            // Show the ad on the main dispatcher.
            mainScope.launch(mainDispatcher) {
                // o7Ads is read again on the main dispatcher because it can change between the
                // check in show and this block.
                o7Ads?.let { ads ->
                    showAd(ads, activity, object : AdEventListener {
                        /**
                         * Ad completed listener.
                         */
                        override fun onAdCompleted(
                            ads: AdUnits?,
                            adProviderId: String,
                            userRewarded: Boolean,
                        ) {
                            // Record the show finish time.
                            timeTracker.showFinishedTime = getCurrentTimeMillis()

                            // Call the callback.
                            onAdTimeRecorded(timeTracker.showFinishedTime)
                            // Reads whatever callbacks were stored last, which may come from a
                            // later show call than this listener's.
                            showCallback.get()?.onClose?.invoke(adProviderId, userRewarded)

                            if (isAdActive()) {
                                // OnShowFinish is subject to the same subclass event filter.
                                startLoading(InventoryEvent.OnShowFinish)
                            }
                        }

                        /**
                         * Ad error listener.
                         */
                        override fun onAdError(
                            ads: AdUnits?,
                            adProviderId: String,
                            errorMessage: String?,
                        ) {
                            // Call the callback.
                            showCallback.get()?.onFail?.invoke(adProviderId)

                            // Unlike completion, an error requests a reload without checking
                            // isAdActive.
                            startLoading(InventoryEvent.OnShowFinish)
                        }

                        /**
                         * Ad clicked listener.
                         */
                        override fun onAdClicked(ads: AdUnits?) {
                        }

                        /**
                         * Ad shown listener.
                         */
                        override fun onAdEvent(
                            ads: AdUnits?,
                            adProviderId: String,
                            params: MutableMap<String, String>,
                        ) {
                            // Add the name of the provider.
                            FelisErrorReporting.addMetadata(
                                "O7", LAST_SHOWN_AD_PROVIDER_KEY,
                                adProviderId
                            )

                            // Report the event.
                            val eventParams = params.toMutableMap()
                            // Written into a copy, so the map passed in by the caller is not
                            // modified.
                            eventParams["adProviderId"] = adProviderId
                            // The title falls back to "full-screen" when the ad units or their
                            // type is null.
                            FelisErrorReporting.reportBreadcrumbWithMetadata(
                                "${ads?.type?.id ?: "full-screen"} ad shown",
                                eventParams,
                                EventCategory.Manual
                            )

                            // The session is attached before onShow runs.
                            attachSession(session)

                            // Execute the callback.
                            showCallback.get()?.onShow?.invoke(adProviderId)
                        }

                        /**
                         * Ad closed listener.
                         */
                        override fun onAdClosed(ads: AdUnits?, adProviderId: String) {
                        }

                        /**
                         * Ad loaded listener.
                         */
                        override fun onAdLoaded(ads: AdUnits?, adProviderId: String) {
                        }
                    })
                }
            }

            // True only means the show was scheduled. A later failure arrives through onFail.
            return true
        }

        return false
    }

    override fun load(arg: Context) {
    }

    /**
     * Load command.
     */
    override fun load(onLoad: () -> Unit, onFail: () -> Unit) {
        // Check if the ads instance is available.
        o7Ads ?: return

        // Cancel loading first.
        if (isLoading.getAndSet(false)) {
            // Clearing the flag here keeps the startLoading call below from being blocked by it.
            // The job is only cancelled when a load was marked in progress.
            loadJob?.cancel()
        }

        // Register callbacks.
        loadCallback.set(LoadCallback(onLoad, onFail))

        // Wait for network if there's none.
        waitingForNetwork = !connectivityObserver.hasInternet()

        // Start loading.
        startLoading()
    }

    /**
     * On app resume after a pause.
     */
    override fun onResume(owner: LifecycleOwner) {
        // Get the current time.
        val currentTime = getCurrentTimeMillis()

        // Shift the recorded times by the time spent paused.
        if (timeTracker.pausedTime > 0L) {
            // Shifts each recorded time by the amount pauseOffset returns for the pause that ended
            // now. This is skipped when no pause has been recorded.
            timeTracker.loadedTime += timeTracker.pauseOffset(timeTracker.loadedTime, currentTime)
            timeTracker.showFinishedTime += timeTracker.pauseOffset(timeTracker.showFinishedTime, currentTime)
            timeTracker.loadFailedTime += timeTracker.pauseOffset(timeTracker.loadFailedTime, currentTime)
        }

        if (isAdActive()) {
            // OnResume triggers a load only when a subclass lists it in autoLoadEventSet.
            startLoading(InventoryEvent.OnResume)
        }

        // Unsubscribe from network listening.
        connectivityObserver.removeListener(this)
    }

    override fun onNetworkAvailable2() {
        // Only reacts when load found no internet, and the flag is cleared so repeated network
        // events do not reload again. The listener is registered only between onPause and
        // onResume.
        if (waitingForNetwork) {
            waitingForNetwork = false
            startLoading(InventoryEvent.OnNetworkAvailable)
        }
    }

    /**
     * On app pause because it was sent to background.
     */
    override fun onPause(owner: LifecycleOwner) {
        // Uses the same lock as job creation in startLoading, so the cancel cannot interleave with
        // a new job being assigned.
        synchronized(this) {
            // Record the pause time.
            timeTracker.pausedTime = getCurrentTimeMillis()

            // Cancel loading.
            loadJob?.cancel()

            // Listen for network coming online.
            connectivityObserver.addListener(this)
        }
    }

    /**
     * Stop listening to session events.
     */
    override fun onStop(owner: LifecycleOwner) {
        // Unsubscribe from the session.
        session.removeListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    /**
     * Checks if the ads instance is available.
     */
    override fun isAvailable(): Boolean {
        return o7Ads != null
    }

    /**
     * Clamps `potentialElapsedTime - expectedTime + actualElapsedTime` to the range
     * from 0 to [actualElapsedTime].
     *
     * @return the clamped value
     */
    fun clampTimeDelta(
        potentialElapsedTime: Long,
        actualElapsedTime: Long,
        expectedTime: Long,
    ): Long {
        // Example: potential 5000, actual 3000, expected 4000 gives 4000, which is clamped down to
        // 3000. Potential 1000, actual 3000, expected 6000 gives -2000, which is raised to 0.
        return (potentialElapsedTime - expectedTime + actualElapsedTime).coerceAtLeast(0L)
            .coerceAtMost(actualElapsedTime)
    }

    /**
     * Get the current millis timestamp.
     */
    private fun getCurrentTimeMillis(): Long {
        // This is wall-clock time, so changes to the device clock move every recorded time.
        return Calendar.getInstance().timeInMillis
    }

    /**
     * Starts loading the ad if the event allows it.
     */
    internal fun startLoading(event: InventoryEvent = InventoryEvent.OnLoadStart) {
        // Require load callbacks.
        if (loadCallback.get() == null) return

        // Require ads configuration.
        adsConfig ?: return

        // Check the ads instance.
        o7Ads ?: return

        // Wait for network.
        if (!connectivityObserver.hasInternet()) return

        // Only load/reload ad on certain events.
        if (!(autoLoadEvents.contains(event) || autoLoadEventSet.contains(event))) return

        // Check if already loading.
        if (isLoading.get()) return

        // Check if the loadJob is still running.
        synchronized(this) {
            // Null or completed both count as finished, so a new job starts only when none is
            // pending. A job that is still delaying or loading is left alone, and this event is
            // dropped.
            if (loadJob?.isCompleted != false) {
                // delay returns at once for a zero or negative load delay.
                loadJob = defaultScope.launch {
                    // Get the load delay.
                    val loadDelay = getLoadDelay()

                    // Delay loading.
                    delay(loadDelay)

                    // Launch the loading process.
                    mainScope.launch(mainDispatcher) {
                        // Read again after the delay so the load uses the instance current at that
                        // moment.
                        o7Ads?.let { ads ->
                            loadAdUnits(ads, activity, object : AdLifecycleListener {
                                /**
                                 * Ad failed listener.
                                 */
                                override fun onAdFailed(ads: AdUnits) {
                                    // Flag as complete.
                                    isLoading.set(false)

                                    // Record the load failure time.
                                    timeTracker.loadFailedTime = getCurrentTimeMillis()

                                    // Call the callback.
                                    loadCallback.get()?.onFail?.invoke()

                                    // Load next ad.
                                    startLoading(InventoryEvent.OnLoadFailed)
                                }

                                /**
                                 * Ad ready listener.
                                 */
                                override fun onAdReady(ads: AdUnits) {
                                    // Flag as complete.
                                    isLoading.set(false)

                                    // Record the load time.
                                    timeTracker.loadedTime = getCurrentTimeMillis()

                                    // Call the callback.
                                    loadCallback.get()?.onLoad?.invoke()
                                }
                            })
                        }
                        // Set once the load call has been issued on the main dispatcher. While it
                        // is true, startLoading returns early.
                        isLoading.set(true)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Stored under the "O7" metadata section and overwritten by every shown ad.
         */
        private const val LAST_SHOWN_AD_PROVIDER_KEY = "lastShownAdProvider"
    }
}
