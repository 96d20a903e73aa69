/*
 * Builds every binding in init as a chain of javax.inject providers, each created after the
 * providers it takes, then hands instances out through injectLegacyActivity and getAuthFlow.
 * Providers wrapped in DoubleCheck.provider create their object on the first get and return that
 * same object afterwards. As a result, one component shares a single messenger, inventory, billing
 * binding and inventory binding among every binding that takes them. Unwrapped factories and the
 * AnalyticsHub lambdas run again on every get, and InstanceFactory providers return the
 * constructor arguments unchanged.
 */
package di.providers

import app.ads.interstitial.InterstitialAdapterFactory
import app.core.services.AnalyticsHub
import app.loading.EngineNavigationListener
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.engine.messaging.EngineMessengerFactory
import app.engine.messaging.EngineMessengerImpl
import app.loading.EngineHelper
import app.navigation.NavigationProvider
import app.speech.SpeechMessengerFactory
import app.speech.SpeechRecognitionBridge
import app.lornetia.SplashAdPresenter
import app.usersupport.UserSupport
import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.LegacyEngineBinding
import com.ixtenix.engine.authentication.AuthenticationBinding
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.compliance.ComplianceManagerWrapper
import com.ixtenix.engine.gamecenter.GameCenterBinding
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.loadingscreen.LoadingScreenBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.engine.promo.SelsaNixManager
import com.ixtenix.engine.screenrecorder.ScreenRecorderBinding
import com.ixtenix.engine.speechrecognition.SpeechRecognitionBinding
import com.ixtenix.felis.billing.api.BillingProxy
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.felis.authentication.Authentication
import com.ixtenix.felis.authentication.AuthenticationProxy
import zenvario.FelisZenvaRio
import app.di6.JsonSerializerProvider
import com.ixtenix.felis.loadingscreen.LoadingScreen
import com.ixtenix.felis.speechrecognition.SpeechRecognition
import com.ixtenix.sabretooth.LegacyBindingActivity
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import ixbevan.IxbeVanBindingFactory
import ixbevan.IxbeVanBindingImpl
import engine.FelisInventoryBinding
import engine.InventoryPresenterFactory
import loadingscreen.LoadingScreenBinder
import selsanix.LegacySelsaNixManager
import selsanix.SelsaNixBindingFactory
import selsanix.SelsaNixBindingImpl
import selsanix.SelsaNixManagerFactory
import java.util.Objects
import javax.inject.Provider

/**
 * Activity-scoped graph that wires the engine bindings and injects [LegacyBindingActivity].
 * Bindings are exposed under their interface types, hence the provider casts.
 */
