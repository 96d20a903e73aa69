/*
 * Checks that ComplianceWebAppUpdater installs a newer web app bundle. The test saves a module
 * config whose age_gate collector has version 3.0.0 and content pointing at a local server's zip.
 * The updater must then report that an update is required, download and unpack the zip under the
 * app's files folder and store the version in preferences, after which ComplianceWebUrl resolves
 * to the unpacked index. The fields build one SpecificSharedPreferenceStore and one
 * PersistenceDataController that both the config save and the updater use, so what the test writes
 * is what the updater reads.
 */
package compliance.updater

import analytics2.AnalyticsService
import app.compliance.ComplianceWebUrl
import app.installedapps.AppEnvironment
import app.json.MoshiJsonSerializer
import app.preferences.PreferenceMigrator
import app.storage.ComplianceModuleRepository
import app.storage.LocalFileContentProvider
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.ixtenix.compliance.core.data.internal.persistence.model.DynamicJsonAdapter
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import com.squareup.moshi.Moshi
import compliance.model.SubjectContext
import compliance2.PersistenceDataController
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Proxy
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import networkingservice.ReportPayload
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComplianceWebAppUpdaterTest {

    private val context = RuntimeEnvironment.getApplication()
    private val parser = MoshiJsonSerializer { Moshi.Builder().add(DynamicJsonAdapter).build() }
    /**
     * Every call on this proxy returns null, so only methods whose return type is an object or
     * Unit can be called on it; a primitive return type would fail when the null is unboxed.
     */
    private val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsService::class.java)) { _, _, _ -> null } as AnalyticsService
    /**
     * The internal storage path is the Robolectric app's filesDir, which is where the test later
     * looks for index.html; the session id is null and every other method answers the string "x".
     */
    private val environment = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppEnvironment::class.java)) { _, method, _ ->
        when (method.name) {
            "getInternalStoragePath" -> context.filesDir.path
            "getSessionId" -> null
            else -> "x"
        }
    } as AppEnvironment
    /**
     * This one store is passed to persistence, the updater and ComplianceWebUrl, so the bundle
     * version written during the update is visible to the later assertions.
     */
    private val prefs = SpecificSharedPreferenceStore(context, PreferenceMigrator(), parser)
    private val persistence = PersistenceDataController(
        ComplianceModuleRepository(LocalFileContentProvider(context), parser, analytics, context), prefs, parser
    )

    @Test
    fun newerCollectorVersionDownloadsTheWebAppBundleFromTheServer() {
        // Builds an in-memory zip with one index.html entry; use closes the ZipOutputStream, which
        // finishes the archive, before toByteArray is read below.
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("index.html")); it.write("<html></html>".toByteArray()) }
        }
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(Buffer().write(zip.toByteArray())))
        server.start()
        // The config has to be saved before the updater is built and asked, because
        // isUpdateRequired is expected to answer from it.
        persistence.saveComplianceModuleConfig(ComplianceModuleConfig(subjectPreferenceCollectors = listOf(
            SubjectPreferenceCollector(id = "age_gate", version = "3.0.0", content = server.url("/bundle.zip").toString())
        )))
        val updater = ComplianceWebAppUpdater(analytics, parser, ReportPayload(OkHttpClient()), prefs, persistence, environment)

        assertTrue(updater.isUpdateRequired(SubjectContext("SI")))
        // runBlocking waits until updateAfter has downloaded and unpacked the bundle, so the file
        // and preference checks below see its result.
        assertTrue(runBlocking { updater.updateAfter(1L, SubjectContext("SI")) })

        // takeRequest returns the single request the server received, which shows that the
        // download used the collector's content URL.
        assertEquals("/bundle.zip", server.takeRequest().path)
        assertEquals("<html></html>", File(context.filesDir, "o7compliance/index.html").readText())
        // Both the preference file and the key are named O7Compliance_WebBundleVersion; the value
        // must be the collector's 3.0.0.
        assertEquals("3.0.0", prefs.getPreferencesFor("O7Compliance_WebBundleVersion").getString("O7Compliance_WebBundleVersion", null))
        // Built from the same environment and store, the URL must now start with the path of the
        // unpacked index.html under o7compliance.
        assertTrue(ComplianceWebUrl("age-gate", emptyMap(), null, environment, prefs).url
            .startsWith("https://appassets.androidplatform.net/storage/o7compliance/index.html"))
        server.shutdown()
    }
}
