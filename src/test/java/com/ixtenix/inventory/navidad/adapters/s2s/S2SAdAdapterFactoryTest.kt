/*
 * Tests the tm implementation against a MockWebServer auction endpoint. Each unit's ext points rSU
 * at the server, and each load is expected to post a bid request there and render the returned
 * creative. Three canned bid responses serve the three loads in order, while a response with an
 * empty seatbid must end in NO_FILL. The active network info is cleared before each test, and the
 * server is shut down after it.
 */
package com.ixtenix.inventory.navidad.adapters.s2s

import android.net.ConnectivityManager
import app.adapter.AdapterTestKit
import com.ixtenix.inventory.api.core.AdUnits
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class S2SAdAdapterFactoryTest {

    /**
     * JUnit creates a fresh test instance per test, so each test gets its own server and URL.
     */
    private val server = MockWebServer()

    @Before
    fun noNetworkInfo() {
        // The stand-in network of the test device has no type name, which a real one always has.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With null active network info, the app sees no active network at all during these tests.
        shadowOf(connectivity).setActiveNetworkInfo(null)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * The placement path is what the first test finds as iu in the request body; bCs maps the seat
     * adx to Adx.
     */
    private fun unit(name: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"s2s-$name","sI":"Adx","fI":"tm","p":{"placement":"/6499/$name"},""" +
            """"ext":{"rSU":"${server.url("/bid")}","vPs":60,"bR":{},"bCs":{"adx":{"n":"Adx"}}}}]}}}"""

    /**
     * Builds one seatbid from seat adx with a single 1.5 bid, creative-1 as adm and prebid
     * targeting; each call creates a new MockResponse so each enqueue gets its own.
     */
    private fun bid() = MockResponse().setBody(
        """{"id":"r1","seatbid":[{"seat":"adx","bid":[{"id":"b1","impid":"1","price":1.5,"adm":"creative-1",""" +
            """"ext":{"prebid":{"targeting":{"hb_bidder":"adx","hb_pb":"1.50"}}}}]}]}"""
    )

    @Test
    fun interstitialRewardedAndBannerLoadTheAuctionCreativeAndShowThroughTheSdk() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_interstitial")},${unit("default_video")},${unit("default_banner")}]}}""")
        // Queued responses are consumed in order, one per load, so the three ad types need three
        // responses.
        repeat(3) { server.enqueue(bid()) }

        kit.show(kit.load(AdUnits.DEFAULT_INTERSTITIAL))
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)
        // The bid request carries the query signal and the ad unit under the adapter's id.
        assertTrue(server.takeRequest().body.readUtf8().contains("\"iu\":\"/6499/default_interstitial\""))

        kit.events.clear()
        kit.show(kit.load(AdUnits.DEFAULT_REWARDED))
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)

        kit.events.clear()
        assertNotNull(kit.show(kit.load(AdUnits.DEFAULT_BANNER)))
        assertEquals(listOf("loaded"), kit.events)
    }

    @Test
    fun anAuctionWithoutABidFailsTheLoad() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_interstitial")}]}}""")
        // An empty seatbid array leaves no bid to render.
        server.enqueue(MockResponse().setBody("""{"id":"r1","seatbid":[]}"""))

        kit.load(AdUnits.DEFAULT_INTERSTITIAL)
        // With no bid, the load reports NO_FILL and no show is attempted.
        assertEquals(listOf("load-failed:NO_FILL"), kit.events)
    }
}
