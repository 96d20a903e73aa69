/*
 * Declares the ad inventory surface the app reads: nullable interstitial and rewarded slots,
 * required news, extended full-screen, native, banner, splash and other inventories, a load
 * listener, a readiness flag and a config-change hook.
 */
package com.ixtenix.felis.inventory

import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.felis.inventory.ixbevan.IxbeVan
import com.ixtenix.felis.inventory.nat.NativeInventory
import app.ads.fullscreen.FullScreenAdInventory as Interstitial
import fullscreen3.FullScreenInventoryContract as SplashAd
import inventory.FullScreenAdInventory
import zenmevia.NewsInventory
import app.inventory2.ExtendedFullScreenInventory
import app.ads.spi.AdLoadListener

interface Inventory {
    val isReady: Boolean
    val interstitial: Interstitial?
    val zenmeVia: NewsInventory
    val talbeVio: ExtendedFullScreenInventory
    val nativeInventory: NativeInventory

    val rewardedAd: FullScreenAdInventory?
    val adProviderService: AdLoadListener

    val banner: Banner

    val splashAd: SplashAd

    val ixbeVan: IxbeVan

    fun notifyConfigUpdated(refresh: Boolean)

    /**
     * A marker interface with no members, which AdInventoryBundle implements.
     */
    interface TalkingTomAndFriendsTv
}
