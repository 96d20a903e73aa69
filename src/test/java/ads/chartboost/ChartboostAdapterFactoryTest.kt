/*
 * Checks that interstitial, rewarded and banner units configured with the one network load and
 * show through the core's registry.
 */
package ads.chartboost

import app.adapter.AdapterTestKit
import com.ixtenix.inventory.api.core.AdUnits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartboostAdapterFactoryTest {

    /**
     * Builds one ad unit's JSON; its adapter params carry appId, appSignature and location, and
     * aPI is built from the unit's name.
     */
    private fun unit(name: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"chartboost-$name","sI":"Chartboost","fI":"DEFAULT","p":{"appId":"app-1","appSignature":"signature-1","location":"Default"}}]}}}"""

    /** The core reaches the network's providers through its bridge (ads/adapter2) from a config that names Chartboost. */
    @Test
    fun interstitialRewardedAndBannerLoadAndShowThroughTheCoreAndTheSdk() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_interstitial")},${unit("default_video")},${unit("default_banner")}]}}""")

        kit.show(kit.load(AdUnits.DEFAULT_INTERSTITIAL))
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)

        // Clearing events keeps each assertion to one unit's events.
        kit.events.clear()
        kit.show(kit.load(AdUnits.DEFAULT_REWARDED))
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)

        kit.events.clear()
        // The banner's view must exist, and only its load is recorded.
        assertNotNull(kit.show(kit.load(AdUnits.DEFAULT_BANNER)))
        assertEquals(listOf("loaded"), kit.events)
    }
}
