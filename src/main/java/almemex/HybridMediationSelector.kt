/*
 * Runs ad selection in rounds until a stop condition ends it, then reports the result.
 * runSelection tracks a start event, or a no-adapters error when the processor list is empty. It
 * then calls selectProcessors in a loop, giving each round a new AdConfig2 that carries the round
 * counter. selectProcessors resets the round's price and attempt count and, when the config has a
 * listener, preloads all processors. It then loads them in order through the overridable
 * loadProcessor, checking stop conditions before each one. Once a round returns conditions,
 * runSelection maps the first one to a LoadResult, reports bid infos of the stored bidding
 * adapters, expires stored results and tracks the final state.
 */
package almemex

import ad.loader.AdInstance
import android.app.Activity
import app.ads.AppServices
import app.ads.dispatch.BiddingAdapter
import app.rtb.BidInfo
import app.rtb.ImpressionTracker
import app.runtime.LoadResult
import app.runtime.TaskExecutor
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig
import mediation.MediationType
import condition.StopCondition
import app.container.AdConfig2
import app.container.AdSettings
import ads.result.store.AdStorage
import ads.result.store.AdUnitResult
import ads.marker.LoggerProvider
import ads.navidad.events.AdDisplayEvent
import ads.navidad.events.AdErrorEvent
import ads.navidad.events.AdLifecycleEvent
import sdk.AdSdkInfo
import condition.AppStateTracker

/**
 * Base class for processor selection algorithms that preload the processors and then load them one by one.
 */
