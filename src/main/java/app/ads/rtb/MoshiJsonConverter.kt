/*
 * Implements JsonConverter over one Moshi instance. Each method first gets a JsonAdapter from it,
 * by Class or by reflective Type. It then writes a string, parses a string, reads a
 * BufferedSource, or walks an in-memory value tree through JsonValueReader or JsonValueWriter.
 */
package app.ads.rtb

import okio.BufferedSource
import java.io.IOException
import java.lang.reflect.Type
import json.JsonConverter
import com.squareup.moshi.JsonValueReader
import com.squareup.moshi.JsonValueWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonUtf8Reader

class MoshiJsonConverter(val moshi: Moshi) : JsonConverter {

    override fun <T> toJson(clazz: Class<T>, obj: T): String {
        return moshi.a(clazz).d(obj)
    }

    override fun <T> toJsonType(type: Type, obj: T): String {
        return moshi.b(type).d(obj)
    }

    override fun <T> fromJson(clazz: Class<T>, json: String): T {
        return moshi.a(clazz).a(json)
    }

    override fun <T> fromJsonBuffer(clazz: Class<T>, buffer: BufferedSource): T {
        val jsonAdapter: JsonAdapter<T> = moshi.a(clazz)
        return jsonAdapter.fromJson(JsonUtf8Reader(buffer))
    }

    override fun <T> fromJsonValue(clazz: Class<T>, json: Any): T {
        val jsonAdapter: JsonAdapter<T> = moshi.a(clazz)
        val jsonValueReader: JsonReader = JsonValueReader(json)
        return try {
            // Flag f is saved, set to true for this read, and restored in finally even when
            // fromJson throws.
            val prevFailOnUnknown: Boolean = jsonValueReader.f
            jsonValueReader.f = true
            try {
                jsonAdapter.fromJson(jsonValueReader)
            } finally {
                jsonValueReader.f = prevFailOnUnknown
            }
        } catch (e: IOException) {
            // AssertionError is an Error, so callers that catch only Exception will not catch it.
            throw AssertionError(e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> toJsonMap(type: Type, obj: T): Map<String, Any>? {
        val jsonAdapter: JsonAdapter<T> = moshi.b(type)
        val jsonValueWriter = JsonValueWriter()
        val result: Any? = try {
            jsonAdapter.toJson(jsonValueWriter, obj)
            val size: Int = jsonValueWriter.a
            // Only one finished root value may be left on the writer's stack
            if (size > 1 || size == 1 && jsonValueWriter.c[size - 1] != 7
            ) {
                // Traced: a of 2 throws, a of 1 passes only when c[0] is 7, and a of 0 passes on
                // to j[0]. This exception is not an IOException, so it leaves the method
                // unwrapped.
                throw IllegalStateException("Incomplete document")
            }
            jsonValueWriter.j[0]
        } catch (e: IOException) {
            throw AssertionError(e)
        }
        // as? gives null when the root is not a Map, such as an array or a number.
        return result as? Map<String, Any>

    }
}
