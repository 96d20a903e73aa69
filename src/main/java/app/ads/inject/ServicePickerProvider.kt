/*
 * Picks a ConfigProvider implementation registered through java.util.ServiceLoader, preferring one
 * whose class name contains "Debug" and otherwise taking the first one found.
 */
package app.ads.inject

import app.ads.persistence.ConfigProvider
import java.util.ServiceLoader
import java.util.Objects

class ServicePickerProvider : dagger.internal.Factory<ConfigProvider> {

    override fun get(): ConfigProvider {
        // Every get call reloads and instantiates all registered implementations; if none are
        // registered, first() below throws NoSuchElementException.
        val fileStorages = ServiceLoader.load(ConfigProvider::class.java).asSequence().toList()
        val storage = fileStorages.firstOrNull {
            // take storage for Debug if exists
            it::class.java.name.contains("Debug")
        } ?: fileStorages.first()
        return Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable @Provides method")
    }

    /**
     * Holder class for the ServicePickerProvider instance.
     */
    class ServicePickerHolder {
        companion object {
            @JvmField
            val INSTANCE: ServicePickerProvider = ServicePickerProvider()
        }
    }
}
