/*
 * Loads and shows Dorlebex interstitial, rewarded and banner units in turn on one AdapterTestKit,
 * and checks each ad type's event sequence.
 */
package com.ixtenix.inventory.navidad.adapters.dorlebex

import app.adapter.AdapterTestKit
import com.ixtenix.inventory.api.core.AdUnits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DorlebexAdAdapterFactoryTest {

    /**
     * Unlike the other builders, p is inserted whole as raw text, so the placements argument must
     * itself be a valid JSON object.
     */
    private fun unit(name: String, placements: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"dorlebex-$name","sI":"Dorlebex","fI":"default","p":$placements}]}}}"""

    /**
     * One publisher id and token object is reused as p for every unit.
     */
    private val credentials = """{"publisherId":"pub-1","securityToken":"token-1"}"""

    @Test
    fun interstitialRewardedAndBannerLoadAndShowThroughTheSdk() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_interstitial", credentials)},${unit("default_video", credentials)},${unit("default_banner", credentials)}]}}""")

        kit.show(kit.load(AdUnits.DEFAULT_INTERSTITIAL))
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)

        kit.events.clear()
        kit.show(kit.load(AdUnits.DEFAULT_REWARDED))
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)

        kit.events.clear()
        // The banner must give a non-null show result and only a loaded event.
        assertNotNull(kit.show(kit.load(AdUnits.DEFAULT_BANNER)))
        assertEquals(listOf("loaded"), kit.events)
    }
}
