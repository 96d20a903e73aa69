package app.lornetia

import android.content.Context
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import app.core.services.AnalyticsHub
import app.di.AppComponent
import app.di.AppModule
import app.di3.ComplianceComponent
import app.di3.ServiceLocator
import app.environment.AppDependencies
import app.felis.bridge.CountryCodeProvider
import app.felis.bridge.FunNetworksAppIdProvider
import app.felis.bridge.PlatformStateProvider
import app.felis.bridge.SafeAreaObserverRegistry
import app.navigation.NavigationHostActivity
import app.navigation.NavigationProvider
import com.ixtenix.felis.authentication.AuthenticationProxy
import com.ixtenix.felis.billing.api.BillingProxy
import com.ixtenix.felis.permissions.external.ExternalPermissionsRequestImpl
import compliance.webview.WebAppInterface
import core.HeartbeatTrigger
import dagger.internal.DoubleCheck
import fullscreen3.FullScreenInventoryContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permissions.external.ContextHolder
import permissions.external.ExternalPermissionsRepository
import zenvario.FelisZenvaRio

/**
 * The startup flow, built from the app's container as AuthFlowFactory builds it; the privacy
 * consent is answered through the consent web app's bridge. The splash inventory and the heartbeat
 * are the test's own recorders.
 */
@RunWith(RobolectricTestRunner::class)
class LorneTiaControllerTest {

    private val steps = mutableListOf<String>()

    private val splash = object : FullScreenInventoryContract {
        override fun load(arg: Context) = Unit
        override fun isAvailable() = true
        override fun load(onLoaded: () -> Unit, onFailed: () -> Unit) { steps += "splash loaded"; onLoaded() }
        override fun show(onShown: (String) -> Unit, onClosed: (String, Boolean) -> Unit, onFailed: (String) -> Unit): Boolean {
            steps += "splash shown"
            onClosed("splash", false)
            return true
        }
    }

    private val heartbeat = object : HeartbeatTrigger {
        override fun enable() { steps += "heartbeat" }
        override fun disable() = Unit
    }

    private lateinit var activity: NavigationHostActivity
    private lateinit var flow: SplashAdPresenter

    /** Builds the flow as AuthFlowFactory does, while the activity is being created. */
    private fun build(china: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        AppComponent.instance = AppComponent(AppModule(), app, app, AppDependencies(CountryCodeProvider(app),
            FunNetworksAppIdProvider(), PlatformStateProvider(app), SafeAreaObserverRegistry()))
        AnalyticsHub.component = AppComponent.get()
        val component = AppComponent.get()
        val activityController = Robolectric.buildActivity(NavigationHostActivity::class.java).create()
        activity = activityController.get()
        val permissions = ExternalPermissionsRequestImpl(activity, activity.lifecycleScope,
            NavigationProvider.navigationFor(activity), component.analytics(),
            ExternalPermissionsRepository(component.ioDispatcherProvider.get(), DoubleCheck.lazy(component.sharedPreferencesProvider)),
            ContextHolder(app))
        val ads = SplashAdLauncher(activity, splash, BillingProxy, component.config(), component.session(),
            component.mainDispatcherProvider.get(), true)
        flow = LorneTiaController(activity, activity.lifecycleScope, component.compliance(), permissions,
            FelisZenvaRio, ads, AuthenticationProxy, heartbeat, china)
        activityController.start().postCreate(null).resume().visible()
    }

    /** Answers the privacy consent as the consent web app does. */
    private fun answerConsent(given: Boolean) {
        val webView = checkNotNull((ServiceLocator.Holder.instance as ComplianceComponent).sessionStateProvider.get().webView)
        val bridge = shadowOf(webView).getJavascriptInterface("complianceBridge") as WebAppInterface
        bridge.onShown("""{"screenId":"privacy-consent","background":"#FFFFFF"}""")
        bridge.onResult("""{"t":"age_gate","rT":"success","p":{"sP":{"age_gate":{"v":"1.0.0","t":1,"r":{}}},"lS":{"hasPIPLConsent":$given}}}""")
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun chinaFlowRunsConsentSplashAndAntiAddictionBeforeTheHeartbeat() {
        build(china = true)
        flow.waitForLoad { steps += "ready" }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), steps)
        answerConsent(true)
        assertEquals(listOf("splash loaded", "ready"), steps)

        val progress = mutableListOf<Float>()
        flow.showWithProgress({ progress += it }) { steps += "done" }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("splash loaded", "ready", "splash shown", "heartbeat", "done"), steps)
        assertTrue(progress.contains(1f))
    }

    @Test
    fun declinedConsentFinishesTheActivityAndStopsTheStart() {
        build(china = true)
        flow.waitForLoad { steps += "ready" }
        shadowOf(Looper.getMainLooper()).idle()
        answerConsent(false)
        assertTrue(activity.isFinishing)
        assertEquals(emptyList<String>(), steps)
    }

    @Test
    fun flowOutsideChinaEnablesTheHeartbeatFirstAndAsksNoConsent() {
        build(china = false)
        flow.waitForLoad { steps += "ready" }
        shadowOf(Looper.getMainLooper()).idle()
        flow.showWithProgress({}) { steps += "done" }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("heartbeat", "splash loaded", "ready", "splash shown", "done"), steps)
    }
}
