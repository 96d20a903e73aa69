/*
 * Dagger factory that hands out the Analytics instance from its wrapped provider unchanged, and
 * fails with NullPointerException if that provider yields null.
 */
package providers

import analytics2.Analytics
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider

public class AnalyticsInternalProvider(
  @JvmField public val analyticsInternalProvider: Provider<Analytics>?,
) : Factory<Analytics> {
  override fun get(): Analytics {
    val analyticsInternal = analyticsInternalProvider!!.get()
    return Objects.requireNonNull(
      analyticsInternal,
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
