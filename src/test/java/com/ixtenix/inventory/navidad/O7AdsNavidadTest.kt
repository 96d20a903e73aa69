package com.ixtenix.inventory.navidad

import android.app.Activity
import android.graphics.Rect
import android.view.ViewGroup
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.environment.DisplayObstructions
import app.installedapps.AppEnvironment
import com.ixtenix.felis.inventory.banner.BannerImpl
import app.ixbevan.IxbeVanImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import java.lang.reflect.Proxy
import androidx.work.impl.WorkManagerImpl
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.WorkManager
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import ad.type.AdType
import ads.mediation.AdSession2
import com.google.android.exoplayer2.Player
import com.ixtenix.inventory.renderer.inventory.fullscreen.O7InventoryRendererActivity
import video.renderer.PlayerEventListener
import video.renderer.VideoRendererView
import app.ads.api.AdCallback
import app.ads.api.AdProviderFactory
import app.ads.api.NativeAdProviderProxy
import app.ads.api.NativeViewHolder
import app.ads.api.SplashAdProviderProxy
import app.ads.spi.AnalyticsService
import app.ads.spi.AppContextService
import app.ads.spi.LegislationService
import app.inventory.AdapterProxyRegistry
import app.inventory.NavidadAdsProviderFactory
import app.state.MetadataStore
import app.verification.AgeInfo
import app.verification.PrivacyRegulation
import app.verification.ResultStatus
import app.verification.TrackingConfig
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.api.o7.NetworkingService
import http.HttpMethod
import io.bidmachine.BidMachine
import java.io.InputStream
import java.util.concurrent.Executors
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/**
 * The ads core loads an interstitial and a rewarded ad from the own RTB demand (config and bid from a
 * local server), shows each in the renderer activity and reports the close, with the reward on
 * rewarded; a splash from a provider the app registered goes through the adapter bridge.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NavidadTestKit.LoadedWebView::class])
class O7AdsNavidadTest {

    private val kit = NavidadTestKit()
    private val server = kit.server
    private val requested = kit.requested
    private val waitFor = kit::waitFor

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun interstitialRewardedAndSplashLoadShowAndClose() {
        val (activity, ads) = startAds()
        assertEquals(false, showAndClose(activity, { ads.loadInterstitial(activity, it) }, { ads.showInterstitial(activity, it) }))
        assertEquals(true, showAndClose(activity, { ads.loadRewarded(activity, it) }, { ads.showRewarded(activity, it) }))
        // Each show pings the bid's impression URL.
        waitFor { requested.count { it == "/imp" } == 2 }

        // The splash comes from a provider the app registered, through the ads/adapter2 bridge.
        var ready = false
        ads.loadSplash(activity, object : AdLifecycleListener {
            override fun onAdReady(adUnits: AdUnits) { ready = adUnits == AdUnits.DEFAULT_SPLASH }
            override fun onAdFailed(adUnits: AdUnits) {}
        })
        waitFor { ready }
        var closedBy: String? = null
        ads.showSplash(activity, object : AdEventListener {
            override fun onAdLoaded(adUnits: AdUnits?, creativeId: String?) {}
            override fun onAdCompleted(adUnits: AdUnits?, configRawValue: String?, showFullScreenAd: Boolean) { closedBy = configRawValue }
            override fun onAdError(adUnits: AdUnits?, creativeId: String?, errorPayload: String?) {}
            override fun onAdClicked(adUnits: AdUnits?) {}
            override fun onAdEvent(adUnits: AdUnits?, event: String?, parameters: MutableMap<String, String>?) {}
            override fun onAdClosed(adUnits: AdUnits?, creativeId: String?) {}
        })
        waitFor { closedBy == "house" }
    }

    /**
     * A VAST bid loads into the renderer's video view and plays: its impression, progress and complete
     * trackers reach the server, and closing the rewarded video reports the reward.
     */
    @Test
    fun vastBidPlaysTracksAndRewards() {
        val events = listOf("impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete")
        val tracking = events.drop(1).joinToString("") { "<Tracking event='$it'>${server.url("/vast/$it")}</Tracking>" }
        kit.bid = kit.bid.replace("<html><body>ad</body></html>", "<VAST version='3.0'><Ad><InLine><Impression>${server.url("/vast/impression")}</Impression>" +
            "<Creatives><Creative><Linear><TrackingEvents>$tracking</TrackingEvents>" +
            "<MediaFiles><MediaFile>${server.url("/video.mp4")}</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>")
        val (activity, ads) = startAds()
        var loaded = false
        ads.loadRewarded(activity, object : AdLifecycleListener {
            override fun onAdReady(adUnits: AdUnits) { loaded = true }
            override fun onAdFailed(adUnits: AdUnits) {}
        })
        waitFor { loaded }
        assertTrue("/video.mp4" in requested) // the media file is cached before the ad counts as loaded

        var rewarded: Boolean? = null
        ads.showRewarded(activity, object : AdEventListener {
            override fun onAdLoaded(adUnits: AdUnits?, creativeId: String?) {}
            override fun onAdCompleted(adUnits: AdUnits?, configRawValue: String?, showFullScreenAd: Boolean) { rewarded = showFullScreenAd }
            override fun onAdError(adUnits: AdUnits?, creativeId: String?, errorPayload: String?) {}
            override fun onAdClicked(adUnits: AdUnits?) {}
            override fun onAdEvent(adUnits: AdUnits?, event: String?, parameters: MutableMap<String, String>?) {}
            override fun onAdClosed(adUnits: AdUnits?, creativeId: String?) {}
        })
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val renderer = Robolectric.buildActivity(O7InventoryRendererActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val video = (renderer.renderer as AdSession2).currentView as VideoRendererView
        // Robolectric's player decodes nothing: the player reports ready, then ended, as on a device.
        PlayerEventListener(video).run {
            onPlayerStateChanged(true, Player.STATE_READY)
            onPlayerStateChanged(true, Player.STATE_ENDED)
        }
        video.closeButton.performClick()
        waitFor { rewarded != null }
        assertTrue(rewarded!! && renderer.isFinishing)
        waitFor { requested.containsAll(events.map { "/vast/$it" }) }
    }

    /** Back closes the rewarded ad as mraid.close() does; the interstitial's renderer ignores it (only the video format takes Back). */
    @Test
    fun backClosesTheRewardedAdButNotTheInterstitial() {
        val (activity, ads) = startAds()
        val backPressed = { load: (AdLifecycleListener) -> Unit, show: (AdEventListener) -> Unit ->
            var loaded = false
            load(object : AdLifecycleListener {
                override fun onAdReady(adUnits: AdUnits) { loaded = true }
                override fun onAdFailed(adUnits: AdUnits) {}
            })
            waitFor { loaded }
            var closed = false
            show(object : AdEventListener {
                override fun onAdLoaded(adUnits: AdUnits?, creativeId: String?) {}
                override fun onAdCompleted(adUnits: AdUnits?, configRawValue: String?, showFullScreenAd: Boolean) { closed = true }
                override fun onAdError(adUnits: AdUnits?, creativeId: String?, errorPayload: String?) {}
                override fun onAdClicked(adUnits: AdUnits?) {}
                override fun onAdEvent(adUnits: AdUnits?, event: String?, parameters: MutableMap<String, String>?) {}
                override fun onAdClosed(adUnits: AdUnits?, creativeId: String?) {}
            })
            val (renderer, webView) = kit.openRenderer(activity)
            renderer.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            Triple(renderer, webView) { closed }
        }
        val (interstitial, page, interstitialClosed) = backPressed({ ads.loadInterstitial(activity, it) }, { ads.showInterstitial(activity, it) })
        assertTrue(!interstitialClosed() && !interstitial.isFinishing)
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "mraid://close")
        waitFor { interstitialClosed() }

        val (rewarded, _, rewardedClosed) = backPressed({ ads.loadRewarded(activity, it) }, { ads.showRewarded(activity, it) })
        waitFor { rewardedClosed() }
        assertTrue(rewarded.isFinishing)
    }

    /** A VAST document with no media file fails its load. */
    @Test
    fun vastBidWithoutMediaFileFailsItsLoad() {
        kit.bid = kit.bid.replace("<html><body>ad</body></html>", "<VAST><Ad><InLine/></Ad></VAST>")
        val (activity, ads) = startAds()
        var failed = false
        ads.loadInterstitial(activity, object : AdLifecycleListener {
            override fun onAdReady(adUnits: AdUnits) {}
            override fun onAdFailed(adUnits: AdUnits) { failed = true }
        })
        waitFor { failed }
    }

    /**
     * A header-bidding loader's bid goes to the network the bid names as its renderer, which the
     * core initializes before it loads (BidMachine renders only once initialized).
     */
    @Test
    fun headerBiddingBidRendersInTheNetworkItNames() {
        kit.adsConfig = """{"nAV":"3.11.3","nAC":{"aUs":[{"i":"default_interstitial","dS":{"i":"best_rank"},"aSCs":{"hybrid":{"aACs":[""" +
            """{"aPI":"o7-rtb","sI":"o7","fI":"hb-loader","ext":{"rSU":"RTB_URL","vPs":300,"bR":{},"bCs":{"o7":{"n":"o7","rPAAIs":["BidMachine","bidmachine"]}}}},""" +
            """{"aPI":"bidmachine","sI":"BidMachine","fI":"hb","ext":{},"p":{"sellerId":"42"}}],"sCs":["STORAGE_FULL","FINITE_ITERATION"]}}}]}}"""
        val (activity, ads) = startAds()
        var ready = false
        ads.loadInterstitial(activity, object : AdLifecycleListener {
            override fun onAdReady(adUnits: AdUnits) { ready = true }
            override fun onAdFailed(adUnits: AdUnits) {}
        })
        waitFor { ready }
        assertTrue(BidMachine.isInitialized() && "/rtb" in requested)
    }

    /**
     * The engine's banner (the inventory's banner in the engine's host container) loads through the
     * core from the own RTB demand, shows in its container and reports the size it takes.
     */
    @Test
    fun bannerShowsInItsContainerAndReportsItsSize() {
        val (activity, ads) = startAds()
        assertTrue(showBanner(activity, ads).first.width() > 0 && "/rtb" in requested)
    }

    /** With no network the RTB banner is filtered out and the offline house banner shows the app's picture. */
    @Test
    fun offlineBannerShowsWithNoNetwork() {
        kit.adsConfig = """{"nAV":"3.11.3","nAC":{"aUs":[{"i":"default_banner","dS":{"i":"best_rank"},"aSCs":{"hybrid":{"aACs":[""" +
            """{"aPI":"o7-rtb","sI":"o7","fI":"s2s","fLs":["CONNECTION_FILTER"],"ext":{"rSU":"RTB_URL","vPs":300,"bR":{},"bCs":{"o7":{"n":"o7"}}}},""" +
            """{"aPI":"o7offline","sI":"Outfit7","fI":"offline"}],"sCs":["STORAGE_FULL","FINITE_ITERATION"]}}}]}}"""
        val (activity, ads) = startAds()
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        var clicked = false
        val host = showBanner(activity, ads) { clicked = true }.second
        val image = generateSequence(listOf<View>(host)) { views -> views.flatMap { (it as? ViewGroup)?.children.orEmpty() }.takeIf { it.isNotEmpty() } }
            .flatten().filterIsInstance<ImageView>().single()
        assertTrue(image.drawable != null && "/rtb" !in requested)
        image.performClick()
        waitFor { clicked }
    }

    /** The engine's dream bubble loads its MREC through the core from the own RTB demand (rendered inline). */
    @Test
    fun dreamBubbleLoadsThroughTheCore() {
        val (activity, ads) = startAds()
        var loaded = false
        val bubble = IxbeVanImpl(MainScope(), ads, activity)
        bubble.load({ loaded = true }, {})
        waitFor { loaded }
        var shown: Boolean? = null
        bubble.show(RelativeLayout(activity).apply { addView(FrameLayout(activity)) }, { shown = true }, { shown = false })
        waitFor { shown != null }
        assertEquals(true, shown)
    }

    /** The game wall's native ad loads from a provider the app registered, is drawn into the wall's views and closes. */
    @Test
    fun nativeAdLoadsShowsInTheGivenViewsAndCloses() {
        kit.adsConfig = """{"nAV":"3.11.3","nAC":{"aUs":[{"i":"default_ixbenia","dS":{"i":"best_rank"},"aSCs":{"hybrid":{"aACs":[""" +
            """{"aPI":"house","sI":"house","fI":"default"}],"sCs":["STORAGE_FULL","FINITE_ITERATION"]}}}]}}"""
        val (activity, ads) = startAds()
        var ready = false
        ads.loadNative(activity, object : AdLifecycleListener {
            override fun onAdReady(adUnits: AdUnits) { ready = adUnits == AdUnits.DEFAULT_NATIVE }
            override fun onAdFailed(adUnits: AdUnits) {}
        })
        waitFor { ready }
        assertTrue(ads.isNativeAdReady())

        val title = TextView(activity)
        ads.showNative(activity, object : AdEventListener {
            override fun onAdLoaded(adUnits: AdUnits?, creativeId: String?) {}
            override fun onAdCompleted(adUnits: AdUnits?, configRawValue: String?, showFullScreenAd: Boolean) {}
            override fun onAdError(adUnits: AdUnits?, creativeId: String?, errorPayload: String?) {}
            override fun onAdClicked(adUnits: AdUnits?) {}
            override fun onAdEvent(adUnits: AdUnits?, event: String?, parameters: MutableMap<String, String>?) {}
            override fun onAdClosed(adUnits: AdUnits?, creativeId: String?) {}
        }, mapOf("NativeAdsTitleLabel" to title))
        waitFor { nativeShownIn?.titleView === title }
        ads.closeNative()
        assertTrue(nativeHidden)
    }

    /** Shows the inventory's banner in a host container as the engine does; returns the size it reports and the host. */
    private fun showBanner(activity: ComponentActivity, ads: O7AdsNavidad, onClick: () -> Unit = {}): Pair<Rect, ViewGroup> {
        val host = RelativeLayout(activity).apply { addView(FrameLayout(activity)) }
        activity.setContentView(host, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val obstructions = object : DisplayObstructions {
            override fun addListener(listener: DisplayObstructions.ObstructionListener) {}
            override fun removeListener(listener: DisplayObstructions.ObstructionListener) {}
        }
        // A laid-out container has a width, so the environment is never asked for the screen's.
        val environment = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppEnvironment::class.java)) { _, _, _ -> error("unused") } as AppEnvironment
        var size = Rect()
        BannerImpl(MainScope(), Dispatchers.Main, ads, activity, obstructions, environment, activity.lifecycle).show(host, { size = it }, onClick)
        waitFor { size.height() > 0 }
        return size to host
    }

    private var nativeShownIn: NativeViewHolder? = null
    private var nativeHidden = false

    /** A provider the app hands the core: its splash loads at once and closes right after it shows. */
    private val providers = AdapterProxyRegistry().apply {
        addAdapterProxyProvider(object : AdProviderFactory {
            override fun create(providerConfig: Map<String, String>, engineExtras: Map<String, Any>, debugActive: Boolean) =
                object : SplashAdProviderProxy {
                    var callback: AdCallback? = null
                    override fun load(activity: Activity, callback: AdCallback) { this.callback = callback; callback.onAdLoaded() }
                    override fun bindActivity(activity: Activity?) {}
                    override fun destroy() {}
                    override fun showFullscreen(engineActivity: Activity) { callback!!.onAdShown(); callback!!.onAdClosed() }
                }
            override fun getSdkId() = "house"
            override fun getImplementationId() = "default"
            override fun isStaticIntegration() = true
            override fun getAdType() = AdType.SPLASH
        })
        addAdapterProxyProvider(object : AdProviderFactory {
            override fun create(providerConfig: Map<String, String>, engineExtras: Map<String, Any>, debugActive: Boolean) =
                object : NativeAdProviderProxy {
                    override fun load(activity: Activity, callback: AdCallback) = callback.onAdLoaded()
                    override fun bindActivity(activity: Activity?) {}
                    override fun destroy() {}
                    override fun showNative(activity: Activity, nativeUiBinder: NativeViewHolder) { nativeShownIn = nativeUiBinder }
                    override fun hide() { nativeHidden = true }
                }
            override fun getSdkId() = "house"
            override fun getImplementationId() = "default"
            override fun isStaticIntegration() = true
            override fun getAdType() = AdType.NATIVE
        })
    }

    private fun startAds(): Pair<ComponentActivity, O7AdsNavidad> {
        val context: Context = RuntimeEnvironment.getApplication()
        WorkManagerImpl.setDelegate(null) // WorkManager's instance outlives the test that made it
        context.applicationInfo.processName = context.packageName // as on Android; WorkManager runs no work without it
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        context.applicationInfo.nonLocalizedLabel = "App" // the manifest's application has no label
        // A device on Wi-Fi (Robolectric's default network has no type name).
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifi)
        val ads = NavidadAdsProviderFactory(
            Provider { store }, Provider { context }, Provider { networking }, Provider { legislation },
            Provider { AnalyticsService { } },
            Provider { appContext }, Provider { providers },
        ).get() as O7AdsNavidad

        ads.appConfigUpdated()
        waitFor { ads.updateService.lastUpdateTime != 0L }
        return activity to ads
    }

    /** Loads, shows, opens the landing page through mraid.open(), closes through mraid.close() and returns the reported reward. */
    private fun showAndClose(activity: Activity, load: (AdLifecycleListener) -> Unit, show: (AdEventListener) -> Unit): Boolean? {
        var loaded = false
        load(object : AdLifecycleListener {
            override fun onAdReady(adUnits: AdUnits) { loaded = true }
            override fun onAdFailed(adUnits: AdUnits) {}
        })
        waitFor { loaded }

        var shown = false
        var rewarded: Boolean? = null
        show(object : AdEventListener {
            override fun onAdLoaded(adUnits: AdUnits?, creativeId: String?) {}
            override fun onAdCompleted(adUnits: AdUnits?, configRawValue: String?, showFullScreenAd: Boolean) { rewarded = showFullScreenAd }
            override fun onAdError(adUnits: AdUnits?, creativeId: String?, errorPayload: String?) {}
            override fun onAdClicked(adUnits: AdUnits?) {}
            override fun onAdEvent(adUnits: AdUnits?, event: String?, parameters: MutableMap<String, String>?) { shown = true }
            override fun onAdClosed(adUnits: AdUnits?, creativeId: String?) {}
        })
        val (renderer, webView) = kit.openRenderer(activity)
        // mraid.open(url) opens the landing page.
        val landing = server.url("/landing").toString()
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "mraid://open?url=" + Uri.encode(landing))
        assertEquals(landing, shadowOf(renderer).nextStartedActivity.dataString)
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "mraid://close")
        waitFor { rewarded != null }
        assertTrue(shown && renderer.isFinishing)
        return rewarded
    }

    private val client = OkHttpClient()

    /** The host app's networking: relative paths go to the config server. */
    private val networking = object : NetworkingService {
        override suspend fun fetch(method: HttpMethod, url: String, body: String?, headers: Map<String, String>, params: Map<String, String>, mediaType: String?): InputStream =
            client.newCall(Request.Builder().url(server.url(url)).build()).execute().body!!.byteStream()
    }

    private val legislation = object : LegislationService {
        override fun getAdNetworkConsent(adNetwork: String) = TrackingConfig(true, null, emptyMap())
        override fun isComplianceEnabled() = false
        override fun getSubjectData(adNetwork: String) = AgeInfo(-1, null)
        override fun hasConsentDecision(adNetwork: String) = true
        override fun getConsentState() = ResultStatus.PASSED
        override fun getJurisdiction() = PrivacyRegulation.NONE
    }

    private val appContext = object : AppContextService {
        override fun getOfflineBanner(): Bitmap? = Bitmap.createBitmap(320, 50, Bitmap.Config.ARGB_8888)
        override fun getInstalledApps() = emptyList<String>()
        override fun getUid() = "uid"
        override fun isSmartBannerEnabled() = false
        override fun getAdvertisingId(): String? = null
        override fun getServiceDiscoveryPriorityList(baseUrl: String) = emptyList<String>()
        override fun getReportingId(): String? = null
        override fun getApp() = "app"
        override fun getAppVersion() = "1.0"
        override fun getPlatform() = "android"
        override fun getUserCountry() = "SI"
        override fun isOnline() = false
        override fun isPaidUser() = false
    }

    private val store = object : MetadataStore {
        override fun putLong(key: String, value: Long) {}
        override fun remove(key: String) {}
        override fun <T> getOrCompute(key: String, compute: () -> T): T = compute()
        override fun clear(key: String) {}
        override fun contains(key: String) = false
    }

}
