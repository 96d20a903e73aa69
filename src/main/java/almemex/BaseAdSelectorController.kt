/*
 * Runs ad selection for one ad unit, guarded by a shared running flag so that only one selection
 * runs at a time. runSelection builds a numeric selection id and an AdSettings context, loads the
 * unit's config, and then runs each selector in turn under its own timeout. Each selector's
 * outcome is routed through onComplete, onError or finishSelection, which clear the flag, report
 * to the AdSettings context and notify the listener. The last activity is kept weakly, and the
 * last listener is kept as well. Together they let startSelectionInternally restart selection when
 * an InventoryEvent.CLIENT_LIFECYCLE_RESUME update arrives.
 */
package almemex

import android.app.Activity
import android.content.Context
import app.ads.AppServices
import app.adlisteners.AdLifecycleListener
import app.adapter.AdAdapterRegistry
import app.display.ComponentRunningController
import app.event2.InventoryEvent
import app.runtime.LoadResult
import app.runtime.TaskCallback
import app.runtime.TaskContext
import app.runtime.TaskExecutor
import app.container.AdSettings
import sdk.AdSdkInfo
import appstate.AppStateTracker
import ads.result.store.AdStorage
import ads.marker.LoggerProvider
import ads.navidad.events.AdDisplayEvent
import ads.navidad.events.AdInteractionEvent
import ads.navidad.events.AdLifecycleEvent
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig
import java.beans.PropertyChangeSupport
import java.lang.ref.WeakReference
import java.util.Observable
import java.util.Observer
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.pow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Base implementation responsible for running the ad selection process for a specific [AdUnits].
 *
 * This controller handles scheduling, selector initialization, ad request coordination,
 * event tracking and delegating results back to the caller via [AdLifecycleListener].
 *
 * @constructor Creates controller for a specific ad unit.
 *
 * @property adAdapterRegistry Registry of available adapters for each provider.
 * @property adSelectorRegistry Registry of selectors for this ad unit.
 * @property adStorageController Holds the stored ads.
 * @property taskExecutorService Provides threading for async operations.
 * @property appServices Provides access to analytics and config services.
 * @property o7AdsNavidadObserverManager Mechanism for lifecycle-aware observers.
 * @property componentRunningController Controls concurrency of selection tasks.
 * @property propertyChangeSupport Property change propagation helper.
 * @property controllerAdUnitType Identifier of the ad unit.
 */
