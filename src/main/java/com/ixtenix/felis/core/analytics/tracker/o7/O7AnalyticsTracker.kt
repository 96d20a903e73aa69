/*
 * Turns app analytics events into O7AnalyticsEvent records, stores them through a repository and
 * uploads them in batches. load builds every dependency by hand from AppComponent, so it must run
 * before any other member is used, or the lateinit fields throw
 * UninitializedPropertyAccessException. Events enter through logEvent or logEventIfActive and are
 * stored on singleScope, and each successful store triggers send. send is also triggered on
 * resume, when the network becomes available and after sendImmediate's flush. A mutex lets only
 * one send run at a time, and analyticsConfig mirrors the config LiveData for isSupported.
 */
package com.ixtenix.felis.core.analytics.tracker.o7

import app.di6.ClientProvider
import app.di6.ConfigProvider
import app.di6.FelisDatabaseModule
import app.di6.JsonSerializerProvider
import app.di6.O7AnalyticsApiProvider
import app.di6.ServiceDiscoveryProvider
import analytics.event.AnalyticsEvent
import analytics.tracker.AnalyticsMarkers
import analytics.tracker.O7AnalyticsEventSender
import analytics.tracker.O7AnalyticsRepository
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.analytics.category.EventCategory
import app.config.AnalyticsConfig
import app.context.ContextRegistrar
import app.database.AnalyticsEventMigrator
import app.database.EventDbHelper
import app.di.AppComponent
import app.installedapps.AppEnvironment
import app.provider.FelisLog
import app.provider2.ApplicationState
import com.ixtenix.felis.core.analytics.tracker.o7.database.FelisDatabase
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import providers.DispatcherProviderFactory

/**
 * Registered for app lifecycle, connectivity and session callbacks, but the connectivity and
 * session listeners are attached only between onResume and onPause.
 */
