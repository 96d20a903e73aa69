/*
 * Keeps the remote configuration in memory and turns backend JSON into a ConfigRoot domain model.
 * initialize launches a coroutine that parses any cached JSON into config and rawData, then
 * registers the class as a lifecycle observer. getConfig and getRawData suspend until that cache
 * job ends. Each resume, and each network-available callback, calls refresh: it runs on the main
 * dispatcher, saves the reason, skips when a load is already running or there is no internet, and
 * otherwise runs loadConfig on the default dispatcher and then checks for a pending refresh.
 * parseResponse maps the DTO section by section and fills defaults for missing values.
 */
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
import app.remoteconfig.loadConfig
import app.remoteconfig.PreferencesBackedStore
import app.remoteconfig.ReachabilityObserver
import app.remoteconfig.SaveRefreshReasonJob
import app.config.AnalyticsConfig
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
import identity.UidManager
import felis.util.MainThreadLiveData
import service.provider.computeTimeoutMillis
import service.provider.mapProvidersRefreshInterval
import service.provider.parseColonSeparatedInts
import util.SuspendLogger
import kotlin.math.max

/**
 * Acts as the repository, as a lifecycle observer and as a network listener. The dagger.Lazy
 * dependencies are only created on their first get() call.
 */
class RemoteConfigRepositoryImpl(
    val applicationState: ApplicationState,
    val network: ReachabilityObserver,
    val metadata: PreferencesBackedStore,
    val jsonParser: JsonSerializer,
    private val connectivityObserver: ConnectivityObserver,
    val cache: CacheStore,
    val uidRetriever: dagger.Lazy<UidManager>,
    internal val environmentInfo: AppEnvironment,
    val serviceDiscovery: dagger.Lazy<ServiceDiscovery>,
    val analytics: dagger.Lazy<AnalyticsService>,
    val scope: CoroutineScope,
    val mainDispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
) : RemoteConfigRepository, DefaultLifecycleObserver, ConnectivityObserver.OnNetworkAvailableListener
{
    internal val logger: Logger = FelisLog.logger

    // Returns the same MainThreadLiveData held in state, typed as LiveData so callers can observe
    // it but cannot post to it.
    override val configLiveData: LiveData<ReportResult>
        get() = state

    // Holds the last parsed config. initialize sets it from the cache and resets it to null when
    // the cached JSON fails to parse; getConfig waits for that first load before reading it.
    var config: ConfigRoot? = null
        get() = field

    // Holds the JSON text behind config. initialize sets and clears it together with config so the
    // two never disagree after a cache load.
    var rawData: String? = null
        get() = field


    internal val state = MainThreadLiveData<ReportResult>()
    // Guards against overlapping loads. It is only read and written inside coroutines launched on
    // mainDispatcher.
    private var refreshing = false
    // Job of the initial cache load. It is non-null only while that load may still be running,
    // because the job clears the field itself at its end.
    private var initJob: Job? = null

    override fun onCreate(owner: LifecycleOwner) {

    }

    // The listener is added on resume and removed on pause, so network-available refreshes only
    // happen between those two callbacks of applicationState.lifecycle.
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

    // Returns at once and does the work in scope. Callers get no result; the outcome is only
    // visible through later reads.
    override fun refresh(sdkEvent: SdkEvent?) {
        scope.launch(mainDispatcher) {
            // The reason is saved before the guard. A call that is skipped because a load is
            // running is still recorded, with isRefreshing passed along.
            saveRefreshReason(sdkEvent, refreshing)
            // With no internet nothing loads and refreshing stays false, so the next resume or
            // network-available callback tries again.
            if (refreshing || !connectivityObserver.hasInternet()) {
                return@launch
            }
            refreshing = true
            // loadConfig runs off the main thread. Only a true result leads to the pending-refresh
            // check below.
            val completed = withContext(defaultDispatcher) { loadConfig() }
            refreshing = false
            if (completed) {
                checkPendingRefresh()
            }
        }
    }

    // Runs SaveRefreshReasonJob on the default dispatcher with this repository and the refreshing
    // flag captured by the caller.
    private suspend fun saveRefreshReason(reason: SdkEvent?, isRefreshing: Boolean) {
        withContext(defaultDispatcher) { SaveRefreshReasonJob(reason, this@RemoteConfigRepositoryImpl, isRefreshing).run() }
    }

    // Delegates to PendingRefreshCheck on the default dispatcher, only after a load that returned
    // true.
    private suspend fun checkPendingRefresh() {
        withContext(defaultDispatcher) { PendingRefreshCheck(this@RemoteConfigRepositoryImpl).checkPendingRefresh() }
    }

    // Applies a backend-provided UID and requests a new refresh; returns false when the config carries no UID.
    internal fun handleUidOverride(config: ConfigRoot): Boolean {
        // The elvis return means that without generatedUid no UID is changed and no refresh is
        // started.
        val uid = config.generatedUid ?: return false
        uidRetriever.get().overrideUid(uid)
        // The refresh is launched asynchronously, so this returns true before the new load begins.
        refresh(SdkEvent.UidChanged)
        return true
    }

    // Waits for the initial cache job, so a caller at startup sees the cached config instead of
    // the initial null. Once the job is done it returns immediately.
    override suspend fun getConfig(): ConfigRoot? {
        waitInitCache()

        return config
    }

    override suspend fun getRawData(): String? {
        waitInitCache()

        return rawData
    }

    // Returns at once when initJob is null, meaning the cache was never loaded or already
    // finished. Otherwise it joins the job inside SuspendLogger under the RemoteConfig marker.
    internal suspend fun waitInitCache() {
        initJob?.let {
            SuspendLogger.logSuspend(marker = MarkerFactory.getMarker("RemoteConfig"), message = "init cache") {
                it.join()
            }
        }
    }

    // The cache job is launched before the observer is added. androidx Lifecycle delivers onResume
    // at once when the lifecycle is already resumed, so a refresh can start while the cache is
    // still loading.
    override fun initialize() {
        initJob = scope.launch {
            // When the cache returns null, config and rawData keep their current values.
            cache.load()?.let { previousConfig ->
                try {
                    // Parsing happens before rawData is assigned, so a string that throws never
                    // ends up in rawData.
                    config = parseResponse(previousConfig)
                    rawData = previousConfig
                } catch (e: Exception) {
                    // A parse failure discards both values and reports two analytics events. Only
                    // the second event carries the raw cached string.
                    config = null
                    rawData = null
                    with(analytics.get()) {
                        logEventIfActive(RemoteConfigParseErrorEvent(environmentInfo.getLibraryVersion(), serviceDiscovery.get().getBaseUrl(), e, null))
                        logEventIfActive(RemoteConfigErrorEvent(environmentInfo.getLibraryVersion(), serviceDiscovery.get().getBaseUrl(), e, previousConfig))
                    }
                }
            }
            // Cleared from inside the job so that later waitInitCache calls skip the join.
            initJob = null
        }

        applicationState.lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    // Throws IllegalStateException when deserialization yields null; exceptions from the
    // serializer pass through to the caller, and initialize catches them. Each section is built on
    // its own and then assembled into ConfigRoot.
    internal fun parseResponse(response: String): ConfigRoot {
        val remoteConfig = checkNotNull(jsonParser.fromJson(RemoteConfigData::class.java, response)) {
            "Can't parse response from backend: $response"
        }

        // A missing gts becomes 0.
        val timestamp = remoteConfig.gts ?: 0L
        val generatedUID = remoteConfig.generatedUid

        // A missing list becomes an empty list, so externalApps is never null.
        val externalApps = remoteConfig.externalApps?.map { ExternalApp(it.id) } ?: emptyList()
        val urls = with(remoteConfig) {
            ServiceUrls(
                serviceDiscovery?.baseUrls,
                serviceDiscovery?.eventsUrls,
                serviceDiscovery?.navidadEventsUrls,
                pnp,
                rNP,
            )
        }
        val userSupport = remoteConfig.userSupport?.let {
            UserSupport(it.url, it.contactFormUrl, it.newMessage)
        }

        // DeviceInfo is null only when all three source fields are absent. For example, when only
        // anrWatchDog is present the result has null displayObstructions and
        // DisabledNotifications.None.
        val deviceInfo = with(remoteConfig) {
            if (this.deviceInfo?.disableNotifications == null && this.deviceInfo?.displayObstructionsInfo == null && this.deviceInfo?.anrWatchDog == null) {
                null
            } else {
                val displayObstructions = this.deviceInfo?.displayObstructionsInfo?.let { data ->
                    data.obstructions.mapNotNull {
                        // Entries whose rectangle string Rect.unflattenFromString cannot parse are
                        // dropped. If none remain, takeIf yields null and no DisplayObstructions
                        // is created.
                        Rect.unflattenFromString(it.rectangle)?.let { rect ->
                            DisplayObstructionArea(
                                rect = rect,
                                isTransparent = it.transparent,
                            )
                        }
                    }.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        // A missing or unknown orientation string falls back to Portrait. The
                        // third argument is always false.
                        DisplayObstructions(
                            when (data.orientation) {
                                "PORTRAIT_UPSIDE_DOWN" -> Orientation.PortraitUpsideDown
                                "LANDSCAPE_LEFT" -> Orientation.LandscapeLeft
                                "LANDSCAPE_RIGHT" -> Orientation.LandscapeRight
                                else -> Orientation.Portrait
                            },
                            it,
                            false,
                            data.overrideApi,
                        )
                    }
                }

                // Any disableNotifications value other than ALL, LOCAL or BACKEND, including null,
                // maps to None. anrWatchDog is kept only when its action matches an AnrAction code
                // and is null otherwise.
                DeviceInfo(
                    displayObstructions = displayObstructions,
                    disabledNotifications = when (this.deviceInfo?.disableNotifications) {
                        "ALL" -> DisabledNotifications.All
                        "LOCAL" -> DisabledNotifications.Local
                        "BACKEND" -> DisabledNotifications.Backend
                        else -> DisabledNotifications.None
                    },
                    anrWatchDog = this.deviceInfo?.anrWatchDog?.let { data ->
                        AnrAction.entries.firstOrNull { it.code == data.action }?.let {
                            // The threshold is raised to at least 4000. A threshold of 2500
                            // becomes 4000, while 6000 stays 6000.
                            AnrWatchDogConfig(
                                threshold = max(4000L, data.threshold),
                                action = it,
                                memoryTrimLevelFilters = data.memoryTrimLevelFilters,
                            )
                        }
                    },
                )
            }
        }

        val nativePrivacyPolicyBanner = with(remoteConfig){
            nativePrivacyPolicyBanner?.let {
                PrivacyPolicyBanner(
                    id = it.id,
                    title = it.title,
                    url = it.url,
                )
            }
        }

        val appUpdateBanner = with(remoteConfig){
            // The banner is produced when any of its three fields is present.
            if (updateTitle != null || updateAction != null || updateUrl != null) {
                AppUpdateBanner(
                    title = updateTitle,
                    action = updateAction,
                    url = updateUrl,
                )
            } else {
                null
            }
        }

        // NativeAppConfig is null only when both banners are null.
        val nativeAppConfig = if(nativePrivacyPolicyBanner == null && appUpdateBanner == null){
            null
        }else{
            NativeAppConfig(
                privacyPolicyBanner = nativePrivacyPolicyBanner,
                appUpdateBanner = appUpdateBanner,
            )
        }

        val analyticsConfig = with(remoteConfig) {
            // Batching defaults to true when deviceInfo or its flag is missing. Missing event
            // groups become an empty list.
            AnalyticsConfig(
                isEventsBatchingEnabled = this.deviceInfo?.batchBigQueryEvents ?: true,
                activeGroups = activeEventGroups ?: emptyList(),
                reportingId = reportingId,
            )
        }

        val ads = with(remoteConfig) {
            // The per-format entry is matched case-insensitively. Its values take precedence over
            // the older fields under ad, which serve as fallbacks.
            val interstitialSettings = ext?.popupSettings?.find { it.id.equals("Interstitial", ignoreCase = true) }

            // When mapProvidersRefreshInterval returns null, both loadFailDelay values default to
            // 120000. firstRunDelay and initialWaitSessions prefer the per-format entry. A
            // per-format validTransitionList replaces the older list entirely and is not merged
            // with it; when both are missing the list is empty. Splash loadWaitTime has no default
            // and may be null.
            Ads(
                adQualityTrackingId = ad?.soomlaTrackingAppId,
                interstitial = Interstitial(
                    loadFailDelay = mapProvidersRefreshInterval(ad?.interstitialRestartWaterfallTimeoutSeconds) ?: 120000L,
                    firstRunDelay = mapProvidersRefreshInterval(interstitialSettings?.firstStartSilenceDuration ?: ad?.adConfig?.interstitialInitialSilenceTimeSecs) ?: 120000L,
                    initialWaitSessions = interstitialSettings?.firstStartSilenceSessionCount ?: ad?.adConfig?.interstitialInitialSilenceSessions ?: 0,
                    sessionStartLoadDelay = interstitialSettings?.prepareSessionSilenceDuration.let {
                        // let runs on the nullable value, so it may be null here. Without a
                        // per-format value, the older array is used only when it has exactly two
                        // entries: the first for session start and the last for the next load. For
                        // example, [30, 60] maps 30 and 60 respectively. Any other size, or a null
                        // mapping, gives 0.
                        if (it != null) {
                            mapProvidersRefreshInterval(it) ?: 0
                        } else if (ad?.adConfig?.interstitialPreloadTimeoutsSecs?.size == 2) {
                            mapProvidersRefreshInterval(ad.adConfig.interstitialPreloadTimeoutsSecs.first()) ?: 0
                        } else {
                            0
                        }
                    },
                    nextLoadDelay = interstitialSettings?.prepareLastShowSilenceDuration.let {
                        if (it != null) {
                            mapProvidersRefreshInterval(it) ?: 0
                        } else if (ad?.adConfig?.interstitialPreloadTimeoutsSecs?.size == 2) {
                            mapProvidersRefreshInterval(ad.adConfig.interstitialPreloadTimeoutsSecs.last()) ?: 0
                        } else {
                            0
                        }
                    },
                    sessionStartShowDelay = interstitialSettings?.showSessionSilenceDuration.let {
                        // The show delays follow the same rule, using interstitialTimeoutsSecs:
                        // the first entry for session start and the last entry for the next show.
                        if (it != null) {
                            mapProvidersRefreshInterval(it) ?: 0
                        } else if (ad?.adConfig?.interstitialTimeoutsSecs?.size == 2) {
                            mapProvidersRefreshInterval(ad.adConfig.interstitialTimeoutsSecs.first()) ?: 0
                        } else {
                            0
                        }
                    },
                    nextShowDelay = interstitialSettings?.showLastShowSilenceDuration.let {
                        if (it != null) {
                            mapProvidersRefreshInterval(it) ?: 0
                        } else if (ad?.adConfig?.interstitialTimeoutsSecs?.size == 2) {
                            mapProvidersRefreshInterval(ad.adConfig.interstitialTimeoutsSecs.last()) ?: 0
                        } else {
                            0
                        }
                    },
                    validTransitionList = (interstitialSettings?.validTransitionList ?: ad?.adConfig?.validTransitionList)?.map {
                        Transition(it.from, it.to)
                    } ?: emptyList(),
                ),
                rewarded = Rewarded(
                    loadFailDelay = mapProvidersRefreshInterval(ad?.videoRestartWaterfallTimeoutSeconds) ?: 120000L,
                ),
                splash = Splash(
                    loadWaitTime = mapProvidersRefreshInterval(ad?.splashAdLoadWaitTimeSeconds),
                ),
            )
        }

        // A missing firstInstall becomes false.
        val general = with(remoteConfig) {
            General(
                clientCountryCode = clientCountryCode,
                isFirstInstall = firstInstall ?: false,
            )
        }

        val user = with(remoteConfig) {
            // Missing boolean flags become false. zenvaRioUser is null when the user data has no
            // such entry.
            UserInfo(
                isPayingUser = userData?.isPayingUser ?: false,
                countryCode = userData?.countryCode,
                isH = h ?: false,
                zenvaRioUser = userData?.zenvaRioUserData?.let {
                    ZenvaRioUser(
                        gapiPlayerId = it.gapiPlayerId,
                        ageGroup = it.ageGroup,
                    )
                },
            )
        }

        val videoGallery = with(remoteConfig) {
            VideoGallery2(
                url = vGU,
            )
        }

        val debugInfo = with(remoteConfig) {
            // isDebugIconEnabled is true only when showNativeDebugMenu is exactly true; null
            // counts as false.
            DebugInfo(
                isOverriddenGrid = backendOverriddenGrid,
                isDebugIconEnabled = debugGridConfig?.showNativeDebugMenu == true,
            )
        }

        val connectivityTest = remoteConfig.connectivityTest?.let {
            ConnectivityTest(
                urls = it.urls,
            )
        }

        // zenvaRio is null when the section is absent, and missing modes become an empty list.
        val zenvaRio = remoteConfig.zenvaRio?.let {
            // Each PlayInterval's start and end come from computeTimeoutMillis, applied to the
            // rule's date and to the hour string split by parseColonSeparatedInts.
            ZenvaRio(
                ageGroupType = it.ageGroupTypes.map { ageGroupTypeData ->
                    AgeGroupType(ageGroupTypeData.id, ageGroupTypeData.minAge, ageGroupTypeData.maxAge)
                },
                modes = it.modes?.map { modeData ->
                    ZenvaRioMode(
                        ageGroupType = modeData.ageGroupType,
                        maxIapPrice = modeData.maxIapPrice,
                        maxMonthlyExpenditure = modeData.maxMonthlyExpenditure,
                        maxInGameTimeMinutes = modeData.maxInGameTimeMinutes,
                        gameTimeRules = modeData.gameTimeRules.map { gameTimeRuleData ->
                            GameTimeRule(
                                date = gameTimeRuleData.date,
                                maxInGameTimeMinutes = gameTimeRuleData.maxInGameTimeMinutes,
                                playIntervals = gameTimeRuleData.playIntervals.map { playIntervalData ->
                                    PlayInterval(
                                        startTimestamp = computeTimeoutMillis(gameTimeRuleData.date, parseColonSeparatedInts(playIntervalData.startHour)),
                                        endTimestamp = computeTimeoutMillis(gameTimeRuleData.date, parseColonSeparatedInts(playIntervalData.endHour)),
                                    )
                                },
                            )
                        },
                    )
                } ?:  emptyList(),
            )
        }

        // Every section is passed in whether or not it is null. Nullable sections stay null
        // instead of being replaced with defaults.
        return ConfigRoot(
            timeStamp = timestamp,
            generatedUid = generatedUID,
            externalApps = externalApps,
            serviceUrls = urls,
            userSupport = userSupport,
            deviceInfo = deviceInfo,
            nativeAppConfig = nativeAppConfig,
            analytics = analyticsConfig,
            ads = ads,
            general = general,
            user = user,
            videoGallery = videoGallery,
            debugInfo = debugInfo,
            connectivityTest = connectivityTest,
            zenvaRio = zenvaRio,
        )
    }
}
