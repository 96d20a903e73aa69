/*
 * Converts NonIabVendor to and from a JSON object named by id, name, consent and timestamp, and
 * skips any other names when reading. id and name must be present and non-null. timestamp may be
 * null or absent. When consent was read, the primary constructor is called directly. Otherwise a
 * cached defaults constructor is found by reflection, so consent takes its declared default.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class NonIabVendorJsonAdapter(moshi: Moshi) : JsonAdapter<NonIabVendor>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "consent", "timestamp")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "consent")
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "timestamp")
    @Volatile
    private var constructorRef: Constructor<NonIabVendor>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(NonIabVendor)"
    }

    override fun fromJson(reader: JsonReader): NonIabVendor {
        var vendorId: String? = null
        var vendorName: String? = null
        // Starts at false, but when consent is absent the defaults constructor ignores this value
        // and applies the declared default.
        var consent: Boolean? = false
        var timestamp: Long? = null
        // Only "consent" has a default value; its bit is cleared once it has been read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // id and name clear no mask bit; if either is absent, missingProperty catches
                    // it after the loop in both branches.
                    vendorId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    vendorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    consent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("consent", "consent", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // There is no null check, so an explicit null and a missing key both give a
                    // null timestamp.
                    timestamp = longAdapter.fromJson(reader)
                }
            }

        }
        reader.endObject()
        // Reading consent turns -1 into 0xfffffffb, since bit 2 is consent's parameter position;
        // an object without consent leaves mask at -1 and takes the reflective branch.
        return if (mask == 0xfffffffb.toInt()) {
            NonIabVendor(vendorId ?: throw Util.missingProperty("id", "id", reader),
                vendorName ?: throw Util.missingProperty("name", "name", reader), consent!!, timestamp)
        } else {
            // Found once and cached in constructorRef; the int after the four property types
            // receives mask, whose set bit 2 selects consent's default.
            val constructorToUse = this.constructorRef ?: NonIabVendor::class.java.getDeclaredConstructor(String::class.java, String::class.java,Boolean::class.javaPrimitiveType, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructorToUse.newInstance(vendorId ?: throw Util.missingProperty("id", "id", reader),
                vendorName ?: throw Util.missingProperty("name", "name", reader), consent, timestamp, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NonIabVendor?) {
        val value_ = Objects.requireNonNull<NonIabVendor>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("consent")
        booleanAdapter.toJson(writer, value_.consent)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