class O7AnalyticsTracker :
    ContextRegistrar,
    DefaultLifecycleObserver,
    ConnectivityObserver.OnNetworkAvailableListener,
    Session.SessionListener {

    private lateinit var applicationState: ApplicationState
    lateinit var repository: O7AnalyticsRepository
    lateinit var config: Config
    lateinit var environmentInfo: AppEnvironment
    lateinit var connectivityObserver: ConnectivityObserver
    lateinit var session: Session

    internal lateinit var singleScope: CoroutineScope
    internal lateinit var o7AnalyticsConfigLiveData: LiveData<AnalyticsConfig>
    /**
     * Stays null until the LiveData delivers its first value, so isSupported returns false for
     * every group until then.
     */
    internal var analyticsConfig: AnalyticsConfig? = null
    /**
     * Lets only one send hold the upload path at a time; kotlinx Mutex is not reentrant, which is
     * why send calls itself only after unlocking.
     */
    private val mutex = Mutex()

    /**
     * Uses the cached config when present, otherwise blocks the calling thread while reading the
     * analytics config directly; a missing config or group list gives false.
     */
    private fun isGroupActiveBlocking(groupId: String) =
        if (analyticsConfig != null) {
            isSupported(groupId)
        } else {
            runBlocking { config.getAnalytics()?.activeGroups?.contains(groupId) ?: false }
        }

    private suspend fun storeEvent(event: AnalyticsEvent) {
        if (!event.alwaysEnabled && isSupported(event.groupId).not()) {
            FelisLog.logger.info(AnalyticsMarkers.MARKER, "Group is not in Analytics whitelist. $event")
        }

        val o7Event = createO7Event(event)

        // Null data counts as length 0; for example data of 600000 characters exceeds 524288, so
        // the event is reported and dropped without being stored.
        if ((o7Event.data?.length ?: 0) > MAX_EVENT_DATA_LENGTH) {
            val pairs = arrayOf(
                Pair("groupId", o7Event.gid),
                Pair("eventId", o7Event.eid),
                Pair("dataSize", event.data?.length ?: -1)
            )
            FelisErrorReporting.reportBreadcrumbWithMetadata(
                "Event data length exceeded limit",
                mapOf(*pairs),
                EventCategory.Error
            )

            FelisLog.logger.error(
                AnalyticsMarkers.MARKER,
                "Data length too big: '${event.data?.length}' for event ${event.groupId}."
            )

            return
        }

        // A failing track is swallowed without a log, and send runs only after the event was
        // stored.
        runCatching {
            repository.track(o7Event)
        }.onSuccess {
            send()
        }
    }

    override fun logEvent(event: AnalyticsEvent) {
        // Stores without the active-group check; only the data size limit can drop the event.
        singleScope.launch { storeEvent(event) }
    }

    override fun logEventIfActive(event: AnalyticsEvent) {
        singleScope.launch {
            // alwaysEnabled events skip the group check; others need their group in the active
            // groups, read from cache or blocking.
            if (event.alwaysEnabled || isGroupActiveBlocking(event.groupId)) {
                storeEvent(event)
            }
        }
    }

    override fun onNetworkLost() {
        super<ConnectivityObserver.OnNetworkAvailableListener>.onNetworkLost()
    }

    override fun load(arg: Context) {
        val appComponent = AppComponent.get()
        val migrationDependencyProvider = JsonSerializerProvider(appComponent)
        val apiClientProvider = ClientProvider(appComponent)
        val eventApiProvider = O7AnalyticsApiProvider(apiClientProvider as javax.inject.Provider<retrofit2.Retrofit>)
        val eventJsonProvider = ConfigProvider(appComponent)
        val eventParamsProvider = ServiceDiscoveryProvider(appComponent)
        applicationState = Objects.requireNonNull(
            appComponent.applicationState(),
            "Cannot return null from a non-@Nullable component method"
        )

        val appComponentImpl = appComponent
        val databaseContext = Objects.requireNonNull(
            appComponentImpl.context,
            "Cannot return null from a non-@Nullable component method"
        )
        val legacyContext = Objects.requireNonNull(
            appComponentImpl.context,
            "Cannot return null from a non-@Nullable component method"
        )
        // The legacy helper is only created when the old events database is still on the device
        val legacyDbHelper = if (!legacyContext.getDatabasePath("bqevent.db").exists()) {
            null
        } else {
            EventDbHelper(legacyContext)
        }
        val database: FelisDatabase = FelisDatabaseModule.provideFelisDatabase(
            databaseContext,
            AnalyticsEventMigrator(legacyDbHelper, migrationDependencyProvider as javax.inject.Provider<app.json.JsonSerializer>),
            emptySet()
        )
        val dao = Objects.requireNonNull(
            database.getAnalyticsEventsDao(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
        // DoubleCheck.lazy creates each wrapped dependency once, on its first get, and reuses it
        // afterwards.
        val eventApi = dagger.internal.DoubleCheck.lazy(eventApiProvider)
        val eventJson = dagger.internal.DoubleCheck.lazy(eventJsonProvider as javax.inject.Provider<Config>)
        val commonQueryParamsProvider: CommonQueryParamsProvider = Objects.requireNonNull(
            appComponentImpl.commonQueryParamsProvider.get(),
            "Cannot return null from a non-@Nullable component method"
        )
        val eventParams = dagger.internal.DoubleCheck.lazy(eventParamsProvider as javax.inject.Provider<app.servicediscovery.ServiceDiscovery>)
        val senderConnectivityObserver = Objects.requireNonNull(
            appComponent.connectivityObserver(),
            "Cannot return null from a non-@Nullable component method"
        )
        val sender = O7AnalyticsEventSender(
            eventApi,
            eventJson,
            commonQueryParamsProvider,
            eventParams,
            senderConnectivityObserver
        )
        // The repository pairs the DAO for local storage with the sender for network upload.
        repository = O7AnalyticsRepositoryImpl(dao, sender)
        config = Objects.requireNonNull(
            appComponent.config(),
            "Cannot return null from a non-@Nullable component method"
        )
        environmentInfo = appComponent.environmentInfo()
        connectivityObserver = Objects.requireNonNull(
            appComponent.connectivityObserver(),
            "Cannot return null from a non-@Nullable component method"
        )
        session = Objects.requireNonNull(
            appComponent.session(),
            "Cannot return null from a non-@Nullable component method"
        )

        // All storing and sending is launched on this scope, so events are handled in the order
        // this dispatcher runs them.
        singleScope = DispatcherProviderFactory.provideDispatcher(appComponentImpl.analyticsDispatcherProvider.get())

        o7AnalyticsConfigLiveData = config.getLiveData { getAnalytics() }

        // Registers for lifecycle callbacks so onResume and onPause attach and detach the
        // listeners.
        applicationState.lifecycle.addObserver(this)
        // observeForever delivers updates regardless of lifecycle state, so analyticsConfig keeps
        // following the config even while the app is paused.
        o7AnalyticsConfigLiveData.observeForever(Observer { config ->
            analyticsConfig = config
        })
    }

    override fun sendImmediate() {
        // Flushes the repository first; if flush throws, nothing is sent.
        singleScope.launch {
            runCatching {
                repository.flush()
            }.onSuccess {
                send()
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}

    /**
     * Listeners are added on resume and removed on pause, so network and session callbacks only arrive
     * while registered. A send is also attempted on each resume.
     */
    override fun onResume(owner: LifecycleOwner) {
        session.addListener(this)
        connectivityObserver.addListener(this)
        singleScope.launch { send() }
    }

    override fun onNetworkAvailable() {
        singleScope.launch { send() }
    }

    /**
     * Runs on the thread that delivers the session callback, not on singleScope.
     */
    override fun onSessionStarted() = repository.clearQueue()

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {
        // Detaches the listeners that onResume attached, so no send is triggered by network
        // changes while paused.
        connectivityObserver.removeListener(this)
        session.removeListener(this)
    }

    // Sends a batch of stored events and repeats after every successful batch.
    internal suspend fun send() {
        var sendAgain = false
        try {
            mutex.lock()
            // An early return still passes through finally, which unlocks the mutex, with
            // sendAgain still false.
            if (!connectivityObserver.hasInternet() || environmentInfo.getUid() == null) {
                return
            }
            val o7Config = config.getAnalytics()
            // Batching is turned off only by a present config that disables it; a null config
            // keeps batches of 10.
            val batchSize = if (o7Config != null && !o7Config.isEventsBatchingEnabled) {
                1
            } else {
                10
            }
            // For example, 7 stored events with batching on and no immediate event return here to
            // wait; one immediate event among them sends all 7.
            if (repository.countAll() < batchSize && !repository.hasImmediateEvents()) {
                return
            }
            val result = runCatching {
                // One request carries at most 500 events.
                repository.sendEvents(MAX_EVENTS_PER_REQUEST)
            }
            result.onFailure {
                FelisLog.logger.error(AnalyticsMarkers.MARKER, "Failed to send the events.", it)
            }
            // Only a successful batch repeats; a failure ends the loop until the next trigger.
            sendAgain = result.isSuccess
        } catch (e: Exception) {
            // Exceptions are ignored here
        } finally {
            mutex.unlock()
            // Recursing after unlock avoids suspending forever on the non-reentrant mutex; each
            // pass rechecks internet, uid and the batch threshold, so it stops once fewer than
            // batchSize events and no immediate events remain.
            if (sendAgain) {
                send()
            }
        }
    }

    /**
     * Config, app version, session id, connection type and time zone offset are read when the
     * record is built, not when the event happened.
     */
    suspend fun createO7Event(event: AnalyticsEvent): O7AnalyticsEvent {
        val o7Config = config.getAnalytics()
        // Null when no analytics config is loaded.
        val reportingId = o7Config?.reportingId

        val environment = environmentInfo.getAppVersion()
        val sessionId = session.id

        // No known network type is sent as 0, Wi-Fi as 1, any other as 2
        val connectionType = connectivityObserver.getConnectionType()
        val timeZoneOffset = environmentInfo.getDeviceInfo().timeZoneOffset

        return O7AnalyticsEvent(
            gid = event.groupId,
            eid = event.eventId,
            rts = event.timeStamp,
            p1 = event.param1,
            p2 = event.param2,
            p3 = event.param3,
            p4 = event.param4,
            p5 = event.param5,
            data = event.data,
            reportingId = reportingId,
            usid = event.counter,
            appVersion = environment,
            sid = sessionId,
            res = event.elapsedTime,
            wifi = connectionType,
            rtzo = timeZoneOffset,
            oDE = event.alwaysEnabled.not(),
            immediate = event.immediate
        )
    }

    /**
     * False while no config has been received, when it has no active groups, or when the group is
     * absent.
     */
    override fun isSupported(groupId: String) = analyticsConfig?.activeGroups?.contains(groupId) ?: false

    companion object {
        /**
         * Caps the events taken from the repository for a single send request.
         */
        private const val MAX_EVENTS_PER_REQUEST = 500
        /**
         * Equals 512 × 1024 and is compared against the length of the event data.
         */
        private const val MAX_EVENT_DATA_LENGTH = 524288
    }
}
