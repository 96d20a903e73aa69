package app.ads.persistence

import android.content.Context
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig
import java.io.InputStream

/**
 * Interface for providing inventory configuration loading services.
 */
interface ConfigProvider {
    /**
     * Refreshes the configuration.
     */
    suspend fun refreshConfig(): InventoryConfig?

    /**
     * Parses the provided InputStream to refresh the configuration.
     * @param input The stream containing the config data.
     */
    suspend fun parseConfig(input: InputStream): InventoryConfig?

    /**
     * Sets the application context for config providers.
     */
    fun setContext(context: Context)

    /**
     * Checks if the configuration has been loaded successfully.
     */
    fun isLoaded(): Boolean


    /**
     * Loads the configuration.
     */
    suspend fun loadConfig(): InventoryConfig?

    /**
     * Returns the current configuration if it is valid, otherwise null.
     */
    fun getValidConfig(): InventoryConfig?

    /**
     * Gets the current configuration. May be null if not yet loaded.
     */
    fun getCurrentConfig(): InventoryConfig?
}
