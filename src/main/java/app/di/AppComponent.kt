package app.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import analytics2.Analytics
import analytics2.AnalyticsImpl
import analytics.AnalyticsImplFactory
import analytics.AnalyticsPrefsListenerFactory
import analytics2.AnalyticsService
import analytics2.LegacyEventMapper
import analytics.LegacyEventMapperFactory

import cache.CacheKeyGenerator
import cache.CacheKeyGeneratorFactory
import cache.CacheMetadata
import cache.CacheMetadataFactory

import clock.ClockFactory

import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.analytics.tracker.external.ExternalAnalyticsTracker
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.RemoteConfigRepository
import com.ixtenix.felis.core.config.RemoteConfigRepositoryImpl
import com.ixtenix.felis.core.info.EnvironmentInfoImpl
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.NetworkRepository
import com.ixtenix.felis.core.networking.cache.StorageCache
import com.ixtenix.felis.core.networking.client.FelisHttpClient
import com.ixtenix.felis.core.networking.client.FelisHttpClientImpl
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.core.session.SessionIdGenerator
import com.ixtenix.felis.core.session.SessionImpl
import com.ixtenix.felis.core.session.SessionStore
import com.ixtenix.felis.core.time.DeviceTimeImpl

import config.ConfigCache
import config.ConfigCacheFactory
import app.remoteconfig.ConfigImpl
import config.ConfigImplFactory
import app.remoteconfig.ConnectivityWatcher
import config.ConnectivityWatcherFactory
import app.remoteconfig.InstalledApps
import app.remoteconfig.InstalledAppsFactory
import app.remoteconfig.QueryParamsFactory
import config.QueryParamsFactoryFactory
import app.remoteconfig.ReachabilityObserver
import config.RemoteConfigApi
import app.remoteconfig.RemoteConfigPostBody
import config.RemoteConfigRepositoryImplFactory
import app.remoteconfig.RequestParamsEnricher
import config.RequestParamsEnricherFactory

import consent.ComplianceConfig
import consent.ComplianceConfigImpl
import consent.ComplianceConfigImplFactory
import consent.ComplianceState
import consent.ComplianceStateImpl
import consent.ComplianceStateImplFactory

import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.SetFactory

import app.installedapps.DeviceInfo
import device.DeviceInfoImpl
import device.DeviceInfoImplFactory

import devicetime.DeviceTimeImplFactory
import devicetime.DeviceTimeInternal
import devicetime.TimeStore
import devicetime.TimeStoreImpl
import devicetime.TimeStoreImplFactory

import diagnostics.Diagnostics
import diagnostics.DiagnosticsImpl
import diagnostics.DiagnosticsImplFactory

import events.EventStorage
import events.EventStorageImpl
import events.EventStorageImplFactory

import http.FelisHttpClientImplFactory

import identity.UidManager
import identity.UidManagerImpl
import identity.UidManagerImplFactory

import info.AppInfoReader
import info.AppInfoReaderFactory
import info.EnvironmentInfo
import info.EnvironmentInfoImplFactory
import info.EnvironmentPrefsListenerFactory
import app.installedapps.InstalledAppsProviderImpl
import info.InstalledAppsProviderImplFactory
import app.installedapps.TimedAppEnvironment

import interceptor.HttpInterceptor

import java.io.File
import java.util.Objects

import javax.inject.Provider

import json.JsonParser
import json.JsonParserImpl
import json.JsonParserImplFactory

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import legacy.LegacyAppInfo
import legacy.LegacyBridge
import app.di.LegacyDependencies
import legacy.LegacyDeviceInfo
import legacy.LegacyIdentity

import app.provider2.ApplicationState
import lifecycle.ApplicationStateImpl
import lifecycle.ApplicationStateImplFactory

