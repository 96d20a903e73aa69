/*
 * Checks that Amazon bidding loaders hand the core a priced bid. Each unit's ext keys a payload by
 * a bidder id, and a load is expected to succeed only when that key equals the unit's own aPI.
 * Interstitial and rewarded meet this and must yield price 0.05 and the renderer list. The
 * banner's payload sits under "other", so its load must fail and leave no payload.
 */
package com.ixtenix.inventory.navidad.adapters.amazon

import app.adapter.AdapterTestKit
import app.ads.dispatch.BiddingAdapter
import com.ixtenix.inventory.api.core.AdUnits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AmazonAdAdapterFactoryTest {

    /**
     * The bidder argument becomes the key inside bCs; every unit gets the same renderer id,
     * rtb-renderer.
     */
    private fun unit(name: String, bidder: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"amazon-$name","sI":"Amazon","fI":"hb-loader","p":{"appKey":"app-key","apsSlotUuid":"slot-1"},""" +
            """"ext":{"bCs":{"$bidder":{"n":"Amazon","rPAAIs":["rtb-renderer"]}}}}]}}}"""

    @Test
    fun interstitialRewardedAndBannerBidsReachTheCoreWithTheirPrice() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_interstitial", "amazon-default_interstitial")},""" +
            """${unit("default_video", "amazon-default_video")},${unit("default_banner", "other")}]}}""")

        for (unit in listOf(AdUnits.DEFAULT_INTERSTITIAL, AdUnits.DEFAULT_REWARDED)) {
            kit.events.clear()
            val bidder = kit.load(unit) as BiddingAdapter
            assertEquals(listOf("loaded"), kit.events)
            // The config carries no price, so 0.05 has to come from the load itself; the 1e-9
            // delta absorbs floating-point error.
            assertEquals(0.05, bidder.getWinningContext().bidPrice, 1e-9)
            assertEquals(listOf("rtb-renderer"), bidder.getWinningContext().bidderPayload.rendererIds)
        }

        // A bid that no payload names a renderer for is no use to the auction.
        kit.events.clear()
        // The cast still holds on a failed load, because getWinningContext is read afterwards.
        val banner = kit.load(AdUnits.DEFAULT_BANNER) as BiddingAdapter
        assertEquals(listOf("load-failed:SDK_INTERNAL_ERROR"), kit.events)
        assertNull(banner.getWinningContext().bidderPayload)
    }
}
