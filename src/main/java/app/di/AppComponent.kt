/*
 * Builds the process-wide object graph by hand, using Dagger's runtime helpers, and exposes it
 * through the AppComponent2 accessors at the end. Kotlin runs the property initializers and init
 * blocks top to bottom, so each provider is made from the providers declared above it. Fields that
 * start as empty DelegateFactory instances are filled in by the init blocks once their
 * dependencies exist. The lambdas written here run on a provider's first get(), and
 * DoubleCheck-wrapped providers reuse that result afterwards. The companion holds the instance
 * that callers reach through get().
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import analytics2.Analytics
import analytics2.AnalyticsImpl
import analytics2.AnalyticsService
import analytics2.AppsFlyerPrefsMigration
import analytics2.LegacyEventMapper

import app.core.services.NetworkServiceProvider
import app.core.services.NetworkServiceProviderImpl
import app.context.ContextRegistrar
import app.environment.AppDependencies
import app.felis.core.HttpApi
import app.felis.core.QueryParamsProviderImpl
import app.installedapps.AndroidDeviceInfo
import app.installedapps.AppEnvironment
import app.installedapps.DeviceInfo
import app.installedapps.InstalledAppsProviderImpl
import app.installedapps.LegacyPreferenceMigrator
import app.installedapps.TimedAppEnvironment
import app.json.JsonSerializer
import app.json.MoshiJsonSerializer
import app.networking.ApiClientFactory
import app.provider2.ApplicationProvider
import app.provider2.ApplicationState
import app.remoteconfig.CacheRepositoryFactory
import app.remoteconfig.CacheStore
import app.remoteconfig.ComplianceFactory
import app.remoteconfig.ConnectivityFactory
import app.remoteconfig.PreferencesBackedStore
import app.remoteconfig.InstalledApps
import app.remoteconfig.InstalledAppsFactory
import app.remoteconfig.QueryParamsFactory
import app.remoteconfig.ReachabilityMonitorFactory
import app.remoteconfig.ReachabilityObserver
import app.remoteconfig.RemoteConfigPostBody
import app.remoteconfig.RemoteConfigRepositoryFactory
import app.remoteconfig.RemoteConfigUseCaseFactory
import app.remoteconfig.RequestParamsEnricher
import app.remoteconfig.TalkingFriendsService
import app.servicediscovery.ServiceDiscovery
import app.servicediscovery.ServiceDiscoveryUrls
import app.servicediscovery.SessionStoreFactory
import app.signature.SignatureGeneratorImpl
import app.state.AppStateMetadataTracker
import app.state.AppStateTracker
import app.state.MetadataStore
import app.state.PerformanceTrackerImpl
import app.storage2.CacheStore as MemoryCache
import app.storage2.MemoryCacheStore
import app.storage2.StorageCacheMetadata
import app.uid.DependencyFactory
import app.uid.LocalFileUidProvider
import app.uid.PreferencesHolderFactory
import app.uid.PreferencesUidProvider
import app.uid.ServiceFactory
import app.uid.UidProvider
import app.uid.UidRequestActivitiesHandler

import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.analytics.tracker.external.ExternalAnalyticsTracker
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.RemoteConfigRepository
import com.ixtenix.felis.core.config.RemoteConfigRepositoryImpl
import com.ixtenix.felis.core.info.EnvironmentInfoImpl
import com.ixtenix.felis.core.info.InstalledAppsProvider
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.cache.StorageCache
import com.ixtenix.felis.core.networking.cache.StorageCacheImpl
import com.ixtenix.felis.core.networking.client.FelisHttpClient
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.session.ActivityCounter
import com.ixtenix.felis.core.session.SceneTimeTracker
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.core.time.DeviceTimeImpl

import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.SetFactory

import devicetime.DeviceTimeFactory
import devicetime.DeviceTimeObserver
import devicetime.DeviceTimeStorage
import devicetime.PreferencesStoreFactory

import felis.util.PrefsListener

import identity.UidManager
import identity.UidManagerImpl

import java.io.File

import javax.inject.Provider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import com.squareup.moshi.Moshi

import core.ComplianceClientFactory
import core.HeartbeatApi
import core.HeartbeatRepository
import core.HeartbeatRequest
import core.HeartbeatTrigger
import core.PreferencesFactory

import net.quameren.ContextInterceptor

import okhttp3.OkHttpClient

import providers.AccountManagerLegacyProvider
import providers.AnalyticsInternalProvider
import providers.CacheProvider
import providers.ComplianceModuleProvider
import providers.ConnectivityObserverProvider
import providers.ContextPluginLoader
import providers.CountryManagerLegacyProvider
import providers.DispatcherProviderFactory
import providers.DispatcherProviderFactory2
import providers.DispatcherProviderFactory3
import providers.DispatcherProviderFactory4
import providers.DispatcherProviderFactory5
import providers.DispatcherProviderFactory6
import providers.EnvironmentInternalProvider
import providers.HeartbeatApiProvider
import providers.InteractorsProvider
import providers.MainDispatcherFactory
import providers.MoshiProvider
import providers.OkHttpClientProvider
import providers.PushNotificationsLegacyProvider
import providers.RemoteConfigApiProvider
import providers.RetrofitApiProvider
import providers.RetrofitProvider
import providers.ServiceListProvider
import providers.SharedPreferencesProvider
import providers.SingleServiceProvider
import providers.StorageCacheDirProvider

import retrofit2.Retrofit

import session.SessionDataFactory
import session.SessionFactory
import session.SessionManagerFactory
import session.SessionWrapperFactory

import video.count.VideoCountStore
import video.count.VideoCounter

import zenvario.FelisZenvaRio
import zenvario.ZenvaRio2

/**
 * The core services graph built by the init provider before Application.onCreate: config, analytics,
 * UID, environment info, networking, session and device time. Providers are wired the way Dagger
 * would: DoubleCheck for singletons, DelegateFactory for the cycles that are bound later below.
 *
 * Unchecked casts are needed because each DoubleCheck wraps an Impl provider but is stored as a
 * provider of its interface type. Every cast here is from an Impl type to an interface that the
 * Impl type is bound to.
 */
