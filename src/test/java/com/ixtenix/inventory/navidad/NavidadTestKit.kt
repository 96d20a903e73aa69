/*
 * Serves the ads config, an RTB bid and a media file from the program's local server, and walks a
 * full-screen ad's renderer for the ads tests. paths() hands ProgramStart one handler per path.
 * Each handler records its path in requested, then answers from adsConfig or the built-in config,
 * or from bid. Tests therefore edit those two fields before starting the program. openRenderer
 * builds the renderer from the intent the show started, closeRenderer then sends it an mraid
 * close, and LoadedWebView, installed as a shadow, makes page loads complete.
 */
package com.ixtenix.inventory.navidad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import java.util.Collections
import com.ixtenix.inventory.renderer.inventory.fullscreen.O7InventoryRendererActivity
import com.ixtenix.sabretooth.ProgramStart
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/**
 * The ads core's servers on this machine (the ads config and the own RTB demand's bid) and the
 * renderer steps of a full-screen ad, for the tests that load ads through the core.
 */
class NavidadTestKit {

    /** Robolectric renders no page: each page the renderer loads reports itself loaded. */
    @Implements(WebView::class)
    class LoadedWebView : ShadowWebView() {
        @Implementation
        override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
            // The load callbacks run before the shadow's own handling, so the renderer's page
            // client hears a finished load for any HTML it sets.
            performSuccessfulPageLoadClientCallbacks()
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        }

        /** A script run through a javascript: URL loads no page. */
        @Implementation
        override fun loadUrl(url: String) {
            // Runs the callbacks of a load that produces no page, so scripts sent this way never
            // look like page loads to the client.
            performNoPageLoadClientCallbacks()
            super.loadUrl(url)
        }
    }

    /** The creative the RTB server bids. */
    var bid = BID

    /** The ads config the server answers, RTB_URL standing for the RTB server; null for the kit's own. */
    var adsConfig: String? = null

    /** The paths the kit answered. */
    val requested: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())

    /** The kit's answers on the program's local server (the ads config's host comes from the app's config). */
    fun paths() = arrayOf("/rest/nC/v1", "/rtb", "/media.mp4").map { path -> path to { _: RecordedRequest -> answer(path) } }.toTypedArray()

    /** The kit's answer on [path]. */
    private fun answer(path: String): MockResponse = when (path.also { requested += it }) {
        "/rest/nC/v1" -> MockResponse().setBody(adsConfig?.replace("RTB_URL", ProgramStart.url("/rtb")) ?: config(ProgramStart.url("/rtb")))
        "/rtb" -> MockResponse().setBody(bid.replace("IMPRESSION_URL", ProgramStart.url("/imp")))
        else -> MockResponse().setBody("video") // media: a path of its own, as the media cache, keyed by URL, outlives a test
    }

    /** Opens the renderer the show started; returns it with its page. */
    fun openRenderer(activity: Activity): Pair<Activity, WebView> {
        // peek waits for the started intent without taking it; the next line takes it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The renderer is built from the exact intent the show sent, so it receives whatever that
        // intent carries.
        val renderer = Robolectric.buildActivity(O7InventoryRendererActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Its page is the first WebView found depth-first among the window's views.
        return renderer to findWebView(renderer.window.decorView)
    }

    /** Opens the renderer the show started and closes its page through mraid.close(). */
    fun closeRenderer(activity: Activity): Activity {
        val (renderer, webView) = openRenderer(activity)
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "mraid://close")
        return renderer
    }

    /**
     * Returns the view if it is a WebView; otherwise it searches the children in order. A leaf
     * that is neither throws, either at the cast or in firstNotNullOf. runCatching turns that into
     * null for the branch, so only the top call throws, and only when no WebView exists at all.
     */
    private fun findWebView(view: View): WebView =
        view as? WebView ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { i ->
            runCatching { findWebView(view.getChildAt(i)) }.getOrNull()
        }

    /**
     * Every wait in the kit shares this one label.
     */
    fun waitFor(condition: () -> Boolean) = ProgramStart.await("the ad", condition)

    private fun config(rtbUrl: String): String {
        // Each unit, named by name, has one o7-rtb s2s entry whose rSU points at the RTB server.
        val unit = { name: String ->
            """{"i":"$name","dS":{"i":"best_rank"},"aSCs":{"hybrid":{"aACs":[{"aPI":"o7-rtb","sI":"o7","fI":"s2s",""" +
                """"ext":{"rSU":"$rtbUrl","vPs":300,"bR":{},"bCs":{"o7":{"n":"o7"}}}}],"sCs":["STORAGE_FULL","FINITE_ITERATION"]}}}"""
        }
        // The interstitial, video and banner units differ only in name, so all three bid against
        // the same /rtb path.
        return """{"nAV":"3.11.3","nAC":{"aUs":[${unit("default_interstitial")},${unit("default_video")},${unit("default_banner")}]}}"""
    }

    private companion object {
        /**
         * Before answering, IMPRESSION_URL is replaced with the server's /imp, so each show's
         * impression ping can be awaited; tests swap the adm markup for their own creative.
         */
        const val BID = """{"id":"r1","seatbid":[{"seat":"o7","bid":[{"id":"b1","impid":"1","price":1.5,""" +
            """"adm":"<html><body>ad</body></html>","ext":{"prebid":{"impressions":["IMPRESSION_URL"],"targeting":{"hb_bidder":"o7"}}}}]}]}"""
    }
}
