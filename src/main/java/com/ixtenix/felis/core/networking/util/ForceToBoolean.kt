package com.ixtenix.felis.core.networking.util

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

/**
 * Marks a Boolean that may arrive as a boolean, a number (non-zero is true) or a string.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForceToBoolean {

    /**
     * Reads and writes the values marked with [ForceToBoolean].
     */
    object Adapter {
        @FromJson
        @ForceToBoolean
        fun fromJson(reader: JsonReader): Boolean =
            when (reader.peek()) {
                JsonReader.Token.BOOLEAN -> reader.nextBoolean()
                JsonReader.Token.NUMBER -> reader.nextDouble() != 0.0
                JsonReader.Token.NULL -> reader.nextNull<Boolean>() ?: false
                else -> reader.nextString().let { it.equals("true", ignoreCase = true) || it == "1" }
            }

        @ToJson
        fun toJson(@ForceToBoolean value: Boolean): Boolean = value
    }
}
