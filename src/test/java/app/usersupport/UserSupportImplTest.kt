package app.usersupport

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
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

/** The engine's user support from the program's start, its center and contact form in the app's config. */
@RunWith(RobolectricTestRunner::class)
class UserSupportImplTest {

    @Test
    fun engineHearsThePendingMessageAndTheDialogOpensAndClearsItAndConfirmOpensTheContactForm() {
        val activity = ProgramStart.launch(""","uSD":{"u":"https://support.test/center","cFU":"https://support.test/form","nMs":true}""")
        ProgramStart.awaitSent("NativeInterface._OnUserSupportMessagePendingChange(true)")
        val support = activity.getUserSupportBinding()
        assertTrue(support.isAvailable() && support.hasPendingMessage())
        support.showDialog()
        shadowOf(Looper.getMainLooper()).idle()

        // Confirm opens the contact form in the web view, signed and naming the app's host; its close button leaves it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.flsUsButtonConfirm).performClick()
        val loaded = { activity.findViewById<WebView>(R.id.webviewItem)?.let { shadowOf(it).lastLoadedUrl } }
        ProgramStart.await("the contact form") { loaded() != null }
        val form = Uri.parse(loaded())
        assertEquals("https://support.test/form", form.buildUpon().clearQuery().toString())
        assertTrue(form.getQueryParameter("s") != null && form.getQueryParameter("bH") == ProgramStart.url("/").trimEnd('/'))
        activity.findViewById<View>(R.id.webviewButtonClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.findViewById(R.id.webviewItem))
        ProgramStart.awaitSent("NativeInterface._OnUserSupportMessagePendingChange(false)")
    }
}
