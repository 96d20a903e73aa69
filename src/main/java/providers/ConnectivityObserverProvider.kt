/*
 * Dagger factory that picks a connectivity observer by platform level and passes both kinds the
 * same context, application state and coroutine scope.
 */
package providers

import android.content.Context
import android.os.Build
import app.provider2.ApplicationState
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserverApi23
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserverLegacy
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

public class ConnectivityObserverProvider(
  @JvmField public val contextProvider: Provider<Context>?,
  @JvmField public val applicationStateProvider: Provider<ApplicationState>?,
  @JvmField public val scopeProvider: Provider<CoroutineScope>?,
) : Factory<Any> {
  override fun get(): Any {
    val context = contextProvider!!.get()
    val applicationState = applicationStateProvider!!.get()
    val scope = scopeProvider!!.get()
    // API 23 and above get ConnectivityObserverApi23, so a device on API 22 gets the legacy
    // observer. The result is typed Any, so callers must cast it.
    return if (Build.VERSION.SDK_INT >= 23) {
      ConnectivityObserverApi23(context, applicationState, scope)
    } else {
      ConnectivityObserverLegacy(context, applicationState, scope)
    }
  }
}
