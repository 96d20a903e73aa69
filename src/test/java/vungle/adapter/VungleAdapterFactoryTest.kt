package vungle.adapter

import ad.type.AdType
import app.adapter.AdapterTestKit
import com.ixtenix.inventory.api.core.AdUnits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VungleAdapterFactoryTest {

    private val placements = mapOf("appId" to "app-1", "placement" to "placement-1")

    private fun hbUnit(name: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"vungle-hb","sI":"Vungle","fI":"hb","ext":{},"p":{"appId":"app-1","placement":"placement-1"}}]}}}"""

    @Test
    fun interstitialRewardedAndBannerLoadAndShowThroughTheSdk() {
        val kit = AdapterTestKit("{}")

        kit.showProvider(kit.loadProvider("Vungle", AdType.INTERSTITIAL, placements))
        assertEquals(listOf("loaded", "shown", "impression", "closed"), kit.events)

        kit.events.clear()
        kit.showProvider(kit.loadProvider("Vungle", AdType.REWARDED, placements))
        assertEquals(listOf("loaded", "shown", "impression", "rewarded", "closed"), kit.events)

        kit.events.clear()
        assertNotNull(kit.showProvider(kit.loadProvider("Vungle", AdType.BANNER, placements)))
        assertEquals(listOf("loaded", "shown", "impression"), kit.events)
    }

    @Test
    fun headerBiddingInterstitialRewardedAndBannerRenderTheWonBidWithItsPrice() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${hbUnit("default_interstitial")},${hbUnit("default_video")},${hbUnit("default_banner")}]}}""")

        val adapter = kit.load(AdUnits.DEFAULT_INTERSTITIAL, listOf(kit.wonBid("vungle-hb", 3.25)))
        assertEquals(3.25, adapter.getPrice()!!, 0.0)
        kit.show(adapter)
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)

        kit.events.clear()
        val rewarded = kit.load(AdUnits.DEFAULT_REWARDED, listOf(kit.wonBid("vungle-hb", 3.25)))
        assertEquals(3.25, rewarded.getPrice()!!, 0.0)
        kit.show(rewarded)
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)

        kit.events.clear()
        val banner = kit.load(AdUnits.DEFAULT_BANNER, listOf(kit.wonBid("vungle-hb", 3.25)))
        assertEquals(3.25, banner.getPrice()!!, 0.0)
        assertNotNull(kit.show(banner))
        assertEquals(listOf("loaded"), kit.events)
    }
}
