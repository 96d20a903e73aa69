/*
 * Dagger factory that returns the push notifications object from the legacy AppDependencies on
 * each call, provided the legacy module is non-null.
 */
package providers

import app.environment.AppDependencies
import app.environment.PushNotifications
import app.di.AppModule
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider

/** Provider of the [PushNotifications] held by the legacy dependencies. */
public class PushNotificationsLegacyProvider(
  @JvmField public val legacyModule: AppModule?,
  @JvmField public val legacyDependenciesProvider: Provider<AppDependencies>?,
) : Factory<PushNotifications> {
  override fun get(): PushNotifications {
    val module = legacyModule
    val legacyDependencies = legacyDependenciesProvider!!.get()
    // The module is checked only for null, after the dependencies are fetched; nothing else reads
    // it. A null module or a null result throws NullPointerException.
    Objects.requireNonNull(module)
    val pushNotifications = legacyDependencies.pushNotifications
    return Objects.requireNonNull(
      pushNotifications,
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
