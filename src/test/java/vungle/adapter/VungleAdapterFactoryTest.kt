/*
 * Runs interstitial, rewarded and banner units through AdapterTestKit twice: once with plain
 * Vungle entries and once with header bidding entries. In the header bidding run, each load is
 * given a won bid of 3.25, and the loaded adapter must report that price. Events accumulate on the
 * kit, so they are cleared between units.
 */
package vungle.adapter

import app.adapter.AdapterTestKit
import com.ixtenix.inventory.api.core.AdUnits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VungleAdapterFactoryTest {

    /**
     * All three header bidding units share the aPI vungle-hb, which is the id the won bids name;
     * fI is hb and ext is an empty object.
     */
    private fun hbUnit(name: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"vungle-hb","sI":"Vungle","fI":"hb","ext":{},"p":{"appId":"app-1","placement":"placement-1"}}]}}}"""

    /**
     * Each plain unit gets its own aPI, vungle-<name>, and fI DEFAULT.
     */
    private fun unit(name: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"vungle-$name","sI":"Vungle","fI":"DEFAULT","p":{"appId":"app-1","placement":"placement-1"}}]}}}"""

    /** The core reaches the network's providers through its bridge (ads/adapter2) from a config that names Vungle. */
    @Test
    fun interstitialRewardedAndBannerLoadAndShowThroughTheCoreAndTheSdk() {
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

    @Test
    fun headerBiddingInterstitialRewardedAndBannerRenderTheWonBidWithItsPrice() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${hbUnit("default_interstitial")},${hbUnit("default_video")},${hbUnit("default_banner")}]}}""")

        val adapter = kit.load(AdUnits.DEFAULT_INTERSTITIAL, listOf(kit.wonBid("vungle-hb", 3.25)))
        // getPrice is nullable, so the !! requires a price; the delta of 0.0 requires exactly the
        // bid's 3.25.
        assertEquals(3.25, adapter.getPrice()!!, 0.0)
        kit.show(adapter)
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)

        kit.events.clear()
        val rewarded = kit.load(AdUnits.DEFAULT_REWARDED, listOf(kit.wonBid("vungle-hb", 3.25)))
        assertEquals(3.25, rewarded.getPrice()!!, 0.0)
        kit.show(rewarded)
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)

        kit.events.clear()
        // The banner also carries the won price, and it only reports loaded.
        val banner = kit.load(AdUnits.DEFAULT_BANNER, listOf(kit.wonBid("vungle-hb", 3.25)))
        assertEquals(3.25, banner.getPrice()!!, 0.0)
        assertNotNull(kit.show(banner))
        assertEquals(listOf("loaded"), kit.events)
    }
}
