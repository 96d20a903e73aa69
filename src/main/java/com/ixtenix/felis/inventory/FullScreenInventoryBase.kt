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

    lateinit var activity: Activity
    lateinit var config: Config
    lateinit var environmentInfo: TimedAppEnvironment
    lateinit var defaultScope: CoroutineScope
    lateinit var mainScope: CoroutineScope
    lateinit var mainDispatcher: CoroutineDispatcher
    lateinit var lifecycle: Lifecycle

    /**
     * Session instance for listening to session events.
     *
     * @see Session
     */
    lateinit var session: Session

    /**
     * Network connectivity observer.
     */
    lateinit var connectivityObserver: ConnectivityObserver

    /**
     * Ads instance used to load and show ads, `null` while unavailable.
     */
    var adapter: AdAdapter2? = null

    /**
     * Ads configuration.
     */
    protected var ads: Ads? = null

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
    protected val timeWindow = TimeWindow()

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
    protected open val resumeEvents: Set<InventoryEvent> = emptySet()

    /**
     * Checks if there's an active ad.
     */
    protected abstract fun isCoolingDown(): Boolean

    /**
     * Called with the current session after an ad was shown.
     * @param session The current session.
     */
    protected abstract fun Session.onSessionEvent()

    /**
     * Remaining delay before an ad may be shown; showing is allowed when it is not positive.
     */
    protected abstract fun getMinDelay(): Long

    /**
     * Get delay before loading the ad.
     */
    protected abstract suspend fun getWaitMillis(): Long

    /**
     * Called when a new ad time has been recorded.
     *
     * @param currentTimeMs Current time in milliseconds since epoch.
     */
    protected open fun onAdTimeRecorded(currentTimeMs: Long) {}

    /**
     * Load an ad.
     */
    protected abstract fun AdAdapter2.load(
        activity: Activity?,
        callback: AdLifecycleListener,
    ): Unit?

    /**
     * Show an ad.
     */
    protected abstract fun AdAdapter2.show(
        activity: Activity?,
        callback: AdEventListener,
    ): Unit?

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
        timeWindow.startTime = 0L
        timeWindow.endTime = 0L
        timeWindow.duration = 0L
        timeWindow.threshold = 0L

        if (isCoolingDown()) {
            // OnNewSession is not in autoLoadEvents, so this loads only if a subclass adds it to
            // autoLoadEventSet.
            startLoading(InventoryEvent.OnNewSession)
        }
    }

    override fun onInventoryReady(component: InventoryHost) {
        // Injection has to run before the lateinit fields below are read. Reading them earlier
        // throws UninitializedPropertyAccessException.
        component.bindInventory(this)

        // Listen to lifecycle events.
        lifecycle.addObserver(this)

        // Observe the ads configuration.
        val adsLiveData = config.getLiveData { getAds() }
        // observeForever has no lifecycle owner, so the observer stays registered. Each emission
        // replaces ads and tries a load with an event that always passes the filter.
        adsLiveData.observeForever { ads ->
            this.ads = ads

            startLoading(InventoryEvent.OnConfigurationAvailable)
        }

        // A pausedTime of 0 makes onResume skip the shift until a real pause is recorded.
        timeWindow.startTime = 0L
        timeWindow.endTime = 0L
        timeWindow.duration = 0L
        timeWindow.threshold = 0L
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
        if (adapter != null && 0L >= getMinDelay()) {
            // Store the callback.
            showCallback.set(ShowCallback(onShow, onClose, onFail))

            // Show the ad on the main dispatcher.
            mainScope.launch(mainDispatcher) {
                // adapter is read again on the main dispatcher because it can change between the
                // check in show and this block.
                adapter?.let { ads ->
                    ads.show(activity, object : AdEventListener {
                        /**
                         * Ad completed listener.
                         */
                        override fun onAdCompleted(
                            ads: AdUnits?,
                            adProviderId: String,
                            userRewarded: Boolean,
                        ) {
                            // Record the show finish time.
                            timeWindow.endTime = currentTimeMillis()

                            // Call the callback.
                            onAdTimeRecorded(timeWindow.endTime)
                            // Reads whatever callbacks were stored last, which may come from a
                            // later show call than this listener's.
                            showCallback.get()?.onClose?.invoke(adProviderId, userRewarded)

                            if (isCoolingDown()) {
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
                                "${ads?.type?.label ?: "full-screen"} ad shown",
                                eventParams,
                                EventCategory.Manual
                            )

                            // The session is attached before onShow runs.
                            session.onSessionEvent()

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
        adapter ?: return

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
        if (waitingForNetwork) connectivityObserver.addListener(this)

        // Start loading.
        startLoading()
    }

    /**
     * On app resume after a pause.
     */
    override fun onResume(owner: LifecycleOwner) {
        // Get the current time.
        val currentTime = currentTimeMillis()

        // Shift the recorded times by the time spent paused.
        if (timeWindow.threshold > 0L) {
            // Shifts each recorded time by the amount pauseOffset returns for the pause that ended
            // now. This is skipped when no pause has been recorded.
            timeWindow.startTime += timeWindow.computeOffset(timeWindow.startTime, currentTime)
            timeWindow.endTime += timeWindow.computeOffset(timeWindow.endTime, currentTime)
            timeWindow.duration += timeWindow.computeOffset(timeWindow.duration, currentTime)
        }

        if (isCoolingDown()) {
            // OnResume triggers a load only when a subclass lists it in autoLoadEventSet.
            startLoading(InventoryEvent.OnResume)
        }

        // Unsubscribe from network listening.
        connectivityObserver.removeListener(this)
    }

    override fun onNetworkAvailable() {
        // Only reacts when load found no internet, and the flag is cleared so repeated network
        // events do not reload again. The listener is registered between onPause and onResume,
        // and also when load finds no internet.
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
            timeWindow.threshold = currentTimeMillis()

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
        return adapter != null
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
    protected fun currentTimeMillis(): Long {
        // This is wall-clock time, so changes to the device clock move every recorded time.
        return Calendar.getInstance().timeInMillis
    }

    /**
     * Time left until [delayMillis] after [since] has passed at [now]; zero or negative once it
     * has.
     */
    protected fun remainingMillis(since: Long, delayMillis: Long, now: Long): Long = since + delayMillis - now

    /**
     * Starts loading the ad if the event allows it.
     */
    internal fun startLoading(event: InventoryEvent = InventoryEvent.OnLoadStart) {
        // Require load callbacks.
        if (loadCallback.get() == null) return

        // Require ads configuration.
        ads ?: return

        // Check the ads instance.
        adapter ?: return

        // Wait for network.
        if (!connectivityObserver.hasInternet()) return

        // Only load/reload ad on certain events.
        if (!(autoLoadEvents.contains(event) || resumeEvents.contains(event))) return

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
                    val loadDelay = getWaitMillis()

                    // Delay loading.
                    delay(loadDelay)

                    // Launch the loading process.
                    mainScope.launch(mainDispatcher) {
                        // Read again after the delay so the load uses the instance current at that
                        // moment.
                        adapter?.let { ads ->
                            // Set before the load call is issued on the main dispatcher. While it
                            // is true, startLoading returns early.
                            isLoading.set(true)
                            ads.load(activity, object : AdLifecycleListener {
                                /**
                                 * Ad failed listener.
                                 */
                                override fun onAdFailed(ads: AdUnits) {
                                    // Flag as complete.
                                    isLoading.set(false)

                                    // Record the load failure time.
                                    timeWindow.duration = currentTimeMillis()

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
                                    timeWindow.startTime = currentTimeMillis()

                                    // Call the callback.
                                    loadCallback.get()?.onLoad?.invoke()
                                }
                            })
                        }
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