@Suppress("UNCHECKED_CAST")
class AppComponent(
  val module: AppModule,
  override val context: Context,
  val application: Application,
  val legacyDependencies: AppDependencies
) : AppComponent2 {

  /**
   * Created once and returned as the same view on every get(), so all users share one limit of two
   * parallel IO tasks. Calling limitedParallelism again elsewhere would make a separate view with
   * its own limit. Cache metadata, uid sources, the LocalFileUidProvider, environment info and the
   * heartbeat repository all draw on it.
   */
  var backgroundDispatcherProvider: Provider<CoroutineDispatcher> =
      InstanceFactory.create(Dispatchers.IO.limitedParallelism(2))
  /**
   * Plain Dispatchers.Default, passed to the default scope, installed apps, the uid manager and
   * the remote config repository.
   */
  var defaultDispatcherProvider: Provider<CoroutineDispatcher> =
      InstanceFactory.create(Dispatchers.Default)
  /**
   * A view of Default that runs one task at a time; configScopeProvider is its only user, so work
   * in the config scope is serialised.
   */
  var configDispatcherProvider: Provider<CoroutineDispatcher> =
      InstanceFactory.create(Dispatchers.Default.limitedParallelism(1))
  /**
   * Unlimited Dispatchers.IO, shared by the OkHttp client, the config downloader, the HTTP client
   * factory and the io scope behind the heartbeat trigger.
   */
  var ioDispatcherProvider: Provider<CoroutineDispatcher> = InstanceFactory.create(Dispatchers.IO)
  /**
   * Memoized by DoubleCheck, so mainDispatcher(), the main scope and every factory that receives
   * it get one dispatcher instance.
   */
  var mainDispatcherProvider: Provider<CoroutineDispatcher> =
      DoubleCheck.provider(MainDispatcherFactory.InstanceHolder.INSTANCE) as Provider<CoroutineDispatcher>
  /**
   * One thread, so analytics work is stored and sent in the order it was launched.
   */
  var analyticsDispatcherProvider: Provider<CoroutineDispatcher> =
      InstanceFactory.create(Dispatchers.IO.limitedParallelism(1))
  /**
   * InstanceFactory returns the same reference on each get(), for both this context and the
   * application below.
   */
  var contextProvider: Provider<Context> = InstanceFactory.create(context)
  var applicationProvider: Provider<Application> = InstanceFactory.create(application)
  /**
   * Memoized, so connectivity, installed apps, service discovery, config and the other holders of
   * this provider all see one ApplicationState.
   */
  var applicationStateProvider: Provider<ApplicationState> =
      DoubleCheck.provider(ApplicationProvider(applicationProvider)) as Provider<ApplicationState>
  /**
   * One Moshi instance for the graph; it backs the serializer below and is also passed to
   * RetrofitProvider.
   */
  var jsonEngineProvider: Provider<Moshi> = DoubleCheck.provider(MoshiProvider.Holder.instance)
  /**
   * The serializer receives the Moshi provider rather than the Moshi object, and DoubleCheck makes
   * all consumers share one serializer.
   */
  var jsonParserProvider: Provider<JsonSerializer> =
      DoubleCheck.provider(Provider<JsonSerializer> { MoshiJsonSerializer(jsonEngineProvider) })
  /**
   * Unscoped, so each get() makes a new mapper, but its only caller is the memoized analytics
   * lambda, so in practice one is built.
   */
  var legacyEventMapperProvider: Provider<LegacyEventMapper> =
      Provider { LegacyEventMapper(jsonParserProvider) }
  /**
   * A scope bound to the single-task analytics dispatcher; AnalyticsImpl is its only reader here.
   */
  var analyticsScopeProvider: Provider<CoroutineScope> =
      DispatcherProviderFactory(analyticsDispatcherProvider) as Provider<CoroutineScope>

  // Providers created as empty delegates here are bound further down, once their dependencies exist.
  var sharedPreferencesProvider: Provider<SharedPreferences> = DelegateFactory()
  /**
   * DoubleCheck.lazy gives VideoCountStore a deferred handle, so constructing the store never
   * calls get() on the preferences delegate, which stays empty until the last init block.
   */
  var eventStorageProvider: Provider<VideoCounter> =
      DoubleCheck.provider(Provider<VideoCounter> { VideoCountStore(DoubleCheck.lazy(sharedPreferencesProvider)) })
  /**
   * Memoized, so one AnalyticsImpl stands behind analyticsServiceProvider; its mapper, scope and
   * event storage are fetched eagerly on the first get().
   */
  var analyticsProvider: Provider<Analytics> = DoubleCheck.provider(Provider<Analytics> {
      AnalyticsImpl(legacyEventMapperProvider.get(), analyticsScopeProvider.get(), eventStorageProvider.get())
  })
  /**
   * The service type that most of the graph takes, built once from the memoized analytics
   * instance.
   */
  var analyticsServiceProvider: Provider<AnalyticsService> =
      DoubleCheck.provider(AnalyticsInternalProvider(analyticsProvider)) as Provider<AnalyticsService>
  /**
   * The environmentInfo, config, compliance and performance tracker delegates stay empty until the
   * init blocks further down.
   */
  var environmentInfoProvider: Provider<AppEnvironment> = DelegateFactory()
  /**
   * Filled in the first init block with a memoized Config from the remote config use case.
   */
  var configProvider: Provider<Config> = DelegateFactory()
  /**
   * Filled in the second init block from ComplianceModuleProvider.
   */
  var complianceProvider: Provider<Compliance> = DelegateFactory()
  /**
   * Filled in the first init block with a PerformanceTrackerImpl, which performanceTracker()
   * returns as MetadataStore.
   */
  var performanceTrackerProvider: Provider<MetadataStore> = DelegateFactory()
  /**
   * The caller's legacy dependencies; the three legacy providers below each receive it together
   * with module.
   */
  var legacyDependenciesProvider: Provider<AppDependencies> =
      InstanceFactory.create(legacyDependencies)
  /**
   * These three are unscoped factories. commonQueryParamsProvider fetches the account manager
   * once, while the post body factory holds the push and country providers as providers.
   */
  var accountManagerProvider = AccountManagerLegacyProvider(module, legacyDependenciesProvider)
  var countryManagerProvider = CountryManagerLegacyProvider(module, legacyDependenciesProvider)
  var pushNotificationsProvider = PushNotificationsLegacyProvider(module, legacyDependenciesProvider)
  /**
   * Device info takes a lazy context handle, so building AndroidDeviceInfo does not read the
   * context yet; it is memoized and fetched by EnvironmentInfoImpl.
   */
  var deviceInfoProvider: Provider<DeviceInfo> =
      DoubleCheck.provider(Provider<DeviceInfo> { AndroidDeviceInfo(DoubleCheck.lazy(contextProvider)) })
  /**
   * A scope over Dispatchers.Default, passed to connectivity, the config repository and the
   * performance tracker.
   */
  var defaultScopeProvider: Provider<CoroutineScope> =
      DispatcherProviderFactory2(defaultDispatcherProvider) as Provider<CoroutineScope>
  /**
   * One connectivity observer for the process, shared by query params, the config downloader and
   * repository, the HTTP client factory and the network service provider.
   */
  var connectivityObserverProvider: Provider<ConnectivityObserver> =
      DoubleCheck.provider(ConnectivityObserverProvider(
          contextProvider, applicationStateProvider, defaultScopeProvider)) as Provider<ConnectivityObserver>
  /**
   * Memoized, so QueryParamsProviderImpl is built once, and every argument is fetched with get()
   * at that moment. That includes the config, compliance and environment info delegates, and
   * DelegateFactory.get() fails if a delegate is still unbound, so this first get() has to come
   * after the init blocks.
   */
  var commonQueryParamsProvider: Provider<CommonQueryParamsProvider> =
      DoubleCheck.provider(Provider<CommonQueryParamsProvider> {
        // A fresh SignatureGeneratorImpl is made here from the context; the network service
        // provider below makes its own separate one.
        QueryParamsProviderImpl(
            contextProvider.get(),
            configProvider.get(),
            complianceProvider.get(),
            environmentInfoProvider.get(),
            accountManagerProvider.get(),
            SignatureGeneratorImpl(contextProvider.get()),
            connectivityObserverProvider.get())
      })
  /**
   * Memoized service discovery that takes the preferences delegate as a provider, which is why it
   * can be wired before that delegate is bound.
   */
  var serviceDiscoveryProvider: Provider<ServiceDiscovery> =
      DoubleCheck.provider(SessionStoreFactory(
          contextProvider, applicationStateProvider, sharedPreferencesProvider)) as Provider<ServiceDiscovery>
  /**
   * Not wrapped in DoubleCheck, so how often the list is built depends on ContextPluginLoader;
   * OkHttpClientProvider receives it as a provider.
   */
  var interceptorsProvider: Provider<List<ContextInterceptor>> = ContextPluginLoader(contextProvider)
  /**
   * The service discovery singleton is passed again, typed as ServiceDiscoveryUrls. The unchecked
   * provider cast is only checked when the returned object is used. DoubleCheck gives one
   * OkHttpClient for the process.
   */
  var httpClientProvider: Provider<OkHttpClient> =
      DoubleCheck.provider(OkHttpClientProvider(
          ioDispatcherProvider,
          environmentInfoProvider,
          serviceDiscoveryProvider as Provider<ServiceDiscoveryUrls>,
          commonQueryParamsProvider,
          interceptorsProvider))
  /**
   * One Retrofit instance built from the shared OkHttpClient and Moshi; the remote config, REST
   * and heartbeat API providers and apiClient() all use it.
   */
  var clientProvider: Provider<Retrofit> =
      DoubleCheck.provider(RetrofitProvider(httpClientProvider, jsonEngineProvider))
  /**
   * An unscoped API provider over the shared Retrofit; the config downloader factory is its only
   * consumer here.
   */
  var remoteConfigApiProvider: Provider<TalkingFriendsService> = RemoteConfigApiProvider(clientProvider)
  /**
   * Unscoped; it takes compliance while that delegate is still empty, which works because only the
   * provider is stored.
   */
  var queryParamsFactoryProvider: Provider<RequestParamsEnricher> = QueryParamsFactory(
      contextProvider, complianceProvider, commonQueryParamsProvider, mainDispatcherProvider)
      as Provider<RequestParamsEnricher>
  /**
   * This delegate is bound further down, because InstalledAppsProviderImpl needs complianceProvider.
   */
  var installedAppsProviderImplProvider: Provider<InstalledAppsProvider> = DelegateFactory()
  /**
   * Wraps the installed-apps delegate that the second init block binds; the post body factory is
   * its only consumer.
   */
  var installedAppsProvider: Provider<InstalledApps> =
      InstalledAppsFactory(installedAppsProviderImplProvider, mainDispatcherProvider) as Provider<InstalledApps>
  /**
   * A fixed object instance, handed only to the post body factory.
   */
  var zenvaRioProvider: Provider<ZenvaRio2> = InstanceFactory.create(FelisZenvaRio)
  /**
   * Config, compliance and environment info reach this factory as still-unbound delegates, which
   * works because they are stored as providers and bound later.
   */
  var postBodyProvider: Provider<RemoteConfigPostBody> =
      ComplianceFactory(
          contextProvider,
          environmentInfoProvider,
          configProvider,
          pushNotificationsProvider,
          countryManagerProvider,
          installedAppsProvider,
          analyticsServiceProvider,
          complianceProvider,
          zenvaRioProvider,
          mainDispatcherProvider) as Provider<RemoteConfigPostBody>
  /**
   * ReachabilityObserver is the config downloader; it is unscoped, so the singleton repository
   * holds its one instance.
   */
  var reachabilityObserverProvider: Provider<ReachabilityObserver> =
      ReachabilityMonitorFactory(
          remoteConfigApiProvider,
          serviceDiscoveryProvider,
          connectivityObserverProvider,
          queryParamsFactoryProvider,
          postBodyProvider,
          analyticsServiceProvider,
          environmentInfoProvider,
          ioDispatcherProvider) as Provider<ReachabilityObserver>
  /**
   * An unscoped store built from the context and the serializer; the config cache and the
   * repository each receive it as a provider.
   */
  var connectivityWatcherProvider: Provider<PreferencesBackedStore> =
      ConnectivityFactory(contextProvider, jsonParserProvider) as Provider<PreferencesBackedStore>
  /**
   * The cache directory is derived once from environment info and then stays fixed for the
   * process.
   */
  var cacheDirProvider: Provider<File> =
      DoubleCheck.provider(StorageCacheDirProvider(environmentInfoProvider))
  /**
   * Unscoped, so each get() makes a new StorageCacheMetadata with a lazy directory on the two-task
   * background dispatcher.
   */
  var cacheMetadataProvider: Provider<StorageCacheMetadata> =
      Provider { StorageCacheMetadata(DoubleCheck.lazy(cacheDirProvider), backgroundDispatcherProvider.get()) }
  /**
   * A scope over the background dispatcher; the storage cache is its only user.
   */
  var backgroundScopeProvider: Provider<CoroutineScope> =
      DispatcherProviderFactory3(backgroundDispatcherProvider) as Provider<CoroutineScope>
  /**
   * One StorageCache for the process, shared by the config cache and the HTTP client factory.
   */
  var storageCacheProvider: Provider<StorageCache> =
      DoubleCheck.provider(CacheProvider(
          cacheDirProvider, cacheMetadataProvider, backgroundScopeProvider)) as Provider<StorageCache>
  /**
   * The config cache is unscoped, but it is only read inside the singleton remote config repository.
   */
  var configCacheProvider: Provider<CacheStore> = CacheRepositoryFactory(
      storageCacheProvider, connectivityWatcherProvider, environmentInfoProvider, serviceDiscoveryProvider)
      as Provider<CacheStore>
  /**
   * Bound in the third init block to a memoized UidManagerImpl; the config repository and
   * EnvironmentInfoImpl receive it before that.
   */
  var uidManagerProvider: Provider<UidManager> = DelegateFactory()
  /**
   * A scope over the main dispatcher, used by the uid manager, session and device time observer;
   * mainScope() builds its scope another way.
   */
  var mainScopeProvider: Provider<CoroutineScope> =
      DispatcherProviderFactory4(mainDispatcherProvider) as Provider<CoroutineScope>
  /**
   * Unscoped on its own, so each direct get() builds a separate repository. The DoubleCheck on the
   * next line is what lets all config paths share one.
   */
  var remoteConfigRepositoryImplProvider: Provider<RemoteConfigRepositoryImpl> =
      RemoteConfigRepositoryFactory(
          applicationStateProvider,
          reachabilityObserverProvider,
          connectivityWatcherProvider,
          jsonParserProvider,
          connectivityObserverProvider,
          configCacheProvider,
          uidManagerProvider,
          environmentInfoProvider,
          serviceDiscoveryProvider,
          analyticsServiceProvider,
          defaultScopeProvider,
          mainDispatcherProvider,
          defaultDispatcherProvider) as Provider<RemoteConfigRepositoryImpl>
  /**
   * The single remote config repository that the config use case reads.
   */
  var remoteConfigRepositoryProvider: Provider<RemoteConfigRepository> =
      DoubleCheck.provider(remoteConfigRepositoryImplProvider) as Provider<RemoteConfigRepository>
  /**
   * A scope over the one-at-a-time config dispatcher; the config use case is its only user.
   */
  var configScopeProvider: Provider<CoroutineScope> =
      DispatcherProviderFactory5(configDispatcherProvider) as Provider<CoroutineScope>
  /**
   * An unscoped Config factory that only becomes shared once DoubleCheck wraps it as
   * configProvider's delegate; a direct get() here would build a second Config.
   */
  var configImplProvider: Provider<Config> =
      RemoteConfigUseCaseFactory(remoteConfigRepositoryProvider, configScopeProvider) as Provider<Config>

  /**
   * This closes the config cycle. configProvider is already used by commonQueryParamsProvider and
   * postBodyProvider and, through them, by remoteConfigRepositoryImplProvider, which
   * configImplProvider in turn needs. Wrapping it in DoubleCheck means the cycle produces one
   * shared Config rather than a new ConfigImpl on every get().
   */
  init {
    // Dagger's setDelegate casts the field to DelegateFactory and throws if a delegate is already
    // set. Each field must therefore still hold its original DelegateFactory and be bound exactly
    // once.
    DelegateFactory.setDelegate(
        configProvider, DoubleCheck.provider(configImplProvider) as Provider<Config>)
    // The tracker fetches config eagerly when it is first built. Binding order inside this block
    // does not matter, because neither lambda runs until a get().
    DelegateFactory.setDelegate(
        performanceTrackerProvider,
        DoubleCheck.provider(Provider<MetadataStore> {
          PerformanceTrackerImpl(
              analyticsServiceProvider.get(),
              configProvider.get(),
              environmentInfoProvider.get(),
              jsonParserProvider.get(),
              defaultScopeProvider.get())
        }))
  }

  /**
   * complianceProvider must be set before installedAppsProviderImplProvider is bound, because
   * InstalledAppsProviderImpl takes complianceProvider. Both were handed out earlier as empty
   * delegates, to commonQueryParamsProvider, queryParamsFactoryProvider and installedAppsProvider.
   */
  init {
    // ComplianceModuleProvider receives the performance tracker delegate bound in the previous
    // block. Memoizing the result gives every holder of complianceProvider one Compliance.
    DelegateFactory.setDelegate(
        complianceProvider,
        DoubleCheck.provider(ComplianceModuleProvider(contextProvider, performanceTrackerProvider)))
    // Left unscoped, so each get() builds a new InstalledAppsProviderImpl and fetches compliance,
    // application state and both dispatchers at that point.
    DelegateFactory.setDelegate(
        installedAppsProviderImplProvider,
        Provider<InstalledAppsProvider> {
          InstalledAppsProviderImpl(
              contextProvider.get(),
              applicationStateProvider.get(),
              complianceProvider.get(),
              defaultDispatcherProvider.get(),
              mainDispatcherProvider.get())
        })
  }

  /**
   * A memoized handler taken from a shared holder instance; only the uid sources receive it.
   */
  var uidRequestActivitiesHandlerProvider: Provider<UidRequestActivitiesHandler> =
      DoubleCheck.provider(ServiceFactory.Holder.INSTANCE as Provider<UidRequestActivitiesHandler>)
  /**
   * Not memoized here; UidManagerImpl reads it through DoubleCheck.lazy, so the array is built
   * once per manager, at its first use.
   */
  var uidSourcesProvider: Provider<Array<UidProvider>> =
      InteractorsProvider(
          applicationStateProvider,
          contextProvider,
          installedAppsProviderImplProvider,
          uidRequestActivitiesHandlerProvider,
          analyticsServiceProvider,
          defaultDispatcherProvider,
          mainDispatcherProvider,
          backgroundDispatcherProvider)
  /**
   * UidStorage shares the same SharedPreferences singleton as events, sessions and time storage,
   * so all of them write to a single preferences instance.
   */
  var uidStorageProvider: Provider<PreferencesUidProvider> =
      PreferencesHolderFactory(sharedPreferencesProvider) as Provider<PreferencesUidProvider>
  /**
   * Unscoped; it builds the LocalFileUidProvider from context, analytics and the background
   * dispatcher.
   */
  var uidMigrationProvider: Provider<LocalFileUidProvider> = DependencyFactory(
      contextProvider, analyticsServiceProvider, backgroundDispatcherProvider) as Provider<LocalFileUidProvider>
  /**
   * Each direct get() here builds a separate manager; the shared one comes from
   * uidManagerProvider.
   */
  var uidManagerImplProvider: Provider<UidManagerImpl> =
      Provider {
        // The lazy sources mean that constructing the manager does not yet build installed-apps or
        // compliance objects; the other arguments are fetched immediately.
        UidManagerImpl(
            DoubleCheck.lazy(uidSourcesProvider),
            uidStorageProvider.get(),
            uidMigrationProvider.get(),
            analyticsServiceProvider.get(),
            mainScopeProvider.get(),
            defaultDispatcherProvider.get())
      }

  init {
    // Once this is bound, the get() that EnvironmentInfoImpl makes on uidManagerProvider while it
    // is being built reaches this memoized manager.
    DelegateFactory.setDelegate(
        uidManagerProvider, DoubleCheck.provider(uidManagerImplProvider) as Provider<UidManager>)
  }

  /**
   * Unscoped on its own; the memoizing layer is added in timedAppEnvironmentProvider.
   */
  var environmentInfoImplProvider: Provider<EnvironmentInfoImpl> =
      Provider {
        // Preferences go in as the provider rather than fetched, which keeps the preferences and
        // environment cycle from recursing; the uid manager and device info are fetched eagerly.
        EnvironmentInfoImpl(
            applicationStateProvider.get(),
            contextProvider.get(),
            uidManagerProvider.get(),
            sharedPreferencesProvider,
            deviceInfoProvider.get(),
            backgroundDispatcherProvider.get())
      }
  /**
   * There are two DoubleCheck layers. The inner one builds EnvironmentInfoImpl once, and the outer
   * one memoizes whatever EnvironmentInternalProvider returns.
   */
  var timedAppEnvironmentProvider: Provider<TimedAppEnvironment> =
      DoubleCheck.provider(EnvironmentInternalProvider(
          DoubleCheck.provider(environmentInfoImplProvider) as Provider<TimedAppEnvironment>))

  /**
   * Every environmentInfoProvider consumer sees the same underlying EnvironmentInfoImpl instance.
   */
  init {
    // The unchecked cast reuses the TimedAppEnvironment provider as an AppEnvironment provider, so
    // its result has to implement AppEnvironment.
    DelegateFactory.setDelegate(
        environmentInfoProvider, timedAppEnvironmentProvider as Provider<AppEnvironment>)
  }

  /**
   * The builder arguments size the lists for three single providers and no collection providers.
   * Each get() calls all three, so every set holds a new LegacyPreferenceMigrator while the
   * DoubleCheck-wrapped second listener is the same object in each. This field must stay above the
   * init block that uses it, because initializers run top to bottom.
   */
  var prefsListenersProvider: Provider<Set<PrefsListener>> =
      SetFactory.builder<PrefsListener>(3, 0)
          .addProvider(Provider<PrefsListener> { LegacyPreferenceMigrator() })
          .addProvider(DoubleCheck.provider(Provider<PrefsListener> { AppsFlyerPrefsMigration() }))
          .addProvider(SessionDataFactory.Holder.instance as Provider<PrefsListener>)
          .build()

  /**
   * sharedPreferencesProvider and environmentInfoProvider depend on each other:
   * EnvironmentInfoImpl takes sharedPreferencesProvider, and SharedPreferencesProvider takes
   * environmentInfoProvider. The pair only resolves if neither one calls get() on the other while
   * it is being constructed. Keeping this delegate last among the cycle members lets every earlier
   * factory hold the empty delegate safely.
   */
  init {
    // SharedPreferencesProvider receives environment info and the listener set as providers. The
    // memoized result is what sharedPreferences() and every holder of sharedPreferencesProvider
    // get.
    DelegateFactory.setDelegate(
        sharedPreferencesProvider,
        DoubleCheck.provider(SharedPreferencesProvider(
            contextProvider, environmentInfoProvider, prefsListenersProvider)))
  }

  /**
   * Only FelisHttpClientImpl uses this memory cache.
   */
  var memoryCacheProvider: Provider<MemoryCache> =
      DoubleCheck.provider(Provider<MemoryCache> { MemoryCacheStore() })
  /**
   * One HTTP client for the process. It combines the memory cache, the shared storage cache,
   * connectivity and common query params, and receives the IO dispatcher.
   */
  var felisHttpClientProvider: Provider<FelisHttpClient> =
      DoubleCheck.provider(ApiClientFactory(
          jsonParserProvider,
          memoryCacheProvider,
          storageCacheProvider,
          applicationStateProvider,
          connectivityObserverProvider,
          commonQueryParamsProvider,
          ioDispatcherProvider)) as Provider<FelisHttpClient>
  /**
   * A memoized counter from a shared holder; the scene time tracker receives this same instance.
   */
  var activityCounterProvider: Provider<ActivityCounter> =
      DoubleCheck.provider(SessionFactory.Holder.instance) as Provider<ActivityCounter>
  /**
   * Memoized; it holds preferences as a provider, so it can be wired before preferences are bound.
   */
  var sceneTimeTrackerProvider: Provider<SceneTimeTracker> =
      DoubleCheck.provider(SessionWrapperFactory(sharedPreferencesProvider, activityCounterProvider))
      as Provider<SceneTimeTracker>
  /**
   * One Session for the process; it takes timedAppEnvironmentProvider directly rather than the
   * environmentInfoProvider delegate.
   */
  var sessionProvider: Provider<Session> =
      DoubleCheck.provider(SessionManagerFactory(
          sharedPreferencesProvider,
          sceneTimeTrackerProvider,
          mainScopeProvider,
          jsonParserProvider,
          analyticsServiceProvider,
          timedAppEnvironmentProvider)) as Provider<Session>
  /**
   * The analytics listener plug-in (the events queue) and the external trackers, both loaded with
   * ServiceLoader.
   */
  var trackerRegistryProvider: Provider<ContextRegistrar?> =
      DoubleCheck.provider(SingleServiceProvider(contextProvider))
  /**
   * Memoized like the registry above, so each list is produced once per process.
   */
  var externalAnalyticsTrackersProvider: Provider<List<ExternalAnalyticsTracker>> =
      DoubleCheck.provider(ServiceListProvider(contextProvider))
  /**
   * A memoized REST API over the shared Retrofit.
   */
  var restApiProvider: Provider<HttpApi> = DoubleCheck.provider(RetrofitApiProvider(clientProvider))
  /**
   * A scope over unlimited IO; the heartbeat trigger is its only user.
   */
  var ioScopeProvider: Provider<CoroutineScope> =
      DispatcherProviderFactory6(ioDispatcherProvider) as Provider<CoroutineScope>
  /**
   * Memoized device time storage over the shared preferences provider.
   */
  var timeStoreProvider: Provider<DeviceTimeStorage> =
      DoubleCheck.provider(PreferencesStoreFactory(sharedPreferencesProvider)) as Provider<DeviceTimeStorage>
  /**
   * One device time observer; through configProvider it reads the memoized Config bound in the
   * first init block.
   */
  var deviceTimeObserverProvider: Provider<DeviceTimeObserver> =
      DoubleCheck.provider(DeviceTimeFactory(
          timeStoreProvider,
          analyticsServiceProvider,
          configProvider,
          mainScopeProvider,
          contextProvider)) as Provider<DeviceTimeObserver>
  /**
   * A memoized heartbeat API built from the shared Retrofit instance.
   */
  var heartbeatApiProvider: Provider<HeartbeatApi> = DoubleCheck.provider(HeartbeatApiProvider(clientProvider))
  /**
   * Unscoped, but the memoized heartbeat trigger below is its only reader, and it holds it as a
   * provider.
   */
  var heartbeatRequestProvider: Provider<HeartbeatRequest> = ComplianceClientFactory(
      contextProvider,
      heartbeatApiProvider,
      configProvider,
      complianceProvider,
      commonQueryParamsProvider,
      felisHttpClientProvider) as Provider<HeartbeatRequest>
  /**
   * An unscoped repository over preferences and the background dispatcher; like the request, it is
   * only handed to the heartbeat trigger.
   */
  var heartbeatRepositoryProvider: Provider<HeartbeatRepository> =
      PreferencesFactory(sharedPreferencesProvider, backgroundDispatcherProvider) as Provider<HeartbeatRepository>
  /**
   * Fully qualified because session.SessionFactory is imported under the same simple name for
   * activityCounterProvider. This one builds the trigger from session, uid manager, request,
   * repository and io scope.
   */
  var heartbeatTriggerProvider: Provider<HeartbeatTrigger> =
      DoubleCheck.provider(core.SessionFactory(
          sessionProvider,
          uidManagerProvider,
          heartbeatRequestProvider,
          heartbeatRepositoryProvider,
          ioScopeProvider)) as Provider<HeartbeatTrigger>
  /**
   * Memoized; when first built it makes its own SignatureGeneratorImpl and fetches discovery,
   * query params and connectivity.
   */
  var networkServiceProviderProvider: Provider<NetworkServiceProvider> =
      DoubleCheck.provider(Provider<NetworkServiceProvider> {
        NetworkServiceProviderImpl(
            SignatureGeneratorImpl(contextProvider.get()),
            serviceDiscoveryProvider.get(),
            commonQueryParamsProvider.get(),
            connectivityObserverProvider.get())
      })

  /**
   * Each accessor calls get() on a field above, so memoized providers return the shared object,
   * and the first call may build its whole dependency chain.
   */
  override fun analytics(): AnalyticsService {
    return analyticsServiceProvider.get()
  }

  override fun applicationState(): ApplicationState {
    return applicationStateProvider.get()
  }

  override fun compliance(): Compliance {
    return complianceProvider.get()
  }

  /**
   * Returns the memoized Config bound in the first init block, not a new use case from
   * configImplProvider.
   */
  override fun config(): Config {
    return configProvider.get()
  }

  override fun connectivityObserver(): ConnectivityObserver {
    return connectivityObserverProvider.get()
  }

  /**
   * This calls the static provideDispatcher of DispatcherProviderFactory4 with the shared main
   * dispatcher instead of going through mainScopeProvider.
   */
  override fun mainScope(): CoroutineScope {
    return DispatcherProviderFactory4.provideDispatcher(mainDispatcherProvider.get())
  }

  override fun mainDispatcher(): CoroutineDispatcher {
    return mainDispatcherProvider.get()
  }

  /**
   * This returns the same singleton as timedAppEnvironment(), typed as AppEnvironment.
   */
  override fun environmentInfo(): AppEnvironment {
    return timedAppEnvironmentProvider.get()
  }

  fun timedAppEnvironment(): TimedAppEnvironment {
    return timedAppEnvironmentProvider.get()
  }

  fun jsonParser(): JsonSerializer {
    return jsonParserProvider.get()
  }

  /**
   * Returns the same serializer singleton as jsonParser().
   */
  override fun getLocalStorage(): JsonSerializer {
    return jsonParserProvider.get()
  }

  override fun defaultScope(): CoroutineScope {
    // Builds a new DispatcherProviderFactory2 on every call instead of reading
    // defaultScopeProvider; whether the returned scope is new depends on that factory.
    return DispatcherProviderFactory2(defaultDispatcherProvider).get() as CoroutineScope
  }

  override fun defaultDispatcher(): CoroutineDispatcher {
    return defaultDispatcherProvider.get()
  }

  /**
   * The shared Retrofit instance that also backs the REST, config and heartbeat APIs.
   */
  override fun apiClient(): Retrofit {
    return clientProvider.get()
  }

  override fun commonQueryParamsProvider(): CommonQueryParamsProvider {
    return commonQueryParamsProvider.get()
  }

  override fun session(): Session {
    return sessionProvider.get()
  }

  override fun networkServiceProvider(): NetworkServiceProvider {
    return networkServiceProviderProvider.get()
  }

  override fun deviceTimeObserver(): DeviceTimeObserver {
    return deviceTimeObserverProvider.get()
  }

  /**
   * The MetadataStore here is the PerformanceTrackerImpl from the first init block.
   */
  override fun performanceTracker(): MetadataStore {
    return performanceTrackerProvider.get()
  }

  /**
   * One tracker for the process, built on first use from the environment info and the default
   * scope.
   */
  var appStateTrackerProvider: Provider<AppStateTracker> =
      DoubleCheck.provider(Provider<AppStateTracker> { AppStateMetadataTracker(environmentInfo(), defaultScope()) })

  /**
   * The tracker lambda calls environmentInfo() and defaultScope() only on its first get(), after
   * construction has finished, so the delegates it reaches are already bound.
   */
  override fun appStateTracker(): AppStateTracker {
    return appStateTrackerProvider.get()
  }

  /**
   * Returns the memoized preferences bound in the last init block.
   */
  fun sharedPreferences(): SharedPreferences {
    return sharedPreferencesProvider.get()
  }

  /**
   * This class never assigns instance itself, so whoever builds the component has to store it
   * before get() is called.
   */
  companion object {
    /**
     * Built once per process by the init provider.
     */
    @JvmStatic
    var instance: AppComponent? = null

    /**
     * checkNotNull throws IllegalStateException with this message while instance is still null, so
     * an early call fails at once instead of returning null.
     */
    @JvmStatic
    fun get(): AppComponent = checkNotNull(instance) { "AppComponent is not initialized" }
  }
}
