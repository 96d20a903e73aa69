package com.ixtenix.funnetworks.felis

import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import org.robolectric.util.ReflectionHelpers
import com.bugsnag.android.Bugsnag
import android.app.Activity
import android.app.Application
import android.content.Intent
import com.ixtenix.felis.core.info.uid.share.LocalUidFileProviderActivity
import androidx.work.impl.WorkManagerImpl
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import androidx.startup.InitializationProvider
import analytics.appsflyer.AppsFlyerTracker
import app.compliance.ConsentChangeCallback
import app.di3.ComplianceComponent
import app.di3.ServiceLocator
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.ixtenix.compliance.core.data.internal.persistence.model.PreferenceCollectorPayload
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowLog
import analytics.event.AnalyticsEvent
import app.core.services.AnalyticsHub
import app.di.AppComponent
import com.ixtenix.bridge.EngineActivity
import com.ixtenix.felis.errorreporting.ErrorReportingInitProvider
import com.ixtenix.felis.core.session.Session
import com.ixtenix.funnetworks.FunNetworks
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.ixtenix.sabretooth.MainActivity
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.inventory.Inventory
import dagger.internal.InstanceFactory
import di.providers.EngineBindingProvider
import di.providers.MessageCenterProvider
import di.providers.SharedPreferencesFactory
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * The core services as Android starts them: the error reporting and Felis init providers in their
 * initOrder, then the process lifecycle and the engine activity. The config and events hosts come
 * from the service discovery lists of the config an earlier run left in the storage cache, and
 * point at a local server.
 */
@RunWith(RobolectricTestRunner::class)
class FelisInitProviderTest {

    private lateinit var app: Application

