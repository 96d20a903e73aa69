package app.usersupport

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import app.config.ReportResult
import app.core.services.AnalyticsHub
import app.di.AppComponent2
import app.navigation.NavigationHostActivity
import app.servicediscovery.ServiceDiscoveryUrls
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.engine.usersupport.UserSupportBinding
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import compliance.model.ComplianceResult
import com.ixtenix.hank2.R
import di.providers.MessageCenterProvider
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class UserSupportImplTest {

    /** Stands in for the app container, which is not in the build yet: only what user support asks. */
    private inline fun <reified T> stand(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun engineHearsThePendingMessageAndTheDialogOpensAndClearsItAndConfirmOpensTheContactForm() {
        val config = stand<Config> {
            when (it) {
                "getConfigLiveData" -> MutableLiveData<ReportResult>(ReportResult.Done)
                "getUserSupport" -> app.config.UserSupport("https://support.test/center", "https://support.test/form", true)
                else -> null
            }
        }
        val networking = stand<app.core.services.NetworkServiceProvider> {
            when (it) {
                "getCommonQueryParamsProvider" -> stand<CommonQueryParamsProvider> { mapOf("s" to 1) }
                "getServiceDiscovery" -> stand<ServiceDiscoveryUrls> { "https://base.test" }
                else -> null
            }
        }
        val checker = stand<ComplianceChecker> { ComplianceResult(true) }
        AnalyticsHub.component = stand<AppComponent2> {
            when (it) {
                "config" -> config
                "networkServiceProvider" -> networking
                "mainDispatcher" -> Dispatchers.Main
                "compliance" -> stand<Compliance> { checker }
                "connectivityObserver" -> stand<ConnectivityObserver> { null }
                else -> null
            }
        }
        val activity = Robolectric.buildActivity(NavigationHostActivity::class.java).setup().get()
        val replies = mutableListOf<String>()
        val messenger = object : EngineMessenger {
            override fun initialize() {}
            override fun onReadyToReceiveMessages() {}
            override fun sendEvent(name: String, data: String) {}
            override fun sendMessage(objectName: String, methodName: String, data: String) {
                replies += "$objectName.$methodName($data)"
            }
        }
        // Joined as the activity joins them: the provider's user support, the engine binding as its listener.
        val userSupport = MessageCenterProvider(Provider { activity }).get()
        val binding = UserSupportBinding(messenger, userSupport)
        userSupport.setListener(binding)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(binding.isAvailable())
        assertTrue(binding.hasPendingMessage())
        binding.showDialog()
        shadowOf(Looper.getMainLooper()).idle()

        // Confirm opens the contact form in the web view, signed by the repository; its close button leaves it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.flsUsButtonConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.findViewById<WebView>(R.id.webviewItem)
        assertEquals("https://support.test/form?s=1&bH=https%3A%2F%2Fbase.test", shadowOf(webView).lastLoadedUrl)
        activity.findViewById<View>(R.id.webviewButtonClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.findViewById(R.id.webviewItem))
        assertEquals(
            listOf("NativeInterface._OnUserSupportMessagePendingChange(true)", "NativeInterface._OnUserSupportMessagePendingChange(false)"),
            replies
        )
    }
}
