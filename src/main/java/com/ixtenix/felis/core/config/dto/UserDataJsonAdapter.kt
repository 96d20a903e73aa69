/*
 * Converts UserData to and from a JSON object keyed "iPU", "cC" and "aAUGD", and every field is
 * optional. fromJson reads keys in any order into nullable locals, which stay null when a key is
 * absent or holds a JSON null. toJson hands each field, null or not, to its delegate adapter in a
 * fixed order. The nested object goes through whatever adapter the given Moshi instance supplies
 * for ZenvaRioUserData.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** ADAPTER for [UserData] */
class UserDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("iPU", "cC", "aAUGD")

    /**
     * javaObjectType requests the boxed Boolean adapter, so a JSON null is stored as null here
     * instead of being rejected.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "isPayingUser"
    )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "countryCode")

    private val zenvaRioUserDataAdapter: JsonAdapter<ZenvaRioUserData?> = moshi.adapter(
        ZenvaRioUserData::class.java, emptySet(), "zenvaRioUserData"
    )

    override fun fromJson(reader: JsonReader): UserData? {
        var isPayingUser: Boolean? = null
        var countryCode: String? = null
        var zenvaRioUserData: ZenvaRioUserData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // No branch throws on null or on an absent key, so {"cC":"DE"} yields UserData(null,
            // "DE", null); unknown keys are skipped with their values, and a repeated key keeps
            // its last value.
            when (reader.selectName(options)) {
                0 -> isPayingUser = booleanAdapter.fromJson(reader)
                1 -> countryCode = stringAdapter.fromJson(reader)
                2 -> zenvaRioUserData = zenvaRioUserDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserData(
            isPayingUser = isPayingUser,
            countryCode = countryCode,
            zenvaRioUserData = zenvaRioUserData,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserData?) {
        // Only the UserData itself must be non-null; wrapping this adapter with nullSafe() lets a
        // null UserData be written as a JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("iPU")
        booleanAdapter.toJson(writer, value_.isPayingUser)
        writer.name("cC")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("aAUGD")
        zenvaRioUserDataAdapter.toJson(writer, value_.zenvaRioUserData)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserData)"
    }
}
