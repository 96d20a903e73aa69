package com.ixtenix.inventory.navidad.adapters.bidmachine

import app.adapter.AdapterTestKit
import app.rtb.BidInfo
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BidmachineAdAdapterFactoryTest {

    private fun unit(name: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"bidmachine-$name","sI":"BidMachine","fI":"hb","ext":{},"p":{"sellerId":"42"}}]}}}"""

    /** A bid the core's auction won for this adapter: its renderer id, payload and price. */
    private fun bid(renderer: String) = BidInfo().apply {
        bidderPayload = RtbBidderPayload(rendererIds = listOf(renderer))
        validUntil = System.currentTimeMillis() + 60_000
        responseId = "bid-payload"
        seatBid = RtbResponseBody.SeatBid(bid = listOf(RtbResponseBody.SeatBid.Bid(price = 2.5)))
    }

    @Test
    fun interstitialRendersTheWonBidWithItsPrice() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_interstitial")}]}}""")

        // Without a bid for this renderer the load reports no fill.
        val first = kit.load(AdUnits.DEFAULT_INTERSTITIAL, listOf(bid("someone-else")))
        assertEquals(listOf("load-failed:NO_FILL"), kit.events)

        // The adapter starts the SDK with the config's seller id when the core initializes it.
        MainScope().launch { first.initialize(kit.activity) }
        kit.idle()

        kit.events.clear()
        val adapter = kit.load(AdUnits.DEFAULT_INTERSTITIAL, listOf(bid("bidmachine-default_interstitial")))
        assertEquals(2.5, adapter.getPrice()!!, 0.0)
        kit.show(adapter)
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)
    }
}
