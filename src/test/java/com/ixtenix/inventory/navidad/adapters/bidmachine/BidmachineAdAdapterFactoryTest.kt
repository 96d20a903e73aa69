/*
 * Tests BidMachine's hb implementation, which only renders a bid the core has already won. A load
 * given a won bid for another renderer must fail with NO_FILL. That failed adapter is then
 * initialized on the main scope and the looper is drained. After that, loads given a bid named
 * after the unit's own aPI succeed and report the bid's 2.5 as their price.
 */
package com.ixtenix.inventory.navidad.adapters.bidmachine

import app.adapter.AdapterTestKit
import com.ixtenix.inventory.api.core.AdUnits
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BidmachineAdAdapterFactoryTest {

    /**
     * The unit has an empty ext and only a sellerId in p.
     */
    private fun unit(name: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"bidmachine-$name","sI":"BidMachine","fI":"hb","ext":{},"p":{"sellerId":"42"}}]}}}"""

    @Test
    fun interstitialRewardedAndBannerRenderTheWonBidWithItsPrice() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_interstitial")},${unit("default_video")},${unit("default_banner")}]}}""")

        // Without a bid for this renderer the load reports no fill.
        val first = kit.load(AdUnits.DEFAULT_INTERSTITIAL, listOf(kit.wonBid("someone-else", 2.5)))
        assertEquals(listOf("load-failed:NO_FILL"), kit.events)

        // The adapter starts the SDK with the config's seller id when the core initializes it.
        MainScope().launch { first.initialize(kit.activity) }
        // Draining the looper lets the launched initialize coroutine finish before the next load.
        kit.idle()

        kit.events.clear()
        // The renderer id equals this unit's aPI, and that match is what turns the earlier NO_FILL
        // into a fill.
        val adapter = kit.load(AdUnits.DEFAULT_INTERSTITIAL, listOf(kit.wonBid("bidmachine-default_interstitial", 2.5)))
        // getPrice is nullable, so the !! asserts that a filled bid load sets it; the zero delta
        // demands exactly the won 2.5.
        assertEquals(2.5, adapter.getPrice()!!, 0.0)
        kit.show(adapter)
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)

        kit.events.clear()
        val rewarded = kit.load(AdUnits.DEFAULT_REWARDED, listOf(kit.wonBid("bidmachine-default_video", 2.5)))
        assertEquals(2.5, rewarded.getPrice()!!, 0.0)
        kit.show(rewarded)
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)

        kit.events.clear()
        val banner = kit.load(AdUnits.DEFAULT_BANNER, listOf(kit.wonBid("bidmachine-default_banner", 2.5)))
        assertEquals(2.5, banner.getPrice()!!, 0.0)
        // The banner also reports the won price, and its show must return a non-null result.
        assertNotNull(kit.show(banner))
        assertEquals(listOf("loaded"), kit.events)
    }
}
