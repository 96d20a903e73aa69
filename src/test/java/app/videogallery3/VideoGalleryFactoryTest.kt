/*
 * Drives the engine-facing video gallery calls on the started program's activity, waiting on each
 * step with ProgramStart.await or awaitSent. An internal gallery URL opens in the web view, and
 * popping back tells the engine the gallery closed. Cinema enter and exit switch the session scene
 * and then restore it. An external URL starts another activity with that URL, while a jw URL makes
 * the engine hear a native dialog cancel.
 */
package app.videogallery3

import android.os.Looper
import android.webkit.WebView
import app.di.AppComponent
import app.navigation2.navigation
import com.ixtenix.felis.core.session.Session
import com.ixtenix.hank2.R
import com.ixtenix.sabretooth.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The engine's video gallery from the program's start: the gallery it opens and its cinema's scene. */
@RunWith(RobolectricTestRunner::class)
class VideoGalleryFactoryTest {

    @Test
    fun internalGalleryUrlOpensInTheWebViewAndBackClosesItExternalUrlLeavesForItsApp() {
        val activity = ProgramStart.launch()
        // The page parameter is percent-encoded; the web view is expected to load this exact
        // string.
        val url = "o7internal://videogallery/web?page=https%3A%2F%2Fvideos.test"
        activity.openVideoGallery(url, "Videos")
        ProgramStart.await("the gallery") { activity.findViewById<WebView>(R.id.webviewItem) != null }
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.webviewItem)).lastLoadedUrl)
        activity.navigation().popBack() // the activity's back press
        // The closed message carries the title passed to openVideoGallery.
        ProgramStart.awaitSent("NativeInterface._VideoGalleryClosed(Videos)")

        // The engine's cinema enter and exit switch the session to the gallery's scene and back.
        val session = AppComponent.get().session()
        // Saved so that the exit can be checked against the scene that was current before entry.
        val scene = session.scene
        activity.onEnterVideoGallery("cinema")
        ProgramStart.await("the gallery's scene") { session.scene == Session.Scene.VideoGallery }
        activity.onExitVideoGallery()
        ProgramStart.await("the scene back") { session.scene == scene }

        // A known external URL leaves for the browser or its app; the JW player's destinations are
        // not in the graph (its SDK is not served), so a JW URL finds no gallery.
        activity.openVideoGallery("https://videos.test/watch", "Videos")
        // The started activity's data must be the external URL itself.
        ProgramStart.await("the external app") { shadowOf(activity).peekNextStartedActivity()?.dataString == "https://videos.test/watch" }
        activity.openVideoGallery("o7internal://videogallery/jw/playlist?id=1", "Videos")
        ProgramStart.awaitSent("NativeInterface._NativeDialogCancelled()")
        // Runs any tasks still posted after the cancel.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
