/*
 * Dagger factory that returns the TimedAppEnvironment from its wrapped provider. It rejects null
 * with a NullPointerException that carries the @Provides message.
 */
package providers

import app.installedapps.TimedAppEnvironment
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider

public class EnvironmentInternalProvider(
  @JvmField public val environmentInfoInternalProvider: Provider<TimedAppEnvironment>?,
) : Factory<TimedAppEnvironment> {
  override fun get(): TimedAppEnvironment {
    val environmentInfoInternal = environmentInfoInternalProvider!!.get()
    return Objects.requireNonNull(
      environmentInfoInternal,
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
