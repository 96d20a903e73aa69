/*
 * Checks that an interstitial, a rewarded and a banner unit, each configured with the one network,
 * load and show through the core's adapter registry. It also checks that native and splash
 * providers work when taken straight from the registered factories.
 */
package admob

import ad.type.AdType
import app.adapter.AdapterTestKit
import app.ads.api.SplashAdProviderProxy
import com.ixtenix.inventory.api.core.AdUnits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdmobAdapterFactoryTest {

    private val placements = mapOf("placement" to "ca-app-pub-1/2")

    /**
     * One ad unit in the config's JSON shape: a single adapter config for the network, with the
     * same placement value as placements.
     */
    private fun unit(name: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"admob-$name","sI":"AdMob","fI":"DEFAULT","p":{"placement":"ca-app-pub-1/2"}}]}}}"""

    /** The core reaches the network's providers through its bridge (ads/adapter2) from a config that names AdMob. */
    @Test
    fun interstitialRewardedAndBannerLoadAndShowThroughTheCoreAndTheSdk() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_interstitial")},${unit("default_video")},${unit("default_banner")}]}}""")

        kit.show(kit.load(AdUnits.DEFAULT_INTERSTITIAL))
        // The kit turns the visibility change into completed:false and onAdReady into closed.
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)

        kit.events.clear()
        kit.show(kit.load(AdUnits.DEFAULT_REWARDED))
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)

        kit.events.clear()
        // A banner returns a view instead of showing, so only the load is recorded.
        assertNotNull(kit.show(kit.load(AdUnits.DEFAULT_BANNER)))
        assertEquals(listOf("loaded"), kit.events)
    }

    @Test
    fun nativeLoadsAndAppOpenLoadsAndShowsThroughTheSdk() {
        val kit = AdapterTestKit("{}")

        kit.loadProvider("AdMob", AdType.NATIVE, placements)
        assertEquals(listOf("loaded"), kit.events)

        kit.events.clear()
        (kit.loadProvider("AdMob", AdType.SPLASH, placements) as SplashAdProviderProxy).showFullscreen(kit.activity)
        kit.idle()
        // The filter drops impression events, so only load, show and close are compared.
        assertEquals(listOf("loaded", "shown", "closed"), kit.events.filter { it != "impression" })
    }
}
