package app.adapter

import android.app.Activity
import android.content.Context

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.core.common.AdapterFilters

import ads.marker.LoggerProvider
import ads.reporting.AdEventListener
import almemex.AdUnitConfig
import app.ads.AppServices
import app.ads.inject.AdsComponent
import app.filter.AdapterFilter
import app.runtime.TaskExecutor
import errors.AdErrorInfo
import errors.ErrorReason
import ads.settings.AdInfoBuilder
import ads.result.store.AdUnitState

import java.util.Arrays
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * An abstract adapter class that needs to be extended by the ad network adapters.
 * Events are queued through the [TaskExecutor.runOnMainThread] method.
 */
abstract class AbstractAdAdapter(
    adapterName: String,
    networkName: String,
    enabled: Boolean,
    timeoutSeconds: Int,
    filters: List<AdapterFilter>?,
    appServices: AppServices,
    taskExecutor: TaskExecutor,
    delegate: AdEventListener,
    bidRevenue: Double?
) : AdAdapter {

    /**
     * Builds the context the filters are checked against in [g]
     */
    protected abstract fun createFilterContext(): AdInfoBuilder

    @JvmField
    var adapterName: String

    @JvmField
    var networkName: String

    @JvmField
    protected var enabled: Boolean

    private var timeoutMillis: Long

    private var filters: List<AdapterFilter>?

    @JvmField
    protected var appServices: AppServices

    @JvmField
    protected var taskExecutor: TaskExecutor

    /**
     * see [AdAdapter.l]
     */
    var eventListener: AdEventListener
        protected set

    /**
     * see [AdAdapter.D]
     */
    var slotIndex: Int = 0

    /**
     * see [AdAdapter.q]
     */
    @JvmField
    var adData: AdUnitConfig? = null

    var fallbackRevenue: Double? = null

    /**
     * Lowest price a bid request of this adapter asks for; set by the factory after construction.
     */
    @JvmField
    var floorPrice: Double? = null

    var initialRevenue: Double? = null

    /**
     * see [AdAdapter.x]
     */
    @JvmField
    protected var loaded = false

    // Set when a test SDK filter is configured for this adapter
    @JvmField
    protected var testMode = false

    @JvmField
    protected var filterOne = true

    @JvmField
    protected var filterTwo = true

    @JvmField
    protected var filterThree = true

    @JvmField
    protected var filterFour = true

    @JvmField
    protected var filterFive = true

    /**
     * A lock that will be informed to prevent any re-entry while executing
     * block methods
     */
    @JvmField
    protected var lock: Lock = ReentrantLock()

    init {
        this.adapterName = adapterName
        this.networkName = networkName
        this.enabled = enabled
        this.timeoutMillis = TimeUnit.SECONDS.toMillis(timeoutSeconds.toLong())
        this.filters = filters
        this.appServices = appServices
        this.taskExecutor = taskExecutor
        this.eventListener = delegate
        this.initialRevenue = bidRevenue
    }

    /**
     * see [AdAdapter.G]
     */
    override fun getAdUnitId(): String {
        return adapterName
    }

    /**
     * see [AdAdapter.i]
     */
    override fun getNetworkName(): String {
        return networkName
    }

    /**
     * see [AdAdapter.n]
     */
    override fun getPrice(): Double? {
        // A revenue on the ad unit wins over one set through setPrice; null only when both are absent.
        return adData?.bidRevenue ?: fallbackRevenue
    }

    /**
     * see [AdAdapter.p]
     */
    override fun getLtv(): Double? {
        return initialRevenue
    }

    /**
     * see [AdAdapter.j]
     */
    override fun setPrice(price: Double?) {
        this.fallbackRevenue = price
    }

    /**
     * see [AdAdapter.l]
     */
    override fun getEventData(): AdEventListener {
        return eventListener
    }

    /**
     * see [AdAdapter.w]
     */
    override fun getLoadTimeMillis(): Long {
        return timeoutMillis
    }

    /**
     * see [AdAdapter.q]
     */
    override fun setListener(listener: AdUnitConfig?) {
        this.adData = listener
    }

    /**
     * see [AdAdapter.u]
     */
    override fun getListener(): AdUnitConfig? {
        return adData
    }

    /**
     * see [AdAdapter.x]
     */
    override fun isLoaded(): Boolean {
        return loaded
    }

    /**
     * see [AdAdapter.h]
     */
    override fun isShowing(): Boolean {
        return false
    }

    /**
     * see [AdAdapter.D]
     */
    override fun setPriority(priority: Int) {
        this.slotIndex = priority
    }

    /**
     * see [AdAdapter.P]
     */
    override fun getCallbackParameters(): Map<String, String> {
        return hashMapOf<String, String>()
    }

    /**
     * see [AdAdapter.d]
     */
    @Deprecated("No-op")
    override fun attach(activity: Activity?) {
    }

    /**
     * see [AdAdapter.g]
     */
    override fun getLoadResult(config: AdUnitConfig): AdapterFilter? {
        this.adData = config
        // No filters means nothing can block, so testMode is left unchanged.
        if (null == filters) return null
        val allFilters = ArrayList<AdapterFilter>()
        if (null != filters) allFilters.addAll(filters!!)

        val filterContext = createFilterContext()
        // Filters are checked in list order and the first one that blocks is returned, so later
        // filters are never visited and cannot set testMode.
        allFilters
            .mapNotNullTo(mutableListOf()) { filter ->
                if (filter.filter === AdapterFilters.TEST_SDK_FILTER) {
                    // Set before the block check, so a test SDK filter switches on test mode even
                    // when it is the one blocking.
                    testMode = true
                }
                if (filter.shouldBlock(filterContext)) {
                    LoggerProvider.getLogger()
                        .debug("AbstractAdAdapter: {} network is blocked, because of {} filter is active, reason: {}",
                            getNetworkName(),
                            filter.filter.filterId,
                            filter.reason)

                    return filter
                }

                null
            }
        // Reached only when no filter blocked.
        return null
    }

    protected abstract fun cleanup()

    /**
     * Loads the ad, called from [C]
     */
    protected abstract fun loadAd(activity: Activity?)

    /**
     * see [AdAdapter.f]
     */
    override suspend fun initialize(adContext: Activity) {
    }

    /**
     * see [AdAdapter.K]
     */
    override fun getPlacements(): List<AdUnitState> {
        // Returns a new mutable list each call, so callers may modify it without affecting other
        // calls.
        val types = mutableListOf<AdUnitState>()
        types.add(AdUnitState.EXPIRED)
        return types
    }

    /**
     * see [AdAdapter.H]
     */
    override fun getAdUnits(): List<AdUnitState> {
        return Arrays.asList(
            AdUnitState.READY,
            AdUnitState.DISPLAYED)
    }

    /**
     * see [AdAdapter.C]
     */
    override fun loadAd(
        delegate: AdDelegate,
        activity: Activity?,
        adData: AdUnitConfig
    ) {
        // Pending main thread tasks are dropped before the new load starts, so events queued for
        // an earlier load are not delivered afterwards.
        taskExecutor.cancelAll()
        // The lock covers the delegate swap and loadAd together, so listener and ad data match the
        // call that triggered the load.
        lock.lock()
        try {
            eventListener.setAdDelegate(delegate)
            this.adData = adData
            loadAd(activity)
        } finally {
            lock.unlock()
        }
    }

    /**
     * see [AdAdapter.a]
     */
    override fun release() {
        LoggerProvider.getLogger()
            .debug("AbstractAdAdapter: initializing networkName: {}, adapterName: {}", getNetworkName(), getAdUnitId())
        lock.lock()
        try {
            eventListener.initialize()
            // Queued rather than run directly, so the action executes on the main thread after the
            // lock is released.
            taskExecutor.runOnMainThread { cleanup() }
        } finally {
            lock.unlock()
        }
        LoggerProvider.getLogger().debug("AbstractAdAdapter: initialized")
    }

    /**
     * The ad was clicked.
     */
    protected fun notifyAdLoaded() {
        taskExecutor.runOnMainThread { eventListener.hideAd(this) }
    }

    /**
     * The network recorded an impression.
     */
    protected fun notifyLoadFailed() {
        taskExecutor.runOnMainThread { eventListener.showAd(this) }
    }

    protected fun notifyReady() {
        taskExecutor.runOnMainThread { eventListener.setSlotIndex(this, slotIndex) }
    }

    protected open fun dispatchFlag(showError: Boolean) {
        dispatchFlagWithValue(showError, null)
    }

    protected fun dispatchFlagWithValue(
        showError: Boolean, closeFlatLayout: Boolean?
    ) {
        // The completion is reported first; the close follows only when the flag is set.
        taskExecutor.runOnMainThread {
            eventListener.setMuted(this, closeFlatLayout)
            if (showError) eventListener.onAdClosed(this)
        }
    }

    protected fun dispatchParams(params: Map<String, Any>?) {
        taskExecutor.runOnMainThread { eventListener.reportExtras(this, params) }
    }

    protected fun showAd(value: AdErrorInfo) {
        // The lock is reentrant, so calling release() from here relocks on the same thread without
        // blocking.
        lock.lock()
        try {
            // A null adData counts as not bidding and takes the else branch.
            if (adData?.useBidding == true) {
                eventListener.loadAd(this, value)
            } else {
                eventListener.onBidLost(this, value)
                // Re-initialises after reporting the lost bid.
                release()
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * The loaded ad failed to show.
     */
    protected fun showAd(reason: ErrorReason) {
        eventListener.onBidReceived(this, reason)
    }

    protected fun closeAd() {
        lock.lock()
        try {
            if (adData?.useBidding == true) {
                eventListener.pauseAd(this)
            } else {
                eventListener.onAdShown(this)
            }
        } finally {
            lock.unlock()
        }
    }

    fun saveDebugFilterMode(
        bannerFilterState: Boolean,
        interstitialFilterState: Boolean,
        rewardedFilterState: Boolean,
        consentFilterState: Boolean,
        euUnregisterFilterState: Boolean
    ) {
        // Nothing is saved unless a test SDK filter was seen in g.
        if (testMode) {
            // Any flag still true whose matching state is false stops the save; all five must
            // agree.
            if ((filterOne && !bannerFilterState) || (filterTwo && !interstitialFilterState) || (filterThree && !rewardedFilterState) || (filterFour && !consentFilterState) || (filterFive && !euUnregisterFilterState)) return

            // Throws if adData was never set; g, q or C must run first.
            val adUnitId = adData!!.adUnits.id.lowercase(Locale.ROOT)
            val sharedPreferences =
                AdsComponent.NavidadAdsAccessHolder.instance!!.applicationContext.getSharedPreferences(
                    "navidad_debug",
                    Context.MODE_PRIVATE
                )

            LoggerProvider.getLogger().debug("Saving filter_mode for ad_unit_id={}, network={}", adUnitId, networkName)
            // Key combines the prefix, lowercased ad unit id and lowercased network name; apply
            // writes asynchronously.
            sharedPreferences.edit()
                .putBoolean(
                    String.format("%s_%s_%s", "o7debug_sdk_filter_mode", adUnitId, networkName.lowercase(Locale.ROOT)),
                    true
                )
                .apply()
        }
    }
}
