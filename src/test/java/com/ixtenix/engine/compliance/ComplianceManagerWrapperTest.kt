/*
 * Checks the engine's compliance calls against a ComplianceManagerWrapper. Before each test,
 * container rebuilds the app-wide AppComponent and compliance component. Each test then builds a
 * wrapper on a set-up NavigationHostActivity with a messenger that only records event names. The
 * consent web view and its JS interface are reached through the component's session state
 * provider. Bridge methods are called directly, and each call is followed by idle so the
 * main-looper work it posts runs. Stored results are read back through the consent state and
 * shared preferences providers.
 */
package com.ixtenix.engine.compliance

import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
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
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.sabretooth.ProgramStart
import compliance.webview.WebAppInterface
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The engine's compliance calls on the registered compliance module, built by the app's container
 * as the init provider builds it; the consent web app is played through its JS bridge.
 */
@RunWith(RobolectricTestRunner::class)
class ComplianceManagerWrapperTest {

    /**
     * Holds only the names passed to sendEvent; messages sent with sendMessage are dropped. Tests
     * compare the whole list, so any extra event fails them.
     */
    private val events = mutableListOf<String>()
    private val messenger = object : EngineMessenger {
        override fun initialize() = Unit
        override fun onReadyToReceiveMessages() = Unit
        override fun sendEvent(name: String, data: String) { events += name }
        override fun sendMessage(objectName: String, methodName: String, data: String) = Unit
    }
    /**
     * Birth years are computed from the current year so the ages stay stable: year - 20 must read
     * back as age 20.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)
    private lateinit var component: ComplianceComponent

    @Before
    fun container() {
        val app = RuntimeEnvironment.getApplication()
        AppComponent.instance = AppComponent(AppModule(), app, app, AppDependencies(CountryCodeProvider(app),
            FunNetworksAppIdProvider(), PlatformStateProvider(app), SafeAreaObserverRegistry()))
        AnalyticsHub.component = AppComponent.get()
        AnalyticsHub.getCompliance()
        component = ServiceLocator.Holder.instance as ComplianceComponent
    }

    private fun wrapper(): ComplianceManagerWrapper {
        // setup takes the activity through create, start and resume before the wrapper gets it.
        val activity = Robolectric.buildActivity(NavigationHostActivity::class.java).setup().get()
        return ComplianceManagerWrapper(activity, activity, messenger)
    }

    /**
     * Runs every main-looper task that is due, including work the bridge methods and the wrapper
     * post.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun ageGateCollectedThroughTheWebAppIsStoredAndReportedToTheEngine() {
        val wrapper = wrapper()
        // Before any collection nothing is stored, so the age gate is not complete.
        assertFalse(wrapper.isAgeGateProcessCompleted())
        wrapper.collectUserCompliancePreferences()
        idle()

        // Collection must have created a web view; checkNotNull fails here if it did not.
        val webView = checkNotNull(component.sessionStateProvider.get().webView)
        val url = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("/assets/o7compliance/index.html", url.path)
        // The fragment of the loaded asset URL picks the age-gate screen.
        assertEquals("age-gate/", url.fragment)
        // The page comes from the web view client's interception, not from the network, and it
        // must call the bridge for its module data.
        val page = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, ProgramStart.pageRequest(url))
        assertTrue(page!!.data.bufferedReader().readText().contains("complianceBridge.getComplianceModuleData()"))

        val bridge = shadowOf(webView).getJavascriptInterface("complianceBridge") as WebAppInterface
        bridge.getComplianceModuleData()
        idle()
        // Module data goes back to the page as a javascript: URL that the web view loads.
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("javascript:compliance.onComplianceModuleData("))
        bridge.onShown("""{"screenId":"age-gate","background":"#FFFFFF"}""")
        idle()
        // Only after onShown and an idle is the web view attached to a parent.
        assertNotNull("the web view is on screen", webView.parent)
        bridge.openExternalUrl("https://example.test/privacy")
        // External links open through an activity the application starts, as a view intent
        // carrying the given URI.
        assertEquals(Uri.parse("https://example.test/privacy"), shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data)

        // The result stores birth year year - 20 with the age limit passed. Afterwards the event
        // is sent once, the web view is dropped, the age reads 20, and "passed" is kept under the
        // age_gate subject preferences.
        bridge.onResult("""{"t":"age_gate","rT":"success","p":{"sP":{"age_gate":{"v":"1.0.0","t":1,"r":{"passed":true}}},""" +
            """"lS":{"O7Compliance_BirthYear":${year - 20},"O7Compliance_AgeLimitPassed":true}}}""")
        idle()
        assertEquals(listOf("_OnUserCompliancePreferencesCollected"), events)
        assertNull(component.sessionStateProvider.get().webView)
        assertEquals(20, wrapper.getUserAge())
        assertTrue(wrapper.isAgeGateProcessCompleted())
        assertEquals(true, component.consentStateProvider.get().complianceModuleConfig.subjectPreferences!!["age_gate"]!!.result!!["passed"])
    }

    @Test
    fun usPrivacyStringOfAnOlderVersionIsCarriedOverOnceAndTheUsersLaterChoiceOutlivesTheNextStart() {
        // Reads the string from whichever preference file the provider picks for that key.
        val usPrivacy = { component.sharedPreferencesProvider.get().getPreferencesFor("IABUSPrivacy_String").getString("IABUSPrivacy_String", null) }
        // An older version stored the string under its own key; this version starts on top of it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("USPrivacyString", "1YNN").commit()
        container()
        assertEquals("1YNN", usPrivacy())

        // The user opts out of the sale in the CCPA collector of the consent web app.
        component.consentStateProvider.get().saveComplianceModuleConfig(component.storageProvider.get().fromJson(ComplianceModuleConfig::class.java,
            """{"aR":"CCPA","sPC":[{"id":"consent_ccpa","s":true,"sId":"ccpa"}]}""")!!)
        wrapper().collectUserCompliancePreferences()
        idle()
        val webView = checkNotNull(component.sessionStateProvider.get().webView)
        val bridge = shadowOf(webView).getJavascriptInterface("complianceBridge") as WebAppInterface
        // The lS part of the result carries the new string "1YYN" that must be stored.
        bridge.onResult("""{"t":"consent_ccpa","rT":"success","p":{"sP":{"consent_ccpa":{"v":"1.0.0","t":1,"r":{"optOut":true}}},""" +
            """"lS":{"IABUSPrivacy_String":"1YYN"}}}""")
        idle()
        assertEquals(listOf("_OnUserCompliancePreferencesCollected"), events)
        assertEquals("1YYN", usPrivacy())

        // The old "1YNN" is still in the default preferences, so this start shows that the
        // carry-over does not run a second time.
        container()
        assertEquals("the next start keeps the user's choice", "1YYN", usPrivacy())
    }

    @Test
    fun engineQueriesAnswerFromTheStoredState() {
        val persistence = component.consentStateProvider.get()
        val prefs = component.sharedPreferencesProvider.get()
        // UNPROTECTED mode plus the collected flag make the wrapper report readiness as soon as it
        // is built, before any module config exists.
        prefs.setComplianceMode(ComplianceMode.UNPROTECTED)
        prefs.putValue("O7Compliance_Gender", "FEMALE")
        prefs.putValue("O7Compliance_BirthYear", year - 30)
        prefs.putValue("O7Compliance_AgeLimitPassed", true)
        prefs.putValue("O7Compliance_HasStateBeenCollected", true)
        val wrapper = wrapper()
        assertEquals(listOf("_OnCompliancePreferenceCollectionReady"), events)
        // With no saved module config the regulation reads "DEFAULT".
        assertEquals("DEFAULT", wrapper.getRegulation())

        persistence.saveComplianceModuleConfig(component.storageProvider.get().fromJson(ComplianceModuleConfig::class.java,
            """{"aR":"ROTW","sPC":[{"id":"age_gate","s":true,"sId":"age-gate"}],"cC":[{"id":"RATE_APP","pM":true}]}""")!!)
        // The saved config's aR value becomes the regulation.
        assertEquals("ROTW", wrapper.getRegulation())
        // RATE_APP is listed in the config with pM set and is not compliant. IN_APP_PURCHASES is
        // not listed and is compliant.
        assertFalse(wrapper.isCompliant("RATE_APP", ""))
        assertTrue(wrapper.isCompliant("IN_APP_PURCHASES", ""))
        // The stored gender "FEMALE" is reported as 2, and birth year year - 30 as age 30.
        assertEquals(2, wrapper.getUserGender())
        assertEquals(30, wrapper.getUserAge())
        assertEquals("", wrapper.getAdvertisingId())
        assertTrue(wrapper.canShowCompliancePreferencesSettings())
        wrapper.showCompliancePreferencesSettings()
        idle()
        val settings = Uri.parse(shadowOf(checkNotNull(component.sessionStateProvider.get().webView)).lastLoadedUrl)
        // The settings screen opens the same age-gate page that the saved config lists.
        assertEquals("/assets/o7compliance/index.html" to "age-gate/", settings.path to settings.fragment)
        // Ids are case-sensitive: lowercase "rate_app" is no known id and throws
        // IllegalArgumentException instead of returning false.
        val unknown = runCatching { wrapper.isCompliant("rate_app", "") }.exceptionOrNull()
        assertTrue(unknown is IllegalArgumentException)
    }
}
