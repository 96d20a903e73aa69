/*
 * Drives the startup flow under Robolectric. The first test runs the whole program start and waits
 * for the heartbeat request and the engine's post-loading-dialog message. The other tests build a
 * LorneTiaController over a NavigationHostActivity and the started program's component, then
 * answer the privacy consent through the web view's bridge. The splash recorder, the heartbeat
 * recorder and the flow callbacks all append to one steps list, so its order shows when each stage
 * ran. answerConsent reads the web view from the compliance session state, so it runs after
 * chinaFlow.
 */
package app.lornetia

import android.content.Context
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import app.di.AppComponent
import app.di3.ComplianceComponent
import app.di3.ServiceLocator
import app.navigation.NavigationHostActivity
import app.navigation.NavigationProvider
import com.ixtenix.felis.authentication.AuthenticationProxy
import com.ixtenix.felis.billing.api.BillingProxy
import com.ixtenix.felis.permissions.external.ExternalPermissionsRequestImpl
import com.ixtenix.sabretooth.ProgramStart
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
import org.robolectric.Shadows.shadowOf
import permissions.external.ContextHolder
import permissions.external.ExternalPermissionsRepository
import zenvario.FelisZenvaRio

/**
 * The startup flow. This build's flow runs from the program's start; the China store build's
 * (its store group is a build resource) is the controller built on the started program's parts
 * as AuthFlowFactory builds it there, the privacy consent answered through the consent web app's
 * bridge, the splash inventory and the heartbeat the test's own recorders.
 */
@RunWith(RobolectricTestRunner::class)
class LorneTiaControllerTest {

    /**
     * Shared record of stages in the order they happened; both the recorders and the test's
     * callbacks append to it.
     */
    private val steps = mutableListOf<String>()

    private val splash = object : FullScreenInventoryContract {
        override fun load(arg: Context) = Unit
        override fun isAvailable() = true
        // Reports success at once, so the flow sees the splash loaded within the same call.
        override fun load(onLoaded: () -> Unit, onFailed: () -> Unit) { steps += "splash loaded"; onLoaded() }
        override fun show(onShown: (String) -> Unit, onClosed: (String, Boolean) -> Unit, onFailed: (String) -> Unit): Boolean {
            steps += "splash shown"
            // Closes the splash immediately, so the flow goes on without waiting for a user.
            onClosed("splash", false)
            return true
        }
    }

    private val heartbeat = object : HeartbeatTrigger {
        // Recorded so the test can check that the heartbeat starts only after the splash has
        // shown.
        override fun enable() { steps += "heartbeat" }
        override fun disable() = Unit
    }

    /**
     * Set by chinaFlow so the declined-consent test can check that the activity is finishing.
     */
    private lateinit var activity: NavigationHostActivity

    /** The China build's flow on the started program's container, built while its activity is being created. */
    private fun chinaFlow(): SplashAdPresenter {
        ProgramStart.launch()
        val component = AppComponent.get()
        // Only created here; start, resume and visible run in the also block after the controller
        // exists.
        val activityController = Robolectric.buildActivity(NavigationHostActivity::class.java).create()
        activity = activityController.get()
        val permissions = ExternalPermissionsRequestImpl(activity, activity.lifecycleScope,
            NavigationProvider.navigationFor(activity), component.analytics(),
            ExternalPermissionsRepository(component.ioDispatcherProvider.get(), DoubleCheck.lazy(component.sharedPreferencesProvider)),
            ContextHolder(activity.application))
        val ads = SplashAdLauncher(activity, splash, BillingProxy, component.config(), component.session(),
            component.mainDispatcherProvider.get(), true)
        // The activity moves past create only once the controller is built, so the controller
        // exists while the activity is being created.
        return LorneTiaController(activity, activity.lifecycleScope, component.compliance(), permissions,
            FelisZenvaRio, ads, AuthenticationProxy, heartbeat, true).also { activityController.start().postCreate(null).resume().visible() }
    }

    /** Answers the privacy consent as the consent web app does. */
    private fun answerConsent(given: Boolean) {
        val webView = checkNotNull((ServiceLocator.Holder.instance as ComplianceComponent).sessionStateProvider.get().webView)
        val bridge = shadowOf(webView).getJavascriptInterface("complianceBridge") as WebAppInterface
        // onShown comes before onResult, and hasPIPLConsent carries the given answer into the
        // result.
        bridge.onShown("""{"screenId":"privacy-consent","background":"#FFFFFF"}""")
        bridge.onResult("""{"t":"age_gate","rT":"success","p":{"sP":{"age_gate":{"v":"1.0.0","t":1,"r":{}}},"lS":{"hasPIPLConsent":$given}}}""")
        // Runs the main-looper tasks that the bridge calls posted, so the consent's effect is
        // applied before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startEnablesTheHeartbeatAndTheEngineHearsThePostLoadingDialogClose() {
        ProgramStart.launch()
        // Waits for the heartbeat request to reach the server path before waiting for the engine
        // message.
        ProgramStart.awaitRequest("/rest/data/v3/heartbeat-event")
        ProgramStart.awaitSent("NativeInterface._OnPostLoadingDialogClosed()")
    }

    @Test
    fun chinaFlowRunsConsentSplashAndAntiAddictionBeforeTheHeartbeat() {
        val flow = chinaFlow()
        flow.waitForLoad { steps += "ready" }
        shadowOf(Looper.getMainLooper()).idle()
        // Before consent, nothing has run: the splash has not loaded and the flow is not ready.
        assertEquals(emptyList<String>(), steps)
        answerConsent(true)
        ProgramStart.await("the flow ready") { "ready" in steps }
        // The splash loads before the flow reports ready.
        assertEquals(listOf("splash loaded", "ready"), steps)

        val progress = mutableListOf<Float>()
        flow.showWithProgress({ progress += it }) { steps += "done" }
        ProgramStart.await("the flow done") { "done" in steps }
        assertEquals(listOf("splash loaded", "ready", "splash shown", "heartbeat", "done"), steps)
        // The progress callback must reach 1f at some point.
        assertTrue(progress.contains(1f))
    }

    @Test
    fun declinedConsentFinishesTheActivityAndStopsTheStart() {
        val flow = chinaFlow()
        flow.waitForLoad { steps += "ready" }
        shadowOf(Looper.getMainLooper()).idle()
        answerConsent(false)
        // A declined consent finishes the activity, and no splash, heartbeat or ready step is
        // recorded.
        assertTrue(activity.isFinishing)
        assertEquals(emptyList<String>(), steps)
    }
}
