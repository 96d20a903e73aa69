/*
 * Holds the concrete ad inventories and forwards app lifecycle and ad-config changes to an
 * optional AdAdapter2 listener. The constructor registers the instance as a lifecycle observer and
 * attaches a forever observer to the config's ads LiveData, so every non-null ads value triggers
 * appConfigUpdated. onResume and onPause reach the listener through MetadataStore.getOrCompute
 * under fixed keys, and onDestroy detaches the config observer. Readiness depends only on whether
 * a listener was supplied.
 */
package com.ixtenix.felis.inventory

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.inventory.banner.AdjustableBanner
import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.felis.inventory.ixbevan.IxbeVan
import com.ixtenix.felis.inventory.nat.NativeInventory
import app.ads.fullscreen.FullScreenAdInventory as Interstitial
import fullscreen3.FullScreenInventoryContract as SplashAd
import inventory.FullScreenAdInventory
import zenmevia.NewsInventory
import app.inventory2.ExtendedFullScreenInventory
import app.adlisteners.AdAdapter2
import app.ads.spi.AdLoadListener
import app.state.MetadataStore

@Suppress("LongParameterList")
internal class InventoryImpl internal constructor(
    override val banner: Banner,
    val adjustableBanner: AdjustableBanner,
    override val interstitial: Interstitial?,
    override val rewardedAd: FullScreenAdInventory?,
    override val zenmeVia: NewsInventory,
    override val talbeVio: ExtendedFullScreenInventory,
    override val ixbeVan: IxbeVan,
    override val splashAd: SplashAd,
    override val nativeInventory: NativeInventory,
    val talkingTomAndFriendsTv: Inventory.TalkingTomAndFriendsTv,
    private val inventoryListener: AdAdapter2?,
    override val adProviderService: AdLoadListener,
    private val activity: Activity,
    private val performanceTracker: MetadataStore,

    lifecycle: Lifecycle,
    config: Config,
) : Inventory, DefaultLifecycleObserver {

    /**
     * Detaches the config observer; set in init and nulled in onDestroy so the removal runs at
     * most once.
     */
    private var removeAdsObserver: (() -> Unit)? = null

    init {
        lifecycle.addObserver(this)
        val adsLiveData = config.getLiveData { getAds() }
        val adsObserver = Observer<Any?> { ads ->
            if (ads != null) {
                inventoryListener?.appConfigUpdated()
            }
        }
        // observeForever is not bound to any lifecycle, so without the removal in onDestroy the
        // observer, which captures this instance, would stay registered.
        adsLiveData.observeForever(adsObserver)
        removeAdsObserver = { adsLiveData.removeObserver(adsObserver) }
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        performanceTracker.getOrCompute("OnResumeInventory") { inventoryListener?.onResume(activity) }
    }

    override fun onPause(owner: LifecycleOwner) {
        performanceTracker.getOrCompute("OnPauseInventory") {
            inventoryListener?.onPause(activity)
        }
    }

    /**
     * The refresh flag is ignored; the listener is notified exactly as on a config LiveData
     * change.
     */
    override fun notifyConfigUpdated(refresh: Boolean) {
        inventoryListener?.appConfigUpdated()
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        removeAdsObserver?.invoke()
        removeAdsObserver = null
    }

    /**
     * True only when a listener was injected; none of the inventories are consulted.
     */
    override val isReady: Boolean
        get() = inventoryListener != null

}
