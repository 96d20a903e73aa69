/*
 * Converts SubjectPreferenceCollector to and from a JSON object whose short keys match the data
 * class annotations. fromJson reads the object key by key through shared delegate adapters
 * obtained from Moshi and records in a bitmask which constructor parameters it has seen. It then
 * calls the primary constructor when every key was present, or otherwise the Kotlin defaults
 * constructor, so absent keys take the data class defaults. toJson writes every property back
 * under the same keys. The only mutable state is a cached reflective constructor, filled on the
 * first read that lacks a key.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class SubjectPreferenceCollectorJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubjectPreferenceCollector>() {
    /**
     * The order of these names fixes the index that selectName returns, so "id" is 0 and "qP" is
     * 10; reordering them would misroute the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "v", "e", "s", "dE", "c", "tUC", "m", "sId", "p", "qP",
    )

    /**
     * One String delegate is shared by id, version, content and screenId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Built for the primitive boolean type and shared by editable, show,
     * triggerUpdateConfiguration and mandatoryToShow.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "editable")

    private val nullableListOfEvaluatorInfoAdapter: JsonAdapter<List<EvaluatorInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EvaluatorInfo::class.java),
            emptySet(), "dependsOnEvaluators")

    /**
     * Payload values are declared as Any, so nested JSON under "p" is read by the adapter Moshi
     * returns for Object rather than by a fixed model.
     */
    private val nullableMutableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Any::class.java), emptySet(), "payload")

    private val nullableMutableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            String::class.java), emptySet(), "queryParams")

    @Volatile
    private var constructorRef: Constructor<SubjectPreferenceCollector>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SubjectPreferenceCollector)"

    /**
     * The locals start as null or false only as placeholders: when a key never appears, its mask
     * bit stays set and the defaults constructor replaces the placeholder with the declared
     * default, so a missing "m" gives mandatoryToShow true, not false.
     */
    override fun fromJson(reader: JsonReader): SubjectPreferenceCollector {
        var id: String? = null
        var version: String? = null
        var editable: Boolean? = false
        var show: Boolean? = false
        var dependsOnEvaluators: List<EvaluatorInfo>? = null
        var content: String? = null
        var triggerUpdateConfiguration: Boolean? = false
        var mandatoryToShow: Boolean? = false
        var screenId: String? = null
        var payload: Map<String, Any?>? = null
        var queryParams: Map<String, String>? = null
        // All bits start set, and each recognised key clears the bit for its parameter position:
        // 0xfffffffe clears bit 0 for id, and 0xfffffbff clears bit 10 for qP.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = stringAdapter.fromJson(reader)
                    // A JSON null for a non-null property fails at once, while an absent key is
                    // accepted and defaulted later.
                    if (id == null) throw unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // v
                    version = stringAdapter.fromJson(reader)
                    if (version == null) throw unexpectedNull("version", "v", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // e
                    editable = booleanAdapter.fromJson(reader).also { if (it == null) throw unexpectedNull("editable", "e", reader) }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // s
                    show = booleanAdapter.fromJson(reader).also { if (it == null) throw unexpectedNull("show", "s", reader) }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // dE
                    dependsOnEvaluators = nullableListOfEvaluatorInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // c
                    content = stringAdapter.fromJson(reader)
                    if (content == null) throw unexpectedNull("content", "c", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // tUC
                    triggerUpdateConfiguration = booleanAdapter.fromJson(reader).also { if (it == null) throw unexpectedNull("triggerUpdateConfiguration", "tUC", reader) }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // m
                    mandatoryToShow = booleanAdapter.fromJson(reader).also { if (it == null) throw unexpectedNull("mandatoryToShow", "m", reader) }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // sId
                    screenId = stringAdapter.fromJson(reader)
                    if (screenId == null) throw unexpectedNull("screenId", "sId", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // p
                    payload = nullableMutableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    // qP
                    queryParams = nullableMutableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key and its whole value, including any nested object or array,
                    // are consumed so that the loop can move on to the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all eleven low bits cleared, the mask is 0xfffff800, meaning every key was read and
        // no default is needed.
        if (mask0 == 0xfffff800.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return SubjectPreferenceCollector(
                id as String,
                version as String,
                editable!!,
                show!!,
                dependsOnEvaluators,
                content as String,
                triggerUpdateConfiguration!!,
                mandatoryToShow!!,
                screenId as String,
                payload,
                queryParams
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                SubjectPreferenceCollector::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, List::class.java, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, Map::class.java, MutableMap::class.java,
                    Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing mask marks which arguments to replace with defaults; for input holding
            // only "id", the mask is 0xfffffffe and every parameter except id takes its declared
            // default.
            return localConstructor.newInstance(
                id, version, editable, show, dependsOnEvaluators, content, triggerUpdateConfiguration, mandatoryToShow, screenId, payload, queryParams, mask0, null
            )
        }
    }

    /**
     * A null value throws instead of being written as JSON null, so callers that need null output
     * must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SubjectPreferenceCollector?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is emitted in the same order as options, and nullable fields are handed to
        // their adapters even when they are null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("v")
        stringAdapter.toJson(writer, value.version)
        writer.name("e")
        booleanAdapter.toJson(writer, value.editable)
        writer.name("s")
        booleanAdapter.toJson(writer, value.show)
        writer.name("dE")
        nullableListOfEvaluatorInfoAdapter.toJson(writer,
                value.dependsOnEvaluators)
        writer.name("c")
        stringAdapter.toJson(writer, value.content)
        writer.name("tUC")
        booleanAdapter.toJson(writer, value.triggerUpdateConfiguration)
        writer.name("m")
        booleanAdapter.toJson(writer, value.mandatoryToShow)
        writer.name("sId")
        stringAdapter.toJson(writer, value.screenId)
        writer.name("p")
        nullableMutableMapOfStringAnyAdapter.toJson(writer, value.payload)
        writer.name("qP")
        nullableMutableMapOfStringStringAdapter.toJson(writer, value.queryParams)
        writer.endObject()
    }
}
