/*
 * Loads and shows the Applifier interstitial and rewarded units through AdapterTestKit, and checks
 * that only the rewarded one reports completed:true before closed.
 */
package com.ixtenix.inventory.navidad.adapters.applifier

import app.adapter.AdapterTestKit
import com.ixtenix.inventory.api.core.AdUnits
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplifierAdAdapterFactoryTest {

    /**
     * Each unit reuses its own name as the placement and shares a single appId.
     */
    private fun unit(name: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"unity-$name","sI":"Applifier","fI":"default","p":{"appId":"game","placement":"$name"}}]}}}"""

    @Test
    fun interstitialAndRewardedLoadAfterSdkInitAndShowThroughTheSdk() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_interstitial")},${unit("default_video")}]}}""")

        kit.show(kit.load(AdUnits.DEFAULT_INTERSTITIAL))
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)

        // Clearing between ad types keeps the next assertion limited to the rewarded load's
        // events.
        kit.events.clear()
        kit.show(kit.load(AdUnits.DEFAULT_REWARDED))
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)
    }
}
