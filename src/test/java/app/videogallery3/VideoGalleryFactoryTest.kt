package app.videogallery3

import android.content.Context
import android.os.Looper
import android.webkit.WebView
import analytics.event.AnalyticsEvent
import analytics2.AnalyticsService
import app.core.services.AnalyticsHub
import app.di.AppComponent2
import app.json.MoshiJsonSerializer
import app.navigation.NavigationHostActivity
import app.navigation2.navigation
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.videogallery.core.impl.WebViewVideoGallery
import com.ixtenix.felis.videogallery.core.tracker.TrackerStorage
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTrackerImpl
import com.ixtenix.hank2.R
import com.squareup.moshi.Moshi
import compliance.model.ComplianceResult
import javax.inject.Provider
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class VideoGalleryFactoryTest {

    /** Stands in for services of other parts (app container, analytics, session): only what the gallery asks. */
    private inline fun <reified T> stand(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    @Test
    fun internalGalleryUrlOpensInTheWebViewAndBackEndsTheSessionExternalUrlLeavesForItsApp() {
        val checker = stand<ComplianceChecker> { _, _ -> ComplianceResult(true) }
        val compliance = stand<Compliance> { _, _ -> checker }
        AnalyticsHub.component = stand<AppComponent2> { name, _ ->
            if (name == "compliance") compliance else stand<com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver> { _, _ -> null }
        }
        val activity = Robolectric.buildActivity(NavigationHostActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        val analytics = stand<AnalyticsService> { _, args -> (args?.get(0) as? AnalyticsEvent)?.let { events += "${it.groupId}/${it.eventId}" } }
        val scenes = mutableListOf<Session.Scene>()
        val session = stand<Session> { name, args ->
            if (name == "getScene") Session.Scene.Gameplay else { (args?.get(0) as? Session.Scene)?.let { scenes += it }; null }
        }
        val serializer = MoshiJsonSerializer(Provider { Moshi.Builder().build() })
        val storage = TrackerStorage(activity.getSharedPreferences("FelisVideoGalleryCore", Context.MODE_PRIVATE), serializer)
        val tracker = VideoGalleryTrackerImpl(analytics, serializer, storage, MainScope())
        val url = "o7internal://videogallery/web?page=https%3A%2F%2Fvideos.test"
        val closed = mutableListOf<String?>()

        val gallery = VideoGalleryFactory(tracker, session).createGallery(activity, url)
        assertTrue(gallery is WebViewVideoGallery)
        gallery!!.open(url, "Videos") { closed += it }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.webviewItem)).lastLoadedUrl)
        assertTrue(activity.navigation().canPopBack())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<String?>(null), closed)
        assertEquals(listOf(Session.Scene.VideoGallery, Session.Scene.Gameplay), scenes)
        assertEquals(listOf("vg/enter", "vg/exit"), events)

        // A known external URL leaves for the browser or its app; the JW player's destinations are
        // not in the graph (its SDK is not served), so a JW URL finds no gallery.
        val factory = VideoGalleryFactory(tracker, session)
        factory.createGallery(activity, "https://videos.test/watch")!!.open("https://videos.test/watch", "Videos") {}
        assertEquals("https://videos.test/watch", shadowOf(activity).nextStartedActivity.dataString)
        assertNull(factory.createGallery(activity, "o7internal://videogallery/jw/playlist?id=1"))
    }
}