open class HybridMediationSelector(
    private val adStorage: AdStorage,
    taskExecutor: TaskExecutor,
    readTimeout: Int,
    private val rtbParamsBuilder: RtbBidMapper,
    private val notificationHandler: ImpressionTracker,
) : DecodeKeys(taskExecutor, readTimeout) {
    /**
     * Attempt number passed to each load; reset at the start of every round.
     */
    private var attemptCount = 0
    /**
     * Price recorded by loadProcessor; reset to 0.0 each round and stamped on the reported bid
     * infos.
     */
    private var lastPrice: Double? = null
    override val mediationType: MediationType = MediationType.HYBRID_MEDIATION_01

    /**
     * Exposes the storage given to the constructor, which the post-selection block also reads and
     * expires.
     */
    override val hbLoaderAdStorage: AdStorage get() = adStorage

    /**
     * If there are no processors, follow a completion scenario. Otherwise, repeat processor selection until
     * some stop condition is met.
     */
    @Throws(InterruptedException::class)
    override fun runSelection(
        activity: Activity,
        configType: NavidAdConfig.AdUnit,
        adAdapters: List<AdAdapter>,
        stopConditions: List<StopCondition>,
        processors: List<AdInstance>,
        adStorage: AdStorage,
        appServices: AppServices,
        selectionContext: AdSettings,
    ): LoadResult {
        LoggerProvider.getLogger().info("Processing hybrid selection")
        // Stored on the instance before the empty check, so it is set even when the selection ends
        // with NO_ADAPTERS.
        this.appServices = appServices
        // Without processors the selection finishes right away.
        if (processors.isNotEmpty()) {
            appServices.analyticsService.track(
             AdDisplayEvent(selectionContext.adUnits, selectionContext.timestamp, getPlacement(), AdSdkInfo.current())
            )
        } else {
            val finishedStatus = LoadResult.NO_ADAPTERS
            appServices.analyticsService.track(
                AdErrorEvent(selectionContext.adUnits, selectionContext.timestamp, getPlacement(), "no-adapters", AdSdkInfo.current())
            )
            LoggerProvider.getLogger().error("Hybrid processor selection completed with error: $finishedStatus")
            return finishedStatus
        }


        // The storage passed to this call goes into each round's AdConfig2, while bid collection
        // and expiry below use the constructor's adStorage.
        lastStorage = adStorage

        LoggerProvider.getLogger().info("Hybrid processor selection started")
        // Round index given as the second AdConfig2 argument; it grows by one for each round that
        // returns null.
        var selectionCounter = 0
        // Rounds repeat for as long as selectProcessors returns null; a non-null list ends the
        // loop.
        while (true) {
            LoggerProvider.getLogger().info("Selecting processors")
            val selectProcessors = selectProcessors(
                processors = processors,
                adAdapters = adAdapters,
                activity = activity,
                selectionContext = AdConfig2(
                    0,
                    selectionCounter,
                    false,
                    0,
                    selectionContext,
                    mediationType.label,
                    lastStorage,
                    false,
                    selectionContext.adUnits.type
                ),
                selectorControllerContext = selectionContext,
                stopConditions = stopConditions,
            )
            if (selectProcessors != null) {
                // Only the first condition decides the result, so the list must be non-empty. An
                // unsatisfied AppStateTracker gives FINISHED_INTERRUPTED, any other unsatisfied
                // condition gives FINISHED_NO_FILL, and a satisfied one gives FINISHED_FILL.
                val finishedStatus = if (!selectProcessors[0].isSatisfied()) {
                    if (selectProcessors[0] is AppStateTracker) {
                        LoadResult.FINISHED_INTERRUPTED
                    } else {
                        LoadResult.FINISHED_NO_FILL
                    }
                } else {
                    LoadResult.FINISHED_FILL
                }
                // Processors have been selected, proceed to post-selection block
                // Collect the bid infos of the stored bidding adapters.
                var biddingAdapterInfos: ArrayList<BidInfo>? = null
                // When storage returns null the list stays null and no tracking request is sent.
                // Otherwise only BiddingAdapter results with a non-null winning context are
                // collected.
                val fillAdPairs = this.adStorage.getUnexpiredResults(null)
                fillAdPairs?.let {
                    biddingAdapterInfos = ArrayList()
                    fillAdPairs.forEach { adPair: AdUnitResult ->
                        val adapter = adPair.adapter
                        if (adapter is BiddingAdapter) {
                            val bidInfo = adapter.getWinningContext()
                            if (bidInfo != null) {
                                biddingAdapterInfos!!.add(bidInfo)
                            }
                        }
                    }
                }

                // Attach placement and price to the collected bid infos.
                val adUnitId = getPlacement()
                // This is the price from the last loadProcessor call of the final round, or 0.0 if
                // none recorded one. For example, with 0.0 every reported bid carries price 0.0.
                val price = lastPrice
                biddingAdapterInfos?.let {
                    for (bidInfo in biddingAdapterInfos!!) {
                        // The bid infos are changed in place: the render id is cleared, and the
                        // session id and price are set to this placement and price.
                        bidInfo.renderId = null
                        bidInfo.sessionId = adUnitId
                        bidInfo.price = price
                    }
                    // Report the collected bids
                    notificationHandler.sendTrackingRequests(1, it)
                }

                // Clean up the stored ads when a timeout is set
                val ttl = selectionContext.timestamp
                // The timestamp acts as the expiry argument; 0 skips the cleanup.
                if (ttl != 0L) {
                    this.adStorage.expireMatching(ttl, null)
                }

                LoggerProvider.getLogger().info("Hybrid processor selection finished: ${finishedStatus.name}")
                // The event carries the label of the result computed above.
                appServices.analyticsService.track(
                    AdLifecycleEvent(selectionContext.adUnits, selectionContext.timestamp, finishedStatus.label, getPlacement(), AdSdkInfo.current())
                )
                LoggerProvider.getLogger().info("Hybrid processor selection completed: ${finishedStatus.name}")
                return finishedStatus
            }
            selectionCounter++
        }
    }

    /**
     * Preloads the processors, then loads them one by one until a stop condition is met.
     */
    open fun selectProcessors(
        processors: List<AdInstance>,
        adAdapters: List<AdAdapter>,
        activity: Activity,
        selectionContext: AdConfig2,
        selectorControllerContext: AdSettings,
        stopConditions: List<StopCondition>
    ): List<StopCondition>? {
        // Never reassigned, so every stop-condition check and load in this round uses the same
        // config.
        var newConfig = selectionContext
        LoggerProvider.getLogger().info("Hybrid selection started!")
        // Preloading only runs when the config's listener is set, and that listener is passed as
        // the preload's AdSettings.
        val ttl = newConfig.listener
        // Reset at the start of each round, so values from earlier rounds do not carry over.
        lastPrice = 0.0
        attemptCount = 0
        ttl?.let{
            LoggerProvider.getLogger().info("Queue for preloading")
            val scope = taskExecutor.store
            // Blocks this thread for at most 5000 ms while the preload jobs are launched in the
            // executor's scope.
            preloadProcessorsWithTimeout(
                timeout = 5000L,
                selectorProcessors = processors,
                selectionContext = selectionContext,
                selectorControllerContext = ttl,
                activity = activity,
                scope = scope
            )
            LoggerProvider.getLogger().info("Queue for display process completed")
        }
        for (processor in processors) {
            // A condition met before a processor stops the round, so that processor and all later
            // ones are not loaded.
            val stopCondition = checkStopConditions(newConfig, stopConditions)
            if (stopCondition != null) {
                LoggerProvider.getLogger().info("Processor selection completed")
                return stopCondition
            }
            // Subclasses override this call. The same lastPrepared, the final processor, is passed
            // to every call so an override can tell when it handles the last one; runSelection has
            // already made sure the list is not empty.
            loadProcessor(
                processor = processor,
                adAdapters = adAdapters,
                selectionContext = newConfig,
                selectorControllerContext = selectorControllerContext,
                activity = activity,
                lastPrepared = processors.last(),
            )
        }

        // All processors have been processed
        LoggerProvider.getLogger().info("Processor selection completed")
        // A null result here makes runSelection start another round.
        return checkStopConditions(newConfig, stopConditions)
    }

    /**
     * Each ad element needs to get special treatment based on its type
     *
     * @param processor that we are currently processing
     * @param adAdapters used to initialize loaders
     * @param selectionContext information from the previous processor selection steps
     * @param selectorControllerContext
     */
    open fun loadProcessor(
        processor: AdInstance,
        adAdapters: List<AdAdapter>,
        selectionContext: AdConfig2,
        selectorControllerContext: AdSettings,
        activity: Activity,
        lastPrepared: AdInstance?,
    ) {
        var rtbParams: MutableMap<String, Any>? = null
        // Bidding HB loaders get RTB parameters from the mapper. Every other processor writes its
        // own price to lastPrice, so lastPrice ends as the price of the last such processor, not
        // the highest.
        if (processor.type == AdInstance.Type2.hbLoader && processor.adapter is BiddingAdapter) {
            rtbParams = rtbParamsBuilder.map(
                activity,
                processor.adapter as BiddingAdapter,
                adAdapters,
            )
        } else {
            lastPrice = processor.adapter.getPrice()
        }
        // No pending processor is passed here, unlike the subclass.
        val status = processor.load(
            selectionContext,
            selectorControllerContext,
            activity,
            attemptCount,
            rtbParams,
            null
        )
        // Stopped loads do not count as attempts.
        if (status != AdInstance.State.stopped) {
            attemptCount++
        }
        // Only a loaded processor is unregistered; failed ones are left as they are.
        if (status == AdInstance.State.loaded) {
            processor.unregister()

        }
    }
}
