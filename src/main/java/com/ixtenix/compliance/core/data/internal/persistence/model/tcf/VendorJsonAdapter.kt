/*
 * Converts Vendor objects to and from JSON objects with Moshi, handing each property to a child
 * adapter that is fetched once from the Moshi instance at construction. fromJson accepts keys in
 * any order and stores them in local nullable holders. It records in a bitmask which properties
 * with defaults appeared, then builds the Vendor through its ordinary constructor when all of them
 * were read, or otherwise through Kotlin's synthetic defaults constructor, which is found by
 * reflection and cached. toJson writes all seventeen properties in a fixed order, under the same
 * keys fromJson matches.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only during construction to resolve child adapters, so those adapters
 * reflect its configuration at that moment.
 */
class VendorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Vendor>() {
    /**
     * The position of each name here is the index selectName returns, and the when branches in
     * fromJson depend on it. Reordering or inserting a name requires renumbering those branches
     * and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name",
            "purposes",
            "legIntPurposes",
            "flexiblePurposes",
            "specialPurposes",
            "features",
            "specialFeatures",
            "overflow",
            "cookieMaxAgeSeconds",
            "usesCookies",
            "cookieRefresh",
            "usesNonCookieAccess",
            "dataRetention",
            "urls",
            "dataDeclaration",
            "deviceStorageDisclosureUrl")

    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "id")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * One list adapter serves all seven List<Int> properties: purposes, legIntPurposes,
     * flexiblePurposes, specialPurposes, features, specialFeatures and dataDeclaration.
     */
    private val purposesAdapter: JsonAdapter<List<Int>> = 
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType),
            emptySet(), "purposes")

    private val overflowAdapter: JsonAdapter<Overflow?> = moshi.adapter(Overflow::class.java,
            emptySet(), "overflow")

    private val cookieMaxAgeSecondsAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "cookieMaxAgeSeconds")

    /**
     * Shared by usesCookies, cookieRefresh and usesNonCookieAccess; the "usesCookies" name only
     * labels the adapter lookup.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "usesCookies")

    private val dataRetentionAdapter: JsonAdapter<DataRetention?> = moshi.adapter(DataRetention::class.java,
            emptySet(), "dataRetention")

    private val urlsAdapter: JsonAdapter<List<Url>> = 
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, Url::class.java),
            emptySet(), "urls")

    private val deviceStorageDisclosureUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "deviceStorageDisclosureUrl")

    // Cached synthetic constructor of Vendor that fills in default values.
    @Volatile
    private var constructorRef: Constructor<Vendor>? = null

    /**
     * Identifies this adapter in Moshi's adapter chains and error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Vendor)"

    /**
     * A JSON null for id, name, urls or any List<Int> property fails at once with unexpectedNull.
     * A missing id or name fails after the object is closed. A missing defaulted property is left
     * to Vendor's own default.
     */
    override fun fromJson(reader: JsonReader): Vendor {
        var id: Int? = null
        var name: String? = null
        var purposes: List<Int>? = null
        var legIntPurposes: List<Int>? = null
        var flexiblePurposes: List<Int>? = null
        var specialPurposes: List<Int>? = null
        var features: List<Int>? = null
        var specialFeatures: List<Int>? = null
        var overflow: Overflow? = null
        var cookieMaxAgeSeconds: Long? = null
        var usesCookies: Boolean? = null
        var cookieRefresh: Boolean? = null
        var usesNonCookieAccess: Boolean? = null
        var dataRetention: DataRetention? = null
        var urls: List<Url>? = null
        var dataDeclaration: List<Int>? = null
        var deviceStorageDisclosureUrl: String? = null
        // A cleared bit marks a property with a default value that was present in the JSON.
        var mask0 = -1
        // Fails if the next token is not an object start.
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins. Its mask
            // bit is simply cleared again.
            when (reader.selectName(this.options)) {
                // id and name clear no mask bit, since they are required and have no default to
                // fall back on.
                0 -> id = this.idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name = this.nameAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> {
                    purposes = this.purposesAdapter.fromJson(reader) ?: throw unexpectedNull("purposes", "purposes", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    // The first name passed to unexpectedNull is the Kotlin property and the
                    // second is the JSON key, which here differ.
                    legIntPurposes = this.purposesAdapter.fromJson(reader) ?: throw unexpectedNull("legitimateInterestPurposes", "legIntPurposes", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    flexiblePurposes = this.purposesAdapter.fromJson(reader) ?: throw unexpectedNull("flexiblePurposes", "flexiblePurposes", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    specialPurposes = this.purposesAdapter.fromJson(reader) ?: throw unexpectedNull("specialPurposes", "specialPurposes", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    features = this.purposesAdapter.fromJson(reader) ?: throw unexpectedNull("features", "features", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    specialFeatures = this.purposesAdapter.fromJson(reader) ?: throw unexpectedNull("specialFeatures", "specialFeatures", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    // Overflow, cookieMaxAgeSeconds, dataRetention and deviceStorageDisclosureUrl
                    // accept a JSON null, but still clear their bit, so an explicit null replaces
                    // the constructor default rather than keeping it.
                    overflow = this.overflowAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    cookieMaxAgeSeconds = this.cookieMaxAgeSecondsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                // The three boolean keys 10 to 12 never touch mask0, so their bits stay set
                // whether or not they appear.
                10 -> usesCookies = this.booleanAdapter.fromJson(reader)
                11 -> cookieRefresh = this.booleanAdapter.fromJson(reader)
                12 -> usesNonCookieAccess = this.booleanAdapter.fromJson(reader)
                13 -> {
                    dataRetention = this.dataRetentionAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    urls = this.urlsAdapter.fromJson(reader) ?: throw unexpectedNull("urls", "urls", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    dataDeclaration = this.purposesAdapter.fromJson(reader) ?: throw unexpectedNull("dataDeclaration", "dataDeclaration", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    deviceStorageDisclosureUrl = this.deviceStorageDisclosureUrlAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so the name and then its
                    // value must both be skipped to keep the reader aligned.
                    reader.skipValue()
                }
            }
        }
        // Fails if unread tokens remain in the object, so this is also where a malformed object
        // surfaces.
        reader.endObject()
        // All properties with default values were present.
        if (mask0 == -123901) {
            // mask0 starts as -1 and loses bits 2 to 9 and 13 to 16 (1020 plus 122880, which is
            // 123900), giving -1 - 123900 = -123901 when every defaulted key was seen. A cleared
            // bit means its holder was assigned, and the non-null checks above guarantee the list
            // holders are non-null, so the unchecked casts cannot hit null.
            return Vendor(
                id = id ?: throw missingProperty("id", "id", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                purposes = purposes as List<Int>,
                legitimateInterestPurposes = legIntPurposes as List<Int>,
                flexiblePurposes = flexiblePurposes as List<Int>,
                specialPurposes = specialPurposes as List<Int>,
                features = features as List<Int>,
                specialFeatures = specialFeatures as List<Int>,
                overflow = overflow,
                cookieMaxAgeSeconds = cookieMaxAgeSeconds,
                usesCookies = usesCookies,
                cookieRefresh = cookieRefresh,
                usesNonCookieAccess = usesNonCookieAccess,
                dataRetention = dataRetention,
                urls = urls as List<Url>,
                dataDeclaration = dataDeclaration as List<Int>,
                deviceStorageDisclosureUrl = deviceStorageDisclosureUrl
            )
        } else {
            // The defaults constructor takes the seventeen properties, then the mask as an int,
            // then a marker parameter. Concurrent first calls may each perform the lookup and
            // store the result, which is the same constructor either way.
            val localConstructor: Constructor<Vendor> = this.constructorRef
                    ?: Vendor::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            String::class.java,
                            List::class.java,
                            List::class.java,
                            List::class.java,
                            List::class.java,
                            List::class.java,
                            List::class.java,
                            Overflow::class.java,
                            Long::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            DataRetention::class.java,
                            List::class.java,
                            List::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For each set bit the synthetic constructor ignores the passed value, which is null
            // here, and uses the declared default. Bits 10 to 12 are set too, so those booleans
            // take their defaults, not the values read from the JSON.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                name ?: throw missingProperty("name", "name", reader),
                purposes,
                legIntPurposes,
                flexiblePurposes,
                specialPurposes,
                features,
                specialFeatures,
                overflow,
                cookieMaxAgeSeconds,
                usesCookies,
                cookieRefresh,
                usesNonCookieAccess,
                dataRetention,
                urls,
                dataDeclaration,
                deviceStorageDisclosureUrl,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Rejects a null Vendor outright; callers needing null support wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Vendor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including nullable ones. Whether a name with a null value
        // actually appears follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        this.idAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.nameAdapter.toJson(writer, value_.name)
        writer.name("purposes")
        this.purposesAdapter.toJson(writer, value_.purposes)
        // The property legitimateInterestPurposes is written under the short key legIntPurposes,
        // the key fromJson maps back to that property.
        writer.name("legIntPurposes")
        this.purposesAdapter.toJson(writer, value_.legitimateInterestPurposes)
        writer.name("flexiblePurposes")
        this.purposesAdapter.toJson(writer, value_.flexiblePurposes)
        writer.name("specialPurposes")
        this.purposesAdapter.toJson(writer, value_.specialPurposes)
        writer.name("features")
        this.purposesAdapter.toJson(writer, value_.features)
        writer.name("specialFeatures")
        this.purposesAdapter.toJson(writer, value_.specialFeatures)
        writer.name("overflow")
        this.overflowAdapter.toJson(writer, value_.overflow)
        writer.name("cookieMaxAgeSeconds")
        this.cookieMaxAgeSecondsAdapter.toJson(writer, value_.cookieMaxAgeSeconds)
        writer.name("usesCookies")
        this.booleanAdapter.toJson(writer, value_.usesCookies)
        writer.name("cookieRefresh")
        this.booleanAdapter.toJson(writer, value_.cookieRefresh)
        writer.name("usesNonCookieAccess")
        this.booleanAdapter.toJson(writer, value_.usesNonCookieAccess)
        writer.name("dataRetention")
        this.dataRetentionAdapter.toJson(writer, value_.dataRetention)
        // urls uses its own list adapter because its elements are Url objects, not integers.
        writer.name("urls")
        this.urlsAdapter.toJson(writer, value_.urls)
        writer.name("dataDeclaration")
        this.purposesAdapter.toJson(writer, value_.dataDeclaration)
        writer.name("deviceStorageDisclosureUrl")
        this.deviceStorageDisclosureUrlAdapter.toJson(writer, value_.deviceStorageDisclosureUrl)
        writer.endObject()
    }
}
