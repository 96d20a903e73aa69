package com.ixtenix.inventory.navidad.adapters.mobvista

import app.adapter.AdapterTestKit
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody.SeatBid
import mobvista.rewarded.MobvistaSdkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MobvistaAdAdapterFactoryTest {

    private fun unit(name: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"mobvista-$name","sI":"Mobvista","fI":"default","ext":{},"p":{"appId":"144002","sign":"7c22942b749fe6a6","placementId":"138780","unitId":"146874"}}]}}}"""

    @Test
    fun interstitialRewardedAndBannerLoadAndShowThroughTheSdk() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_interstitial")},${unit("default_video")},${unit("default_banner")}]}}""")

        // The first load only starts the SDK's initialization, so it fails.
        MobvistaSdkManager.initialized = false
        kit.load(AdUnits.DEFAULT_INTERSTITIAL)
        assertEquals(listOf("load-failed:OTHER"), kit.events)

        kit.events.clear()
        kit.show(kit.load(AdUnits.DEFAULT_INTERSTITIAL))
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)

        kit.events.clear()
        kit.show(kit.load(AdUnits.DEFAULT_REWARDED))
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)

        kit.events.clear()
        assertNotNull(kit.show(kit.load(AdUnits.DEFAULT_BANNER)))
        assertEquals(listOf("loaded"), kit.events)
    }

    @Test
    fun headerBiddingInterstitialAndRewardedRenderTheWonBidWithItsPrice() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_interstitial").replace("\"default\"", "\"hb\"")},${unit("default_video").replace("\"default\"", "\"hb\"")}]}}""")
        fun bid(renderer: String) = kit.wonBid(renderer, 2.5).apply { seatBid = SeatBid(bid = listOf(SeatBid.Bid(price = 2.5, ext = SeatBid.Bid.Ext(bidId = "bid-1")))) }

        val adapter = kit.load(AdUnits.DEFAULT_INTERSTITIAL, listOf(bid("mobvista-default_interstitial")))
        assertEquals(listOf("loaded"), kit.events)
        assertEquals(2.5, adapter.getPrice()!!, 0.0)
        kit.show(adapter)
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)

        kit.events.clear()
        val rewarded = kit.load(AdUnits.DEFAULT_REWARDED, listOf(bid("mobvista-default_video")))
        assertEquals(2.5, rewarded.getPrice()!!, 0.0)
        kit.show(rewarded)
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)
    }
}
