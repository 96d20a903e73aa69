/*
 * Builds the app core and has the compliance module registered through AnalyticsHub. It then swaps
 * the module's networking service for one whose client sends every request to a local
 * MockWebServer. The server's single answer sets GDPR with an age_gate state. The test then checks
 * the request that was sent, the stored config and mode, and that no second update is required.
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
import com.ixtenix.compliance.api.service.networking.NetworkingService
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.data.internal.persistence.model.Regulations
import compliance.model.SubjectContext
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import networkingservice.ReportPayload
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The compliance state update the registered module builds, against a local server: the
 * compliance client's "localhost" placeholder goes to this machine.
 */
@RunWith(RobolectricTestRunner::class)
class ComplianceStateUpdaterTest {

    @Test
    fun evaluatedStateFromTheServerIsStoredAndSetsTheMode() {
        val app = RuntimeEnvironment.getApplication()
        AppComponent.instance = AppComponent(AppModule(), app, app, AppDependencies(CountryCodeProvider(app),
            FunNetworksAppIdProvider(), PlatformStateProvider(app), SafeAreaObserverRegistry()))
        AnalyticsHub.component = AppComponent.get()
        // Getting compliance registers its component with ServiceLocator, which the next line
        // reads.
        AnalyticsHub.getCompliance()
        val component = ServiceLocator.Holder.instance as ComplianceComponent
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"aR":"GDPR","sPC":[{"id":"age_gate","s":true,"m":true}]}"""))
        server.start()
        // Rewrites each request's host and port to the local server, keeping its path and query.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .url(chain.request().url.newBuilder().host(server.hostName).port(server.port).build()).build())
        }.build()
        // Set on the component before the updater is taken from it.
        component.networkingServiceProvider = Provider<NetworkingService> { ReportPayload(client) }
        val updater = component.eventProvider.get()
        val prefs = component.sharedPreferencesProvider.get()

        assertTrue(updater.isUpdateRequired(SubjectContext("SI")))
        // Returns true once the server's answer is taken in.
        assertTrue(runBlocking { updater.updateAfter(0L, SubjectContext("SI")) })

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        // The subject's country goes as the hC query parameter on a POST.
        assertEquals("/rest/compliance/v1/evaluate?hC=SI", request.path)
        assertTrue(request.body.readUtf8().contains("\"age_gate\""))
        // The answer's GDPR becomes the stored active regulation, and the mode becomes PROTECTED.
        assertEquals(Regulations.GDPR, component.consentStateProvider.get().complianceModuleConfig.activeRegulation)
        assertEquals(ComplianceMode.PROTECTED, prefs.getComplianceMode())
        // With the answer stored for the same subject, no update is required.
        assertFalse(updater.isUpdateRequired(SubjectContext("SI")))
        server.shutdown()
    }
}
