/*
 * Builds a fresh start of the program for each test. It points the app's cached service discovery
 * config and its error reports at one MockWebServer, fakes a validated Wi-Fi network and a passed
 * age gate, and resets the singletons that outlive a test. It then runs Android's start and drives
 * MainActivity through resume and the engine's handshake. The dispatcher answers from answers
 * first, then the config path, else 204, so tests give their answers to launch before any request
 * is made. await, awaitSent and awaitRequest poll with the main looper idled, because the app's
 * posted work only runs when it is.
 */
package com.ixtenix.sabretooth

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.webkit.WebResourceRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.core.services.AnalyticsHub
import app.di.AppComponent
import app.di.AppModule
import app.environment.AppDependencies
import app.felis.bridge.CountryCodeProvider
import app.felis.bridge.FunNetworksAppIdProvider
import app.felis.bridge.PlatformStateProvider
import app.felis.bridge.SafeAreaObserverRegistry
import app.videogallery.FelisVideoGallery
import app.videogallery2.VideoGalleryComponent
import billing.inject.AppComponentHolder
import com.bugsnag.android.Bugsnag
import com.ixtenix.felis.billing.api.FelisBillingInitProvider
import com.ixtenix.felis.errorreporting.ErrorReportingInitProvider
import com.ixtenix.funnetworks.felis.FelisInitProvider
import com.unity3d.player.UnityPlayer
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The program's start for a job's test, as on a device whose servers are on this machine: the
 * device on a validated Wi-Fi network, the age gate passed, error reports and the config an earlier run
 * cached pointing at one local server; then Android's start, MainActivity through resume and the
 * engine's handshake. The config server answers with the members [launch] is given; other paths
 * answer from [answers], else 204.
 */
object ProgramStart {

    /**
     * These are paths the app requests from the local server; the dispatcher answers CONFIG_PATH
     * itself unless answers holds it.
     */
    const val CONFIG_PATH = "/rest/talkingFriends/v5"
    const val EVENTS_PATH = "/rest/data/v3/events"
    const val NOTIFY_PATH = "/notify"

    /** The launched activity's controller, for what Android delivers it later (a new intent). */
    lateinit var controller: ActivityController<MainActivity>

    /** Members the config server adds to its answer, such as `,"pc":{...}`; set by [launch], a test may change them. */
    var config = ""

    /** The local server's answers by path, set anew by each [launch]. */
    val answers = ConcurrentHashMap<String, (RecordedRequest) -> MockResponse>()