import modules.AnalyticsDispatcherFactory
import modules.AnalyticsScopeFactory
import modules.AnalyticsServiceFactory
import app.networking.ApiClientFactory
import app.di.AppModule
import modules.AppVersionFactory
import modules.BackgroundDispatcherFactory
import modules.BackgroundScopeFactory
import modules.CacheDirFactory
import app.remoteconfig.ComplianceFactory
import modules.ConfigDispatcherFactory
import modules.ConfigScopeFactory
import modules.ConnectivityObserverFactory
import modules.DefaultDispatcherFactory
import modules.DefaultScopeFactory
import modules.EnvironmentInfoFactory
import modules.ExternalAnalyticsTrackersFactory
import modules.HttpClientFactory
import modules.InterceptorsFactory
import modules.IoDispatcherFactory
import modules.IoScopeFactory
import modules.JsonEngineFactory
import modules.LegacyAppInfoFactory
import modules.LegacyDeviceInfoFactory
import modules.LegacyIdentityFactory
import providers.MainDispatcherFactory
import modules.MainScopeFactory
import modules.NetworkApiFactory
import modules.NetworkSettingsFactory
import modules.RemoteConfigApiFactory
import modules.ReportingApiFactory
import modules.SharedPreferencesFactory
import modules.StorageCacheFactory
import modules.TrackerRegistryFactory
import modules.UidSourcesFactory

import retrofit2.Retrofit

import params.CommonQueryParamsProviderImpl
import params.CommonQueryParamsProviderImplFactory
import params.NetworkApi
import params.NetworkRepositoryFactory

import felis.util.PrefsListener

import reporting.ReportSender
import reporting.ReportSenderFactory
import reporting.ReportStore
import reporting.ReportStoreFactory
import reporting.Reporter
import reporting.ReporterImpl
import reporting.ReporterImplFactory
import reporting.ReportingApi

import sessionimpl.SessionIdGeneratorFactory
import sessionimpl.SessionImplFactory
import sessionimpl.SessionPrefsListenerFactory
import app.servicediscovery.SessionStoreFactory

import settings.NetworkSettings
import settings.Settings
import settings.SettingsImpl
import settings.SettingsImplFactory

import tracker.TrackerRegistry

import uid.UidMigration
import uid.UidMigrationFactory
import app.uid.UidRequestActivitiesHandler
import uid.UidRequestActivitiesHandlerFactory
import uid.UidSource
import uid.UidStorage
import uid.UidStorageFactory

import okhttp3.OkHttpClient

import com.squareup.moshi.Moshi

/**
 * Unchecked casts are needed because each DoubleCheck wraps an Impl provider but is stored as a
 * provider of its interface type. Every cast here is from an Impl type to an interface that the
 * Impl type is bound to.
 */
