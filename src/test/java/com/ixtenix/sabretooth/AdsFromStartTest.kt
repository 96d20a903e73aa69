package com.ixtenix.sabretooth

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ads.persistence.AdsConfigStore
import com.ixtenix.hank2.R
import com.ixtenix.inventory.navidad.NavidadTestKit
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/**
 * Ads the engine gets from the program's start: the ads config an earlier run cached (the local
 * server answers the same) names the own RTB demand, whose bid the local server answers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NavidadTestKit.LoadedWebView::class])
class AdsFromStartTest {

    /**
     * Starts the program on a device on Wi-Fi (Robolectric's default network has no type name, which
     * the bid request reads) whose earlier run cached the ads config with [unit]; the local server
     * answers the same config and the own RTB demand's bid (its impression on /imp). The remote
     * config holds [config], cached and answered.
     */
    private fun launch(unit: String, config: String = ""): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifi)
        val adsConfig = """{"nAV":"3.11.3","nAC":{"aUs":[$unit]}}"""
        AdsConfigStore.getConfigFile(app).writeText(adsConfig)
        val bid = """{"id":"r1","seatbid":[{"seat":"o7","bid":[{"id":"b1","impid":"1","price":1.5,"adm":"<html><body>ad</body></html>",""" +
            """"ext":{"prebid":{"impressions":["${ProgramStart.url("/imp")}"],"targeting":{"hb_bidder":"o7"}}}}]}]}"""
        return ProgramStart.launch(config, "/rest/nC/v1" to { _ -> MockResponse().setBody(adsConfig) },
            "/rtb" to { _ -> MockResponse().setBody(bid) }, cached = config)
    }

    /** The engine loads the dream bubble, opens it in the banner's holder (its impression pinged) and closes it. */
    @Test
    fun dreamBubbleShowsInItsHolderAndCloses() {
        val activity = launch("""{"i":"default_ixbevan","dS":{"i":"best_rank"},"aSCs":{"hybrid":{"aACs":[{"aPI":"o7-rtb","sI":"o7","fI":"s2s",""" +
            """"ext":{"rSU":"${ProgramStart.url("/rtb")}","vPs":300,"bR":{},"bCs":{"o7":{"n":"o7"}}}}],"sCs":["STORAGE_FULL","FINITE_ITERATION"]}}}""")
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
        bubble.closeIxbeVan()
        ProgramStart.await("the bubble removed") { holder.childCount == 0 }
    }

    /**
     * A cold start that begins a new session loads the splash ad (the config gives the load 10 s) and
     * shows it before the post-loading dialog closes: the ads core reports the splash shown.
     */
    @Test
    fun coldStartShowsTheSplashAdDuringThePostLoadingDialog() {
        launch(SPLASH, ""","ad":{"aC":{},"sALWT":10}""")
        ProgramStart.awaitSent(CLOSED)
        ProgramStart.awaitRequest(ProgramStart.EVENTS_PATH, """"eid":"ad-shown","rts"""", """"p1":"default-splash"""")
    }

    /** A paying user's start loads no splash ad: the dialog closes and in the 3 s after it the core reports no ad shown. */
    @Test
    fun payingUserGetsNoSplashAd() {
        launch(SPLASH, ""","ad":{"aC":{},"sALWT":10},"uD":{"iPU":true}""")
        ProgramStart.awaitSent(CLOSED)
        val end = System.currentTimeMillis() + 3000
        val bodies = mutableListOf<String>()
        ProgramStart.await("3 s") { ProgramStart.server.takeRequest(0, TimeUnit.SECONDS)?.let { bodies += it.body.readUtf8() }; System.currentTimeMillis() > end }
        assertFalse(bodies.any { it.contains(""""eid":"ad-shown"""") })
    }

    private companion object {
        const val CLOSED = "NativeInterface._OnPostLoadingDialogClosed()"

        /** The splash unit: AdMob's app-open ad (the SDK's stand-in shows it and closes it at once). */
        const val SPLASH = """{"i":"default_splashscreen","dS":{"i":"best_rank"},"aSCs":{"hybrid":{"aACs":[{"aPI":"admob-splash","sI":"AdMob",""" +
            """"fI":"DEFAULT","p":{"placement":"ca-app-pub-1/2"}}],"sCs":["STORAGE_FULL","FINITE_ITERATION"]}}}"""
    }
}
