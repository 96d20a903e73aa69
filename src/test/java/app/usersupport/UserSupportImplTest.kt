package app.usersupport

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.config.ReportResult
import app.core.services.AnalyticsHub
import app.di.AppComponent2
import app.navigation.NavigationHostActivity
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.engine.usersupport.UserSupportBinding
import com.ixtenix.felis.core.config.Config
import com.ixtenix.hank2.R
import di.providers.MessageCenterProvider
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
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
    fun engineHearsThePendingMessageAndTheDialogOpensAndClearsIt() {
        val config = stand<Config> {
            when (it) {
                "getConfigLiveData" -> MutableLiveData<ReportResult>(ReportResult.Done)
                "getUserSupport" -> app.config.UserSupport("https://support.test/center", "https://support.test/form", true)
                else -> null
            }
        }
        val networking = stand<app.core.services.NetworkServiceProvider> { null }
        AnalyticsHub.component = stand<AppComponent2> {
            when (it) {
                "config" -> config
                "networkServiceProvider" -> networking
                "mainDispatcher" -> Dispatchers.Main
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

        assertTrue(ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.flsUsButtonConfirm).isShown)
        assertEquals(
            listOf("NativeInterface._OnUserSupportMessagePendingChange(true)", "NativeInterface._OnUserSupportMessagePendingChange(false)"),
            replies
        )
    }
}
