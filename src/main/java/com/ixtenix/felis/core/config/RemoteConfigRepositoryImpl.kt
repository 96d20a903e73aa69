package com.ixtenix.felis.core.config

import android.graphics.Rect
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import analytics2.AnalyticsService
import app.provider2.ApplicationState
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.config.domain.AgeGroupType
import com.ixtenix.felis.core.config.domain.ZenvaRio
import com.ixtenix.felis.core.config.domain.ZenvaRioMode
import com.ixtenix.felis.core.config.domain.GameTimeRule
import com.ixtenix.felis.core.config.domain.Interstitial
import com.ixtenix.felis.core.config.domain.PlayInterval
import com.ixtenix.felis.core.config.domain.Rewarded
import com.ixtenix.felis.core.config.domain.Splash
import com.ixtenix.felis.core.config.domain.Transition
import com.ixtenix.felis.core.config.dto.RemoteConfigData
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import app.remoteconfig.events.RemoteConfigErrorEvent
import app.remoteconfig.events.RemoteConfigParseErrorEvent
import app.remoteconfig.CacheStore
import app.remoteconfig.LoadConfigContinuation
import app.remoteconfig.PreferencesBackedStore
import app.remoteconfig.ReachabilityObserver
import app.remoteconfig.SaveRefreshReasonJob
import configmapper.PlayTimeMapper
import configmapper.ProviderIntervals
import configmapper.RemoteConfigMapper
import app.config.AnalyticsConfig2
import app.config.AnrAction
import app.config.AnrWatchDogConfig
import app.config.ZenvaRioUser
import app.config.AppUpdateBanner
import app.config.ConfigRoot
import app.config.ConnectivityTest
import app.config.DebugInfo
import app.config.DeviceInfo
import app.config.DisabledNotifications
import app.config.DisplayObstructionArea
import app.config.DisplayObstructions
import app.config.ExternalApp
import app.config.General
import app.config.NativeAppConfig
import app.config.Orientation
import app.config.PrivacyPolicyBanner
import app.config.ReportResult
import app.config.SdkEvent
import app.config.ServiceUrls
import app.config.UserInfo
import app.config.UserSupport
import app.config.VideoGallery2
import app.installedapps.AppEnvironment
import app.json.JsonSerializer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.provider.FelisLog
import org.slf4j.Logger
import org.slf4j.MarkerFactory
import app.servicediscovery.ServiceDiscovery
import app.factories.AdsConfig
import felis.util.MainThreadLiveData
import util.SuspendLogger
import kotlin.math.max

