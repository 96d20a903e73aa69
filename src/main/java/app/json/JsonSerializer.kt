/*
 * Defines JSON conversion by reflective Type or by Class.
 */
package app.json

import java.lang.reflect.Type

/**
 * Interface for serializing to and deserializing from JSON string.
 */
interface JsonSerializer {
    @Suppress("unused")
    fun <T> toJson(type: Type, o: T?): String
    fun <T> toJson(clazz: Class<T>, o: T?): String
    /**
     * fromJson may return null and reports parse failures only as JsonException; toJson declares
     * no checked exception.
     */
    @Throws(JsonException::class)
    fun <T> fromJson(type: Type, json: String): T?
    @Throws(JsonException::class)
    fun <T> fromJson(clazz: Class<T>, json: String): T?

    /**
     * Json exception.
     */
    class JsonException(throwable: Throwable) : Exception(throwable)
}
