/*
 * Serves as the base for config providers. Subclasses put a parsed InventoryConfig in the
 * protected config field, and loadConfig polls getValidConfig on the IO dispatcher until that
 * field holds a config with the expected navidadVersion. setContext must run before getContext,
 * because the context is lateinit.
 */
package app.ads.persistence

import android.content.Context
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import json.JsonMapper

/**
 * Abstract base class providing common persistence functionality.
 */
abstract class PersistenceService : ConfigProvider {

    companion object{
        /**
         * With 100 polls in loadConfig, this gives roughly 10 seconds of waiting before the final
         * check.
         */
        val POLL_INTERVAL = 100.milliseconds
    }

    private lateinit var context: Context
    protected var config: InventoryConfig? = null
    protected val moshi: JsonMapper = JsonMapper.mapper()
    fun getContext()= context

    // Polls until a valid config is available, up to a fixed number of times
    open override suspend fun loadConfig(): InventoryConfig? {
        return withContext(Dispatchers.IO) {
           val maxRetries = 100
            repeat(maxRetries) {
                val result = getValidConfig()
                if (result != null) {
                    return@withContext result
                }
                delay(POLL_INTERVAL)
            }
            // A final check picks up a config stored during the last delay; otherwise null is
            // returned.
            getValidConfig()
        }
    }

    /**
     * Sets the application context.
     */
    override fun setContext(context: Context) {
        this.context = context
    }

    override fun getValidConfig(): InventoryConfig? {
        val currentConfig = config
        return when {
            currentConfig == null -> {
                null
            }
            // A config with any other version counts as absent, so loadConfig keeps polling.
            currentConfig.navidadVersion != "3.11.3" -> {
                null
            }
            else -> {
                currentConfig
            }
        }
    }
}
