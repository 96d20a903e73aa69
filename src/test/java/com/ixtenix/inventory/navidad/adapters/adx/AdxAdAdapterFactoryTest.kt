/*
 * Drives the Adx adapters end to end under Robolectric. Each test builds a mediation config from
 * unit() entries, hands it to AdapterTestKit, loads ad units through it and compares the kit's
 * recorded event strings with the expected lifecycle. Interstitial and rewarded must report
 * loaded, then a completion flag, then closed. Banner must report only loaded and return a
 * non-null result from show. The rewarded case depends on call order: its first load must fail,
 * and only the second load on the same kit succeeds.
 */
package com.ixtenix.inventory.navidad.adapters.adx

import ads.mediation2.DisplayableAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.AdapterTestKit
import app.ads.api.NativeViewHolder
import com.ixtenix.inventory.api.core.AdUnits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdxAdAdapterFactoryTest {

    /**
     * Builds one ad unit entry whose single aACs item puts the name into both aPI (as adx-name)
     * and the placement path, and puts the implementation argument into fI; a name containing a
     * quote would break the JSON.
     */
    private fun unit(name: String, implementation: String) =
        """{"i":"$name","aSCs":{"w":{"aACs":[{"aPI":"adx-$name","sI":"Adx","fI":"$implementation","p":{"placement":"/6499/$name"}}]}}}"""

    @Test
    fun interstitialRewardedAndBannerLoadAndShowThroughTheSdk() {
        // Only the video unit gets mediation as its fI, and the rewarded expectations below rely
        // on that.
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_interstitial", "default")},${unit("default_video", "mediation")},${unit("default_banner", "default")}]}}""")

        kit.show(kit.load(AdUnits.DEFAULT_INTERSTITIAL))
        assertEquals(listOf("loaded", "completed:false", "closed"), kit.events)

        // Facebook via AdX: the first load fails while it starts the SDK; once started, loads go through
        kit.events.clear()
        kit.load(AdUnits.DEFAULT_REWARDED)
        assertEquals(listOf("load-failed:SDK_INTERNAL_ERROR"), kit.events)
        kit.events.clear()
        // Show runs on the adapter from this second load, not on the one that failed.
        kit.show(kit.load(AdUnits.DEFAULT_REWARDED))
        assertEquals(listOf("loaded", "completed:true", "closed"), kit.events)

        kit.events.clear()
        // A banner's show result must be non-null, and no completion or closed event may follow.
        assertNotNull(kit.show(kit.load(AdUnits.DEFAULT_BANNER)))
        assertEquals(listOf("loaded"), kit.events)
    }

    @Test
    fun nativeAdLoadsAndBindsItsAssetsIntoTheGivenViews() {
        val kit = AdapterTestKit("""{"nAC":{"aUs":[${unit("default_ixbenia", "default")}]}}""")
        // The only configured unit is default_ixbenia, so the expected loaded event shows that
        // DEFAULT_NATIVE resolves to it; the cast assumes load returns a DisplayableAdapter.
        val adapter = kit.load(AdUnits.DEFAULT_NATIVE) as DisplayableAdapter
        assertEquals(listOf("loaded"), kit.events)

        val container = LinearLayout(kit.activity)
        val title = TextView(kit.activity)
        val cta = Button(kit.activity)
        // The map keys name the view slots the adapter binds into; the icon and description views
        // are passed but never asserted.
        adapter.show(kit.activity, kit.callback, NativeViewHolder(mapOf("NativeAdsContainerView" to container,
            "NativeAdsIconView" to ImageView(kit.activity), "NativeAdsTitleLabel" to title,
            "NativeAdsDescriptionLabel" to TextView(kit.activity), "NativeAdsCtaButton" to cta)))
        // The views are read only after kit.idle(), so the binding is expected to finish on queued
        // work rather than inside show.
        kit.idle()
        assertEquals("Ad headline", title.text.toString())
        assertEquals("Open", cta.text.toString())
        // One child means the adapter added its ad view into the given container.
        assertEquals(1, container.childCount)
    }
}
