/*
 * Dagger factory that reads the account manager from the legacy AppDependencies on each call and
 * requires the legacy module instance to be present.
 */
package providers

import app.environment.AccountManager
import app.environment.AppDependencies
import app.di.AppModule
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider

/** Provider of the [AccountManager] held by the legacy dependencies. */
public class AccountManagerLegacyProvider(
  @JvmField public val legacyModule: AppModule?,
  @JvmField public val legacyDependenciesProvider: Provider<AppDependencies>?,
) : Factory<AccountManager> {
  override fun get(): AccountManager {
    val module = legacyModule
    val legacyDependencies = legacyDependenciesProvider!!.get()
    // The module is only checked for null, after the dependencies are already fetched; it is not
    // otherwise used here.
    Objects.requireNonNull(module)
    val accountManager = legacyDependencies.accountManager
    return Objects.requireNonNull(
      accountManager,
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
