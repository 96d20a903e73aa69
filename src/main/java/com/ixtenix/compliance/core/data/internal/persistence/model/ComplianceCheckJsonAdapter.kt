/*
 * Converts ComplianceCheck to and from JSON under its short keys, delegating each value to a
 * per-field adapter resolved once from Moshi. Reading tracks in a bitmask which defaulted fields
 * appeared: if all five did, the primary constructor is called directly, otherwise the Kotlin
 * defaults constructor, found by reflection and cached, fills in the declared defaults. id is
 * required on both paths, and writing names all six keys.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PropertyName")
internal class ComplianceCheckJsonAdapter(moshi: Moshi) : JsonAdapter<ComplianceCheck>() {
    /**
     * Indices into this list are the branch numbers in fromJson, so its order must match those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "pM", "eL", "p", "vTPVs", "sGFs")
    private val idAdapter: JsonAdapter<ComplianceChecks> = moshi.adapter(ComplianceChecks::class.java, emptySet(), "id")
    private val protectedModeAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "protectedMode")
    private val evaluatorListAdapter: JsonAdapter<List<EvaluatorInfo>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, EvaluatorInfo::class.java), emptySet(), "evaluatorList")
    private val parametersAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java), emptySet(), "parameters")
    private val vendorThirdPartyVendorsAdapter: JsonAdapter<Map<String, List<String>>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Types.newParameterizedType(MutableList::class.java, String::class.java)), emptySet(), "vendorThirdPartyVendors")
    private val sanGateFlagsAdapter: JsonAdapter<List<ThirdPartyVendor>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, ThirdPartyVendor::class.java), emptySet(), "sanGateFlags")

    /**
     * Volatile so a constructor found on one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorCache: Constructor<ComplianceCheck>? = null

    override fun fromJson(reader: JsonReader): ComplianceCheck {
        var id: ComplianceChecks? = null
        var protectedMode = false
        var evaluatorList: List<EvaluatorInfo>? = null
        var parameters: Map<String, String>? = null
        var vendorThirdPartyVendors: Map<String, List<String>>? = null
        var sanGateFlags: List<ThirdPartyVendor>? = null

        // Bit n set means parameter n was not supplied; bits 1 to 5 cover the five defaulted
        // properties, and bit 0, for id, is never cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id has no default, so no mask bit is cleared; a JSON null here throws.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    protectedMode = protectedModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protectedMode", "pM", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    evaluatorList = evaluatorListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("evaluatorList", "eL", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    parameters = parametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parameters", "p", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    vendorThirdPartyVendors = vendorThirdPartyVendorsAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    sanGateFlags = sanGateFlagsAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Bits 1 to 5 form 0x3E, so clearing all of them from -1 leaves -63; if only pM were
        // missing, bit 1 stays set, the mask is -61 and the reflective path runs.
        return if (mask == -63) {
            // The casts hold because mask -63 means eL and p were both read and checked for null.
            ComplianceCheck(id ?: throw Util.missingProperty("id", "id", reader), protectedMode, evaluatorList as List<EvaluatorInfo>, parameters as Map<String, String>, vendorThirdPartyVendors, sanGateFlags)
        } else {
            // Looks up the constructor Kotlin generates for default arguments: the six properties,
            // then the int mask and a default-constructor marker.
            @Suppress("DEPRECATION")
            val localConstructor = constructorCache
                ?: ComplianceCheck::class.java.getDeclaredConstructor(ComplianceChecks::class.java, Boolean::class.javaPrimitiveType, List::class.java,
                        Map::class.java, Map::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it }
            // Unset properties are passed as null or false and replaced by their defaults wherever
            // the mask bit is set; the marker argument is null.
            localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), protectedMode, evaluatorList, parameters, vendorThirdPartyVendors, sanGateFlags, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ComplianceCheck?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("pM")
        protectedModeAdapter.toJson(writer, value.protectedMode)
        writer.name("eL")
        evaluatorListAdapter.toJson(writer, value.evaluatorList)
        writer.name("p")
        parametersAdapter.toJson(writer, value.parameters)
        writer.name("vTPVs")
        vendorThirdPartyVendorsAdapter.toJson(writer, value.vendorThirdPartyVendors)
        writer.name("sGFs")
        sanGateFlagsAdapter.toJson(writer, value.sanGateFlags)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ComplianceCheck)"
}
