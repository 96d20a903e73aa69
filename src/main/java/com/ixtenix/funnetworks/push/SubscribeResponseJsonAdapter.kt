/*
 * Reads and writes SubscribeResponse as a JSON object with responseCode and lastResponseTs.
 * fromJson keeps each value in a nullable local so an absent key can be told from a present one.
 * After the loop either missing key throws, and an explicit null for either throws inside the
 * loop. toJson rejects a null value and writes both keys in order.
 */
package com.ixtenix.funnetworks.push

import com.squareup.moshi.internal.Util
import kotlin.collections.EmptySet
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

public class SubscribeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscribeResponse>() {
    /**
     * This order fixes the branch numbers in fromJson: 0 for responseCode and 1 for
     * lastResponseTs.
     */
    private val options: JsonReader.Options = JsonReader.Options.a("responseCode", "lastResponseTs")

    /**
     * Primitive int and long types, since neither field accepts null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.d(Int::class.javaPrimitiveType!!, EmptySet.a,
        "responseCode")

    private val longAdapter: JsonAdapter<Long> = moshi.d(Long::class.javaPrimitiveType!!, EmptySet.a,
        "lastResponseTs")

    /**
     * Capacity 39 matches the result: 21 prefix characters, 17 for the class name and one for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SubscribeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscribeResponse {
        var responseCode: Int? = null
        var lastResponseTs: Long? = null
        reader.b()
        while (reader.h()) {
            when (reader.t(options)) {
                -1 -> {
                    reader.v()
                    reader.w()
                }
                0 -> responseCode = intAdapter.fromJson(reader)
                        ?: throw Util.o("responseCode",
                        "responseCode", reader)

                1 -> lastResponseTs = longAdapter.fromJson(reader)
                        ?: throw Util.o("lastResponseTs",
                        "lastResponseTs", reader)
            }
        }
        reader.g()
        return SubscribeResponse(responseCode = responseCode ?: throw Util.h("responseCode",
            "responseCode", reader), lastResponseTs = lastResponseTs ?: throw Util.h(
            "lastResponseTs", "lastResponseTs", reader))
    }

    override fun toJson(writer: JsonWriter, value: SubscribeResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.b()
        writer.k("responseCode")
        intAdapter.toJson(writer, value.responseCode)
        writer.k("lastResponseTs")
        longAdapter.toJson(writer, value.lastResponseTs)
        writer.h()
    }
}
