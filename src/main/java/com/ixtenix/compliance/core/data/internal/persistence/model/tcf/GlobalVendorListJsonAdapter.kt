/*
 * Converts GlobalVendorList to and from a JSON object with eleven fixed names, and hands each
 * value to an adapter obtained from the supplied Moshi instance. Reading walks the object once.
 * Each recognised value goes into a local, and that property's bit is cleared in an int mask.
 * Unknown names are skipped. Once the object closes, the mask chooses between the direct
 * constructor, used when every property was present, and a defaults constructor found by
 * reflection and cached in constructorRef. Writing names all eleven properties in one fixed order.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class GlobalVendorListJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalVendorList>() {
    /**
     * The position of each name here is the index selectName returns, and index n is also the mask
     * bit (1 shl n) cleared in fromJson, so reordering the names means changing the when branches
     * and the bit constants with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gvlSpecificationVersion", "vendorListVersion", "tcfPolicyVersion", "lastUpdated", "purposes", "specialPurposes", "features", "specialFeatures", "stacks", "dataCategories", "vendors")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "gvlSpecificationVersion")
    /**
     * Boxed Int adapter, so a JSON null for vendorListVersion reads as null instead of failing the
     * way the other integers do.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "vendorListVersion")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "lastUpdated")
    /**
     * Reused for both purposes and specialPurposes, just as featuresAdapter below serves both
     * features and specialFeatures.
     */
    private val purposesAdapter: JsonAdapter<Map<String, Purpose>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Purpose::class.java), emptySet(), "purposes")
    private val featuresAdapter: JsonAdapter<Map<String, Feature>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Feature::class.java), emptySet(), "features")
    private val stacksAdapter: JsonAdapter<Map<String, Stack>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Stack::class.java), emptySet(), "stacks")
    private val dataCategoriesAdapter: JsonAdapter<Map<String, DataCategory>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, DataCategory::class.java), emptySet(), "dataCategories")
    private val vendorsAdapter: JsonAdapter<Map<String, Vendor>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Vendor::class.java), emptySet(), "vendors")
    @Volatile
    private var constructorRef: Constructor<GlobalVendorList>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(GlobalVendorList)"
    }

    override fun fromJson(reader: JsonReader): GlobalVendorList {
        var gvlSpecificationVersion = 0
        var vendorListVersion: Int? = null
        var tcfPolicyVersion = 0
        var lastUpdated: String? = null
        var purposes: Map<String, Purpose>? = null
        var specialPurposes: Map<String, Purpose>? = null
        var features: Map<String, Feature>? = null
        var specialFeatures: Map<String, Feature>? = null
        var stacks: Map<String, Stack>? = null
        var dataCategories: Map<String, DataCategory>? = null
        var vendors: Map<String, Vendor>? = null
        // Each property read clears its bit; properties still set fall back to constructor defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its value are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present but null fails here instead of falling back to a
                    // default.
                    gvlSpecificationVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gvlSpecificationVersion", "gvlSpecificationVersion", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null is kept and still clears bit 1, so it differs from an
                    // absent key, which leaves the bit set for the defaults constructor.
                    vendorListVersion = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    tcfPolicyVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tcfPolicyVersion", "tcfPolicyVersion", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    lastUpdated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdated", "lastUpdated", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    purposes = purposesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purposes", "purposes", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    specialPurposes = purposesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("specialPurposes", "specialPurposes", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    features = featuresAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features", "features", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    specialFeatures = featuresAdapter.fromJson(reader) ?: throw Util.unexpectedNull("specialFeatures", "specialFeatures", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    stacks = stacksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stacks", "stacks", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    dataCategories = dataCategoriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataCategories", "dataCategories", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    vendors = vendorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vendors", "vendors", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // All eleven low bits cleared means every property was read, so none of the casts below
        // can meet null. Example: if only vendors is missing, bit 10 (0x400) stays set, mask ends
        // as 0xfffffc00, and the reflective branch runs.
        return if (mask == 0xfffff800.toInt()) {
            GlobalVendorList(
                gvlSpecificationVersion = gvlSpecificationVersion,
                vendorListVersion = vendorListVersion,
                tcfPolicyVersion = tcfPolicyVersion,
                lastUpdated = lastUpdated as String,
                purposes = purposes as Map<String, Purpose>,
                specialPurposes = specialPurposes as Map<String, Purpose>,
                features = features as Map<String, Feature>,
                specialFeatures = specialFeatures as Map<String, Feature>,
                stacks = stacks as Map<String, Stack>,
                dataCategories = dataCategories as Map<String, DataCategory>,
                vendors = vendors as Map<String, Vendor>
            )
        } else {
            // The parameter types mirror the primary constructor, followed by one int mask and the
            // marker, which is the shape Kotlin gives its defaults constructor; the primitive and
            // boxed choices must match the property types exactly, or the lookup throws
            // NoSuchMethodException.
            val constructorToUse = this.constructorRef ?: GlobalVendorList::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaPrimitiveType, String::class.java, Map::class.java, Map::class.java, Map::class.java, Map::class.java, Map::class.java, Map::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Each defaulted parameter whose bit is still set in mask takes its declared default,
            // and the value passed for it here is ignored.
            constructorToUse.newInstance(gvlSpecificationVersion, vendorListVersion, tcfPolicyVersion, lastUpdated, purposes, specialPurposes, features, specialFeatures, stacks, dataCategories, vendors, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GlobalVendorList?) {
        // A null value throws NullPointerException with this message; nullable values need the
        // nullSafe() wrapper.
        val value_ = Objects.requireNonNull<GlobalVendorList>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("gvlSpecificationVersion")
        intAdapter.toJson(writer, value_.gvlSpecificationVersion)
        writer.name("vendorListVersion")
        // A null vendorListVersion goes through the nullable adapter, and whether its name then
        // appears depends on the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value_.vendorListVersion)
        writer.name("tcfPolicyVersion")
        intAdapter.toJson(writer, value_.tcfPolicyVersion)
        writer.name("lastUpdated")
        stringAdapter.toJson(writer, value_.lastUpdated)
        writer.name("purposes")
        purposesAdapter.toJson(writer, value_.purposes)
        writer.name("specialPurposes")
        purposesAdapter.toJson(writer, value_.specialPurposes)
        writer.name("features")
        featuresAdapter.toJson(writer, value_.features)
        writer.name("specialFeatures")
        featuresAdapter.toJson(writer, value_.specialFeatures)
        writer.name("stacks")
        stacksAdapter.toJson(writer, value_.stacks)
        writer.name("dataCategories")
        dataCategoriesAdapter.toJson(writer, value_.dataCategories)
        writer.name("vendors")
        vendorsAdapter.toJson(writer, value_.vendors)
        writer.endObject()
    }
}
