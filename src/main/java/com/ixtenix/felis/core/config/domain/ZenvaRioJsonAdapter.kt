/*
 * Maps ZenvaRio to a JSON object with the keys ageGroupType and modes. Each list goes to a List
 * adapter that Moshi builds from the element type, so each element is parsed by whatever adapter
 * that Moshi instance resolves for AgeGroupType or ZenvaRioMode. fromJson collects both lists
 * before constructing the result, and toJson writes them in a fixed order with ageGroupType first.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for ZenvaRio; both lists must be present and non-null, and unknown keys are
 * skipped.
 */
public class ZenvaRioJsonAdapter(moshi: Moshi) : JsonAdapter<ZenvaRio>() {

    public override fun fromJson(reader: JsonReader): ZenvaRio {
        var _ageGroupType: List<AgeGroupType>? = null
        var _modes: List<ZenvaRioMode>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null list throws unexpectedNull at once, while an empty array is
                // accepted and yields an empty list.
                0 -> _ageGroupType = ageGroupTypeListAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("ageGroupType", "ageGroupType", reader)
                1 -> _modes = modeListAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("modes", "modes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ZenvaRio(
                ageGroupType = _ageGroupType ?:
                        throw Util.missingProperty("ageGroupType", "ageGroupType", reader),
                modes = _modes ?:
                        throw Util.missingProperty("modes", "modes", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ZenvaRio?) {
        // Nullable input works only when this adapter is wrapped with nullSafe(), which handles
        // null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ageGroupType")
        ageGroupTypeListAdapter.toJson(writer, value_.ageGroupType)
        writer.name("modes")
        modeListAdapter.toJson(writer, value_.modes)
        writer.endObject()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("ageGroupType", "modes")

    /**
     * Types.newParameterizedType builds the List<AgeGroupType> type so that Moshi picks its
     * collection adapter, which reads a JSON array element by element.
     */
    private val ageGroupTypeListAdapter: JsonAdapter<List<AgeGroupType>> =
            moshi.adapter<List<AgeGroupType>>(Types.newParameterizedType(List::class.java, AgeGroupType::class.java), emptySet(), "ageGroupType")

    private val modeListAdapter: JsonAdapter<List<ZenvaRioMode>> =
            moshi.adapter<List<ZenvaRioMode>>(Types.newParameterizedType(List::class.java, ZenvaRioMode::class.java), emptySet(), "modes")

    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ZenvaRio").append(')') }
}
