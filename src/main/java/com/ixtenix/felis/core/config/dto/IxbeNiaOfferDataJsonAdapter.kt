/*
 * Converts IxbeNiaOfferData to and from a JSON object with short keys, using Moshi adapters
 * resolved once in the constructor. fromJson collects each field into a local variable. It rejects
 * an explicit null for the six required fields while reading, and reports absent required fields
 * only after the object closes. A bitmask records whether "vC" appeared: if it did, the public
 * constructor is called, otherwise a cached reflective constructor lets the class supply its own
 * default for videoCap. toJson writes all fourteen keys in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Moshi adapter for IxbeNiaOfferData using short JSON keys; required fields are "id", "aId",
 * "aU", "cU", "icU" and "n", and every other field may be absent or null.
 */
class IxbeNiaOfferDataJsonAdapter(moshi: Moshi) : JsonAdapter<IxbeNiaOfferData>() {
    /**
     * Synthetic defaults constructor, looked up the first time it is needed and then reused;
     * volatile so other threads see the stored reference, and a race between threads only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<IxbeNiaOfferData>? = null

    /**
     * The key order fixes the indexes returned by selectName, so 0 is "id", 7 is "vC" and 13 is
     * "cP"; reordering keys requires renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "aId", "aAIdP", "aU", "cU", "icU", "vU", "vC",
        "imU", "vcU", "n", "bT", "s", "cP")
    /**
     * Non-null adapters serve the required fields and nullable ones serve the optional fields; all
     * four are shared by fromJson and toJson.
     */
    private val intAdapter: JsonAdapter<Int>
    private val stringAdapter: JsonAdapter<String>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableIntAdapter: JsonAdapter<Int?>