    /**
     * There is one server for the whole run, started when the object is first used; each launch
     * only changes what it answers.
     */
    val server: MockWebServer = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                // The config answer is configJson without its closing brace, then gts with the
                // current time and the test's members. For example, a config of ,"pc":{} gives
                // ...,"gts":<time>,"pc":{}}.
                return answers[path]?.invoke(request)
                    ?: if (path == CONFIG_PATH) MockResponse().setBody(configJson().dropLast(1) + ""","gts":${System.currentTimeMillis()}$config}""")
                    else MockResponse().setResponseCode(204)
            }
        }
        start()
    }

    /** By address: the HTTP client sends requests for "localhost" to the service discovery base URL. */
    fun url(path: String): String = server.url(path).newBuilder().host("127.0.0.1").build().toString()

    /**
     * This JSON is the service discovery config the app reads, with every host on the local
     * server: the base URL without its trailing slash, the events URL and the realtime URL.
     */
    private fun configJson() =
        """{"sDL":{"bUs":["${url("/").trimEnd('/')}"],"eUs":["${url(EVENTS_PATH)}"],"aTUs":["${url("/realtime")}"]}}"""

    /**
     * Starts the program and the engine's activity; the engine is loaded and takes messages. The
     * config server adds [config] to its answer; [paths] answer their paths; [intent] launches the activity;
     * the cached config holds [cached] besides the hosts; with [leaves] the user leaves the app once it is resumed,
     * before the main looper ran the loading tasks its start queued, and comes back.
     */
    fun launch(config: String = "", vararg paths: Pair<String, (RecordedRequest) -> MockResponse>, intent: Intent? = null, cached: String = "", leaves: Boolean = false): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        this.config = config
        answers.clear()
        answers.putAll(paths)
        // Drains requests left by an earlier test so that awaitRequest sees only this launch's
        // requests. takeRequest with a zero timeout returns null once the queue is empty.
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) Unit
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI") // as Android names it; Robolectric leaves it unset
        shadowOf(connectivity).setActiveNetworkInfo(wifi)
        // The active network gets internet and validated capabilities, so connectivity checks and
        // WorkManager's network constraint treat it as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) // WorkManager's network constraint
        })
        // The age gate passed in the consent web app: UID and config wait for it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("O7Compliance_AgeLimitPassed", true).commit()
        // Bugsnag reads its key and notify endpoint from the application's meta-data, so error
        // reports go to NOTIFY_PATH; existing meta-data is kept.
        val applicationInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
        applicationInfo.metaData = (applicationInfo.metaData ?: Bundle()).apply {
            putString("com.bugsnag.android.API_KEY", "test")
            putString("com.bugsnag.android.ENDPOINT_NOTIFY", url(NOTIFY_PATH))
        }
        // Each test's app is a new run: no work queued by the last one (WorkManager's database outlives a
        // test), its own error reporting and core, then the rest of Android's start.
        runCatching { WorkManager.getInstance(app).cancelAllWork().result.get() }
        // Drops the WorkManager instance an earlier test set up, so this run builds its own.
        WorkManagerImpl.setDelegate(null)
        // Clearing Bugsnag's static client lets the error reporting provider start it again with
        // this run's meta-data.
        ReflectionHelpers.setStaticField(Bugsnag::class.java, "client", null)
        Robolectric.setupContentProvider(ErrorReportingInitProvider::class.java)
        // The config an earlier run of this version cached, with the host it chose: the start reads them.
        AppComponent(AppModule(), app, app, AppDependencies(CountryCodeProvider(app), FunNetworksAppIdProvider(),
                PlatformStateProvider(app), SafeAreaObserverRegistry())).run {
            val versionCode = environmentInfoProvider.get().getVersionCode() // its environment is made on the main thread
            // The cached config gets the test's cached members inserted before its closing brace.
            // The put is a suspend call, hence runBlocking.
            runBlocking { storageCacheProvider.get().put("remoteConfig", configJson().dropLast(1) + cached + "}", true) }
            // This is the host the earlier run chose: the base URL without its trailing slash.
            sharedPreferences().edit().putString("ServiceDiscovery.appBaseUrl", url("/").trimEnd('/')).commit()
            // Under the app version that cached it, as a fetch leaves it (an older version's cache is dropped).
            connectivityWatcherProvider.get().setVersionCode(versionCode)
        }
        // This component only wrote the cache. Clearing the instance makes FelisInitProvider build
        // the run's own core, which AnalyticsHub then takes.
        AppComponent.instance = null
        Robolectric.setupContentProvider(FelisInitProvider::class.java)
        AnalyticsHub.component = AppComponent.get()
        // The video gallery keeps the core it first saw and whether its cinema is entered: this run's.
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField<Any>(FelisVideoGallery::class.java, "componentLazy"), "_value", VideoGalleryComponent(AnalyticsHub.component))
        ReflectionHelpers.setStaticField(FelisVideoGallery::class.java, "entered", false)
        // Billing builds its own core over the app's core once a run: after the first, load it anew over the new one.
        if (AppComponentHolder.isInitialized) {
            ReflectionHelpers.setStaticField(AppComponentHolder::class.java, "instance", null)
            Robolectric.setupContentProvider(FelisBillingInitProvider::class.java)
        }
        // Runs the manifest's content providers only on the first call in the process; later
        // launches rely on the resets above.
        StartRunner.startAsAndroidDoes()
        // Drops messages from earlier tests and from the start, so awaitSent looks only at what
        // this launch sends.
        UnityPlayer.clearSentMessages()
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).run {
            // setup runs create, start, postCreate, resume and visible. The leaves path instead
            // pauses and stops right after resume and idles the main looper while the app is away,
            // then restarts it up to visible.
            if (!leaves) setup()
            else create().start().postCreate(null).resume().pause().stop().also { shadowOf(Looper.getMainLooper()).idle() }
                .restart().start().resume().visible()
        }
        val activity = controller.get()
        // This is the engine's handshake: messages are taken from here on, then the loading
        // screen's dialog step runs. Idling lets the tasks they post run before the activity is
        // returned.
        activity.readyToReceiveMessages()
        activity.getLoadingScreen().showPostLoadingDialog()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** A web view's request for the page at [url], as the web view hands it to its client. */
    fun pageRequest(url: Uri) = object : WebResourceRequest {
        override fun getUrl() = url
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Waits up to 20 s for [condition], letting the main looper run meanwhile. */
    fun await(what: String, condition: () -> Boolean) {
        // Polls every 20 ms until the condition holds. Past 20 s, check fails with the messages
        // the engine did get, to show what arrived instead.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "No $what; the engine heard ${UnityPlayer.getSentMessages()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Waits for the engine to hear [message], as `Target.Method(data)`. */
    fun awaitSent(message: String) = await(message) { UnityPlayer.getSentMessages().any { it.toString() == message } }

    /** Waits for a request on [path] whose body holds every one of [texts]. */
    fun awaitRequest(path: String, vararg texts: String): RecordedRequest {
        var found: RecordedRequest? = null
        await("request on $path with ${texts.toList()}") {
            // Each poll takes at most one request, waiting up to 100 ms. Requests that do not
            // match are taken off the queue and are not seen again.
            val request = server.takeRequest(100, TimeUnit.MILLISECONDS)
            // The body is cloned before it is read, so the returned request still holds its full
            // body.
            val body = request?.body?.clone()?.readUtf8().orEmpty()
            if (request?.requestUrl?.encodedPath == path && texts.all { body.contains(it) }) found = request
            found != null
        }
        // found is not null here: await returns only once it is set, and throws otherwise.
        return found!!
    }
}
