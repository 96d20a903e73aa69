/*
 * Keeps the inventory config in memory and mirrors it to adsConfig.json in the app's files
 * directory. parseConfig reads JSON from a supplied stream, stamps a version on it, stores it in
 * config and writes it back to that file. refreshConfig reloads from the file only when no valid
 * config is held yet. Both run on Dispatchers.IO, swallow failures, and return getValidConfig(),
 * so a caller receives whatever valid config is held rather than an exception.
 */
package app.ads.persistence

import ads.marker.LoggerProvider
import android.content.Context
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.source

open class AdsConfigStore : PersistenceService() {

    override fun getCurrentConfig(): InventoryConfig? {
        return getValidConfig()
    }

    override fun isLoaded(): Boolean {
        // True once the file exists, even if its contents would not parse.
        return ConfigFileLocator.getConfigFile(getContext()).exists()
    }

    override suspend fun parseConfig(stream: InputStream) = withContext(Dispatchers.IO) {
        // use closes the caller's stream whatever the outcome.
        stream.use { input ->
            runCatching {
                config = moshi.fromJson(
                    InventoryConfig::class.java,
                    input.source().buffer()
                )?.apply {
                    navidadVersion = "3.11.3"
                }
                // The file gets moshi's serialisation of getValidConfig(), not the incoming bytes,
                // and is overwritten on each call.
                FileOutputStream(ConfigFileLocator.getConfigFile(getContext())).use { output ->
                    output.write(
                        moshi.toJson(InventoryConfig::class.java, getValidConfig()).toByteArray()
                    )
                }
            }.onFailure {
                val logger = LoggerProvider.getLogger()
                it.message
                Objects.requireNonNull(logger)
            }
        }
        getValidConfig()
    }

    override suspend fun refreshConfig() = withContext(Dispatchers.IO) {
        // Skips the disk when a valid config is already in memory or no file exists; either way
        // the current valid config is returned.
        if (getValidConfig() == null && ConfigFileLocator.getConfigFile(getContext()).exists()) {
            val input = FileInputStream(ConfigFileLocator.getConfigFile(getContext()))
            input.use {
                runCatching {
                    // A failed parse leaves config unchanged, because the assignment happens only
                    // after fromJson returns.
                    config = moshi.fromJson(
                        InventoryConfig::class.java,
                        input.source().buffer()
                    )
                }.onFailure {
                    val logger = LoggerProvider.getLogger()
                    it.message
                    Objects.requireNonNull(logger)
                }
            }
        }
        getValidConfig()
    }

    companion object ConfigFileLocator {
        fun getConfigFile(context: Context): File {
            // Single fixed location shared by isLoaded, parseConfig and refreshConfig.
            return File(context.filesDir, "adsConfig.json")
        }
    }
}
