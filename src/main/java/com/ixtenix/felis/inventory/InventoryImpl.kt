package com.ixtenix.felis.inventory

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.inventory.banner.AdjustableBanner
import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.felis.inventory.ixbevan.IxbeVan
import com.ixtenix.felis.inventory.nat.NativeInventory
import interstitial.Interstitial
import splash.SplashAd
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
     * Registers for lifecycle callbacks and forwards ad config changes to the listener.
     */
    init {
        lifecycle.a(this)
        // Only non-null ads values trigger appConfigUpdated, so clearing ads config sends no
        // notification.
        config.observe { it.getAds() }.e { ads ->
            if (ads != null) {
                inventoryListener?.appConfigUpdated()
            }
        }
    }

    override fun B0(owner: LifecycleOwner) {
    }

    override fun S(owner: LifecycleOwner) {
        // Resume forwarding runs through getOrCompute under the "OnResumeInventory" key; without a
        // listener nothing is forwarded.
        performanceTracker.getOrCompute("OnResumeInventory") { inventoryListener?.onResume(activity) }
    }

    override fun Z(owner: LifecycleOwner) {
        // Pause mirrors resume under its own "OnPauseInventory" key.
        performanceTracker.getOrCompute("OnPauseInventory") {
            inventoryListener?.onPause(activity)
        }
    }

    /**
     * Always notifies the listener, whatever the refresh argument is.
     */
    override fun notifyConfigUpdated(refresh: Boolean) {
        inventoryListener?.appConfigUpdated()
    }

    override fun k(owner: LifecycleOwner) {
    }

    override fun m0(owner: LifecycleOwner) {
    }

    override fun t0(owner: LifecycleOwner) {
    }

    /**
     * Readiness depends only on whether a listener was supplied at construction.
     */
    override val isReady: Boolean
        get() = inventoryListener != null

}
