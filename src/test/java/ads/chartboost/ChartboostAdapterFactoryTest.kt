package ads.chartboost

import ad.type.AdType
import app.adapter.AdapterTestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartboostAdapterFactoryTest {

    private val placements = mapOf("appId" to "app-1", "appSignature" to "signature-1", "location" to "Default")

    @Test
    fun interstitialRewardedAndBannerLoadAndShowThroughTheSdk() {
        val kit = AdapterTestKit("{}")

        kit.showProvider(kit.loadProvider("Chartboost", AdType.INTERSTITIAL, placements))
        assertEquals(listOf("loaded", "shown", "impression", "closed"), kit.events)

        kit.events.clear()
        kit.showProvider(kit.loadProvider("Chartboost", AdType.REWARDED, placements))
        assertEquals(listOf("loaded", "shown", "impression", "rewarded", "closed"), kit.events)

        kit.events.clear()
        assertNotNull(kit.showProvider(kit.loadProvider("Chartboost", AdType.BANNER, placements)))
        assertEquals(listOf("loaded", "shown", "impression"), kit.events)
    }
}
