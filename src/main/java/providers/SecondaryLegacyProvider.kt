/*
 * Dagger factory that takes the country manager from the legacy AppDependencies on each call,
 * after checking that the legacy module is set.
 */
package providers

import app.environment.AppDependencies
import app.environment.CountryManager
import app.di.AppModule
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider

/** Provider of the [CountryManager] held by the legacy dependencies. */
public class CountryManagerLegacyProvider(
  @JvmField public val legacyModule: AppModule?,
  @JvmField public val legacyDependenciesProvider: Provider<AppDependencies>?,
) : Factory<CountryManager> {
  override fun get(): CountryManager {
    val module = legacyModule
    val legacyDependencies = legacyDependenciesProvider!!.get()
    // The null check on the module runs after the dependencies are fetched, and the module is not
    // read beyond it.
    Objects.requireNonNull(module)
    val countryManager = legacyDependencies.countryManager
    return Objects.requireNonNull(
      countryManager,
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