class RemoteConfigRepositoryImpl(
    val applicationState: ApplicationState,
    val network: ReachabilityObserver,
    val metadata: PreferencesBackedStore,
    val mapper: RemoteConfigMapper,
    val jsonParser: JsonSerializer,
    private val connectivityObserver: ConnectivityObserver,
    val cache: CacheStore,
    val uidRetriever: dagger.Lazy<AdsConfig>,
    private val environmentInfo: AppEnvironment,
    val serviceDiscovery: dagger.Lazy<ServiceDiscovery>,
    val analytics: dagger.Lazy<AnalyticsService>,
    val scope: CoroutineScope,
    val mainDispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
) : RemoteConfigRepository, DefaultLifecycleObserver, ConnectivityObserver.OnNetworkAvailableListener
{
    private val logger: Logger = FelisLog.logger

    override val configLiveData: LiveData<ReportResult>
        get() = state

    var config: ConfigRoot? = null
        get() = field

    var rawData: String? = null
        get() = field


    private val state = MainThreadLiveData<ReportResult>()
    private var refreshing = false
    private var initJob: Job? = null

    override fun onCreate(owner: LifecycleOwner) {

    }

    // The connectivity listener is registered only while resumed. Network-available callbacks
    // trigger refreshes only in the foreground and are removed in onPause.
    override fun onResume(owner: LifecycleOwner) {
        connectivityObserver.addListener(this)
        refresh()
    }

    override fun onNetworkAvailable() {
        refresh()
    }

    override fun onPause(owner: LifecycleOwner) {
        connectivityObserver.removeListener(this)
    }

    override fun onNetworkLost() {
        super.onNetworkLost()
    }

    // Runs on the main dispatcher so the refreshing flag is only read and written from one thread.
    // The reason is saved before the early return, so a request that arrives mid-refresh or while
    // offline is still recorded.
    override fun refresh(reason: SdkEvent?) {
        scope.launch(mainDispatcher) {
            saveRefreshReason(reason, refreshing)
            // A second refresh while one is in flight is dropped rather than queued here; offline
            // requests are dropped too.
            if (refreshing || !connectivityObserver.isConnected()) {
                return@launch
            }
            // The flag stays set across the suspending load, so any refresh call made during it
            // returns early.
            refreshing = true
            val completed = loadConfig()
            refreshing = false
            // The pending-refresh check runs only after a completed load, so requests recorded
            // during the load are picked up afterwards.
            if (completed) {
                checkPendingRefresh()
            }
        }
    }

    private suspend fun saveRefreshReason(reason: SdkEvent?, isRefreshing: Boolean) {
        withContext(defaultDispatcher, SaveRefreshReasonJob(reason, this, isRefreshing, null))
    }

    private suspend fun loadConfig(): Boolean = withContext(defaultDispatcher, LoadConfigContinuation(this, null))

    private suspend fun checkPendingRefresh() {
        withContext(defaultDispatcher, PendingRefreshCheck(this, null))
    }

    // Applies a backend-provided UID and requests a new refresh; returns false when the config carries no UID.
    private suspend fun handleUidOverride(config: ConfigRoot): Boolean {
        val uid = config.generatedUID ?: return false
        uidRetriever.get().overrideUid(uid)
        refresh(SdkEvent.UidChanged)
        return true
    }

    override suspend fun getConfig(): ConfigRoot? {
        waitInitCache()

        return config
    }

    override suspend fun getRawData(): String? {
        waitInitCache()

        return rawData
    }

    // Readers suspend until the cached config has been parsed, so they never see the empty state
    // from before startup. Once initJob is cleared this returns at once.
    private suspend fun waitInitCache() {
        initJob?.let {
            SuspendLogger.logSuspend(marker = MarkerFactory.getMarker("RemoteConfig"), message = "init cache") {
                it.join()
            }
        }
    }

    override fun initialize() {
        // Loads the last cached response in the background. config and rawData are set together,
        // so they always describe the same payload.
        initJob = scope.launch {
            cache.read()?.let { previousConfig ->
                try {
                    config = parseResponse(previousConfig)
                    rawData = previousConfig
                } catch (e: Exception) {
                    config = null
                    rawData = null
                    with(analytics.get()) {
                        logEventIfActive(RemoteConfigParseErrorEvent(environmentInfo.libraryVersion, serviceDiscovery.get().getUrls(), e, null))
                        logEventIfActive(RemoteConfigErrorEvent(environmentInfo.libraryVersion, serviceDiscovery.get().getUrls(), e, previousConfig))
                    }
                }
            }
            // Cleared at the end of the job, so later callers of waitInitCache skip the join.
            initJob = null
        }

        // Lifecycle observation starts only after the cache read has been launched, so the first
        // onResume refresh can already rely on initJob.
        applicationState.lifecycle.a(this)
    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    // Maps the backend JSON into ConfigRoot. A null parse result throws IllegalStateException
    // whose message contains the whole response; initialize catches this as a parse error.
    private fun parseResponse(response: String): ConfigRoot {
        val remoteConfig = checkNotNull(jsonParser.fromJson(RemoteConfigData::class.java, response)) {
            "Can't parse response from backend: $response"
        }

        // A missing timestamp becomes 0.
        val timestamp = remoteConfig.b ?: 0L
        val generatedUID = remoteConfig.e

        val externalApps = remoteConfig.c?.map { ExternalApp(it.a) } ?: emptyList()
        val urls = with(remoteConfig) {
            ServiceUrls(
                d?.a,
                d?.b,
                d?.c,
                h,
                y,
            )
        }
        val userSupport = remoteConfig.g?.let {
            UserSupport(it.a, it.b, it.c)
        }

        val deviceInfo = with(remoteConfig) {
            // DeviceInfo is null only when all three of its source fields are absent. If any one
            // is present, the others fall back to their defaults below.
            if (i?.b == null && i?.a == null && i?.d == null) {
                null
            } else {
                val displayObstructions = i?.a?.let { data ->
                    data.b.mapNotNull {
                        // Rectangles that Rect.unflattenFromString cannot parse are dropped
                        // silently instead of failing the whole config.
                        Rect.unflattenFromString(it.a)?.let { rect ->
                            DisplayObstructionArea(
                                rect = rect,
                                kind = it.b,
                            )
                        }
                    }.takeIf {
                        // If every area was dropped or the list was empty, displayObstructions is
                        // null rather than holding an empty list. An unknown orientation string
                        // maps to Portrait.
                        it.isNotEmpty()
                    }?.let {
                        DisplayObstructions(
                            when (data.c) {
                                "PORTRAIT_UPSIDE_DOWN" -> Orientation.PortraitUpsideDown
                                "LANDSCAPE_LEFT" -> Orientation.LandscapeLeft
                                "LANDSCAPE_RIGHT" -> Orientation.LandscapeRight
                                else -> Orientation.Portrait
                            },
                            it,
                            false,
                            data.a,
                        )
                    }
                }

                DeviceInfo(
                    displayObstructions = displayObstructions,
                    disabledNotifications = when (i?.b) {
                        "ALL" -> DisabledNotifications.All
                        "LOCAL" -> DisabledNotifications.Local
                        "BACKEND" -> DisabledNotifications.Backend
                        else -> DisabledNotifications.None
                    },
                    anrWatchDog = i?.d?.let { data ->
                        AnrAction.entries.firstOrNull { it.code == data.b }?.let {
                            AnrWatchDogConfig(
                                timeout = max(4000L, data.a),
                                action = it,
                                targetNames = data.c,
                            )
                        }
                    },
                )
            }
        }

        val nativePrivacyPolicyBanner = with(remoteConfig){
            j?.let {
                PrivacyPolicyBanner(
                    show = it.a,
                    delay = it.b,
                    ignoreShowDelay = it.c,
                )
            }
        }

        val appUpdateBanner = with(remoteConfig){
            val updateVersion = m
            val updateUrl = l
            // A full banner needs both version and URL. With only a delay, a banner carrying just
            // that delay is still produced, and with nothing at all it is null.
            if (updateVersion != null && updateUrl != null) {
                AppUpdateBanner(
                    updateUrl = updateUrl,
                    version = updateVersion,
                    delay = k,
                )
            } else {
                k?.let {
                    AppUpdateBanner(
                        updateUrl = null,
                        version = null,
                        delay = it,
                    )
                }
            }
        }

        // NativeAppConfig is omitted only when both the popup and the update banner are absent.
        val nativeAppConfig = if(nativePrivacyPolicyBanner == null && appUpdateBanner == null){
            null
        }else{
            NativeAppConfig(
                popup = nativePrivacyPolicyBanner,
                updateBanner = appUpdateBanner,
            )
        }

        val analyticsConfig = with(remoteConfig) {
            AnalyticsConfig2(
                logCrashlitics = i?.c ?: true,
                disableEvents = o ?: emptyList(),
                adMobAnalyticsPeriod = p,
            )
        }

        val ads = with(remoteConfig) {
            // The per-format entry is matched case-insensitively. Its values take precedence over
            // the older fields under n, which serve as fallbacks.
            val interstitialSettings = u?.a?.find { it.a.equals("Interstitial", ignoreCase = true) }

            Ads(
                adQualitiesId = n?.a,
                interstitial = Interstitial(
                    loadFailRepeat = ProviderIntervals.mapProvidersRefreshInterval(n?.c) ?: 120000L,
                    firstRunInitWaitTime = ProviderIntervals.mapProvidersRefreshInterval(interstitialSettings?.b ?: n?.b?.c) ?: 120000L,
                    initialWaitSessions = interstitialSettings?.c ?: n?.b?.d ?: 0,
                    sessionStartLoadDelay = interstitialSettings?.d.let {
                        if (it != null) {
                            ProviderIntervals.mapProvidersRefreshInterval(it) ?: 0
                        } else if (n?.b?.b?.size == 2) {
                            ProviderIntervals.mapProvidersRefreshInterval(n.b.b.first()) ?: 0
                        } else {
                            0
                        }
                    },
                    nextLoadDelay = interstitialSettings?.e.let {
                        if (it != null) {
                            ProviderIntervals.mapProvidersRefreshInterval(it) ?: 0
                        } else if (n?.b?.b?.size == 2) {
                            ProviderIntervals.mapProvidersRefreshInterval(n.b.b.last()) ?: 0
                        } else {
                            0
                        }
                    },
                    sessionStartShowDelay = interstitialSettings?.f.let {
                        if (it != null) {
                            ProviderIntervals.mapProvidersRefreshInterval(it) ?: 0
                        } else if (n?.b?.a?.size == 2) {
                            ProviderIntervals.mapProvidersRefreshInterval(n.b.a.first()) ?: 0
                        } else {
                            0
                        }
                    },
                    nextShowDelay = interstitialSettings?.g.let {
                        if (it != null) {
                            ProviderIntervals.mapProvidersRefreshInterval(it) ?: 0
                        } else if (n?.b?.a?.size == 2) {
                            ProviderIntervals.mapProvidersRefreshInterval(n.b.a.last()) ?: 0
                        } else {
                            0
                        }
                    },
                    transitions = (interstitialSettings?.l ?: n?.b?.e)?.map {
                        Transition(it.a, it.b)
                    } ?: emptyList(),
                ),
                rewarded = Rewarded(
                    loadFailRepeat = ProviderIntervals.mapProvidersRefreshInterval(n?.d) ?: 120000L,
                ),
                splash = Splash(
                    loadFailRepeat = ProviderIntervals.mapProvidersRefreshInterval(n?.e),
                ),
            )
        }

        val general = with(remoteConfig) {
            General(
                safeAreaInsetsTop = f,
                textToSpeechEnabled = q ?: false,
            )
        }

        val user = with(remoteConfig) {
            UserInfo(
                isPayingUser = r?.a ?: false,
                countryCode = r?.b,
                isHUser = s ?: false,
                zenvaRioUser = r?.c?.let {
                    ZenvaRioUser(
                        ageGroupType = it.a,
                        status = it.b,
                    )
                },
            )
        }

        val videoGallery = with(remoteConfig) {
            VideoGallery2(
                enabled = t,
            )
        }

        val debugInfo = with(remoteConfig) {
            DebugInfo(
                debugInfo = a,
                useDebugGridLayout = w?.a == true,
            )
        }

        val connectivityTest = remoteConfig.v?.let {
            ConnectivityTest(
                checkPaths = it.a,
            )
        }

        val zenvaRio = remoteConfig.x?.let {
            ZenvaRio(
                ageGroupTypes = it.a?.map { ageGroupTypeData ->
                    AgeGroupType(ageGroupTypeData.a, ageGroupTypeData.b, ageGroupTypeData.c)
                } ?: emptyList(),
                offlineModes = it.b?.map { modeData ->
                    ZenvaRioMode(
                        previousYears = modeData.a,
                        previousMonths = modeData.b,
                        previousWeeks = modeData.c,
                        weeksInterval = modeData.d,
                        rules = modeData.e.map { gameTimeRuleData ->
                            GameTimeRule(
                                weekDay = gameTimeRuleData.a,
                                weeksInterval = gameTimeRuleData.b,
                                playIntervals = gameTimeRuleData.c.map { playIntervalData ->
                                    PlayInterval(
                                        startOffset = PlayTimeMapper.toTimestamp(gameTimeRuleData.a, PlayTimeMapper.hourOffset(playIntervalData.a)),
                                        endOffset = PlayTimeMapper.toTimestamp(gameTimeRuleData.a, PlayTimeMapper.hourOffset(playIntervalData.b)),
                                    )
                                },
                            )
                        },
                    )
                } ?:  emptyList(),
            )
        }

        return ConfigRoot(
            timestamp = timestamp,
            generatedUID = generatedUID,
            externalApps = externalApps,
            urls = urls,
            userSupport = userSupport,
            deviceInfo = deviceInfo,
            nativeAppConfig = nativeAppConfig,
            analytics = analyticsConfig,
            ads = ads,
            general = general,
            user = user,
            videoGallery = videoGallery,
            debug = debugInfo,
            connectivityTest = connectivityTest,
            zenvaRio = zenvaRio,
        )
    }
}
