package app.inventory

import dagger.internal.Factory
import app.inventory4.InventoryComponent
import javax.inject.Provider

/**
 * Provides an [AdapterProxyRegistry] filled with the external SDK factories
 * ([InventoryComponent]s) supplied by [externalSdkFactories].
 */
class ExternalSdkFactoryListProvider(
    private val externalSdkFactories:
    @JvmSuppressWildcards Provider<@JvmSuppressWildcards List<InventoryComponent>>
) : Factory<@JvmSuppressWildcards AdapterProxyRegistry> {

    override fun get(): AdapterProxyRegistry {
        return factories()
    }

    /**
     * Creates an [AdapterProxyRegistry] and adds every [InventoryComponent]
     * provided by [externalSdkFactories] to it.
     *
     * @return The filled [AdapterProxyRegistry].
     */
    private fun factories(): AdapterProxyRegistry {
        // The provider is read once per get(), so each call builds a new registry from the list
        // current at that moment.
        val externalSdkFactoryList = externalSdkFactories.get()
        // Components are added in list order; the registry is created fresh, so no entries carry
        // over between calls.
        return AdapterProxyRegistry().also { list ->
            externalSdkFactoryList.forEach { list.addAdapterProxyProvider(it) }
        }
    }
}
