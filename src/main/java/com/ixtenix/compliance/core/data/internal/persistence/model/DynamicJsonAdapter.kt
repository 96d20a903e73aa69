/*
 * Turns any JSON value into plain Kotlin collections and scalars, and offers it to Moshi as a
 * Map<String, Any?> adapter. The @FromJson method passes the reader to readValue, which recurses
 * through arrays and objects. Any failure, including a top level that is not an object, becomes
 * null. The @ToJson method writes the map straight back with jsonValue.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException
import java.util.Objects
import app.provider.FelisLog
import org.slf4j.MarkerFactory

/*
 * Parse an arbitrary JSON object into Map<String, Any?>.
 */
object DynamicJsonAdapter {

    @FromJson
    @Suppress("UNCHECKED_CAST")
    fun fromJson(reader: JsonReader): Map<String, Any?>? {
        // Any exception while reading or casting yields null instead of propagating. For example,
        // a top-level array produces a List, the cast to MutableMap then fails, and the result is
        // null.
        val map = try {
            readValue(reader) as MutableMap<String, Any?>?
        } catch (e: Exception) {
            // return null on exception
            when (e) {
                is IOException -> {
                    val logger = FelisLog.getLogger()
                    MarkerFactory.getMarker("Compliance")
                    Objects.requireNonNull(logger)
                }
                is JsonDataException -> {
                    val logger = FelisLog.getLogger()
                    MarkerFactory.getMarker("Compliance")
                    Objects.requireNonNull(logger)
                }
                is IllegalStateException -> {
                    val logger = FelisLog.getLogger()
                    MarkerFactory.getMarker("Compliance")
                    Objects.requireNonNull(logger)
                }
            }
            null // ensure failure path still returns null
        }
        val logger = FelisLog.getLogger()
        MarkerFactory.getMarker("Compliance")
        Objects.requireNonNull(logger)
        return map
    }

    @Throws(IOException::class)
    fun readValue(reader: JsonReader): Any? {
        // Dispatches on the next token without consuming it, so each branch must read exactly one
        // complete value, and nested values are read through recursion.
        return when (reader.peek()) {
            JsonReader.Token.BEGIN_ARRAY -> {
                val list: MutableList<Any?> = ArrayList()
                reader.beginArray()
                while (reader.hasNext()) {
                    val item = readValue(reader)
                    // Null elements are dropped, so [1, null, 2] becomes a list of two items.
                    if (item != null) {
                        list.add(item)
                    }
                }
                reader.endArray()
                list
            }

            JsonReader.Token.BEGIN_OBJECT -> {
                val map: MutableMap<String, Any?> = LinkedHashMap()
                reader.beginObject()
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    val value = readValue(reader)
                    // A duplicate key only throws when the earlier value was non-null. In
                    // {"a":null,"a":1}, put returns null and the later value silently wins.
                    val replaced = map.put(name, value)
                    if (replaced != null) {
                        throw JsonDataException(
                            "Map key '" + name + "' has multiple values at path " + reader.getPath() + ": " + replaced + " and " + value
                        )
                    }
                }
                reader.endObject()
                map
            }

            JsonReader.Token.STRING -> reader.nextString()
            JsonReader.Token.NUMBER ->
                // Number: try to parse as Int, then Long, then Double
                try {
                    reader.nextInt()
                } catch (e: JsonDataException) {
                    try {
                        reader.nextLong()
                    } catch (e2: JsonDataException) {
                        try {
                            reader.nextDouble()
                        } catch (e3: JsonDataException) {
                            null
                        }
                    }
                }

            JsonReader.Token.BOOLEAN -> reader.nextBoolean()
            JsonReader.Token.NULL -> reader.nextNull<Any?>()
            else -> throw IllegalStateException(
                "Expected a value but was " + reader.peek() + " at path " + reader.getPath()
            )
        }
    }

    @ToJson
    @Throws(IOException::class)
    fun toJson(writer: JsonWriter, value: Map<String, Any?>?) {
        // Hands the whole map, nested lists and scalars included, to the writer's jsonValue, so no
        // per-type conversion happens here.
        writer.jsonValue(value)
    }
}
