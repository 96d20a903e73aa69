/*
 * Reads and writes PostZenvaRioData as a two-key JSON object, with uAG for the age group and gPId
 * for the player id. Both values are required strings. fromJson ignores other keys, throws on an
 * explicit null while reading, and throws on a missing key after the object ends. toJson writes
 * both keys in order and throws for a null root value.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PostZenvaRioDataJsonAdapter(moshi: Moshi) : JsonAdapter<PostZenvaRioData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uAG", "gPId")
    /**
     * One String adapter serves both properties; the error messages below carry each property's
     * own names.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userAgeGroup")
    override fun toString(): String {
        val b = "GeneratedJsonAdapter(" + "PostZenvaRioData" + ')'
        return b
    }

    override fun fromJson(reader: JsonReader): PostZenvaRioData? {
        var result: PostZenvaRioData
        reader.beginObject()
        var userAgeGroup: String? = null
        var gapiPlayerId: String? = null
        // A repeated key overwrites the earlier value, so the last one read is kept.
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            // With these options selectName only yields -1, 0 or 1, so the when needs no other
            // branch.
            when (index) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    userAgeGroup = this.stringAdapter.fromJson(reader)
                    if (userAgeGroup == null) {
                        val exception = Util.unexpectedNull("userAgeGroup", "uAG", reader)
                        throw exception
                    } else {
                        continue
                    }
                }

                1 -> {
                    gapiPlayerId = this.stringAdapter.fromJson(reader)
                    if (gapiPlayerId == null) {
                        val exception2 = Util.unexpectedNull("gapiPlayerId", "gPId", reader)
                        throw exception2
                    } else {
                        continue
                    }
                }
            }
        }
        reader.endObject()
        // userAgeGroup is checked first, so if both keys are missing only uAG is reported.
        if (userAgeGroup == null) {
            val exception3 = Util.missingProperty("userAgeGroup", "uAG", reader)
            throw exception3
        } else {
            if (gapiPlayerId == null) {
                val exception4 = Util.missingProperty("gapiPlayerId", "gPId", reader)
                throw exception4
            } else {
                result = PostZenvaRioData(userAgeGroup, gapiPlayerId)
            }
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value: PostZenvaRioData?) {
        var writerLocal = writer
        var valueLocal = value
        if (valueLocal == null) {
            // Writing a null PostZenvaRioData is rejected; wrap the adapter in nullSafe() for
            // that.
            val exception = NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            throw exception
        } else {
            // Keys are written in the same order as options.
            writerLocal.beginObject()
            writerLocal.name("uAG")
            this.stringAdapter.toJson(writer, valueLocal.userAgeGroup)
            writerLocal.name("gPId")
            this.stringAdapter.toJson(writer, valueLocal.gapiPlayerId)
            writerLocal.endObject()
            return
        }
    }
}
