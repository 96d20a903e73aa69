/*
 * Assembles the authentication flow for one activity. It pulls shared services from AppComponent,
 * builds a permission request and a splash ad launcher from them, and combines both into a
 * LorneTiaController returned as SplashAdPresenter. Every call to createAuthFlow builds new
 * objects. The Factory get takes no activity and always throws NullPointerException, so
 * createAuthFlow is the only way to obtain a flow.
 */
package di.providers

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.di.AppComponent
import zenvario.FelisZenvaRio
import app.navigation.NavigationProvider
import app.lornetia.SplashAdLauncher
import app.lornetia.SplashAdPresenter
import app.lornetia.LorneTiaController
import com.ixtenix.felis.authentication.AuthenticationProxy
import com.ixtenix.felis.billing.api.BillingProxy
import com.ixtenix.felis.permissions.external.ExternalPermissionsRequestImpl
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import permissions.external.ContextHolder
import permissions.external.ExternalPermissionsRepository
import app.prefs.SplashProviderFactory
import felis.util.ChinaStoreDetector
import java.util.Objects

class AuthFlowFactory : Factory<SplashAdPresenter> {

    override fun get(): SplashAdPresenter {
        throw NullPointerException()
    }

    companion object {
        @JvmStatic
        fun createAuthFlow(activity: FragmentActivity): SplashAdPresenter {
            val component = AppComponent.get()
            // lifecycleScope is tied to the activity's lifecycle and is cancelled when the
            // activity is destroyed. Both the permission request and the controller receive it.
            val uiHandler = activity.lifecycleScope
            val navigation = NavigationProvider.navigationFor(activity)
            // Fails with a plain NullPointerException, without a message, if the activity has no
            // navigation.
            Objects.requireNonNull(navigation)
            // Kept as a provider, not resolved here. DoubleCheck.lazy below defers reading the
            // preferences until the repository first needs them, then reuses the result.
            val prefs = component.sharedPreferencesProvider
            val compliance = component.compliance()
            Objects.requireNonNull(compliance, "Cannot return null from a non-@Nullable component method")
            val analytics = component.analytics()
            Objects.requireNonNull(analytics, "Cannot return null from a non-@Nullable component method")
            // The app's container holds the dispatcher and context providers.
            val componentImpl = component
            val ioDispatcher = componentImpl.ioDispatcherProvider.get()
            Objects.requireNonNull(ioDispatcher, "Cannot return null from a non-@Nullable component method")
            val permissionsStorage = ExternalPermissionsRepository(ioDispatcher, DoubleCheck.lazy(prefs))
            // The component context is read three times, once per consumer, and each read is
            // null-checked separately.
            val permissionsContext = componentImpl.context
            Objects.requireNonNull(permissionsContext, "Cannot return null from a non-@Nullable component method")
            val permissionsRequest = ExternalPermissionsRequestImpl(
                activity,
                uiHandler,
                navigation,
                analytics,
                permissionsStorage,
                ContextHolder(permissionsContext),
            )
            val splashConfiguration = SplashProviderFactory.provideSplashAd(activity)
            val config = component.config()
            Objects.requireNonNull(config, "Cannot return null from a non-@Nullable component method")
            val session = component.session()
            Objects.requireNonNull(session, "Cannot return null from a non-@Nullable component method")
            val mainDispatcher = componentImpl.mainDispatcherProvider.get()
            Objects.requireNonNull(mainDispatcher, "Cannot return null from a non-@Nullable component method")
            val splashContext = componentImpl.context
            Objects.requireNonNull(splashContext, "Cannot return null from a non-@Nullable component method")
            val splashAdLauncher = SplashAdLauncher(
                activity,
                splashConfiguration,
                BillingProxy,
                config,
                session,
                mainDispatcher,
                ChinaStoreDetector.isChinaGeneralStore(splashContext)
            )
            val heartbeatTriggerProvider = componentImpl.heartbeatTriggerProvider.get()
            Objects.requireNonNull(heartbeatTriggerProvider, "Cannot return null from a non-@Nullable component method")
            val flowContext = componentImpl.context
            Objects.requireNonNull(flowContext, "Cannot return null from a non-@Nullable component method")
            // Proxy singletons are passed as objects; everything else is either new in this call
            // or taken from AppComponent.
            return LorneTiaController(
                activity,
                uiHandler,
                compliance,
                permissionsRequest,
                FelisZenvaRio,
                splashAdLauncher,
                AuthenticationProxy,
                heartbeatTriggerProvider,
                ChinaStoreDetector.isChinaGeneralStore(flowContext)
            )
        }
    }
}
