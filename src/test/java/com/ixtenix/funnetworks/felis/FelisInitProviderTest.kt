/*
 * Starts the whole program against a local server through ProgramStart and checks its core
 * services end to end. These cover the config fetch and the getters built on it, batched events,
 * session summaries, heartbeat and connectivity requests, the device clock offset, error reports,
 * the UID and its sharing, and trackers driven by consent. launch() adds config members for the
 * server to answer with. launchFetched() also waits until AnalyticsHub reads that fetched config.
 * Tests then wait on requests the server recorded or on polled conditions, not on fixed delays.
 */
package com.ixtenix.funnetworks.felis

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import analytics.appsflyer.AppsFlyerTracker
import app.compliance.ConsentChangeCallback
import app.core.services.AnalyticsHub
import app.di.AppComponent
import app.di3.ComplianceComponent
import app.di3.ServiceLocator
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorPayload
import com.ixtenix.felis.core.info.uid.share.LocalUidFileProviderActivity
import com.ixtenix.funnetworks.FunNetworks
import com.ixtenix.sabretooth.ProgramStart
import com.ixtenix.sabretooth.ProgramStart.CONFIG_PATH
import com.ixtenix.sabretooth.ProgramStart.EVENTS_PATH
import com.ixtenix.sabretooth.ProgramStart.NOTIFY_PATH
import com.ixtenix.sabretooth.ProgramStart.awaitRequest
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/**
 * The core services of the started program: config, events, sessions, heartbeat, device time,
 * error reports, UID and consent, their hosts from the service discovery lists of the config an
 * earlier run cached, on a local server.
 */