@Suppress("UNCHECKED_CAST")
class ApplicationComponent(
    dependencies: AppDependencies,
    @JvmField val lifecycleOwner: LifecycleOwner,
    @JvmField val engineBinding: EngineBinding,
    legacyEngineBinding: LegacyEngineBinding,
    @JvmField val fragmentActivity: FragmentActivity,
) : LegacyActivityInjector {
    /**
     * Every provider field is lateinit and assigned only in init, in dependency order. Reading a
     * provider before its assignment throws UninitializedPropertyAccessException, so a new
     * provider must be assigned below everything it takes.
     */
    lateinit var contextProvider: Provider<Context>
    lateinit var sharedPreferencesProvider: Provider<SharedPreferences>
    lateinit var fragmentActivityProvider: Provider<FragmentActivity>
    lateinit var engineBindingProvider: Provider<EngineBinding>
    lateinit var engineMessengerImplProvider: Provider<EngineMessengerImpl>
    lateinit var engineMessengerProvider: Provider<EngineMessenger>
    lateinit var legacyEngineBindingProvider: Provider<LegacyEngineBinding>
    lateinit var activityProvider: Provider<Activity>
    lateinit var billingBindingProvider: Provider<BillingBinding>
    lateinit var inventoryProvider: Provider<Inventory>
    lateinit var ixbeNiaPluginProvider: Provider<IxbeNiaPlugin>
    lateinit var userSupportProvider: Provider<UserSupport>
    /**
     * legacyEngineControllerProvider yields the EngineHelper, while engineHelperProvider below
     * yields an InterstitialAdapterFactory.
     */
    lateinit var legacyEngineControllerProvider: Provider<EngineHelper>
    lateinit var relativeLayoutProvider: Provider<RelativeLayout>
    lateinit var engineHelperProvider: Provider<InterstitialAdapterFactory>
    lateinit var selsaNixManagerProvider: Provider<SelsaNixManager>
    lateinit var legacySelsaNixManagerProvider: Provider<LegacySelsaNixManager>
    lateinit var selsaNixBindingImplProvider: Provider<SelsaNixBindingImpl>
    lateinit var selsaNixBindingProvider: Provider<InventoryBinding.SelsaNixBinding>
    lateinit var ixbeVanBindingImplProvider: Provider<IxbeVanBindingImpl>
    lateinit var ixbeVanBindingProvider: Provider<InventoryBinding.IxbeVanBinding>
    lateinit var felisInventoryBindingProvider: Provider<FelisInventoryBinding>
    lateinit var inventoryBindingProvider: Provider<InventoryBinding>
    lateinit var screenRecorderBindingProvider: Provider<ScreenRecorderBinding>
    lateinit var authenticationBindingProvider: Provider<AuthenticationBinding>
    lateinit var gameCenterBindingProvider: Provider<GameCenterBinding>
    lateinit var loadingScreenProvider: Provider<LoadingScreen>
    lateinit var loadingScreenBinderProvider: Provider<LoadingScreenBinder>
    lateinit var loadingScreenBindingProvider: Provider<LoadingScreenBinding>
    lateinit var speechRecognitionProvider: Provider<SpeechRecognition>
    lateinit var speechRecognitionBridgeProvider: Provider<SpeechRecognitionBridge>
    lateinit var speechRecognitionBindingProvider: Provider<SpeechRecognitionBinding>

    init {
        // Left unmemoized, so each get made by a context-taking provider triggers a fresh
        // getContext call.
        contextProvider = ApplicationContextProvider(dependencies)
        // SharedPreferencesFactory runs at most once, and later gets return the cached
        // preferences.
        sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory(contextProvider))
        // InstanceFactory providers return the constructor arguments as given, with no
        // construction step.
        fragmentActivityProvider = InstanceFactory.create(fragmentActivity)
        engineBindingProvider = InstanceFactory.create(engineBinding)
        // The factory builds a messenger from the engine binding, and the DoubleCheck on the next
        // line memoizes it. Every consumer is passed engineMessengerProvider, so they all share
        // one messenger.
        engineMessengerImplProvider = EngineMessengerFactory(engineBindingProvider)
        engineMessengerProvider = DoubleCheck.provider(engineMessengerImplProvider) as Provider<EngineMessenger>
        legacyEngineBindingProvider = InstanceFactory.create(legacyEngineBinding)
        // Derived from fragmentActivityProvider and not memoized; the cast exposes it under
        // Activity.
        activityProvider = FragmentActivityProvider(fragmentActivityProvider) as Provider<Activity>
        // Calls AnalyticsHub.getAnalytics() on every get, and only when a binding asks for it. It
        // is shared by the billing, engine helper and inventory presenter providers.
        val sharedDependencyFactory = Provider { AnalyticsHub.getAnalytics() }
        // The dispatcher lookup is deferred by the lambda, and the whole billing binding is
        // created once, on the first get.
        billingBindingProvider = DoubleCheck.provider(
            FelisBillingBindingProvider(
                fragmentActivityProvider,
                InstanceFactory.create(BillingProxy),
                engineMessengerProvider,
                sharedDependencyFactory,
                InstanceFactory.create(FelisZenvaRio),
                Provider { AnalyticsHub.component.mainDispatcher() },
            )
        ) as Provider<BillingBinding>
        // Yields a single Inventory per component. It is shared by the plugin, the SelsaNix and
        // IxbeVan bindings, the inventory presenter and the injected activity.
        inventoryProvider = DoubleCheck.provider(InventoryProvider(fragmentActivityProvider))
        // Takes billingBindingProvider and inventoryProvider, so it must stay after both
        // assignments.
        ixbeNiaPluginProvider = DoubleCheck.provider(
            IxbeNiaPluginProvider(
                activityProvider,
                engineMessengerProvider,
                engineBindingProvider,
                billingBindingProvider,
                inventoryProvider,
            )
        )
        // Not memoized itself, but within init it is passed only to the memoized
        // EngineBindingProvider below.
        userSupportProvider = MessageCenterProvider(fragmentActivityProvider)
        // The connectivity observer and environment info are also deferred lambdas, evaluated only
        // when EngineBindingProvider calls them.
        legacyEngineControllerProvider = DoubleCheck.provider(
            EngineBindingProvider(
                sharedPreferencesProvider,
                fragmentActivityProvider,
                engineMessengerProvider,
                legacyEngineBindingProvider,
                ixbeNiaPluginProvider,
                sharedDependencyFactory,
                Provider { AnalyticsHub.component.connectivityObserver() },
                userSupportProvider,
                Provider { AnalyticsHub.getEnvironmentInfo() },
            )
        )
        // Creates one banner container per component. The IxbeVan binding, the inventory presenter
        // and the activity's bannerHostContainer all get this same RelativeLayout.
        relativeLayoutProvider = DoubleCheck.provider(FelisBannerLayoutProvider(activityProvider))
        engineHelperProvider = DoubleCheck.provider(EngineBridgeProvider(engineBindingProvider))
        // Memoized by the DoubleCheck below; use legacySelsaNixManagerProvider, not this one, to
        // get the shared manager.
        selsaNixManagerProvider = SelsaNixManagerFactory(
            activityProvider,
            engineMessengerProvider,
            engineBindingProvider,
            Provider { AnalyticsHub.getConfig() },
            inventoryProvider,
        )
        // The DoubleCheck result is cast to LegacySelsaNixManager. SelsaNixBindingFactory receives
        // this memoized provider and so sees the shared manager.
        legacySelsaNixManagerProvider =
            DoubleCheck.provider(selsaNixManagerProvider) as Provider<LegacySelsaNixManager>
        // Follows the same pattern as the messenger: a plain factory whose product is memoized on
        // the following assignment, with consumers handed only the memoized provider.
        selsaNixBindingImplProvider =
            SelsaNixBindingFactory(engineMessengerProvider, legacySelsaNixManagerProvider, inventoryProvider)
        selsaNixBindingProvider =
            DoubleCheck.provider(selsaNixBindingImplProvider) as Provider<InventoryBinding.SelsaNixBinding>
        ixbeVanBindingImplProvider =
            IxbeVanBindingFactory(relativeLayoutProvider, engineMessengerProvider, inventoryProvider)
        ixbeVanBindingProvider =
            DoubleCheck.provider(ixbeVanBindingImplProvider) as Provider<InventoryBinding.IxbeVanBinding>
        // ComponentProvider.InstanceHolder.instance is read once, while init runs, not on each
        // get.
        felisInventoryBindingProvider = InventoryPresenterFactory(
            fragmentActivityProvider,
            inventoryProvider,
            relativeLayoutProvider,
            engineMessengerProvider,
            billingBindingProvider,
            sharedDependencyFactory,
            ComponentProvider.InstanceHolder.instance,
            engineHelperProvider,
            contextProvider,
            selsaNixBindingProvider,
            ixbeVanBindingProvider,
        )
        // Memoized, so the binding injected as inventoryBinding and the one given to
        // EngineNavigationListener are the same object.
        inventoryBindingProvider = DoubleCheck.provider(felisInventoryBindingProvider) as Provider<InventoryBinding>
        screenRecorderBindingProvider = DoubleCheck.provider(
            ScreenRecorderBindingProvider(
                fragmentActivityProvider,
                engineMessengerProvider,
                JsonSerializerProvider(AnalyticsHub.component),
            )
        ) as Provider<ScreenRecorderBinding>
        // Wraps AuthenticationProxy as an Authentication, and both the authentication and game
        // center bindings receive it.
        val jsonParserFactory = InstanceFactory.create<Authentication>(AuthenticationProxy)
        authenticationBindingProvider = DoubleCheck.provider(
            AuthenticationBindingProvider(fragmentActivityProvider, engineMessengerProvider, jsonParserFactory)
        ) as Provider<AuthenticationBinding>
        gameCenterBindingProvider = DoubleCheck.provider(
            GameCenterBindingFactory(fragmentActivityProvider, engineMessengerProvider, jsonParserFactory)
        )
        // LoadingScreenProvider runs its ServiceLoader scan on each get. Within init it is reached
        // only through the memoized loading screen binding, so the scan happens on that binding's
        // first get.
        loadingScreenProvider = LoadingScreenProvider(fragmentActivityProvider)
        loadingScreenBinderProvider =
            LoadingScreenBindingProvider(engineMessengerProvider, contextProvider, loadingScreenProvider)
        loadingScreenBindingProvider =
            DoubleCheck.provider(loadingScreenBinderProvider) as Provider<LoadingScreenBinding>
        // SpeechMessengerFactory's product is exposed as SpeechRecognitionBridge unmemoized and as
        // SpeechRecognitionBinding through the DoubleCheck.
        speechRecognitionProvider = SpeechRecognitionProvider(fragmentActivityProvider) as Provider<SpeechRecognition>
        speechRecognitionBridgeProvider =
            SpeechMessengerFactory(engineMessengerProvider, speechRecognitionProvider) as Provider<SpeechRecognitionBridge>
        speechRecognitionBindingProvider =
            DoubleCheck.provider(speechRecognitionBridgeProvider) as Provider<SpeechRecognitionBinding>
    }

    /**
     * Assigns fields in order; a failing requireNonNull throws NullPointerException and leaves the
     * fields set before it in place. A second injection reuses the memoized objects, while
     * ComplianceManagerWrapper, navigation and EngineNavigationListener are built anew each call.
     */
    override fun injectLegacyActivity(activity: LegacyBindingActivity) {
        activity.engineHelper = legacyEngineControllerProvider.get()
        activity.engineMessenger = engineMessengerProvider.get()
        activity.gwp = ixbeNiaPluginProvider.get()
        activity.inventory = inventoryProvider.get()
        activity.inventoryBinding = inventoryBindingProvider.get()
        val analytics = AnalyticsHub.getAnalytics()
        // Read straight from AnalyticsHub rather than through sharedDependencyFactory. A null
        // value throws before compliance and the later fields are set.
        Objects.requireNonNull(analytics, "Cannot return null from a non-@Nullable @Provides method")
        activity.analytics = analytics
        // fragmentActivity is a non-null constructor val, so this check always passes once the
        // component exists.
        Objects.requireNonNull(fragmentActivity, "Cannot return null from a non-@Nullable @Provides method")
        val messenger = engineMessengerProvider.get()
        // Creates a new wrapper on each injection, tied to lifecycleOwner and the shared
        // messenger.
        activity.complianceWrapper = ComplianceManagerWrapper(fragmentActivity, lifecycleOwner, messenger)
        activity.billing = BillingProxy
        activity.appStateMetadataTracker = ComponentProvider.provideComponent()
        activity.billingBinding = billingBindingProvider.get()
        activity.screenRecorerBinding = screenRecorderBindingProvider.get()
        activity.authenticationBinding = authenticationBindingProvider.get()
        activity.gameCenterBinding = gameCenterBindingProvider.get()
        activity.bannerHostContainer = relativeLayoutProvider.get()
        // Looked up for fragmentActivity on each injection; null throws NullPointerException.
        val navigation = NavigationProvider.navigationFor(fragmentActivity)
        Objects.requireNonNull(navigation, "Cannot return null from a non-@Nullable @Provides method")
        activity.navigation = navigation
        val inventoryBinding = inventoryBindingProvider.get()
        // Built from the constructor's engineBinding, the same object engineBindingProvider
        // returns.
        activity.navigationEngineHandler = EngineNavigationListener(engineBinding, inventoryBinding)
        activity.loadingScreenBinding = loadingScreenBindingProvider.get()
        activity.speechRecognitionBinding = speechRecognitionBindingProvider.get()
    }

    override fun getAuthFlow(): SplashAdPresenter {
        // Delegates to AuthFlowFactory, so each call builds a new flow for fragmentActivity.
        return AuthFlowFactory.createAuthFlow(fragmentActivity)
    }

    /**
     * Adapts AppDependencies to Provider<Context>, asking for the context on every get and
     * throwing NullPointerException if it is null.
     */
    class ApplicationContextProvider(@JvmField val dependencies: AppDependencies) : Provider<Context> {
        override fun get(): Context {
            val context = dependencies.getContext()
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method")
            return context
        }
    }
}