    init {
        // The third argument only names the property for error messages; videoCap uses the boxed
        // Integer type so that a JSON null can be read into it.
        intAdapter = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "appId")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "advertisedAppIdPrefix")
        nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "videoCap")
    }

    override fun fromJson(reader: JsonReader): IxbeNiaOfferData {
        // Bit 7 stands for the eighth constructor parameter, videoCap. Starting at -1 marks every
        // defaultable parameter as unset, and only reading "vC" clears a bit.
        var mask0 = -1
        var id: Int? = null
        var appId: String? = null
        var advertisedAppIdPrefix: String? = null
        var actionUrl: String? = null
        var clickUrl: String? = null
        var iconUrl: String? = null
        var videoUrl: String? = null
        var videoCap: Int? = null
        var impressionUrl: String? = null
        var videoCreativeUrl: String? = null
        var name: String? = null
        var badgeType: String? = null
        var signature: String? = null
        var payload: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys (-1) are skipped together with their values, and a repeated key
            // overwrites the value read earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // For required fields an explicit JSON null fails here with both the property
                    // and JSON names, while an absent key is caught only after endObject.
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    appId = stringAdapter.fromJson(reader)
                    if (appId == null) {
                        throw unexpectedNull("appId", "aId", reader)
                    }
                }
                2 -> advertisedAppIdPrefix = nullableStringAdapter.fromJson(reader)
                3 -> {
                    actionUrl = stringAdapter.fromJson(reader)
                    if (actionUrl == null) {
                        throw unexpectedNull("actionUrl", "aU", reader)
                    }
                }
                4 -> {
                    clickUrl = stringAdapter.fromJson(reader)
                    if (clickUrl == null) {
                        throw unexpectedNull("clickUrl", "cU", reader)
                    }
                }
                5 -> {
                    iconUrl = stringAdapter.fromJson(reader)
                    if (iconUrl == null) {
                        throw unexpectedNull("iconUrl", "icU", reader)
                    }
                }
                6 -> videoUrl = nullableStringAdapter.fromJson(reader)
                7 -> {
                    videoCap = nullableIntAdapter.fromJson(reader)
                    // Clearing bit 7 records that "vC" was present even when its value is null, so
                    // that null is passed through instead of the default. Example: -1 and
                    // 0xffffff7f gives 0xffffff7f.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> impressionUrl = nullableStringAdapter.fromJson(reader)
                9 -> videoCreativeUrl = nullableStringAdapter.fromJson(reader)
                10 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw unexpectedNull("name", "n", reader)
                    }
                }
                11 -> badgeType = nullableStringAdapter.fromJson(reader)
                12 -> signature = nullableStringAdapter.fromJson(reader)
                13 -> payload = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Equal only when "vC" was read, because no other branch changes mask0; every argument is
        // then known and no reflection is needed.
        return if (mask0 == (0xffffff7f.toInt())) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("DEPRECATION")
            IxbeNiaOfferData(
                id = id ?: throw missingProperty("id", "id", reader),
                appId = appId ?: throw missingProperty("appId", "aId", reader),
                advertisedAppIdPrefix = advertisedAppIdPrefix,
                actionUrl = actionUrl ?: throw missingProperty("actionUrl", "aU", reader),
                clickUrl = clickUrl ?: throw missingProperty("clickUrl", "cU", reader),
                iconUrl = iconUrl ?: throw missingProperty("iconUrl", "icU", reader),
                videoUrl = videoUrl,
                videoCap = videoCap,
                impressionUrl = impressionUrl,
                videoCreativeUrl = videoCreativeUrl,
                name = name ?: throw missingProperty("name", "n", reader),
                badgeType = badgeType,
                signature = signature,
                payload = payload)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val localConstructor: Constructor<IxbeNiaOfferData> = this.constructorRef ?:
            IxbeNiaOfferData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                Integer::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stored after the first lookup so later calls skip getDeclaredConstructor.
                    this.constructorRef = it
                }
            // Arguments follow the declared parameter order. mask0 then tells the constructor
            // which parameters to replace with defaults: with every bit still set, parameters that
            // have defaults, videoCap among them, get them. The trailing null fills the marker
            // slot.
            localConstructor.newInstance(id ?: throw missingProperty("id", "id", reader), appId ?: throw missingProperty("appId", "aId", reader),
                    advertisedAppIdPrefix, actionUrl ?: throw missingProperty("actionUrl", "aU", reader), clickUrl ?: throw missingProperty(
                    "clickUrl", "cU", reader), iconUrl ?: throw missingProperty("iconUrl", "icU", reader), videoUrl, videoCap,
                    impressionUrl, videoCreativeUrl, name ?: throw missingProperty("name", "n", reader), badgeType, signature, payload,
                    mask0, null)
        }
    }

    /**
     * Passes optional nulls to the nullable adapters and writes every key. A null object is
     * rejected, so callers wrap the adapter with nullSafe() to allow one.
     */
    override fun toJson(writer: JsonWriter, value: IxbeNiaOfferData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("aId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("aAIdP")
        nullableStringAdapter.toJson(writer, value.advertisedAppIdPrefix)
        writer.name("aU")
        stringAdapter.toJson(writer, value.actionUrl)
        writer.name("cU")
        stringAdapter.toJson(writer, value.clickUrl)
        writer.name("icU")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("vU")
        nullableStringAdapter.toJson(writer, value.videoUrl)
        writer.name("vC")
        nullableIntAdapter.toJson(writer, value.videoCap)
        writer.name("imU")
        nullableStringAdapter.toJson(writer, value.impressionUrl)
        writer.name("vcU")
        nullableStringAdapter.toJson(writer, value.videoCreativeUrl)
        writer.name("n")
        stringAdapter.toJson(writer, value.name)
        writer.name("bT")
        nullableStringAdapter.toJson(writer, value.badgeType)
        writer.name("s")
        nullableStringAdapter.toJson(writer, value.signature)
        writer.name("cP")
        nullableStringAdapter.toJson(writer, value.payload)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(IxbeNiaOfferData)"
    }
}
