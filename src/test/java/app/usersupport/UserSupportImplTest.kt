/*
 * Starts the program with a user-support config holding a center URL, a contact-form URL and the
 * pending-message flag, then walks the support flow from the engine's side. The engine hears the
 * pending message, the dialog's confirm opens the contact form in the web view, and closing the
 * form clears the pending flag. In between, the test drives the web view client by hand to play an
 * offline load, the network's return and a good load. After each step it checks the error view,
 * the web view's visibility and the reload count. A counting connectivity listener added after the
 * page's listener shows when a network event has been fully handled.
 */
package app.usersupport

import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import app.core.services.AnalyticsHub
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.hank2.R
import com.ixtenix.sabretooth.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.atomic.AtomicInteger

/** The engine's user support from the program's start, its center and contact form in the app's config. */
@RunWith(RobolectricTestRunner::class)
class UserSupportImplTest {

    @Test
    fun engineHearsThePendingMessageAndTheDialogOpensAndClearsItAndConfirmOpensTheContactForm() {
        // The string is extra JSON fields added to the app's config at launch.
        val activity = ProgramStart.launch(""","uSD":{"u":"https://support.test/center","cFU":"https://support.test/form","nMs":true}""")
        ProgramStart.awaitSent("NativeInterface._OnUserSupportMessagePendingChange(true)")
        val support = activity.getUserSupportBinding()
        assertTrue(support.isAvailable() && support.hasPendingMessage())
        support.showDialog()
        shadowOf(Looper.getMainLooper()).idle()

        // Confirm opens the contact form in the web view, signed and naming the app's host; its close button leaves it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.flsUsButtonConfirm).performClick()
        // Re-evaluated on every call, because the web view only appears after the click's work
        // runs; it gives null until then.
        val loaded = { activity.findViewById<WebView>(R.id.webviewItem)?.let { shadowOf(it).lastLoadedUrl } }
        ProgramStart.await("the contact form") { loaded() != null }
        val form = Uri.parse(loaded())
        // Clearing the query compares only the form's base URL, leaving out the added parameters.
        assertEquals("https://support.test/form", form.buildUpon().clearQuery().toString())
        assertTrue(form.getQueryParameter("s") != null && form.getQueryParameter("bH") == ProgramStart.url("/").trimEnd('/'))

        // Offline, the form's load fails and the error shows; the network's return reloads it once, the reloaded
        // page shows with no error over it and a later network-available leaves it; a new failure shows the error.
        val webView = activity.findViewById<WebView>(R.id.webviewItem)
        val errorView = activity.findViewById<View>(R.id.errorView)
        val client = shadowOf(webView).webViewClient
        // A host-lookup failure stands for being offline.
        val offline = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_INTERNET_DISCONNECTED"
        }
        // Plays a page start, then either a load error or a visible commit, on the page's client.
        fun load(fails: Boolean) {
            client.onPageStarted(webView, loaded()!!, null)
            if (fails) client.onReceivedError(webView, ProgramStart.pageRequest(form), offline) else client.onPageCommitVisible(webView, loaded())
        }
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val heard = AtomicInteger() // a listener after the page's: the app's listeners hear the network in turn
        AnalyticsHub.component.connectivityObserver().addListener(object : ConnectivityObserver.OnNetworkAvailableListener {
            override fun onNetworkAvailable() { heard.incrementAndGet() }
        })
        fun networkBack() {
            val before = heard.get()
            // Every registered network callback hears the network become available.
            shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
            // Waits for the counter to rise, which happens once the listeners ahead of it, the
            // page's among them, have run.
            ProgramStart.await("the network's return") { heard.get() > before }
        }
        load(fails = true)
        assertTrue(errorView.isVisible && webView.visibility == View.INVISIBLE)
        networkBack()
        // The network's return after a failed load reloads the page exactly once.
        assertEquals(1, shadowOf(webView).reloadInvocations)
        load(fails = false)
        assertTrue(!errorView.isVisible && webView.isVisible)
        networkBack()
        // Still one reload: a network return after a good load does not reload.
        assertEquals(1, shadowOf(webView).reloadInvocations)
        load(fails = true)
        assertTrue(errorView.isVisible)
        activity.findViewById<View>(R.id.webviewButtonClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Closing removes the web view from the activity.
        assertNull(activity.findViewById(R.id.webviewItem))
        ProgramStart.awaitSent("NativeInterface._OnUserSupportMessagePendingChange(false)")
    }
}
