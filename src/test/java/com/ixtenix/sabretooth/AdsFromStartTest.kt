package com.ixtenix.sabretooth

import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.core.view.children
import app.ads.persistence.AdsConfigStore
import ads.mediation.AdSession2
import com.ixtenix.hank2.R
import com.ixtenix.inventory.navidad.NavidadTestKit
import com.ixtenix.inventory.navidad.O7AdsNavidad
import com.ixtenix.inventory.renderer.inventory.fullscreen.O7InventoryRendererActivity
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.browser.MraidInternalBrowser
import com.unity3d.player.UnityPlayer
import inventory.fullscreen.InventoryCache
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import video.renderer.PlayerEventListener
import video.renderer.VideoRendererView
import com.google.android.exoplayer2.Player
import java.util.Collections
import java.util.concurrent.TimeUnit

/** Ads from the program's start: the ads config and the ad servers on this machine, the engine asking. */
@RunWith(RobolectricTestRunner::class)
class AdsFromStartTest {

    /** Starts the program with [units] as the ads config, the ad servers answering [paths]; returns once the config is in. */
    private fun launchAds(units: List<String>, vararg paths: Pair<String, (RecordedRequest) -> MockResponse>): MainActivity {
        val config = """{"nAV":"3.11.3","nAC":{"aUs":[${units.joinToString(",")}]}}"""
        val activity = ProgramStart.launch("", "/rest/nC/v1" to { _ -> MockResponse().setBody(config) }, *paths)
        ProgramStart.await("the ads config") { (InventoryCache.getInventory(activity).getAdService() as O7AdsNavidad).updateService.lastUpdateTime != 0L }
        return activity
    }

    private fun unit(name: String, vararg adapters: String) =
        """{"i":"$name","dS":{"i":"best_rank"},"aSCs":{"hybrid":{"aACs":[${adapters.joinToString(",")}],"sCs":["STORAGE_FULL","FINITE_ITERATION"]}}}"""

    /**
     * An Amazon APS bid (the placement's app key and slot, the payload naming the bidder and its
     * renderer) goes with the tail mediation's ad request, and the interstitial, rewarded and
     * banner it renders reach the engine.
     */
    @Test
    fun amazonApsBidsRenderThroughTailMediationAndReachTheEngine() {
        val amazon = { name: String ->
            unit(name, """{"aPI":"amazon","sI":"Amazon","fI":"hb-loader","p":{"appKey":"app-key","apsSlotUuid":"slot-$name"},""" +
                """"ext":{"bCs":{"amazon":{"n":"Amazon","rPAAIs":["s2s"]}}}}""",
                """{"aPI":"s2s","sI":"Adx","fI":"tm","p":{"placement":"/6499/$name"},"ext":{"rSU":"${ProgramStart.url("/s2s")}","vPs":60,"bR":{},"bCs":{"adx":{"n":"Adx"}}}}""")
        }
        val requests = Collections.synchronizedList(mutableListOf<String>())
        val activity = launchAds(listOf(amazon("default_interstitial"), amazon("default_video"), amazon("default_banner")), "/s2s" to { request ->
            requests += request.body.clone().readUtf8()
            MockResponse().setBody("""{"id":"r1","seatbid":[{"seat":"adx","bid":[{"id":"b1","impid":"1","price":1.5,"adm":"creative-1",""" +
                """"ext":{"prebid":{"targeting":{"hb_bidder":"adx","hb_pb":"1.50"}}}}]}]}""")
        })
        val ads = activity.getAdManager()
        ads.loadInterstitialAd()
        ProgramStart.awaitSent("NativeInterface._OnInterstitialAdLoaded()")
        ads.showInterstitialAd()
        ProgramStart.awaitSent("""NativeInterface._OnInterstitialAdClosed({"result":"success","adProvider":"Adx"})""")
        ads.loadRewardedAd()
        ProgramStart.awaitSent("NativeInterface._OnRewardedAdLoaded()")
        ads.showRewardedAd()
        ProgramStart.awaitSent("""NativeInterface._OnRewardedAdClosed({"result":"success","adProvider":"Adx","reward":true})""")
        ads.setBannerAdVisible(true)
        ProgramStart.await("the banner's height") { UnityPlayer.getSentMessages().any { Regex("_SetBannerAdHeight\\([1-9]").containsMatchIn(it.toString()) } }
        // Each format's ad request carried the Amazon bid's targeting.
        assertTrue(listOf("interstitial", "rewarded", "banner").all { format ->
            requests.any { "_${format}_Android" in it && "amzn_b=bid-" in it }
        })
    }

