/*
 * Exercises Mobvista in default and hb modes. The default test resets the shared
 * MobvistaSdkManager.initialized flag, so the first load fails with OTHER while initialization
 * starts. Later calls must then load interstitial, rewarded, banner and a native unit, and the
 * native assets must be bound into the given views. The hb test switches fI to hb and feeds each
 * load a won bid carrying a seat bid with a price and bid id, and expects that price back from
 * getPrice.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista

import ads.mediation2.DisplayableAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.AdapterTestKit
import app.ads.api.NativeViewHolder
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

    /**
     * Every unit shares the same appId, sign, placementId and unitId; only i and aPI vary.
     */
    private fun unit(name: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"mobvista-$name","sI":"Mobvista","fI":"default","ext":{},"p":{"appId":"144002","sign":"7c22942b749fe6a6","placementId":"138780","unitId":"146874"}}]}}}"""

    @Test
    fun interstitialRewardedBannerAndNativeLoadAndShowThroughTheSdk() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_interstitial")},${unit("default_video")},${unit("default_banner")},${unit("default_ixbenia")}]}}""")

        // The first load only starts the SDK's initialization, so it fails.
        MobvistaSdkManager.initialized = false
        // initialized is shared state on MobvistaSdkManager, so it is reset just above; without
        // the reset, this load's outcome would depend on what ran earlier.
        kit.load(AdUnits.DEFAULT_INTERSTITIAL)
        assertEquals(listOf("load-failed:OTHER"), kit.events)

        kit.events.clear()
        // The second load must reach the SDK now that initialization has begun, and show runs on
        // this new adapter.
        kit.show(kit.load(AdUnits.DEFAULT_INTERSTITIAL))
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)

        kit.events.clear()
        kit.show(kit.load(AdUnits.DEFAULT_REWARDED))
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)

        kit.events.clear()
        assertNotNull(kit.show(kit.load(AdUnits.DEFAULT_BANNER)))
        assertEquals(listOf("loaded"), kit.events)

        // Native: the campaign's assets are bound into the views the engine hands over.
        kit.events.clear()
        // The native unit comes from default_ixbenia, and the cast assumes load returns a
        // DisplayableAdapter.
        val native = kit.load(AdUnits.DEFAULT_NATIVE) as DisplayableAdapter
        assertEquals(listOf("loaded"), kit.events)
        val title = TextView(kit.activity)
        val media = LinearLayout(kit.activity)
        // Title, media, icon and CTA are supplied; no container view is passed.
        native.show(kit.activity, kit.callback, NativeViewHolder(mapOf("NativeAdsTitleLabel" to title, "NativeAdsMediaView" to media,
            "NativeAdsIconView" to ImageView(kit.activity), "NativeAdsCtaButton" to Button(kit.activity))))
        // The views are read only after draining queued work, so binding is expected to finish
        // after show returns.
        kit.idle()
        assertEquals("Ad title", title.text.toString())
        // One child means the adapter placed its media content into the given layout.
        assertEquals(1, media.childCount)
    }

    /**
     * Only fI is exactly "default", so this flips just the implementation and keeps aPI as
     * mobvista-name.
     */
    private fun hbUnit(name: String) = unit(name).replace("\"default\"", "\"hb\"")

    @Test
    fun headerBiddingInterstitialRewardedAndBannerRenderTheWonBidWithItsPrice() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${hbUnit("default_interstitial")},${hbUnit("default_video")},${hbUnit("default_banner")}]}}""")
        // Extends the kit's won bid with a seat bid whose single bid repeats the 2.5 price and
        // carries bid id bid-1, so the load gets seat-level bid data as well as the won bid.
        fun bid(renderer: String) = kit.wonBid(renderer, 2.5).apply { seatBid = SeatBid(bid = listOf(SeatBid.Bid(price = 2.5, ext = SeatBid.Bid.Ext(bidId = "bid-1")))) }

        val adapter = kit.load(AdUnits.DEFAULT_INTERSTITIAL, listOf(bid("mobvista-default_interstitial")))
        // In hb mode the first load must fill right away, with no failing warm-up load.
        assertEquals(listOf("loaded"), kit.events)
        assertEquals(2.5, adapter.getPrice()!!, 0.0)
        kit.show(adapter)
        // The list still starts with loaded because events were not cleared between the load
        // assertion and show.
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)

        kit.events.clear()
        val rewarded = kit.load(AdUnits.DEFAULT_REWARDED, listOf(bid("mobvista-default_video")))
        assertEquals(2.5, rewarded.getPrice()!!, 0.0)
        kit.show(rewarded)
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)

        kit.events.clear()
        val banner = kit.load(AdUnits.DEFAULT_BANNER, listOf(bid("mobvista-default_banner")))
        assertEquals(2.5, banner.getPrice()!!, 0.0)
        assertNotNull(kit.show(banner))
        // The banner's won price is checked before show, and show must return non-null.
        assertEquals(listOf("loaded"), kit.events)
    }
}
