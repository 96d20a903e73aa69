/*
 * Base of the ad selectors: a subclass supplies the mediation type, the header-bidding loader
 * storage and runSelection, and this class turns a unit's adapters into one load processor each
 * before passing them on. format is lateinit and must be set before selectorType, selectorId,
 * getPlacement or select is called, or they throw UninitializedPropertyAccessException. select
 * picks each processor's class from the network entry whose adUnitId matches the adapter.
 * checkStopConditions is the helper a runSelection can call to learn which conditions end the run.
 */
package almemex

import ad.loader.AdInstance
import ad.loader.CommonAdInstance
import ad.loader.HeaderBiddingAdInstance
import ads.result.store.AdStorage
import android.app.Activity
import app.ads.AppServices
import app.container.AdConfig2
import app.container.AdSettings
import app.factory.FactoryImplementation
import app.runtime.LoadResult
import app.runtime.TaskExecutor
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.core.selection.processors.HbRendererAdSelectorProcessor
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig
import condition.StopCondition
import mediation.MediationType
import request.AdRequestContext
import java.util.concurrent.TimeUnit

/**
 * A selector: runs one part of an ad unit ([format]) by loading its adapters, each through a
 * processor, until one of the stop conditions ends the selection.
 *
 * @param readTimeout the selection timeout in seconds
 */
abstract class DecodeKeys(
    protected val taskExecutor: TaskExecutor,
    private val readTimeout: Int,
) {
    abstract val mediationType: MediationType

    lateinit var format: AdRequestContext

    lateinit var appServices: AppServices

    lateinit var lastStorage: AdStorage

    /**
     * Where header-bidding loaders keep their bids for the renderers.
     */
    protected abstract val hbLoaderAdStorage: AdStorage

    fun selectorType(): AdRequestContext = format

    /**
     * Joins the mediation label and the format id with a hyphen, so a label "a" and an id "b" give
     * "a-b".
     */
    fun selectorId(): String = "${mediationType.label}-${format.id}"

    /**
     * Widens the constructor's seconds to Long and converts them, so 5 gives 5000.
     */
    fun timeoutMillis(): Long = TimeUnit.SECONDS.toMillis(readTimeout.toLong())

    /**
     * The part of the ad unit this selector runs.
     */
    fun getPlacement(): String = format.id

    /**
     * Makes one processor per adapter, in the adapters' order, of the type its config names, and
     * runs the selection with them. Tail mediation (Adx S2S) renders the header-bidding loaders'
     * bids, such as Amazon's, as an HB renderer does.
     */
    fun select(
        activity: Activity,
        adConfig: NavidAdConfig.AdUnit,
        adapters: List<AdAdapter>,
        stopConditions: List<StopCondition>,
        filteredAdapters: List<AdAdapter>?,
        adStorage: AdStorage,
        appServices: AppServices,
        controllerContext: AdSettings,
    ): LoadResult {
        // A unit with no entry for this format, or an entry with no networks, yields an empty
        // list, so every adapter then falls through to CommonAdInstance.
        val networks = adConfig.adapterConfigs[format.id]?.networks.orEmpty()
        // Processors are built from filteredAdapters when it is non-null, even if empty, else from
        // adapters, in the same order; a missing network match gives a null name, which fromId
        // turns into DEFAULT.
        val processors: List<AdInstance> = (filteredAdapters ?: adapters).map { adapter ->
            when (FactoryImplementation.fromId(networks.firstOrNull { it.adUnitId == adapter.getAdUnitId() }?.networkName)) {
                FactoryImplementation.HB_LOADER -> HeaderBiddingAdInstance(adapter, controllerContext.adUnits, adStorage, hbLoaderAdStorage, taskExecutor)
                FactoryImplementation.HB, FactoryImplementation.HB_RENDERER, FactoryImplementation.TM ->
                    HbRendererAdSelectorProcessor(adapter, controllerContext.adUnits, adStorage, hbLoaderAdStorage, taskExecutor)
                else -> CommonAdInstance(adapter, controllerContext.adUnits, adStorage, taskExecutor)
            }
        }
        // runSelection gets the unfiltered adapters together with processors built from the
        // filtered list, so the two lists can differ in length; the appServices argument is passed
        // through and does not set the appServices property.
        return runSelection(activity, adConfig, adapters, stopConditions, processors, adStorage, appServices, controllerContext)
    }

    @Throws(InterruptedException::class)
    abstract fun runSelection(
        activity: Activity,
        configType: NavidAdConfig.AdUnit,
        adAdapters: List<AdAdapter>,
        stopConditions: List<StopCondition>,
        processors: List<AdInstance>,
        adStorage: AdStorage,
        appServices: AppServices,
        selectionContext: AdSettings,
    ): LoadResult

    /**
     * The conditions that end the selection in this context, or null when none does.
     */
    fun checkStopConditions(selectionContext: AdConfig2, stopConditions: List<StopCondition>): List<StopCondition>? =
        stopConditions.filter { it.shouldStop(selectionContext) }.takeIf { it.isNotEmpty() }
}
