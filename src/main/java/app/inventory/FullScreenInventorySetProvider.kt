/*
 * Dagger factory that gathers six full-screen inventories into one set of
 * FullScreenInventoryListener, gated on the smart banner AdAdapter2 provider. The seven providers
 * are queried on every call, before the gate is checked, so each one runs even when the result is
 * an empty set. The two interstitial providers share one type and differ only in where they are
 * wired.
 */
package app.inventory

import javax.inject.Provider
import app.adlisteners.AdAdapter2
import inventory.fullscreen.FullScreenInventoryListener as FullScreenInventoryInternal
import zenmevia.NewsInventory
import app.ads.fullscreen.FullScreenAdInventory as InterstitialInventory
import app.inventory2.ExtendedFullScreenInventory
import dagger.internal.Factory
import inventory.FullScreenAdInventory
import fullscreen3.FullScreenInventoryContract as BannerInventory

class FullScreenInventorySetProvider(
    val interstitialInventory: Provider<InterstitialInventory>,
    val ttfTvInterstitial: Provider<InterstitialInventory>,
    val rewardedInventory: Provider<FullScreenAdInventory>,
    val smartBanner: Provider<AdAdapter2>,
    val zenmeVia: Provider<NewsInventory>,
    val talbeVio: Provider<ExtendedFullScreenInventory>,
    val bannerInventory: Provider<BannerInventory>
) : Factory<Set<FullScreenInventoryInternal>> {

    override fun get(): Set<FullScreenInventoryInternal> {
        val inventory: InterstitialInventory? = interstitialInventory.get()
        val inventory2: InterstitialInventory = ttfTvInterstitial.get()
        val inventory3: FullScreenAdInventory? = rewardedInventory.get()
        val inventory4: AdAdapter2? = smartBanner.get()
        val inventory5: NewsInventory = zenmeVia.get()
        val inventory6: ExtendedFullScreenInventory = talbeVio.get()
        val inventory7: BannerInventory? = bannerInventory.get()
        // Without the ad service no full screen inventory is provided
        return if (inventory4 != null) {
            // Any failed cast, including a null inventory cast to the non-null listener type,
            // surfaces as this RuntimeException about a missing module.
            runCatching {
                // Equal entries collapse in the set, so if two providers return the same instance
                // the set holds fewer than six.
                setOf(
                    inventory as FullScreenInventoryInternal,
                    inventory2 as FullScreenInventoryInternal,
                    inventory3 as FullScreenInventoryInternal,
                    inventory5 as FullScreenInventoryInternal,
                    inventory6 as FullScreenInventoryInternal,
                    inventory7 as FullScreenInventoryInternal
                )
            }.getOrElse { throw RuntimeException("Missing Full Screen Inventory implementation module!") }
        } else {
            emptySet()
        }
    }
}
