/*
 * Assembles an EngineHelper from nine injected dependencies: preferences, the activity, engine
 * messaging, the legacy engine binding, the IxbeNia plugin, analytics, connectivity, user support
 * and app environment info. Nothing is done here beyond forwarding them.
 */
package di.providers

import analytics2.AnalyticsService
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.ixtenix.engine.LegacyEngineBinding
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import app.loading.EngineHelper
import app.installedapps.AppEnvironment
import dagger.internal.Factory
import javax.inject.Provider
import app.usersupport.UserSupport

class EngineBindingProvider(
    @JvmField val preferencesProvider: Provider<SharedPreferences>,
    @JvmField val activityProvider: Provider<FragmentActivity>,
    @JvmField val messengerProvider: Provider<EngineMessenger>,
    @JvmField val legacyBindingProvider: Provider<LegacyEngineBinding>,
    @JvmField val ixbeNiaPluginProvider: Provider<IxbeNiaPlugin>,
    @JvmField val analyticsProvider: Provider<AnalyticsService>,
    @JvmField val connectivityObserverProvider: Provider<ConnectivityObserver>,
    @JvmField val userSupportProvider: Provider<UserSupport>,
    @JvmField val environmentInfoProvider: Provider<AppEnvironment>
) : Factory<EngineHelper> {

    /**
     * Arguments are positional, so they must stay in EngineHelper's constructor order, which the
     * field order mirrors. Each call asks every provider once and builds a new EngineHelper.
     */
    override fun get(): EngineHelper = EngineHelper(
        preferencesProvider.get(),
        activityProvider.get(),
        messengerProvider.get(),
        legacyBindingProvider.get(),
        ixbeNiaPluginProvider.get(),
        analyticsProvider.get(),
        connectivityObserverProvider.get(),
        userSupportProvider.get(),
        environmentInfoProvider.get()
    )
}
