/*
 * Starts the program with the kit's ads servers and drives the engine's ad manager through load,
 * show and close for each format. It checks the NativeInterface messages the engine is sent and
 * the tracking requests the server records. Each test edits kit.bid or kit.adsConfig before
 * start(), because the program reads them when it asks for the ads config and the bid. Renderer
 * steps go through the kit, which builds the renderer from the intent the show started and sends
 * mraid URLs to its page client.
 */
package com.ixtenix.inventory.navidad

import android.app.Activity
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import ad.type.AdType
import ads.mediation.AdSession2
import android.widget.TextView
import app.ads.api.AdCallback
import app.ads.api.AdProviderFactory
import app.ads.api.NativeAdProviderProxy
import app.ads.api.NativeViewHolder
import com.google.android.exoplayer2.Player
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.hank2.R
import com.ixtenix.inventory.renderer.inventory.fullscreen.O7InventoryRendererActivity
import com.ixtenix.sabretooth.MainActivity
import com.ixtenix.sabretooth.ProgramStart
import com.unity3d.player.UnityPlayer
import io.bidmachine.BidMachine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import video.renderer.PlayerEventListener
import video.renderer.VideoRendererView

/**
 * The engine's adManager from the program's start: interstitial, rewarded and banner load through the
 * ads core from the own RTB demand (the ads config and the bid on the local server the app's config
 * names), show in the renderer or the engine's banner container and close, and the engine hears each step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NavidadTestKit.LoadedWebView::class])
class O7AdsNavidadTest {

    /**
     * A fresh kit for each test, so edits to bid and adsConfig never carry over.
     */
    private val kit = NavidadTestKit()

    /** The program started with the kit's ads servers, and the engine's adManager. */
    private fun start(): Pair<MainActivity, InventoryBinding> = ProgramStart.launch("", *kit.paths()).let { it to it.getAdManager() }

    /**
     * Waits until the engine has been sent that NativeInterface message; the expected text
     * includes the call's argument JSON.
     */
    private fun heard(message: String) = ProgramStart.awaitSent("NativeInterface.$message")

    @Test
    fun interstitialAndRewardedLoadShowOpenTheirLandingPageAndClose() {
        val (activity, ads) = start()
        ads.loadInterstitialAd()
        heard("_OnInterstitialAdLoaded()")
        ads.showInterstitialAd()
        // Opening the landing page before closing also checks that the renderer turns mraid open
        // into a started activity.
        openLandingAndClose(activity)
        heard("""_OnInterstitialAdClosed({"result":"success","adProvider":"o7"})""")

        ads.loadRewardedAd()
        heard("_OnRewardedAdLoaded()")
        ads.showRewardedAd()
        openLandingAndClose(activity)
        // A rewarded ad closed normally must report reward true along with the provider.
        heard("""_OnRewardedAdClosed({"result":"success","adProvider":"o7","reward":true})""")
        // Each show pings the bid's impression URL.
        repeat(2) { ProgramStart.awaitRequest("/imp") }
    }

    /** Opens the renderer the show started, its landing page through mraid.open(), and closes it through mraid.close(). */
    private fun openLandingAndClose(activity: Activity) {
        val (renderer, webView) = kit.openRenderer(activity)
        val landing = ProgramStart.url("/landing")
        // The landing URL is encoded into the mraid query and must come back decoded as the
        // started activity's data.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "mraid://open?url=" + Uri.encode(landing))
        assertEquals(landing, shadowOf(renderer).nextStartedActivity.dataString)
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "mraid://close")
        // The renderer may finish after this call returns, so that is polled for.
        ProgramStart.await("the renderer closed") { renderer.isFinishing }
    }

    /**
     * A VAST bid loads into the renderer's video view and plays: its impression, progress and complete
     * trackers reach the server, and closing the rewarded video gives the engine the reward.
     */
    @Test
    fun vastBidPlaysTracksAndRewards() {
        // The impression goes in its own Impression element and the rest as tracking events, which
        // is why drop(1) skips it.
        val events = listOf("impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete")
        val tracking = events.drop(1).joinToString("") { "<Tracking event='$it'>${ProgramStart.url("/vast/$it")}</Tracking>" }
        // Only the adm markup is replaced, so the bid's seat, price and /imp ping stay as the kit
        // built them.
        kit.bid = kit.bid.replace("<html><body>ad</body></html>", "<VAST version='3.0'><Ad><InLine><Impression>${ProgramStart.url("/vast/impression")}</Impression>" +
            "<Creatives><Creative><Linear><TrackingEvents>$tracking</TrackingEvents>" +
            "<MediaFiles><MediaFile>${ProgramStart.url("/media.mp4")}</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>")
        val (activity, ads) = start()
        ads.loadRewardedAd()
        heard("_OnRewardedAdLoaded()")
        assertTrue("/media.mp4" in kit.requested) // the media file is cached before the ad counts as loaded

        ads.showRewardedAd()
        kit.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // Built from the started intent, as in the kit, but here the video view is reached through
        // the renderer's session.
        val renderer = Robolectric.buildActivity(O7InventoryRendererActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The casts need the renderer to be an AdSession2 whose current view is the video view.
        val video = (renderer.renderer as AdSession2).currentView as VideoRendererView
        // Robolectric's player decodes nothing: the player reports ready, then ended, as on a device.
        PlayerEventListener(video).run {
            onPlayerStateChanged(true, Player.STATE_READY)
            onPlayerStateChanged(true, Player.STATE_ENDED)
        }
        // Closing after completion must end the ad with the reward.
        video.closeButton.performClick()
        heard("""_OnRewardedAdClosed({"result":"success","adProvider":"o7","reward":true})""")
        assertTrue(renderer.isFinishing)
        // Each of the six trackers, the impression included, must have been requested.
        events.forEach { ProgramStart.awaitRequest("/vast/$it") }
    }

    /** Back closes the rewarded ad as mraid.close() does; the interstitial's renderer ignores it (only the video format takes Back). */
    @Test
    fun backClosesTheRewardedAdButNotTheInterstitial() {
        val (activity, ads) = start()
        ads.loadInterstitialAd()
        heard("_OnInterstitialAdLoaded()")
        ads.showInterstitialAd()
        val (interstitial, page) = kit.openRenderer(activity)
        // Back on the interstitial must change nothing: the renderer stays open and no close
        // message is sent.
        interstitial.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!interstitial.isFinishing && UnityPlayer.getSentMessages().none { it.method == "_OnInterstitialAdClosed" })
        // mraid close, not Back, ends the interstitial.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "mraid://close")
        heard("""_OnInterstitialAdClosed({"result":"success","adProvider":"o7"})""")

        ads.loadRewardedAd()
        heard("_OnRewardedAdLoaded()")
        ads.showRewardedAd()
        val (rewarded, _) = kit.openRenderer(activity)
        // Back on the rewarded renderer closes it with the reward, as mraid close would.
        rewarded.onBackPressed()
        heard("""_OnRewardedAdClosed({"result":"success","adProvider":"o7","reward":true})""")
        assertTrue(rewarded.isFinishing)
    }

    /** A VAST document with no media file fails the load of the started program's interstitial. */
    @Test
    fun vastBidWithoutMediaFileFailsItsLoad() {
        // An inline VAST with no media file has nothing to cache, so the load fails.
        kit.bid = kit.bid.replace("<html><body>ad</body></html>", "<VAST><Ad><InLine/></Ad></VAST>")
        val (activity, _) = start()
        var failed = false
        // The interstitial is loaded through the inventory directly, with an empty success
        // callback and a failure flag.
        activity.inventory.interstitial!!.load({}, { failed = true })
        ProgramStart.await("the failed load") { failed }
    }

    /**
     * A header-bidding loader's bid goes to the network the bid names as its renderer, which the
     * core initializes before it loads (BidMachine renders only once initialized).
     */
    @Test
    fun headerBiddingBidRendersInTheNetworkItNames() {
        // The o7-rtb entry is an hb-loader whose bidder config lists BidMachine under rPAAIs. The
        // second entry is BidMachine's hb adapter. The kit replaces RTB_URL with the server's
        // /rtb.
        kit.adsConfig = """{"nAV":"3.11.3","nAC":{"aUs":[{"i":"default_interstitial","dS":{"i":"best_rank"},"aSCs":{"hybrid":{"aACs":[""" +
            """{"aPI":"o7-rtb","sI":"o7","fI":"hb-loader","ext":{"rSU":"RTB_URL","vPs":300,"bR":{},"bCs":{"o7":{"n":"o7","rPAAIs":["BidMachine","bidmachine"]}}}},""" +
            """{"aPI":"bidmachine","sI":"BidMachine","fI":"hb","ext":{},"p":{"sellerId":"42"}}],"sCs":["STORAGE_FULL","FINITE_ITERATION"]}}}]}}"""
        val (_, ads) = start()
        ads.loadInterstitialAd()
        heard("_OnInterstitialAdLoaded()")
        // By the time the engine hears the load, both the RTB request and BidMachine's
        // initialization must have happened.
        assertTrue(BidMachine.isInitialized() && "/rtb" in kit.requested)
    }

    /** The engine's banner shows in its container from the own RTB demand, and the engine hears the size it takes. */
    @Test
    fun bannerShowsInItsContainerAndTheEngineHearsItsSize() {
        val (_, ads) = start()
        ads.setBannerAdVisible(true)
        // The height is polled until it is a positive integer; the width is checked once, after
        // that.
        ProgramStart.await("the banner's size") { UnityPlayer.getSentMessages().any { it.method == "_SetBannerAdHeight" && it.message.toInt() > 0 } }
        assertTrue(UnityPlayer.getSentMessages().any { it.method == "_SetBannerAdWidth" && it.message.toInt() > 0 } && "/rtb" in kit.requested)
    }

    /** With no network the RTB banner is filtered out and the offline house banner shows the app's picture; a tap reaches the engine. */
    @Test
    fun offlineBannerShowsWithNoNetwork() {
        // The RTB entry carries CONNECTION_FILTER, and an offline entry comes after it.
        kit.adsConfig = """{"nAV":"3.11.3","nAC":{"aUs":[{"i":"default_banner","dS":{"i":"best_rank"},"aSCs":{"hybrid":{"aACs":[""" +
            """{"aPI":"o7-rtb","sI":"o7","fI":"s2s","fLs":["CONNECTION_FILTER"],"ext":{"rSU":"RTB_URL","vPs":300,"bR":{},"bCs":{"o7":{"n":"o7"}}}},""" +
            """{"aPI":"o7offline","sI":"Outfit7","fI":"offline"}],"sCs":["STORAGE_FULL","FINITE_ITERATION"]}}}]}}"""
        val (activity, ads) = start()
        // The network is cut only after the ads config has arrived, so the config can still be
        // fetched.
        ProgramStart.await("the ads config") { "/rest/nC/v1" in kit.requested }
        // A null active network makes the device look offline.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        ads.setBannerAdVisible(true)
        ProgramStart.await("the banner") { UnityPlayer.getSentMessages().any { it.method == "_SetBannerAdHeight" } }
        val host = activity.findViewById<ViewGroup>(R.id.felis_banner_view)
        // Walks the banner host's views level by level until a level has no children, and requires
        // exactly one ImageView among all of them.
        val image = generateSequence(listOf<View>(host)) { views -> views.flatMap { (it as? ViewGroup)?.children.orEmpty() }.takeIf { it.isNotEmpty() } }
            .flatten().filterIsInstance<ImageView>().single()
        // The picture is set, and the RTB server was never asked.
        assertTrue(image.drawable != null && "/rtb" !in kit.requested)
        image.performClick()
        heard("_OnOfflineBannerAdClicked()")
    }

    /** The game wall's native ad slot serves the native network a plug-in registers with the inventory: it loads, binds the wall's views and closes. */
    @Test
    fun nativeAdOfAPluggedInNetworkLoadsShowsInTheGivenViewsAndCloses() {
        // One house entry with implementation default in the native unit; the factory registered
        // below answers to those ids.
        kit.adsConfig = """{"nAV":"3.11.3","nAC":{"aUs":[{"i":"default_ixbenia","dS":{"i":"best_rank"},"aSCs":{"hybrid":{"aACs":[""" +
            """{"aPI":"house","sI":"house","fI":"default"}],"sCs":["STORAGE_FULL","FINITE_ITERATION"]}}}]}}"""
        val (activity, _) = start()
        var shownIn: NativeViewHolder? = null
        var hidden = false
        // The factory's SDK id, implementation id and AdType.NATIVE must match the config entry
        // for the inventory to use it.
        activity.inventory.adProviderService.addAdapterProxyProvider(object : AdProviderFactory {
            override fun create(providerConfig: Map<String, String>, engineExtras: Map<String, Any>, debugActive: Boolean) =
                object : NativeAdProviderProxy {
                    // Loads at once by calling onAdLoaded directly.
                    override fun load(activity: Activity, callback: AdCallback) = callback.onAdLoaded()
                    override fun bindActivity(activity: Activity?) {}
                    override fun destroy() {}
                    override fun showNative(activity: Activity, nativeUiBinder: NativeViewHolder) { shownIn = nativeUiBinder }
                    override fun hide() { hidden = true }
                }
            override fun getSdkId() = "house"
            override fun getImplementationId() = "default"
            override fun isStaticIntegration() = true
            override fun getAdType() = AdType.NATIVE
        })
        val native = activity.inventory.nativeInventory
        var loaded = false
        native.load({ loaded = true })
        ProgramStart.await("the native ad") { loaded }
        val title = TextView(activity)
        // The wall's views are passed by label. Only the title is given, and showing the ad must
        // bind it as the holder's titleView.
        native.initialize({ _, _ -> }, {}, {}, mapOf("NativeAdsTitleLabel" to title))
        ProgramStart.await("the native ad in the wall's views") { shownIn?.titleView === title }
        // close() must reach the provider's hide().
        native.close()
        assertTrue(hidden)
    }
}