@RunWith(RobolectricTestRunner::class)
class FelisInitProviderTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The program started; its config server answers the members these tests read. */
    private fun launch() = ProgramStart.launch(""","reportingId":"fetched","activeEventGroups":["core-test","session-devel"],""" +
        """"clientCountryCode":"SI","cT":{"us":["${ProgramStart.url(CONNECTIVITY_PATH)}"]},"gts":${System.currentTimeMillis() - SERVER_TIME_BEHIND}""")

    /** The program started, once it has the fetched config. */
    private fun launchFetched() = launch().also {
        // Polls until the config read through AnalyticsHub carries the reportingId the server was
        // given, a value only the fetched config holds.
        awaitTrue("the fetched config") { runBlocking { AnalyticsHub.getConfig().getAnalytics()?.reportingId } == "fetched" }
    }

    @Test
    fun configIsFetchedFromTheCachedHostsAndReadThroughConfig() {
        launchFetched()
        // Waits for the config request the server recorded and returns it for its method and body.
        val request = awaitRequest(CONFIG_PATH)
        assertEquals("POST", request.method)
        // The installed apps of the family, the app itself among them, go in the body.
        assertTrue(request.body.readUtf8().contains(""""iAs":[{"id":"${app.packageName}""""))
    }

    @Test
    fun engineEventsArePostedTogetherOnceTenAreQueued() {
        val activity = launch()
        // The fetch's own event goes at once with whatever the start queued, so the batch holds only these ten.
        awaitRequest(EVENTS_PATH, "\"eid\":\"request-ok\"")
        // Nine events go in one call and the tenth alone. The post must therefore come from the
        // queue reaching ten across both entry points, not from either call by itself.
        activity.addBqEvents(Array(9) { """{"gid":"core-test","eid":"engine-$it"}""".toByteArray() })
        activity.addBqEvent("""{"gid":"core-test","eid":"engine-9"}""".toByteArray())
        // Waits for one events request whose body holds all ten ids, which shows they were posted
        // together.
        awaitRequest(EVENTS_PATH, *Array(10) { "\"eid\":\"engine-$it\"" })
    }

    @Test
    fun newSessionAfterABreakIsPostedWithTheLastSessionsSceneTimes() {
        launchFetched()
        // The activity's create started the session in gameplay.
        val session = AnalyticsHub.getSession()
        // Advances the looper clock by five seconds while the session is in gameplay, so gameplay
        // time reaches 5000 ms plus the start's few milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        session.stopTracking()
        // The player comes back four minutes after the session ended.
        val preferences = AppComponent.get().sharedPreferencesProvider.get()
        val now = System.currentTimeMillis()
        // Rewrites the stored times so the last session ran 60 000 ms (300 000 minus 240 000) and
        // ended 240 000 ms ago. commit() writes at once, so startTracking reads these values.
        preferences.edit().putLong("Session.start", now - 300_000).putLong("Session.end", now - 240_000).commit()
        // Starting again after this break sends a time-summary event whose session time is that 60
        // 000 ms.
        session.startTracking()
        // The summary goes as its event's serialized data.
        val summary = awaitRequest(EVENTS_PATH, "\"eid\":\"time-summary\"", """\"session\":60000""").body.readUtf8()
        // Gameplay since the activity's create: the five seconds and the few milliseconds of the start.
        assertTrue(summary, Regex("""\\"gameplay\\":5\d{3},""").containsMatchIn(summary))
    }

    @Test
    fun heartbeatIsPostedOnceTheStartEnablesIt() {
        launch()
        // The heartbeat must be a POST on its own path, after a plain launch() with no wait for
        // the fetched config.
        assertEquals("POST", awaitRequest(HEARTBEAT_PATH).method)
    }

    @Test
    fun connectivityTestUrlsOfTheFetchedConfigAreRequested() {
        launch()
        // The URL comes from the cT member that launch() adds to the served config. A GET on it
        // shows those URLs are requested.
        assertEquals("GET", awaitRequest(CONNECTIVITY_PATH).method)
    }

    @Test
    fun engineGettersReadTheAppAndTheHostThatAnsweredTheConfig() {
        val activity = launchFetched()
        // The base URL is the local server's root with its trailing slash removed, the host that
        // answered the config.
        assertEquals(ProgramStart.url("/").trimEnd('/'), FunNetworks.getServerBaseUrl())
        assertEquals(app.packageName, activity.getAppId())
        assertEquals(AnalyticsHub.getEnvironmentInfo().getUid(), activity.getUid())
        // The common query parameters are a JSON object: aId is the package name, u is the UID,
        // and cCF is SI, the clientCountryCode launch() served.
        val params = JSONObject(activity.getCommonQueryParams())
        assertEquals(app.packageName, params.getString("aId"))
        assertEquals(activity.getUid(), params.getString("u"))
        assertEquals("SI", params.getString("cCF"))
    }

    @Test
    fun engineReadsTheFetchedConfigAsGridDataAndItsDispatchedExceptionCrashesWithItsFrames() {
        val activity = launchFetched()
        // loadGridData returns the fetched config as JSON text, so its reportingId is the one
        // launch() served.
        assertEquals("fetched", JSONObject(activity.loadGridData()!!).getString("reportingId"))
        // Both the call and the main-looper work that follows it run inside runCatching, so the
        // exception is caught whichever of them throws.
        val crash = runCatching {
            // Each frame is one string of class, method, file and line, joined by semicolons. The
            // thrown exception's top frame must carry the file part.
            activity.dispatchException("core-test crash", arrayOf("GameManager;Update;GameManager.cs;42"))
            shadowOf(Looper.getMainLooper()).idle()
        }.exceptionOrNull()
        assertEquals("core-test crash", crash?.message)
        assertEquals("GameManager.cs", crash!!.stackTrace.first().fileName)
    }

    @Test
    fun deviceTimeKeepsTheClockOffsetFromTheFetchedConfigTime() {
        launch()
        val prefs = app.getSharedPreferences("FelisCore", Context.MODE_PRIVATE)
        // Passes once the clock is marked synced and the stored delta is within a minute of
        // SERVER_TIME_BEHIND. launch() served gts as the current time minus 3 600 000 ms, so the
        // delta should be about 3 600 000.
        awaitTrue("the server time offset") {
            prefs.getBoolean("DeviceTime.clockSynced", false) &&
                Math.abs(prefs.getLong("DeviceTime.serverDeltaTime", 0) - SERVER_TIME_BEHIND) < 60_000
        }
    }

    @Test
    fun engineNonFatalErrorIsPostedWithTheEngineFramesBreadcrumbsAndMetadata() {
        val activity = launch()
        // The breadcrumb's type Navigation must go out lower-cased, and its JSON metadata under
        // metaData.
        activity.reportBreadcrumbWithMetadata("core-test scene", """{"scene":"Home"}""", "Navigation")
        // Metadata added as a JSON object and metadata added as a single key under the same game
        // section must merge into one object holding both level and mode.
        activity.addErrorReportingMetadata("game", """{"level":"3"}""")
        activity.addErrorReportingMetadata("game", "mode", "story")
        activity.reportNonFatalError("core-test failure", arrayOf("GameManager;Update;GameManager.cs;42"))
        // All four fragments must appear in one notify request: the message, the parsed frame, the
        // breadcrumb, and the merged metadata.
        awaitRequest(NOTIFY_PATH, "core-test failure",
            """{"method":"GameManager.Update","file":"GameManager.cs","lineNumber":42}""",
            """"name":"core-test scene","type":"navigation","metaData":{"scene":"Home"}""",
            """"game":{"level":"3","mode":"story"}""")
    }

    @Test
    fun uidIsResolvedOnceKeptAndSharedWithSiblingApps() {
        launch()
        // The UID may be absent right after the start, so it is polled for.
        awaitTrue("a UID") { AnalyticsHub.getEnvironmentInfo().getUid() != null }
        val uid = AnalyticsHub.getEnvironmentInfo().getUid()
        // The install id must equal that UID.
        assertEquals(uid, runBlocking { AnalyticsHub.getEnvironmentInfo().getInstallId() })
        // The first row at this URI of the shared content provider holds the UID in column 1.
        val uri = Uri.parse("content://${app.packageName}.o7common.contentprovider/data/2")
        // The provider is set up by hand under its authority, so the resolver below can reach it.
        Robolectric.setupContentProvider(
            com.ixtenix.felis.core.info.CommonDataContentProvider::class.java,
            "${app.packageName}.o7common.contentprovider")
        app.contentResolver.query(uri, null, null, null, null).use { cursor ->
            assertNotNull(cursor)
            assertTrue(cursor!!.moveToFirst())
            assertEquals(uid, cursor.getString(1))
        }
        // A sibling app asks for the UID file by the app's UID action.
        val share = Robolectric.buildActivity(LocalUidFileProviderActivity::class.java,
            Intent("${app.packageName}.UID").setType("text/plain")).setup().get()
        // The sharing activity is started by the package name plus .UID with a text/plain type.
        // setup() runs it, and it must end with RESULT_OK and a URI to the UID file.
        assertEquals(Activity.RESULT_OK, shadowOf(share).resultCode)
        val file = shadowOf(share).resultIntent.data!!
        // Reading that URI through the resolver must give exactly the UID text.
        assertEquals(uid, app.contentResolver.openInputStream(file)!!.use { it.reader().readText() })
    }

    @Test
    fun consentThatAdmitsFirebaseAloneStartsItsTrackerWhichTheConfigAndTheEngineEventsReach() {
        val activity = launch()
        awaitRequest(CONFIG_PATH)
        // The consent web app left GDPR with Firebase consented and AppsFlyer refused.
        val compliance = ServiceLocator.Holder.instance as ComplianceComponent
        val json = compliance.storageProvider.get()
        // The mode comes first, then the module config and the per-vendor payload are saved. The
        // callback that follows is what tells the program consent changed.
        compliance.sharedPreferencesProvider.get().setComplianceMode(ComplianceMode.UNPROTECTED)
        compliance.consentStateProvider.get().saveComplianceModuleConfig(json.fromJson(ComplianceModuleConfig::class.java,
            """{"aR":"GDPR","cC":[{"id":"VENDOR_INITIALISATION"}]}""")!!)
        compliance.consentStateProvider.get().savePreferenceCollectorPayload(json.fromJson(PreferenceCollectorPayload::class.java,
            """{"nonIAB":[{"id":"Firebase","name":"Firebase","consent":true},{"id":"AppsFlyer","name":"AppsFlyer","consent":false}]}""")!!)
        // The system's advertising id then reports ad tracking allowed.
        (AnalyticsHub.getCompliance() as ConsentChangeCallback).onConsentChanged(false)

        // A later config request carries an fId member once Firebase runs. Its value must be
        // Firebase's own app instance id.
        val request = awaitRequest(CONFIG_PATH, "\"fId\":\"")
        assertTrue(request.body.readUtf8().contains("\"fId\":\"${FirebaseAnalytics.getInstance(app).appInstanceId.result}\""))
        activity.logAppsFlyerEvent("core_level", """{"level":"3"}""")
        // Firebase's logging shows in Robolectric's shadow log, so the event name and the level
        // parameter from the engine's JSON are matched there.
        awaitTrue("the engine's event in Firebase") {
            ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("core_level") && it.msg.contains("level=3") }
        }
        // AppsFlyer, refused, was never started: it would reach its own hosts.
        val appsFlyer = AppComponent.get().externalAnalyticsTrackersProvider.get().single { it is AppsFlyerTracker }
        assertNull(ReflectionHelpers.getField<Any?>(appsFlyer, "appsFlyerLib"))
    }

    /**
     * Polls through ProgramStart.await, with what as the label of the condition being waited for.
     */
    private fun awaitTrue(what: String, condition: () -> Boolean) = ProgramStart.await(what, condition)

    companion object {
        private const val HEARTBEAT_PATH = "/rest/data/v3/heartbeat-event"
        private const val CONNECTIVITY_PATH = "/connectivity"
        // One hour in milliseconds: launch() sets gts to the current time minus this, and the
        // device time test expects it back as the stored delta.
        private const val SERVER_TIME_BEHIND = 3_600_000L
    }
}
