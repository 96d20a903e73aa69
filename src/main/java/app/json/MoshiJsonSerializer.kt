/*
 * Implements JsonSerializer with Moshi, taking the Moshi instance from a provider on every call.
 * Serialization returns the adapter's output directly, while deserialization wraps Moshi's data,
 * encoding and I/O failures in JsonException.
 */
package app.json

import javax.inject.Provider
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Type

/**
 * [JsonSerializer] backed by Moshi. Used for serializing to and deserializing from JSON string.
 */
class MoshiJsonSerializer(private val moshi: Provider<Moshi>) :
    JsonSerializer {
    /**
     * Each call asks the provider for Moshi and builds an adapter for the type, and serialization
     * failures are not wrapped.
     */
    override fun <T> toJson(type: Type, o: T?): String = moshi.get().adapter<T>(type).toJson(o);

    override fun <T> toJson(clazz: Class<T>, o: T?): String =
        moshi.get().adapter(clazz).toJson(o);

    @Throws(JsonSerializer.JsonException::class)
    override fun <T> fromJson(type: Type, json: String): T? {
        // Callers only need to catch JsonException for these three kinds of failure; other runtime
        // exceptions still propagate.
        return try {
            moshi.get().adapter<T>(type).fromJson(json)
        } catch (e: JsonDataException) {
            throw JsonSerializer.JsonException(e)
        } catch (e: JsonEncodingException) {
            throw JsonSerializer.JsonException(e)
        } catch (e: IOException) {
            throw JsonSerializer.JsonException(e)
        }
    }

    @Throws(JsonSerializer.JsonException::class)
    override fun <T> fromJson(clazz: Class<T>, json: String): T? {
        // Works like the Type overload, using the Class to find the adapter.
        return try {
            moshi.get().adapter<T>(clazz).fromJson(json)
        } catch (e: JsonDataException) {
            throw JsonSerializer.JsonException(e)
        } catch (e: JsonEncodingException) {
            throw JsonSerializer.JsonException(e)
        } catch (e: IOException) {
            throw JsonSerializer.JsonException(e)
        }
    }
}