    /** A tap on a playing VAST video counts once its click delay is over: it opens the ClickThrough and pings the ClickTracking. */
    @Test
    fun vastVideoTapAfterItsClickDelayOpensItsClickThroughAndPingsItsClickTracking() {
        val activity = launchVast("default_video", "2", "/clip.mp4")
        val ads = activity.getAdManager()
        ads.loadRewardedAd()
        ProgramStart.awaitSent("NativeInterface._OnRewardedAdLoaded()")
        ads.showRewardedAd()
        val (renderer, tap) = playingVast(activity)
        tap()
        assertNull(shadowOf(renderer).peekNextStartedActivity())
        Thread.sleep(2500) // the config's click delay of 2 s
        tap()
        ProgramStart.await("the ClickThrough") { shadowOf(renderer).peekNextStartedActivity()?.dataString == "https://advertiser.example/landing" }
        ProgramStart.awaitRequest("/vast/click")
    }

    /** The interstitial's VAST video hands its click to the URI dispatcher: the ClickThrough opens in the ads' internal browser. */
    @Test
    fun interstitialVastVideoTapOpensItsClickThroughInTheInternalBrowser() {
        val activity = launchVast("default_interstitial", "0", "/interstitial.mp4")
        val ads = activity.getAdManager()
        ads.loadInterstitialAd()
        ProgramStart.awaitSent("NativeInterface._OnInterstitialAdLoaded()")
        ads.showInterstitialAd()
        val (renderer, tap) = playingVast(activity)
        tap()
        ProgramStart.awaitRequest("/vast/click")
        val browser = Robolectric.buildActivity(MraidInternalBrowser::class.java, shadowOf(renderer).nextStartedActivity).setup().get()
        assertEquals("https://advertiser.example/landing", shadowOf(browser.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView).lastLoadedUrl)
    }

    /** Starts the program with [unit] served a VAST bid (click delay [clickAfter] s) whose media file is at [media]. */
    private fun launchVast(unit: String, clickAfter: String, media: String): MainActivity {
        val vast = "<VAST version='3.0'><Ad><InLine><Impression>${ProgramStart.url("/vast/impression")}</Impression><Creatives><Creative><Linear>" +
            "<VideoClicks><ClickThrough>https://advertiser.example/landing</ClickThrough><ClickTracking>${ProgramStart.url("/vast/click")}</ClickTracking></VideoClicks>" +
            "<MediaFiles><MediaFile>${ProgramStart.url(media)}</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>"
        val rtb = unit(unit, """{"aPI":"o7-rtb","sI":"o7","fI":"s2s","ext":{"rSU":"${ProgramStart.url("/rtb")}","vPs":300,"bR":{},""" +
            """"bCs":{"o7":{"n":"o7","iRC":{"eCA":"$clickAfter"}}}}}""")
        // Five seconds of µ-law silence: a media file the player reads without an error.
        val silence = Buffer().writeUtf8("RIFF").writeIntLe(40036).writeUtf8("WAVEfmt ").writeIntLe(16).writeShortLe(7).writeShortLe(1)
            .writeIntLe(8000).writeIntLe(8000).writeShortLe(1).writeShortLe(8).writeUtf8("data").writeIntLe(40000).write(ByteArray(40000))
        return launchAds(listOf(rtb), media to { _ -> MockResponse().setBody(silence.clone()) }, "/rtb" to { _ ->
            MockResponse().setBody("""{"id":"r1","seatbid":[{"seat":"o7","bid":[{"id":"b1","impid":"1","price":1.5,"adm":"$vast",""" +
                """"ext":{"prebid":{"targeting":{"hb_bidder":"o7"}}}}]}]}""")
        })
    }

    /** Opens the renderer activity the shown ad started, its VAST video playing; returns it and a tap on the video. */
    private fun playingVast(activity: MainActivity): Pair<O7InventoryRendererActivity, () -> Unit> {
        ProgramStart.await("the renderer") { shadowOf(activity).peekNextStartedActivity() != null }
        val renderer = Robolectric.buildActivity(O7InventoryRendererActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val video = (renderer.renderer as AdSession2).currentView as VideoRendererView
        // Robolectric's player decodes nothing: the player reports it plays, as on a device.
        PlayerEventListener(video).onPlayerStateChanged(true, Player.STATE_READY)
        return renderer to {
            shadowOf(Looper.getMainLooper()).idle()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) video.playerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        }
    }

