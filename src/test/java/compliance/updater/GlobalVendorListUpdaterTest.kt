/*
 * Boots the app's dependency graph under Robolectric and takes the compliance component's
 * persistence and updater. It then checks that a TCF collector config with a newer vendor list
 * version makes the updater fetch that list from a local server and replace the stored one. The
 * order matters: the config is saved before the updater is asked, the stored list is read before
 * the update, and isUpdateRequired is asked again afterwards, when it must answer false.
 */
package compliance.updater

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
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import compliance.model.SubjectContext
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The TCF vendor list update the registered compliance module builds, against a local server. */
@RunWith(RobolectricTestRunner::class)
class GlobalVendorListUpdaterTest {

    @Test
    fun newerVendorListOfTheTcfCollectorIsDownloadedOverTheBundledOne() {
        val app = RuntimeEnvironment.getApplication()
        // AppComponent.instance has to be set before AnalyticsHub.getCompliance runs;
        // getCompliance is called only for its effect, after which ServiceLocator.Holder.instance
        // is expected to be the ComplianceComponent.
        AppComponent.instance = AppComponent(AppModule(), app, app, AppDependencies(CountryCodeProvider(app),
            FunNetworksAppIdProvider(), PlatformStateProvider(app), SafeAreaObserverRegistry()))
        AnalyticsHub.component = AppComponent.get()
        AnalyticsHub.getCompliance()
        val component = ServiceLocator.Holder.instance as ComplianceComponent
        val server = MockWebServer()
        // The served list has vendorListVersion 7 and one vendor, id 21, whose name is the value
        // checked after the update.
        server.enqueue(MockResponse().setBody(
            """{"vendorListVersion":7,"tcfPolicyVersion":4,"vendors":{"21":{"id":21,"name":"Example Ads"}}}"""))
        server.start()
        val persistence = component.consentStateProvider.get()
        // The payload's gVLV of 7 matches the served list's version, and gVLU is the server's
        // /gvl.json URL with its host replaced by 127.0.0.1.
        persistence.saveComplianceModuleConfig(ComplianceModuleConfig(subjectPreferenceCollectors = listOf(
            SubjectPreferenceCollector(id = "consent_tcf20",
                payload = mapOf("pV" to 4, "gVLV" to 7, "gVLU" to server.url("/gvl.json").newBuilder().host("127.0.0.1").build().toString())))))
        // By address: the app's client sends "localhost" to the service discovery base URL.
        val updater = component.reportProvider.get()

        // The bundled list (version 1) is the baseline the collector's version 7 is newer than.
        assertTrue(updater.isUpdateRequired(SubjectContext("SI")))
        // Before the update the stored list is version 1, so the vendor name checked later can
        // only have come from the server.
        assertEquals(1, persistence.loadGlobalVendorList().vendorListVersion)
        // runBlocking waits for the fetch and store, so the following assertions see their result.
        assertTrue(runBlocking { updater.updateAfter(0L, SubjectContext("SI")) })

        assertEquals("/gvl.json", server.takeRequest().path)
        assertEquals("Example Ads", persistence.loadGlobalVendorList().vendors["21"]?.name)
        // Asked again with the same SubjectContext after a successful update, the updater must not
        // request another one.
        assertFalse(updater.isUpdateRequired(SubjectContext("SI")))
        server.shutdown()
    }
}
