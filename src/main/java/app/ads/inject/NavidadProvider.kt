/*
 * Exposes the O7AdsNavidad instance from its provider for injection, neither wrapped nor cached.
 * If the provider yields null, the requireNonNull call throws a NullPointerException with the
 * given message instead of letting the null pass on.
 */
package app.ads.inject

import com.ixtenix.inventory.navidad.O7AdsNavidad
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider

/**
 * Navidad provider
 */
class NavidadProvider(
    private val o7AdsNavidadProvider: Provider<O7AdsNavidad>
) : Factory<Any> {
    override fun get(): Any {
        return Objects.requireNonNull(
            o7AdsNavidadProvider.get(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
