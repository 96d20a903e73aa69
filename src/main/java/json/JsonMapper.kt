package json

import com.ixtenix.inventory.navidad.o7.config.AdAdapterTypeAdapter
import com.ixtenix.inventory.navidad.o7.config.DurationAdapter
import com.ixtenix.inventory.navidad.o7.config.StopConditionAdapter
import com.squareup.moshi.Moshi
import okio.BufferedSource

/**
 * The ads core's JSON mapper: Moshi with the adapters of the ads config types (durations, stop
 * conditions, adapter types); the generated adapters of the config and RTB classes are found by
 * Moshi itself.
 */
class JsonMapper(private val moshi: Moshi) {

    fun <T> fromJson(type: Class<T>, source: BufferedSource): T? = moshi.adapter(type).fromJson(source)

    fun <T> fromJson(type: Class<T>, json: String): T? = moshi.adapter(type).fromJson(json)

    fun <T> toJson(type: Class<T>, value: T?): String = moshi.adapter(type).toJson(value)

    @Suppress("UNCHECKED_CAST")
    fun <T> convertToMap(type: Class<T>, value: T?): Map<String, Any>? = moshi.adapter(type).toJsonValue(value) as Map<String, Any>?

    companion object {
        private val instance by lazy {
            JsonMapper(
                Moshi.Builder()
                    .add(DurationAdapter())
                    .add(StopConditionAdapter())
                    .add(AdAdapterTypeAdapter())
                    .build()
            )
        }

        @JvmStatic
        fun mapper(): JsonMapper = instance
    }
}
