/*
 * Opens the compliance web app through ComplianceWebViewManager on a Robolectric FragmentActivity
 * and checks the loading dialog: it shows with a ProgressBar while the page loads and is dismissed
 * once the page reports it is shown. The page's onShown call is made directly on
 * manager.webAppInterface with a JSON holding screenId and background. The main looper is then
 * drained so that the dismissal and the listener's onConfigured both run; the listener records
 * each configured screen id.
 */
package compliance.webview

import android.os.Looper
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import app.installedapps.AppEnvironment
import app.json.MoshiJsonSerializer
import com.squareup.moshi.Moshi
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ComplianceWebViewManagerTest {

    @Test
    fun progressDialogSpinsWhileTheComplianceWebAppLoadsAndClosesWhenItIsShown() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Stands in for the app environment of another part: only the storage path is read.
        val environment = Proxy.newProxyInstance(AppEnvironment::class.java.classLoader, arrayOf(AppEnvironment::class.java)) { _, _, _ ->
            activity.filesDir.path
        } as AppEnvironment
        val configured = mutableListOf<String>()
        val listener = object : WebAppListener {
            override fun onConfigured(screenId: String) { configured += screenId }
            override fun onResult(resultJson: String) {}
            override fun onClosed() {}
        }
        // Dispatchers.Main posts its work to the main looper, which Robolectric does not run until
        // idle is called; this is why the looper is idled after onShown.
        val manager = ComplianceWebViewManager(environment, Dispatchers.Main)

        manager.open(activity, "https://appassets.test/assets/index.html", "{}", listener, true, MoshiJsonSerializer(Provider { Moshi.Builder().build() }))
        // The dialog must already be showing when open returns, before the looper has been idled.
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        // The ProgressBar is expected as the first child of the first child of the dialog's
        // content view.
        assertTrue((progress.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) is ProgressBar)

        // webAppInterface must be non-null once open has run, or the !! throws.
        manager.webAppInterface!!.onShown("""{"screenId":"gdpr","background":"#FFFFFF"}""")
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(progress.isShowing)
        assertEquals(listOf("gdpr"), configured)
    }
}
