/*
 * Converts PostUserData to and from JSON with Moshi. Three delegate adapters are built once from
 * the Moshi instance and handle nullable ints, nullable strings and the nested PostZenvaRioData.
 * fromJson matches each key by its position in options, and toJson writes all five keys in a fixed
 * order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PostUserDataJsonAdapter(moshi: Moshi) : JsonAdapter<PostUserData>() {

    /**
     * Index order must match the when branches in fromJson, where 0 is aGBY and 4 is aAUGD;
     * reordering these names would silently swap fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of("aGBY", "aGG", "cC", "fId", "aAUGD")

    /**
     * Both int fields share this adapter; javaObjectType asks for the boxed Integer so that a JSON
     * null reads as a null Int instead of failing.
     */
    val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "ageGateBirthYear")

    val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "userChosenCountryCode")

    val zenvaRioUserGridDataAdapter: JsonAdapter<PostZenvaRioData?> =
        moshi.adapter<PostZenvaRioData?>(PostZenvaRioData::class.java, emptySet(),
            "zenvaRioUserGridData")

    override fun fromJson(reader: JsonReader): PostUserData {
        // Every field starts as null, so a key missing from the input leaves that property null
        // rather than raising an error.
        var ageGateBirthYear: Int? = null
        var ageGateGender: Int? = null
        var userChosenCountryCode: String? = null
        var puaFirebaseTrackingId: String? = null
        var zenvaRioUserGridData: PostZenvaRioData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ageGateBirthYear = intAdapter.fromJson(reader)
                1 -> ageGateGender = intAdapter.fromJson(reader)
                2 -> userChosenCountryCode = stringAdapter.fromJson(reader)
                3 -> puaFirebaseTrackingId = stringAdapter.fromJson(reader)
                4 -> zenvaRioUserGridData = zenvaRioUserGridDataAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for an unknown key, and skipping both the name and its
                    // value leaves the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PostUserData(
            ageGateBirthYear = ageGateBirthYear,
            ageGateGender = ageGateGender,
            userChosenCountryCode = userChosenCountryCode,
            puaFirebaseTrackingId = puaFirebaseTrackingId,
            zenvaRioUserGridData = zenvaRioUserGridData,
        )
    }

    override fun toJson(writer: JsonWriter, value: PostUserData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in fixed order; for a null property such as ageGateGender, "aGG": null
        // appears only if the writer serializes nulls, and otherwise the key is dropped.
        writer.beginObject()
        writer.name("aGBY")
        intAdapter.toJson(writer, value.ageGateBirthYear)
        writer.name("aGG")
        intAdapter.toJson(writer, value.ageGateGender)
        writer.name("cC")
        stringAdapter.toJson(writer, value.userChosenCountryCode)
        writer.name("fId")
        stringAdapter.toJson(writer, value.puaFirebaseTrackingId)
        writer.name("aAUGD")
        zenvaRioUserGridDataAdapter.toJson(writer, value.zenvaRioUserGridData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PostUserData)"
}
