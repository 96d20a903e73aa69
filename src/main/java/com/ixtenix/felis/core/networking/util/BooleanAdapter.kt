/*
 * Moshi adapter pair that reads loose boolean encodings and writes plain booleans.
 */
package com.ixtenix.felis.core.networking.util

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

/**
 * Reads and writes the Booleans marked with [ForceToBoolean].
 */
class BooleanAdapter {
    @FromJson
    @ForceToBoolean
    fun fromJson(reader: JsonReader): Boolean =
        when (reader.peek()) {
            JsonReader.Token.BOOLEAN -> reader.nextBoolean()
            // Any non-zero number is true: 2 and 0.5 read true, and 0 reads false.
            JsonReader.Token.NUMBER -> reader.nextDouble() != 0.0
            // An explicit JSON null becomes false, never null.
            JsonReader.Token.NULL -> reader.nextNull<Boolean>() ?: false
            else -> reader.nextString().let { it.equals("true", ignoreCase = true) || it == "1" }
        }

    @ToJson
    fun toJson(@ForceToBoolean value: Boolean): Boolean = value
}