    @Before
    fun launch() {
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) Unit
        app = RuntimeEnvironment.getApplication()
        val applicationInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
        applicationInfo.metaData = (applicationInfo.metaData ?: Bundle()).apply { // the manifest's own stay
                putString("com.bugsnag.android.API_KEY", "test")
                putString("com.bugsnag.android.ENDPOINT_NOTIFY", serverUrl(NOTIFY_PATH))
            }
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            })

        // The age gate passed in the consent web app, whose local storage the compliance module
        // keeps in the default preferences: UID and config wait for it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("O7Compliance_AgeLimitPassed", true).commit()
        AppComponent.instance = null
        ReflectionHelpers.setStaticField(Bugsnag::class.java, "client", null) // the SDK's one client outlives the start that made it
        Robolectric.setupContentProvider(ErrorReportingInitProvider::class.java)
        Robolectric.setupContentProvider(FelisInitProvider::class.java)
        AnalyticsHub.component = AppComponent.get() // not the one an earlier test's start left behind
        // The config an earlier run cached; the cache is read once the main looper runs.
        runBlocking {
            AppComponent.get().storageCacheProvider.get().put("remoteConfig", configJson(), true)
        }
        WorkManagerImpl.setDelegate(null) // WorkManager's instance outlives the test that made it
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Robolectric.buildActivity(EngineActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun configIsFetchedFromTheCachedHostsAndReadThroughConfig() {
        val request = awaitRequest(CONFIG_PATH)
        assertEquals("POST", request.method)
        // The installed apps of the family, the app itself among them, go in the body.
        assertTrue(request.body.readUtf8().contains(""""iAs":[{"id":"${app.packageName}""""))
        awaitTrue("the fetched config") {
            runBlocking { AnalyticsHub.getConfig().getAnalytics()?.reportingId } == "fetched"
        }
    }

    @Test
    fun immediateEventIsPostedToTheEventsHost() {
        awaitRequest(CONFIG_PATH)
        AnalyticsHub.getAnalytics().logEvent(AnalyticsEvent("core-test", "ping", immediate = true))
        awaitRequest(EVENTS_PATH, "\"gid\":\"core-test\",\"eid\":\"ping\"")
    }

    @Test
    fun engineEventsArePostedTogetherOnceTenAreQueued() {
        awaitRequest(CONFIG_PATH)
        // The fetch's own event goes at once with whatever the start queued, so the batch holds only these ten.
        awaitRequest(EVENTS_PATH, "\"eid\":\"request-ok\"")
        val activity = engineActivity()
        activity.addBqEvents(Array(9) { """{"gid":"core-test","eid":"engine-$it"}""".toByteArray() })
        activity.addBqEvent("""{"gid":"core-test","eid":"engine-9"}""".toByteArray())
        awaitRequest(EVENTS_PATH, *Array(10) { "\"eid\":\"engine-$it\"" })
    }

    @Test
    fun newSessionAfterABreakIsPostedWithTheLastSessionsSceneTimes() {
        awaitRequest(CONFIG_PATH)
        val session = AnalyticsHub.getSession()
        session.startTracking()
        awaitRequest(EVENTS_PATH, "\"eid\":\"new-session\"")
        session.setScene(Session.Scene.Gameplay)
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        session.stopTracking()
        // The player comes back four minutes after the session ended.
        val preferences = AppComponent.get().sharedPreferencesProvider.get()
        val now = System.currentTimeMillis()
        preferences.edit().putLong("Session.start", now - 300_000).putLong("Session.end", now - 240_000).commit()
        session.startTracking()
        // The summary goes as its event's serialized data.
        awaitRequest(EVENTS_PATH, "\"eid\":\"time-summary\"", """\"session\":60000""", """\"gameplay\":5000""")
    }

    @Test
    fun heartbeatIsPostedOnceTheStartEnablesIt() {
        awaitRequest(CONFIG_PATH)
        // The start's splash flow enables the heartbeat (LorneTiaController.waitForLoad).
        AppComponent.get().heartbeatTriggerProvider.get().enable()
        assertEquals("POST", awaitRequest(HEARTBEAT_PATH).method)
    }

    @Test
    fun connectivityTestUrlsOfTheFetchedConfigAreRequested() {
        assertEquals("GET", awaitRequest(CONNECTIVITY_PATH).method)
    }

    @Test
    fun engineGettersReadTheAppAndTheHostThatAnsweredTheConfig() {
        awaitRequest(CONFIG_PATH)
        awaitTrue("the fetched config") {
            runBlocking { AnalyticsHub.getConfig().getAnalytics()?.reportingId } == "fetched"
        }
        assertEquals(serverUrl("/").trimEnd('/'), FunNetworks.getServerBaseUrl())
        // The engine asks the activity; its component is not in the build yet, so it is only built.
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        assertEquals(app.packageName, activity.getAppId())
        assertEquals(AnalyticsHub.getEnvironmentInfo().getUid(), activity.getUid())
        val params = JSONObject(activity.getCommonQueryParams())
        assertEquals(app.packageName, params.getString("aId"))
        assertEquals(activity.getUid(), params.getString("u"))
        assertEquals("SI", params.getString("cCF"))
    }

    @Test
    fun engineReadsTheFetchedConfigAsGridDataAndItsDispatchedExceptionCrashesWithItsFrames() {
        awaitRequest(CONFIG_PATH)
        awaitTrue("the fetched config") {
            runBlocking { AnalyticsHub.getConfig().getAnalytics()?.reportingId } == "fetched"
        }
        val activity = engineActivity()
        assertEquals("fetched", JSONObject(activity.loadGridData()!!).getString("reportingId"))
        val crash = runCatching {
            activity.dispatchException("core-test crash", arrayOf("GameManager;Update;GameManager.cs;42"))
            shadowOf(Looper.getMainLooper()).idle()
        }.exceptionOrNull()
        assertEquals("core-test crash", crash?.message)
        assertEquals("GameManager.cs", crash!!.stackTrace.first().fileName)
    }

    @Test
    fun deviceTimeKeepsTheClockOffsetFromTheFetchedConfigTime() {
        awaitRequest(CONFIG_PATH)
        val prefs = app.getSharedPreferences("FelisCore", Context.MODE_PRIVATE)
        awaitTrue("the server time offset") {
            prefs.getBoolean("DeviceTime.clockSynced", false) &&
                Math.abs(prefs.getLong("DeviceTime.serverDeltaTime", 0) - SERVER_TIME_BEHIND) < 5_000
        }
    }

    @Test
    fun engineNonFatalErrorIsPostedWithTheEngineFramesBreadcrumbsAndMetadata() {
        // The report reads the config, whose cache loads on the main thread: let it load first.
        var configRead = false
        MainScope().launch { AnalyticsHub.getConfig().getRawData(); configRead = true }
        awaitTrue("the cached config") { configRead }
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        activity.reportBreadcrumbWithMetadata("core-test scene", """{"scene":"Home"}""", "Navigation")
        activity.addErrorReportingMetadata("game", """{"level":"3"}""")
        activity.addErrorReportingMetadata("game", "mode", "story")
        activity.reportNonFatalError("core-test failure", arrayOf("GameManager;Update;GameManager.cs;42"))
        awaitRequest(NOTIFY_PATH, "core-test failure",
            """{"method":"GameManager.Update","file":"GameManager.cs","lineNumber":42}""",
            """"name":"core-test scene","type":"navigation","metaData":{"scene":"Home"}""",
            """"game":{"level":"3","mode":"story"}""")
    }

    @Test
    fun uidIsResolvedOnceKeptAndSharedWithSiblingApps() {
        awaitTrue("a UID") { AnalyticsHub.getEnvironmentInfo().getUid() != null }
        val uid = AnalyticsHub.getEnvironmentInfo().getUid()
        assertEquals(uid, runBlocking { AnalyticsHub.getEnvironmentInfo().getInstallId() })
        val uri = Uri.parse("content://${app.packageName}.o7common.contentprovider/data/2")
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
        assertEquals(Activity.RESULT_OK, shadowOf(share).resultCode)
        val file = shadowOf(share).resultIntent.data!!
        assertEquals(uid, app.contentResolver.openInputStream(file)!!.use { it.reader().readText() })
    }

    @Test
    fun consentThatAdmitsFirebaseAloneStartsItsTrackerWhichTheConfigAndTheEngineEventsReach() {
        awaitRequest(CONFIG_PATH)
        // The consent web app left GDPR with Firebase consented and AppsFlyer refused.
        val compliance = ServiceLocator.Holder.instance as ComplianceComponent
        val json = compliance.storageProvider.get()
        compliance.sharedPreferencesProvider.get().setComplianceMode(ComplianceMode.UNPROTECTED)
        compliance.consentStateProvider.get().saveComplianceModuleConfig(json.fromJson(ComplianceModuleConfig::class.java,
            """{"aR":"GDPR","cC":[{"id":"VENDOR_INITIALISATION"}]}""")!!)
        compliance.consentStateProvider.get().savePreferenceCollectorPayload(json.fromJson(PreferenceCollectorPayload::class.java,
            """{"nonIAB":[{"id":"Firebase","name":"Firebase","consent":true},{"id":"AppsFlyer","name":"AppsFlyer","consent":false}]}""")!!)
        // The system's advertising id then reports ad tracking allowed.
        (AnalyticsHub.getCompliance() as ConsentChangeCallback).onConsentChanged(false)

        val request = awaitRequest(CONFIG_PATH, "\"fId\":\"")
        assertTrue(request.body.readUtf8().contains("\"fId\":\"${FirebaseAnalytics.getInstance(app).appInstanceId.result}\""))
        engineActivity().logAppsFlyerEvent("core_level", """{"level":"3"}""")
        awaitTrue("the engine's event in Firebase") {
            ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("core_level") && it.msg.contains("level=3") }
        }
        // AppsFlyer, refused, was never started: it would reach its own hosts.
        val appsFlyer = AppComponent.get().externalAnalyticsTrackersProvider.get().single { it is AppsFlyerTracker }
        assertNull(ReflectionHelpers.getField<Any?>(appsFlyer, "appsFlyerLib"))
    }

    /** The game activity with the analytics and the engine helper its container injects. */
    private fun engineActivity() = Robolectric.buildActivity(MainActivity::class.java).get().also {
        it.analytics = AnalyticsHub.getAnalytics()
        val activity = InstanceFactory.create<androidx.fragment.app.FragmentActivity>(it)
        val messenger = stand<EngineMessenger>()
        it.engineHelper = EngineBindingProvider(SharedPreferencesFactory(InstanceFactory.create(app)), activity,
            InstanceFactory.create(messenger), InstanceFactory.create(it),
            Provider { IxbeNiaPlugin(it, messenger, it, stand<BillingBinding>(), stand<Inventory>()) },
            Provider { AnalyticsHub.getAnalytics() }, Provider { AnalyticsHub.component.connectivityObserver() },
            MessageCenterProvider(activity), Provider { AnalyticsHub.getEnvironmentInfo() }).get()
    }

    private inline fun <reified T> stand(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** Waits up to 10 s for [condition], letting the main looper run meanwhile. */
    private fun awaitTrue(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(100)
        }
        throw AssertionError("No $what")
    }

    /**
     * Waits up to 10 s for a request on [path] whose body holds every one of [texts], letting the
     * main looper run meanwhile.
     */
    private fun awaitRequest(path: String, vararg texts: String): RecordedRequest {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val request = server.takeRequest(200, TimeUnit.MILLISECONDS) ?: continue
            val body = request.body.clone().readUtf8()
            if (request.requestUrl?.encodedPath == path && texts.all { body.contains(it) }) return request
        }
        throw AssertionError("No request on $path with ${texts.toList()}")
    }

    companion object {
        private const val CONFIG_PATH = "/rest/talkingFriends/v5"
        private const val EVENTS_PATH = "/rest/data/v3/events"
        private const val NOTIFY_PATH = "/notify"
        private const val HEARTBEAT_PATH = "/rest/data/v3/heartbeat-event"
        private const val CONNECTIVITY_PATH = "/connectivity"
        private const val SERVER_TIME_BEHIND = 60_000L

        /** One server for all tests: error reporting keeps the endpoint it was first started with. */
        private val server: MockWebServer = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = when (request.requestUrl?.encodedPath) {
                    CONFIG_PATH -> MockResponse().setBody(configJson("fetched").dropLast(1) +
                    ""","clientCountryCode":"SI","cT":{"us":["${serverUrl(CONNECTIVITY_PATH)}"]},""" +
                    """"gts":${System.currentTimeMillis() - SERVER_TIME_BEHIND}}""")
                    else -> MockResponse()
                }
            }
            start()
        }

        /**
         * By address: the HTTP client sends requests for "localhost" to the service discovery base
         * URL.
         */
        private fun serverUrl(path: String) = server.url(path).newBuilder().host("127.0.0.1").build().toString()

        private fun configJson(reportingId: String = "cached"): String =
            """{"sDL":{"bUs":["${serverUrl("/").trimEnd('/')}"],"eUs":["${serverUrl(EVENTS_PATH)}"]},""" +
                """"reportingId":"$reportingId","activeEventGroups":["core-test","session-devel"]}"""
    }
}
