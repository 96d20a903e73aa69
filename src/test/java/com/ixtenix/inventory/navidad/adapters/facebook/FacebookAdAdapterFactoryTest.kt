/*
 * Covers Facebook in two modes. With the default implementation, interstitial, rewarded and banner
 * load and show like other networks. The hb variant is made by rewriting the same unit JSON; it
 * must take a bid won under the renderer name Facebook and report that bid's 1.75 price. The
 * full-screen and banner event sequences are the same in both modes.
 */
package com.ixtenix.inventory.navidad.adapters.facebook

import app.adapter.AdapterTestKit
import com.ixtenix.inventory.api.core.AdUnits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FacebookAdAdapterFactoryTest {

    /**
     * The placement string passes through unchanged, and ext is empty.
     */
    private fun unit(name: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"facebook-$name","sI":"Facebook","fI":"default","ext":{},"p":{"placement":"1234567890_987654321"}}]}}}"""

    @Test
    fun interstitialRewardedAndBannerLoadAndShowThroughTheSdk() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_interstitial")},${unit("default_video")},${unit("default_banner")}]}}""")

        kit.show(kit.load(AdUnits.DEFAULT_INTERSTITIAL))
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)

        kit.events.clear()
        kit.show(kit.load(AdUnits.DEFAULT_REWARDED))
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)

        kit.events.clear()
        assertNotNull(kit.show(kit.load(AdUnits.DEFAULT_BANNER)))
        assertEquals(listOf("loaded"), kit.events)
    }

    /** The bidding variants render the bid the core's auction won, at its price, through the SDK's load with that bid. */
    @Test
    fun headerBiddingInterstitialRewardedAndBannerRenderTheWonBidWithItsPrice() {
        // Makes two text rewrites: the aPI becomes facebook-hb for every unit (for example
        // facebook-default_video), and every quoted "default" becomes "hb". Only fI is exactly
        // "default", so nothing else changes.
        val hbUnit = { name: String -> unit(name).replace("\"facebook-$name\"", "\"facebook-hb\"").replace("\"default\"", "\"hb\"") }
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${hbUnit("default_interstitial")},${hbUnit("default_video")},${hbUnit("default_banner")}]}}""")

        // The won bid names the network, Facebook, rather than the unit's aPI, and the load is
        // still expected to fill.
        val interstitial = kit.load(AdUnits.DEFAULT_INTERSTITIAL, listOf(kit.wonBid("Facebook", 1.75)))
        // The zero delta requires the adapter to report exactly the won 1.75.
        assertEquals(1.75, interstitial.getPrice()!!, 0.0)
        kit.show(interstitial)
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)

        kit.events.clear()
        val rewarded = kit.load(AdUnits.DEFAULT_REWARDED, listOf(kit.wonBid("Facebook", 1.75)))
        assertEquals(1.75, rewarded.getPrice()!!, 0.0)
        kit.show(rewarded)
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)

        kit.events.clear()
        val banner = kit.load(AdUnits.DEFAULT_BANNER, listOf(kit.wonBid("Facebook", 1.75)))
        assertEquals(1.75, banner.getPrice()!!, 0.0)
        // The banner keeps the won price and must still return a non-null show result.
        assertNotNull(kit.show(banner))
        assertEquals(listOf("loaded"), kit.events)
    }
}
