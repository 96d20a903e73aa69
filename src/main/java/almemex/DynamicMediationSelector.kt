/*
 * Runs hybrid selection while tracking the highest price seen and holding back one loaded renderer
 * as pending until the selection is finished. The base class's selectProcessors calls the
 * loadProcessor override here for each processor. A loaded renderer that does not complete
 * immediately becomes pendingProcessor, and every later processor except tail mediation is
 * skipped. The renderer is released either when it is the list's last processor or when
 * selectProcessors ends the round. finishSelection unregisters the pending renderer and reports
 * its bid infos, placement and adapter id.
 */
package almemex

import ad.loader.AdInstance
import android.app.Activity
import app.rtb.ImpressionTracker
import app.runtime.TaskExecutor
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import mediation.MediationType
import condition.StopCondition
import context.AdConfig2
import context.AdSettings
import storage.AdStorage
import ads.marker.LoggerProvider
import app.ads.dispatch.BiddingAdapter

/**
 * Algorithm that will process HB loaders, HB renderers and mediated ads while keeping the highest price
 */
open class DynamicMediationSelector
/**
 * Initialize with dependencies
 */
    (
    private val hbLoaderAdStorage: AdStorage,
    taskExecutor: TaskExecutor,
    readTimeout: Int,
    private val notificationHandler2: ImpressionTracker,
) : HybridMediationSelector(hbLoaderAdStorage, taskExecutor, readTimeout, RtbBidMapper(), notificationHandler2) {

    // Separate mapper from the one handed to the base class; only this class's loadProcessor uses
    // it, through buildParams.
    private val rtbParamsBuilder2 = RtbBidMapper()
    // Loaded renderer held back from being unregistered; a newer renderer replaces it and the old
    // one is destroyed.
    private var pendingProcessor: AdInstance? = null
    override val mediationType = MediationType.DYNAMIC_MEDIATION_01
    private var attemptCount = 0
    // Null until a processor that is not a bidding HB loader is seen or an ad loads; comparisons
    // treat null as 0.0.
    private var highestPrice: Double? = null

    /**
     * Runs the base selection and finishes it when nothing was selected or a renderer is still pending
     */
    override fun selectProcessors(
        processors: List<AdInstance>,
        adAdapters: List<AdAdapter>,
        activity: Activity,
        selectionContext: AdConfig2,
        selectorControllerContext: AdSettings,
        stopConditions: List<StopCondition>
    ): List<StopCondition>? {
        val processorActiveCondition = super
            .selectProcessors(processors, adAdapters, activity, selectionContext, selectorControllerContext, stopConditions)
        // Finish the selection when no stop condition was met or a renderer is still pending.
        if (processorActiveCondition == null || processorActiveCondition.isEmpty() || pendingProcessor != null) {
            // With nothing pending, finishSelection still reports, but the bid infos and adapter
            // id it passes are null.
            finishSelection()
        }
        // Cleared so the next round starts with no pending renderer.
        pendingProcessor = null
        return processorActiveCondition
    }

    /**
     * Process actual loaders processing: it will keep current highest bid, keep loaded bids and integrate HB processors
     *
     * @param processor that we are currently processing
     * @param adAdapters used to initialize loaders
     * @param selectionContext information from the previous processor selection steps
     * @param selectorControllerContext
     */
    override fun loadProcessor(
        processor: AdInstance,
        adAdapters: List<AdAdapter>,
        selectionContext: AdConfig2, selectorControllerContext: AdSettings,
        activity: Activity,
        lastPrepared: AdInstance?,
    ) {
        var rtbParams: MutableMap<String, Any>? = null
        if (processor.type == AdInstance.Type2.hbLoader && processor.adapter is BiddingAdapter) {
            rtbParams = rtbParamsBuilder2.buildParams(
                activity,
                processor.adapter as BiddingAdapter,
                adAdapters,
            )
        } else {
            // Overwritten with this processor's own price, whether or not it is higher, before the
            // comparisons below run.
            highestPrice = processor.adapter.getPrice()
        }
        // Once a renderer is pending, only tail mediation still loads; the price or RTB parameter
        // step above has already run for skipped processors.
        if (pendingProcessor != null &&
            processor.type !== AdInstance.Type2.tailMediation
        ) {
            LoggerProvider.getLogger().info("Processor ${processor.adapter.getAdapterId()} skipped because we look at the renderer now")
            return
        }

        val status = processor.load(
            selectionContext,
            selectorControllerContext,
            activity,
            attemptCount,
            rtbParams,
            pendingProcessor,
        )
        // Only loads that did not stop raise the count, which is passed to the next load as its
        // attempt number.
        if (status !== AdInstance.State.stopped) {
            attemptCount++
        }
        when (processor.type) {
            AdInstance.Type2.hbLoader -> {
                LoggerProvider.getLogger().info("HB loader has been processed")
            }
            AdInstance.Type2.hbRenderer, AdInstance.Type2.tailMediation -> {
                if (status === AdInstance.State.loaded) {
                    // A null price counts as 0.0, so it never replaces a value; for example, 1.5
                    // against a null highest becomes 1.5.
                    if ((processor.adapter.getPrice() ?: 0.0) > (highestPrice ?: 0.0)) {
                        highestPrice = processor.adapter.getPrice()
                    }

                    // Renderers that complete immediately are released at once; the others are
                    // kept pending.
                    if (processor.adapter.completesImmediately()
                    ) {

                        processor.unregister()
                    } else {
                        pendingProcessor?.destroy()
                        pendingProcessor = processor
                        // For the list's last processor that is not tail mediation, no later step
                        // will release the renderer, so the selection finishes here. Clearing it
                        // stops selectProcessors from finishing again because of a pending
                        // renderer.
                        if (lastPrepared?.type != AdInstance.Type2.tailMediation && lastPrepared == processor) {
                            finishSelection()
                            pendingProcessor = null
                        }
                    }
                }
            }
            // Reached when the processor type is null.
            null -> {
                LoggerProvider.getLogger().info("Unknown processor type: ${processor.type}")
            }
            else -> {
                when (status) {
                    AdInstance.State.loaded -> {
                        // Mediated ads update the highest price the same way renderers do.
                        if ((processor.adapter.getPrice() ?: 0.0) > (highestPrice ?: 0.0)) {
                            highestPrice = processor.adapter.getPrice()
                        }
                        processor.unregister()
                        // A mediated ad that loaded wins, so any pending renderer is destroyed
                        // rather than reported.
                        pendingProcessor?.let {
                            pendingProcessor!!.destroy()
                        }
                        pendingProcessor = null
                    }
                    AdInstance.State.stopped -> {
                        LoggerProvider.getLogger().info("Processor has been stopped")
                    }
                    null -> {
                        LoggerProvider.getLogger().info("Unknown processor status: $status")
                    }
                    else -> {
                        // Any status other than loaded or stopped ends the selection with whatever
                        // renderer is pending.
                        finishSelection()
                        pendingProcessor = null
                        LoggerProvider.getLogger().info("Processor did not load, selection finished")
                    }
                }
            }
        }
    }

    // Unregisters the pending renderer and sends tracking kind 2 for it; pendingProcessor is left
    // as is for the caller to clear.
    fun finishSelection() {
        pendingProcessor?.unregister()
        notificationHandler2.trackWithIds(
            2,
            pendingProcessor?.adapter?.getAdResult()?.bidInfos,
            getPlacement(),
            pendingProcessor?.adapter?.getAdapterId()
        )
    }
}