open class BaseAdSelectorController(
    private val adAdapterRegistry: AdAdapterRegistry,
    private val adSelectorRegistry: AdSelectorRegistry,
    private val adStorageController: AdStorage,
    private val taskExecutorService: TaskExecutor,
    internal val appServices: AppServices,
    private val o7AdsNavidadObserverManager: ExtendedAdsApi,
    private val componentRunningController: ComponentRunningController,
    private val propertyChangeSupport: PropertyChangeSupport,
    private val controllerAdUnitType: AdUnits,
) : ActivityHandler, TaskCallback<LoadResult>, Observer {

    /**
     * Listener from the latest runSelection call, reused by startSelectionInternally and notified
     * by finishSelection.
     */
    private var lifecycleListener: AdLifecycleListener? = null
    /**
     * Weak, so the controller never keeps an activity alive; it holds null until release runs or
     * when the activity has been collected.
     */
    private var activityRef: WeakReference<Activity?>? = null

    /**
     * Registers for update only when the storage is an Observable; otherwise resume events from
     * storage never reach this controller.
     */
    init {
        (adStorageController as? Observable)?.addObserver(this)
    }

    /**
     * Executes the ad selection flow asynchronously.
     */
    protected suspend fun runSelection(activity: Activity?, adLifecycleListener: AdLifecycleListener?) {
        // When exchangeFlag(true) returns true, selection is treated as already running, so the
        // call returns before any listener or activity state is replaced.
        if (componentRunningController.exchangeFlag(true)) {
            logger.warn("Another selection process already running, ignoring.")
            return
        }

        lifecycleListener = adLifecycleListener
        // Records the activity before the null check, so a null activity is stored too, and later
        // internal restarts then return early.
        release(activity)

        // Throwing here happens after the running flag was set, so the flag is cleared first for a
        // null activity.
        if (activity == null) {
            componentRunningController.setFlag(false)
            throw NullPointerException("Activity must not be null.")
        }
        val preferences = activity.getSharedPreferences("O7SelectionIdBase", Context.MODE_PRIVATE)
        // thirdLevel is 100,000,000; multiplying by ordinal + 1 puts each ad unit in its own id
        // band, for example ordinal 2 gives 300,000,000.
        val thirdLevel: Int = 10.0.pow(8.0).toInt()
        val secondLevel = (controllerAdUnitType.ordinal + 1) * thirdLevel

        // The counter lives under one key in one preferences file, so all controllers built from
        // the same context share the sequence.
        var selectionId = preferences.getLong("selectionId", 0)
        if (selectionId == 0L) {
            // On first use, or whenever the stored value is 0, the id is a random value in [0,
            // 10,000,000), which keeps it below one band's width. For example, a stored 41 becomes
            // 42, and with ordinal 2 the context id is 300,000,042.
            selectionId = Random().nextInt(10.0.pow(7.0).toInt()).toLong()
        } else {
            selectionId++
        }
        // apply persists the value asynchronously, so the next run continues the sequence from
        // here.
        preferences.edit().putLong("selectionId", selectionId).apply()

        // The combined band-plus-counter id is carried as the context's timestamp and later
        // appears as "selectionId" in the task context and analytics.
        val controllerContext = AdSettings(
            controllerAdUnitType,
            secondLevel + selectionId,
            lifecycleListener,
            AtomicBoolean(false),
            null,
        )

        // A ready ad short-circuits selection only when there is a listener to tell. With no
        // listener, selection proceeds even if ads are stored.
        if (adStorageController.countReady() > 0 && adLifecycleListener != null) {
            logger.debug("An ad is already displayed (${adStorageController.countReady()}), notifying the listener $adLifecycleListener.")
            withContext(Dispatchers.Main) {
                adLifecycleListener.onAdReady(controllerAdUnitType)
            }
            componentRunningController.setFlag(false)
            return
        }

        // getConfig handles its own failure path through onError, which clears the running flag,
        // so this early return needs no setFlag.
        val adConfig = getConfig(controllerContext)
        if (adConfig == null) {
            logger.debug("No valid ad configuration found for $controllerAdUnitType.")
            return
        }

        appServices.analyticsService.track(
            AdInteractionEvent(
                controllerAdUnitType,
                controllerContext.timestamp,
            )
        )

        // An empty selector list ends the run here without notifying the listener.
        val selectors = adSelectorRegistry.getSelectors(adConfig, controllerAdUnitType, taskExecutorService)
        if (selectors.isEmpty()) {
            componentRunningController.setFlag(false)
            logger.warn("No selectors available for this ad unit.")
            return
        }

        // Selectors run one after another on the same settings context, whatever each one returns.
        // Each gets fresh adapters and rate limiters from the placement config found under its
        // selector type id.
        for (selector in selectors) {
            logger.trace("---> Running selector: ${selector.selectorType().name}")
            val placementId = selector.selectorType().id
            logger.trace("---> PlacementId: $placementId")

            val adapters = adAdapterRegistry.createAdapters(
                adConfig,
                selector.selectorType(),
                taskExecutorService,
                propertyChangeSupport,
                activity,
            )
            val placementDetails = adConfig.adapterConfigs[placementId]
            val rateLimiter = adSelectorRegistry.createRateLimiters(placementDetails)
            // The adapter filter is only built for selector types that ask for it; the others
            // receive null.
            val filteredAdapters = if (selector.selectorType().usesAdapterFilter()) {
                adSelectorRegistry.filterAdapters(placementDetails, controllerAdUnitType, adapters, taskExecutorService)
            } else {
                null
            }

            // This map is the contract read back by onComplete and finishSelection:
            // "controllerContext" must be an AdSettings, and analytics needs "selectionId" as Long
            // and "selectorId" as String.
            val taskExecutorServiceContext = TaskContext(mapOf(
                "selectionId" to controllerContext.timestamp,
                "selectorId" to selector.selectorId(),
                "controllerContext" to controllerContext,
            ))

            try {
                // A timeout is reported as FINISHED_TIMEOUT; other cancellation clears the flag and
                // is rethrown; any other throwable goes to onError and is reported as FINISHED_FAIL.
                withTimeout(selector.timeoutMillis()) {
                    val result = selector.select(
                        activity,
                        adConfig,
                        adapters,
                        rateLimiter,
                        filteredAdapters,
                        adStorageController,
                        appServices,
                        controllerContext,
                    )
                    onComplete(result, taskExecutorServiceContext)
                }
            } catch (ex: Throwable) {
                // TimeoutCancellationException is a subclass of CancellationException, so it must
                // be tested first or timeouts would be rethrown as cancellation.
                if (ex is TimeoutCancellationException) {
                    logger.trace("Timed out, exiting the selection.")
                    finishSelection(taskExecutorServiceContext, LoadResult.FINISHED_TIMEOUT)
                } else if (ex is CancellationException) {
                    componentRunningController.setFlag(false)
                    throw ex
                } else {
                    onError(ex, taskExecutorServiceContext)
                }
            }
        }
    }

    /**
     * Loads the appropriate ad configuration for the unit type.
     */
    suspend fun getConfig(controllerContext: AdSettings): NavidAdConfig.AdUnit? {
        val inventoryConfig = appServices.persistenceService.loadConfig()
        // Matches the unit's systemName against the config's adUnitId case-insensitively and takes
        // the first match; a null config at any step yields null.
        val adConfig = inventoryConfig?.toNavidAdConfig()?.adUnits?.find {
            it.adUnitId.equals(controllerAdUnitType.systemName, ignoreCase = true)
        }

        return if (adConfig != null) {
            logger.debug("Config found for ad type - $controllerAdUnitType.")
            adConfig
        } else {
            logger.debug("No config found for ad type - $controllerAdUnitType.")
            appServices.analyticsService.track(
                AdDisplayEvent(
                    controllerAdUnitType,
                    controllerContext.timestamp,
                    "no-configuration",
                )
            )
            // Passing a null task context makes finishSelection skip analytics and reporting, so
            // it only clears the flag and calls onAdFailed.
            onError(null, null)
            null
        }
    }

    /**
     * Restarts the selection flow after the retry delay has passed.
     */
    internal suspend fun restartSelectionAfterDelay(
        adUnits: AdUnits?,
        activity: Activity?,
        adLifecycleListener: AdLifecycleListener?,
    ) {
        val delay = appServices.persistenceService.loadConfig()?.findAdUnit(
            controllerAdUnitType,
        )?.retryLoadInterval

        // Without a configured retry interval, no retry happens and the listener gets onAdFailed
        // for the unit passed in, which can differ from this controller's own unit.
        if (delay == null) {
            adLifecycleListener?.onAdFailed(adUnits)
            return
        }

        // Suspends for the configured interval before re-entering the full selection, including
        // the running-flag check.
        delay(delay)
        startSelection(activity, adLifecycleListener)
    }

    /**
     * Starts the selection for the last known activity unless selection is deferred for this ad type.
     */
    fun startSelectionInternally() {
        // While selection is deferred for this type, nothing starts; onComplete registers this
        // controller as a lifecycle observer, and a later resume event calls back here.
        if (AppStateTracker.shouldDeferSelection(controllerAdUnitType.type)) {
            logger.trace("Selection deferred for this ad type.")
            return
        }

        logger.trace("Starting ad selection - Inline")
        // Returns silently when no activity was recorded or it has been collected.
        val currentActivity = activityRef?.get() ?: return

        // Launched on the executor's store scope, so this method returns immediately and any
        // exception surfaces in that scope.
        taskExecutorService.store.launch {
            startSelection(currentActivity, lifecycleListener)
        }
    }

    /**
     * Finalizes the selection, reports the result and notifies the listener of the failure.
     */
    fun finishSelection(taskExecutorServiceContext: TaskContext?, result: LoadResult) {
        logger.trace("Finishing selection-Inline")
        // The flag is cleared first so that a new selection can start even if reporting below
        // throws.
        componentRunningController.setFlag(false)

        val controllerContext = taskExecutorServiceContext?.let { context ->
            (context.values["controllerContext"] as AdSettings).also {
                val selectionId = context.values["selectionId"]
                val selectorId = context.values["selectorId"]

                if (selectionId is Long && selectorId is String) {
                    appServices.analyticsService.track(
                        AdLifecycleEvent(
                            controllerAdUnitType,
                            selectionId,
                            result.label,
                            selectorId,
                            AdSdkInfo.current(),
                        )
                    )
                }
            }
        }

        controllerContext?.reportFinished(taskExecutorService)
        controllerContext?.fired?.set(false)
        // Every finish, timeouts included, ends with onAdFailed to the current listener.
        lifecycleListener?.onAdFailed(controllerAdUnitType)
    }

    override suspend fun startSelection(activity: Activity?, adLifecycleListener: AdLifecycleListener?) {
        // Public entry point; all checks and state updates happen in runSelection.
        runSelection(activity, adLifecycleListener)
    }

    override fun release(activity: Activity?) {
        // Despite its name, this records the activity weakly for startSelectionInternally to use
        // later.
        activityRef = WeakReference(activity)
    }

    override fun onError(error: Throwable?, taskExecutorServiceContext: TaskContext?) {
        logger.trace("Error during selection.")
        // The error itself is not used; only the context decides what gets reported.
        finishSelection(taskExecutorServiceContext, LoadResult.FINISHED_FAIL)
    }

    override fun onComplete(result: LoadResult?, taskExecutorServiceContext: TaskContext?) {
        logger.trace("Finished selection with: $result, ad type - ${controllerAdUnitType.name}")

        // When deferred, the controller registers as a lifecycle observer on the main thread so
        // that it can restart once resumed.
        if (AppStateTracker.shouldDeferSelection(controllerAdUnitType.type)) {
            taskExecutorService.runOnMainThread {
                o7AdsNavidadObserverManager.addLifecycleObserver(this)
            }
        }

        componentRunningController.setFlag(false)
        // A null task context makes this cast throw, so callers must pass the context built in
        // runSelection.
        val controllerContext = taskExecutorServiceContext?.values?.get(
            "controllerContext",
        ) as AdSettings

        // A fill is reported as viewable and a timeout reports nothing. Every other result,
        // including null, is reported as finished; in all cases fired is reset afterwards.
        when (result) {
            LoadResult.FINISHED_FILL -> {
                controllerContext.reportViewable(taskExecutorService)
            }

            LoadResult.FINISHED_TIMEOUT -> {
                logger.trace("Timeout has occurred, what to do now?.")
            }

            else -> {
                controllerContext.reportFinished(taskExecutorService)
            }
        }

        controllerContext.fired.set(false)
    }

    override fun onStart(taskExecutorServiceContext: TaskContext) {
        logger.trace("Selection started but unknown result.")
        // A start without a result is treated like a timeout, so the flag is cleared and the
        // listener gets onAdFailed.
        finishSelection(taskExecutorServiceContext, LoadResult.FINISHED_TIMEOUT)
    }

    override fun update(o: Observable, arg: Any) {
        // Other arguments and other InventoryEvent values are ignored.
        if (arg is InventoryEvent) {
            if (arg == InventoryEvent.CLIENT_LIFECYCLE_RESUME) {
                startSelectionInternally()
                // Unregisters after restarting, so one resume triggers at most one restart per
                // registration.
                o7AdsNavidadObserverManager.deleteLifecycleObserver(this)
            }
        }
    }

    companion object {
        /**
         * The logger is fetched from LoggerProvider on every access and is never cached.
         */
        private val logger get() = LoggerProvider.getLogger()

        const val DEFAULT_ZERO = 0
    }
}