    /** The engine loads the dream bubble, opens it in the banner's holder (its impression pinged) and closes it. */
    @Test
    @Config(shadows = [NavidadTestKit.LoadedWebView::class])
    fun dreamBubbleShowsInItsHolderAndCloses() {
        val rtb = unit("default_ixbevan", """{"aPI":"o7-rtb","sI":"o7","fI":"s2s","ext":{"rSU":"${ProgramStart.url("/rtb")}","vPs":300,"bR":{},"bCs":{"o7":{"n":"o7"}}}}""")
        val activity = launchCached(rtb, "", "/rtb" to { _ ->
            MockResponse().setBody("""{"id":"r1","seatbid":[{"seat":"o7","bid":[{"id":"b1","impid":"1","price":1.5,"adm":"<html><body>ad</body></html>",""" +
                """"ext":{"prebid":{"impressions":["${ProgramStart.url("/imp")}"],"targeting":{"hb_bidder":"o7"}}}}]}]}""")
        })
        val holder = activity.findViewById<RelativeLayout>(R.id.felis_banner_view).getChildAt(0) as ViewGroup
        val bubble = activity.getAdManager().ixbeVan
        bubble.loadIxbeVan()
        ProgramStart.awaitRequest("/rtb")
        // The engine opens the bubble a while after its load (it hears nothing of the load).
        val opening = System.currentTimeMillis() + 2000
        ProgramStart.await("the engine's open") { System.currentTimeMillis() > opening }
        bubble.openIxbeVan()
        ProgramStart.await("the bubble in its holder") { holder.childCount > 0 }
        ProgramStart.awaitRequest("/imp")
        fun ViewGroup.page(): WebView? = children.firstNotNullOfOrNull { it as? WebView ?: (it as? ViewGroup)?.page() }
        val page = holder.page()!!
        bubble.closeIxbeVan()
        ProgramStart.await("the bubble removed") { holder.childCount == 0 }
        ProgramStart.await("the bubble's page destroyed") { shadowOf(page).wasDestroyCalled() }
    }

    /** The own demand's dream bubble bid request keeps both its o7dsp ext and the ext the config's base request gives its impression. */
    @Test
    fun dreamBubbleBidRequestCarriesTheConfigsImpressionExtAndItsOwn() {
        val rtb = unit("default_ixbevan", """{"aPI":"o7-rtb","sI":"o7","fI":"s2s","aT":"ixbevan","ext":{"rSU":"${ProgramStart.url("/rtb")}","vPs":300,""" +
            """"bR":{"imp":[{"ext":{"game":{"level":"3"}}}]},"bCs":{"o7":{"n":"o7"}}}}""")
        launchCached(rtb, "", "/rtb" to { _ -> MockResponse().setResponseCode(204) }).getAdManager().ixbeVan.loadIxbeVan()
        ProgramStart.awaitRequest("/rtb", """"o7dsp":{""", """"game":{"level":"3"}""")
    }

    /**
     * Starts the program after an earlier run cached the ads config with [unit] and the config's
     * [config] members; the local server answers the same and [paths].
     */
    private fun launchCached(unit: String, config: String, vararg paths: Pair<String, (RecordedRequest) -> MockResponse>): MainActivity {
        val ads = """{"nAV":"3.11.3","nAC":{"aUs":[$unit]}}"""
        AdsConfigStore.getConfigFile(RuntimeEnvironment.getApplication()).writeText(ads)
        return ProgramStart.launch(config, "/rest/nC/v1" to { _ -> MockResponse().setBody(ads) }, *paths, cached = config)
    }

    /**
     * A cold start that begins a new session loads the splash ad (the config gives the load 10 s) and
     * shows it before the post-loading dialog closes: the ads core reports the splash shown.
     */
    @Test
    fun coldStartShowsTheSplashAdDuringThePostLoadingDialog() {
        launchCached(unit("default_splashscreen", APP_OPEN), ""","ad":{"aC":{},"sALWT":10}""")
        ProgramStart.awaitSent(POST_LOADING_DIALOG_CLOSED)
        ProgramStart.awaitRequest(ProgramStart.EVENTS_PATH, """"eid":"ad-shown","rts"""", """"p1":"default-splash"""")
    }

    /** A paying user's start loads no splash ad: the dialog closes and in the 3 s after it the core reports no ad shown. */
    @Test
    fun payingUserGetsNoSplashAd() {
        launchCached(unit("default_splashscreen", APP_OPEN), ""","ad":{"aC":{},"sALWT":10},"uD":{"iPU":true}""")
        ProgramStart.awaitSent(POST_LOADING_DIALOG_CLOSED)
        val end = System.currentTimeMillis() + 3000
        val bodies = mutableListOf<String>()
        ProgramStart.await("3 s") { ProgramStart.server.takeRequest(0, TimeUnit.SECONDS)?.let { bodies += it.body.readUtf8() }; System.currentTimeMillis() > end }
        assertFalse(bodies.any { it.contains(""""eid":"ad-shown"""") })
    }

    private companion object {
        const val POST_LOADING_DIALOG_CLOSED = "NativeInterface._OnPostLoadingDialogClosed()"

        /** The splash's network: AdMob's app-open ad (the SDK's stand-in shows it and closes it at once). */
        const val APP_OPEN = """{"aPI":"admob-splash","sI":"AdMob","fI":"DEFAULT","p":{"placement":"ca-app-pub-1/2"}}"""
    }
}