@Suppress("UNCHECKED_CAST")
class AppComponent(
  val module: AppModule,
  val context: Context,
  val application: Application,
  val legacyDependencies: LegacyDependencies
) : BaseAppComponent() {

  var backgroundDispatcherProvider: Provider<CoroutineDispatcher> =
      DoubleCheck.provider(BackgroundDispatcherFactory.InstanceHolder.INSTANCE)
  var defaultDispatcherProvider: Provider<CoroutineDispatcher> =
      DoubleCheck.provider(DefaultDispatcherFactory.InstanceHolder.INSTANCE)
  var configDispatcherProvider: Provider<CoroutineDispatcher> =
      DoubleCheck.provider(ConfigDispatcherFactory.InstanceHolder.INSTANCE)
  var ioDispatcherProvider: Provider<CoroutineDispatcher> =
      DoubleCheck.provider(IoDispatcherFactory.InstanceHolder.INSTANCE)
  var mainDispatcherProvider: Provider<CoroutineDispatcher> =
      DoubleCheck.provider(MainDispatcherFactory.InstanceHolder.INSTANCE)
  var analyticsDispatcherProvider: Provider<CoroutineDispatcher> =
      DoubleCheck.provider(AnalyticsDispatcherFactory.InstanceHolder.INSTANCE)
  /**
   * InstanceFactory.create rejects a null instance, so a null context, application or
   * legacyDependencies fails here at construction rather than on first use.
   */
  var contextProvider: Provider<Context> = InstanceFactory.create(context)
  var applicationProvider: Provider<Application> = InstanceFactory.create(application)
  /**
   * This provider is unscoped, so each get() would create a new ApplicationStateImpl. Consumers
   * receive the DoubleCheck-wrapped applicationStateProvider so that they share one instance.
   */
  var applicationStateImplProvider: Provider<ApplicationStateImpl> =
      ApplicationStateImplFactory(applicationProvider)
  var applicationStateProvider: Provider<ApplicationState> =
      DoubleCheck.provider(applicationStateImplProvider) as Provider<ApplicationState>
  var jsonEngineProvider: Provider<Moshi> =
      DoubleCheck.provider(JsonEngineFactory.InstanceHolder.INSTANCE)
  var jsonParserImplProvider: Provider<JsonParserImpl> = JsonParserImplFactory(jsonEngineProvider)
  var jsonParserProvider: Provider<JsonParser> =
      DoubleCheck.provider(jsonParserImplProvider) as Provider<JsonParser>
  var legacyEventMapperProvider: Provider<LegacyEventMapper> =
      LegacyEventMapperFactory(jsonParserProvider)
  /**
   * Scope factories are not wrapped in DoubleCheck, so every get() returns a new scope. The
   * dispatcher passed into it is a singleton.
   */
  var analyticsScopeProvider: Provider<CoroutineScope> = AnalyticsScopeFactory(analyticsDispatcherProvider)

  // Providers created as empty delegates here are bound further down, once their dependencies exist.
  var sharedPreferencesProvider: Provider<SharedPreferences> = DelegateFactory()
  var eventStorageImplProvider: Provider<EventStorageImpl> =
      EventStorageImplFactory(sharedPreferencesProvider)
  var eventStorageProvider: Provider<EventStorage> =
      DoubleCheck.provider(eventStorageImplProvider) as Provider<EventStorage>
  var analyticsImplProvider: Provider<AnalyticsImpl> = AnalyticsImplFactory(
      legacyEventMapperProvider, analyticsScopeProvider, eventStorageProvider)
  var analyticsProvider: Provider<Analytics> =
      DoubleCheck.provider(analyticsImplProvider) as Provider<Analytics>
  var analyticsServiceProvider: Provider<AnalyticsService> =
      DoubleCheck.provider(AnalyticsServiceFactory(analyticsProvider))
  /**
   * The environmentInfo, settings, config and compliance delegates stay empty until the init
   * blocks further down.
   */
  var environmentInfoProvider: Provider<EnvironmentInfo> = DelegateFactory()
  var settingsProvider: Provider<Settings> = DelegateFactory()
  var networkSettingsProvider: Provider<NetworkSettings> = NetworkSettingsFactory(settingsProvider)
  var configProvider: Provider<Config> = DelegateFactory()
  var complianceProvider: Provider<Compliance> = DelegateFactory()
  var legacyDependenciesProvider: Provider<LegacyDependencies> =
      InstanceFactory.create(legacyDependencies)
  var legacyIdentityProvider: Provider<LegacyIdentity> =
      LegacyIdentityFactory(module, legacyDependenciesProvider)
  var deviceInfoImplProvider: Provider<DeviceInfoImpl> = DeviceInfoImplFactory(contextProvider)
  var deviceInfoProvider: Provider<DeviceInfo> =
      DoubleCheck.provider(deviceInfoImplProvider) as Provider<DeviceInfo>
  var defaultScopeProvider: Provider<CoroutineScope> = DefaultScopeFactory(defaultDispatcherProvider)
  var connectivityObserverProvider: Provider<ConnectivityObserver> =
      DoubleCheck.provider(ConnectivityObserverFactory(
          contextProvider, applicationStateProvider, defaultScopeProvider))
  var commonQueryParamsProviderImplProvider: Provider<CommonQueryParamsProviderImpl> =
      CommonQueryParamsProviderImplFactory(
          contextProvider,
          configProvider,
          complianceProvider,
          environmentInfoProvider,
          legacyIdentityProvider,
          deviceInfoProvider,
          connectivityObserverProvider)
  var commonQueryParamsProvider: Provider<CommonQueryParamsProvider> =
      DoubleCheck.provider(commonQueryParamsProviderImplProvider) as Provider<CommonQueryParamsProvider>
  var interceptorsProvider: Provider<List<HttpInterceptor>> = InterceptorsFactory(contextProvider)
  var httpClientProvider: Provider<OkHttpClient> =
      DoubleCheck.provider(HttpClientFactory(
          ioDispatcherProvider,
          environmentInfoProvider,
          networkSettingsProvider,
          commonQueryParamsProvider,
          interceptorsProvider))
  var apiClientProvider: Provider<Retrofit> =
      DoubleCheck.provider(ApiClientFactory(httpClientProvider, jsonEngineProvider))
  var remoteConfigApiProvider: Provider<RemoteConfigApi> = RemoteConfigApiFactory(apiClientProvider)
  var queryParamsFactoryProvider: Provider<QueryParamsFactory> = QueryParamsFactoryFactory(
      contextProvider, complianceProvider, commonQueryParamsProvider, mainDispatcherProvider)
  var legacyDeviceInfoProvider: Provider<LegacyDeviceInfo> =
      LegacyDeviceInfoFactory(module, legacyDependenciesProvider)
  var legacyAppInfoProvider: Provider<LegacyAppInfo> =
      LegacyAppInfoFactory(module, legacyDependenciesProvider)
  var installedAppsProviderImplProvider: Provider<InstalledAppsProviderImpl> = DelegateFactory()
  var installedAppsProvider: Provider<InstalledApps> =
      InstalledAppsFactory(installedAppsProviderImplProvider, mainDispatcherProvider)
  var requestParamsEnricherProvider: Provider<RequestParamsEnricher> =
      RequestParamsEnricherFactory(
          contextProvider,
          environmentInfoProvider,
          configProvider,
          legacyDeviceInfoProvider,
          legacyAppInfoProvider,
          installedAppsProvider,
          analyticsServiceProvider,
          complianceProvider,
          AppVersionFactory.InstanceHolder.INSTANCE,
          mainDispatcherProvider)
  /**
   * Despite its type name, RemoteConfigPostBody is the provider bound to ReachabilityObserver
   * here. It is unscoped, so remoteConfigRepositoryImplProvider obtains its instance through the
   * singleton repository.
   */
  var reachabilityObserverProvider: Provider<ReachabilityObserver> =
      RemoteConfigPostBody(
          remoteConfigApiProvider,
          settingsProvider,
          connectivityObserverProvider,
          queryParamsFactoryProvider,
          requestParamsEnricherProvider,
          analyticsServiceProvider,
          environmentInfoProvider,
          ioDispatcherProvider)
  var connectivityWatcherProvider: Provider<ConnectivityWatcher> =
      ConnectivityWatcherFactory(contextProvider, jsonParserProvider)
  /**
   * The cache directory is resolved once from environment info and then kept. storageCacheProvider
   * and cacheMetadataProvider both derive from this same File.
   */
  var cacheDirProvider: Provider<File> =
      DoubleCheck.provider(CacheDirFactory(environmentInfoProvider))
  var cacheMetadataProvider: Provider<CacheMetadata> =
      CacheMetadataFactory(cacheDirProvider, backgroundDispatcherProvider)
  var backgroundScopeProvider: Provider<CoroutineScope> = BackgroundScopeFactory(backgroundDispatcherProvider)
  var storageCacheProvider: Provider<StorageCache> =
      DoubleCheck.provider(StorageCacheFactory(
          cacheDirProvider, cacheMetadataProvider, backgroundScopeProvider))
  /**
   * ConfigCache is unscoped, but it is only read inside the singleton remote config repository.
   */
  var configCacheProvider: Provider<ConfigCache> = ConfigCacheFactory(
      storageCacheProvider, connectivityWatcherProvider, environmentInfoProvider, settingsProvider)
  var uidManagerProvider: Provider<UidManager> = DelegateFactory()
  var mainScopeProvider: Provider<CoroutineScope> = MainScopeFactory(mainDispatcherProvider)
  var remoteConfigRepositoryImplProvider: Provider<RemoteConfigRepositoryImpl> =
      RemoteConfigRepositoryImplFactory(
          applicationStateProvider,
          reachabilityObserverProvider,
          connectivityWatcherProvider,
          ClockFactory.InstanceHolder.INSTANCE,
          jsonParserProvider,
          connectivityObserverProvider,
          configCacheProvider,
          uidManagerProvider,
          environmentInfoProvider,
          settingsProvider,
          analyticsServiceProvider,
          mainScopeProvider,
          defaultDispatcherProvider,
          mainDispatcherProvider)
  var remoteConfigRepositoryProvider: Provider<RemoteConfigRepository> =
      DoubleCheck.provider(remoteConfigRepositoryImplProvider) as Provider<RemoteConfigRepository>
  var configScopeProvider: Provider<CoroutineScope> = ConfigScopeFactory(configDispatcherProvider)
  var configImplProvider: Provider<ConfigImpl> =
      ConfigImplFactory(remoteConfigRepositoryProvider, configScopeProvider)

  /**
   * This closes the config cycle. configProvider is already used by
   * commonQueryParamsProviderImplProvider, requestParamsEnricherProvider and, through them, by
   * remoteConfigRepositoryImplProvider, which configImplProvider in turn needs. Wrapping it in
   * DoubleCheck means the cycle produces one shared Config rather than a new ConfigImpl on every
   * get().
   */
  init {
    DelegateFactory.setDelegate(
        configProvider, DoubleCheck.provider(configImplProvider) as Provider<Config>)
  }

  var complianceConfigImplProvider: Provider<ComplianceConfigImpl> =
      ComplianceConfigImplFactory(
          analyticsServiceProvider,
          configProvider,
          environmentInfoProvider,
          jsonParserProvider,
          mainScopeProvider)
  var complianceConfigProvider: Provider<ComplianceConfig> =
      DoubleCheck.provider(complianceConfigImplProvider) as Provider<ComplianceConfig>

  /**
   * complianceProvider must be set before installedAppsProviderImplProvider is bound, because
   * InstalledAppsProviderImplFactory takes complianceProvider. Both were handed out earlier as
   * empty delegates, to commonQueryParamsProviderImplProvider, queryParamsFactoryProvider and
   * installedAppsProvider.
   */
  init {
    DelegateFactory.setDelegate(
        complianceProvider,
        DoubleCheck.provider(ComplianceFactory(contextProvider, complianceConfigProvider)))
    // This delegate is left unscoped, so every get() builds a new InstalledAppsProviderImpl. Both
    // installedAppsProvider and uidSourcesProvider read it.
    DelegateFactory.setDelegate(
        installedAppsProviderImplProvider,
        InstalledAppsProviderImplFactory(
            contextProvider,
            applicationStateProvider,
            complianceProvider,
            mainDispatcherProvider,
            defaultDispatcherProvider))
  }

  var uidRequestActivitiesHandlerProvider: Provider<UidRequestActivitiesHandler> =
      DoubleCheck.provider(UidRequestActivitiesHandlerFactory.InstanceHolder.INSTANCE)
  var uidSourcesProvider: Provider<Array<UidSource>> =
      UidSourcesFactory(
          applicationStateProvider,
          contextProvider,
          installedAppsProviderImplProvider,
          uidRequestActivitiesHandlerProvider,
          analyticsServiceProvider,
          mainDispatcherProvider,
          defaultDispatcherProvider,
          backgroundDispatcherProvider)
  /**
   * UidStorage shares the same SharedPreferences singleton as events, settings, sessions, reports
   * and time storage, so all of them write to a single preferences instance.
   */
  var uidStorageProvider: Provider<UidStorage> = UidStorageFactory(sharedPreferencesProvider)
  var uidMigrationProvider: Provider<UidMigration> = UidMigrationFactory(
      contextProvider, analyticsServiceProvider, backgroundDispatcherProvider)
  var uidManagerImplProvider: Provider<UidManagerImpl> =
      UidManagerImplFactory(
          uidSourcesProvider,
          uidStorageProvider,
          uidMigrationProvider,
          analyticsServiceProvider,
          mainScopeProvider,
          defaultDispatcherProvider)

  /**
   * uidManagerProvider was passed to remoteConfigRepositoryImplProvider and
   * environmentInfoImplProvider while still empty. It is bound here as a singleton so that both of
   * them share one UidManagerImpl.
   */
  init {
    DelegateFactory.setDelegate(
        uidManagerProvider, DoubleCheck.provider(uidManagerImplProvider) as Provider<UidManager>)
  }

  var appInfoReaderProvider: Provider<AppInfoReader> = AppInfoReaderFactory(contextProvider)
  var environmentInfoImplProvider: Provider<EnvironmentInfoImpl> =
      EnvironmentInfoImplFactory(
          applicationStateProvider,
          contextProvider,
          uidManagerProvider,
          sharedPreferencesProvider,
          appInfoReaderProvider,
          backgroundDispatcherProvider)
  var timedAppEnvironmentProvider: Provider<TimedAppEnvironment> =
      DoubleCheck.provider(environmentInfoImplProvider) as Provider<TimedAppEnvironment>

  /**
   * EnvironmentInfoFactory is not scoped itself. It reads from timedAppEnvironmentProvider, which
   * is a DoubleCheck, so every environmentInfoProvider consumer sees the same underlying
   * EnvironmentInfoImpl instance.
   */
  init {
    DelegateFactory.setDelegate(
        environmentInfoProvider, EnvironmentInfoFactory(timedAppEnvironmentProvider))
  }

  var analyticsPrefsListenerProvider: Provider<PrefsListener> =
      DoubleCheck.provider(AnalyticsPrefsListenerFactory.InstanceHolder.INSTANCE)
  /**
   * The builder sizes (3 individual providers, 0 collection providers) match the three addProvider
   * calls below. Adding or removing a listener means changing the first number to match.
   */
  var prefsListenersProvider: Provider<Set<PrefsListener>> =
      SetFactory.builder<PrefsListener>(3, 0)
          .addProvider(EnvironmentPrefsListenerFactory.InstanceHolder.INSTANCE)
          .addProvider(analyticsPrefsListenerProvider)
          .addProvider(SessionPrefsListenerFactory.InstanceHolder.INSTANCE)
          .build()

  /**
   * sharedPreferencesProvider and environmentInfoProvider depend on each other:
   * EnvironmentInfoImplFactory takes sharedPreferencesProvider, and SharedPreferencesFactory takes
   * environmentInfoProvider. The pair only resolves if neither one calls get() on the other while
   * it is being constructed. Keeping this delegate last among the cycle members lets every earlier
   * factory hold the empty delegate safely.
   */
  init {
    DelegateFactory.setDelegate(
        sharedPreferencesProvider,
        DoubleCheck.provider(SharedPreferencesFactory(
            contextProvider, environmentInfoProvider, prefsListenersProvider)))
  }

  var settingsImplProvider: Provider<SettingsImpl> =
      SettingsImplFactory(contextProvider, applicationStateProvider, sharedPreferencesProvider)

  /**
   * settingsProvider was already captured by networkSettingsProvider,
   * reachabilityObserverProvider, configCacheProvider and remoteConfigRepositoryImplProvider. It
   * must be bound before any of those calls get().
   */
  init {
    DelegateFactory.setDelegate(
        settingsProvider, DoubleCheck.provider(settingsImplProvider) as Provider<Settings>)
  }

  /**
   * Only FelisHttpClientImpl uses this key generator.
   */
  var cacheKeyGeneratorProvider: Provider<CacheKeyGenerator> =
      DoubleCheck.provider(CacheKeyGeneratorFactory.InstanceHolder.INSTANCE)
  var felisHttpClientImplProvider: Provider<FelisHttpClientImpl> =
      FelisHttpClientImplFactory(
          jsonParserProvider,
          cacheKeyGeneratorProvider,
          storageCacheProvider,
          applicationStateProvider,
          connectivityObserverProvider,
          commonQueryParamsProvider,
          ioDispatcherProvider)
  var felisHttpClientProvider: Provider<FelisHttpClient> =
      DoubleCheck.provider(felisHttpClientImplProvider) as Provider<FelisHttpClient>
  var networkApiProvider: Provider<NetworkApi> =
      DoubleCheck.provider(NetworkApiFactory(apiClientProvider))
  var networkRepositoryProvider: Provider<NetworkRepository> =
      DoubleCheck.provider(NetworkRepositoryFactory(
          networkApiProvider, commonQueryParamsProvider, mainDispatcherProvider))
  var sessionIdGeneratorProvider: Provider<SessionIdGenerator> =
      DoubleCheck.provider(SessionIdGeneratorFactory.InstanceHolder.INSTANCE)
  /**
   * sessionStoreProvider is unscoped. sessionProvider is a singleton, so in practice the store is
   * built when the session is first built.
   */
  var sessionStoreProvider: Provider<SessionStore> =
      SessionStoreFactory(sharedPreferencesProvider, sessionIdGeneratorProvider)
  var sessionImplProvider: Provider<SessionImpl> =
      SessionImplFactory(
          sharedPreferencesProvider,
          sessionStoreProvider,
          mainScopeProvider,
          jsonParserProvider,
          analyticsServiceProvider,
          timedAppEnvironmentProvider)
  var sessionProvider: Provider<Session> =
      DoubleCheck.provider(sessionImplProvider) as Provider<Session>
  var reportingApiProvider: Provider<ReportingApi> = ReportingApiFactory(apiClientProvider)
  var reportSenderProvider: Provider<ReportSender> =
      ReportSenderFactory(
          contextProvider,
          reportingApiProvider,
          configProvider,
          complianceProvider,
          commonQueryParamsProvider,
          felisHttpClientProvider)
  /**
   * reportStoreProvider and reportSenderProvider are unscoped, while reporterProvider is a
   * singleton that holds one instance of each.
   */
  var reportStoreProvider: Provider<ReportStore> =
      ReportStoreFactory(sharedPreferencesProvider, backgroundDispatcherProvider)
  var reporterImplProvider: Provider<ReporterImpl> =
      ReporterImplFactory(
          sessionProvider,
          uidManagerProvider,
          reportSenderProvider,
          reportStoreProvider,
          mainScopeProvider)
  var reporterProvider: Provider<Reporter> =
      DoubleCheck.provider(reporterImplProvider) as Provider<Reporter>
  var diagnosticsImplProvider: Provider<DiagnosticsImpl> =
      DiagnosticsImplFactory(
          deviceInfoProvider,
          networkSettingsProvider,
          commonQueryParamsProvider,
          connectivityObserverProvider)
  var diagnosticsProvider: Provider<Diagnostics> =
      DoubleCheck.provider(diagnosticsImplProvider) as Provider<Diagnostics>
  var trackerRegistryProvider: Provider<TrackerRegistry> =
      DoubleCheck.provider(TrackerRegistryFactory(contextProvider))
  var externalAnalyticsTrackersProvider: Provider<List<ExternalAnalyticsTracker>> =
      DoubleCheck.provider(ExternalAnalyticsTrackersFactory(contextProvider))
  var ioScopeProvider: Provider<CoroutineScope> = IoScopeFactory(ioDispatcherProvider)
  var timeStoreImplProvider: Provider<TimeStoreImpl> = TimeStoreImplFactory(sharedPreferencesProvider)
  var timeStoreProvider: Provider<TimeStore> =
      DoubleCheck.provider(timeStoreImplProvider) as Provider<TimeStore>
  var deviceTimeImplProvider: Provider<DeviceTimeImpl> =
      DeviceTimeImplFactory(
          timeStoreProvider,
          analyticsServiceProvider,
          configProvider,
          mainScopeProvider,
          contextProvider)
  var deviceTimeProvider: Provider<DeviceTimeInternal> =
      DoubleCheck.provider(deviceTimeImplProvider) as Provider<DeviceTimeInternal>
  var complianceStateImplProvider: Provider<ComplianceStateImpl> =
      ComplianceStateImplFactory(environmentInfoProvider, mainScopeProvider)
  var complianceStateProvider: Provider<ComplianceState> =
      DoubleCheck.provider(complianceStateImplProvider) as Provider<ComplianceState>

  override fun analytics(): AnalyticsService {
    return analyticsServiceProvider.get()
  }

  override fun applicationState(): ApplicationState {
    return applicationStateProvider.get()
  }

  override fun compliance(): Compliance {
    return complianceProvider.get()
  }

  override fun config(): Config {
    return configProvider.get()
  }

  override fun connectivityObserver(): ConnectivityObserver {
    return connectivityObserverProvider.get()
  }

  /**
   * This builds a new scope on every call rather than reusing mainScopeProvider. Callers must not
   * expect two calls to return the same scope, and cancelling one returned scope does not cancel
   * the others.
   */
  override fun mainScope(): CoroutineScope {
    return MainScopeFactory.provideScope(mainDispatcherProvider.get())
  }

  override fun mainDispatcher(): CoroutineDispatcher {
    return mainDispatcherProvider.get()
  }

  /**
   * The null check turns a missing bridge in legacyDependencies into a NullPointerException with
   * this message at the call site, instead of a later failure where the bridge is used.
   */
  override fun legacyBridge(): LegacyBridge {
    val bridge = legacyDependencies.bridge
    Objects.requireNonNull(bridge, "Cannot return null from a non-@Nullable @Provides method")
    return bridge
  }

  /**
   * This returns the same singleton as timedAppEnvironment(), typed as EnvironmentInfo. The null
   * check only fires if the underlying factory produced null.
   */
  override fun environmentInfo(): EnvironmentInfo {
    val environmentInfoInternal = timedAppEnvironmentProvider.get()
    Objects.requireNonNull(
        environmentInfoInternal, "Cannot return null from a non-@Nullable @Provides method")
    return environmentInfoInternal
  }

  override fun timedAppEnvironment(): TimedAppEnvironment {
    return timedAppEnvironmentProvider.get()
  }

  override fun jsonParser(): JsonParser {
    return jsonParserProvider.get()
  }

  /**
   * Like mainScope(), this creates a new scope on every call, on the shared default dispatcher.
   */
  override fun defaultScope(): CoroutineScope {
    return DefaultScopeFactory.provideScope(defaultDispatcherProvider.get())
  }

  override fun defaultDispatcher(): CoroutineDispatcher {
    return defaultDispatcherProvider.get()
  }

  override fun complianceConfig(): ComplianceConfig {
    return complianceConfigProvider.get()
  }

  override fun session(): Session {
    return sessionProvider.get()
  }

  /**
   * Calling this before the sharedPreferences init block has run throws IllegalStateException.
   * After it has run, every call returns the single instance created by SharedPreferencesFactory.
   */
  override fun sharedPreferences(): SharedPreferences {
    return sharedPreferencesProvider.get()
  }
}
