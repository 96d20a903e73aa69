package ads.adapters2

import ad.type.AdType
import app.adapter.AdapterTestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SuperAwesomeAdapterFactoryTest {

    private val placements = mapOf("id" to "30471")

    @Test
    fun interstitialRewardedAndBannerLoadAndShowThroughTheSdk() {
        val kit = AdapterTestKit("{}")

        kit.showProvider(kit.loadProvider("SuperAwesome", AdType.INTERSTITIAL, placements))
        assertEquals(listOf("loaded", "shown", "impression", "closed"), kit.events)

        kit.events.clear()
        kit.showProvider(kit.loadProvider("SuperAwesome", AdType.REWARDED, placements))
        assertEquals(listOf("loaded", "shown", "impression", "rewarded", "closed"), kit.events)

        kit.events.clear()
        assertNotNull(kit.showProvider(kit.loadProvider("SuperAwesome", AdType.BANNER, placements)))
        assertEquals(listOf("loaded", "shown", "impression"), kit.events)
    }
}
