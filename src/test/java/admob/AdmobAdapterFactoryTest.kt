package admob

import ad.type.AdType
import app.adapter.AdapterTestKit
import app.ads.api.SplashAdProviderProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdmobAdapterFactoryTest {

    private val placements = mapOf("placement" to "ca-app-pub-1/2")

    @Test
    fun interstitialRewardedAndBannerLoadAndShowThroughTheSdk() {
        val kit = AdapterTestKit("{}")

        kit.showProvider(kit.loadProvider("AdMob", AdType.INTERSTITIAL, placements))
        assertEquals(listOf("loaded", "shown", "impression", "closed"), kit.events)

        kit.events.clear()
        kit.showProvider(kit.loadProvider("AdMob", AdType.REWARDED, placements))
        assertEquals(listOf("loaded", "shown", "impression", "rewarded", "closed"), kit.events)

        kit.events.clear()
        assertNotNull(kit.showProvider(kit.loadProvider("AdMob", AdType.BANNER, placements)))
        assertEquals(listOf("loaded", "impression", "shown"), kit.events)
    }

    @Test
    fun nativeLoadsAndAppOpenLoadsAndShowsThroughTheSdk() {
        val kit = AdapterTestKit("{}")

        kit.loadProvider("AdMob", AdType.NATIVE, placements)
        assertEquals(listOf("loaded"), kit.events)

        kit.events.clear()
        (kit.loadProvider("AdMob", AdType.SPLASH, placements) as SplashAdProviderProxy).showFullscreen(kit.activity)
        kit.idle()
        assertEquals(listOf("loaded", "shown", "closed"), kit.events.filter { it != "impression" })
    }
}
