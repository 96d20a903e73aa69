package com.ixtenix.funnetworks.push

import aq.b_2
import wr.b0_2
import zp.c0_2
import zp.g0_2
import zp.s_2
import zp.x_2

public class SubscribeResponseJsonAdapter(
    moshi: g0_2
) : s_2<SubscribeResponse>() {
    private val options: x_2.a_2 = x_2.a_2.a("responseCode", "lastResponseTs")

    /**
     * Primitive adapters, so a JSON null is rejected, not mapped to zero.
     */
    private val intAdapter: s_2<Int> = moshi.d(Int::class.javaPrimitiveType!!, b0_2.a,
        "responseCode")

    private val longAdapter: s_2<Long> = moshi.d(Long::class.javaPrimitiveType!!, b0_2.a,
        "lastResponseTs")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SubscribeResponse").append(')')
    }

    override fun fromJson(reader: x_2): SubscribeResponse {
        var responseCode: Int? = null
        var lastResponseTs: Long? = null
        reader.b()
        while (reader.h()) {
            // Keys not in options map to -1 and are skipped with their values.
            when (reader.t(options)) {
                -1 -> {
                    reader.v()
                    reader.w()
                }
                // A null value fails at once, before the end of the object.
                0 -> responseCode = intAdapter.fromJson(reader)
                        ?: throw b_2.o("responseCode",
                        "responseCode", reader)

                1 -> lastResponseTs = longAdapter.fromJson(reader)
                        ?: throw b_2.o("lastResponseTs",
                        "lastResponseTs", reader)
            }
        }
        reader.g()
        // A key that never appeared fails after the object has been fully read.
        return SubscribeResponse(responseCode = responseCode ?: throw b_2.h("responseCode",
            "responseCode", reader), lastResponseTs = lastResponseTs ?: throw b_2.h(
            "lastResponseTs", "lastResponseTs", reader))
    }

    override fun toJson(writer: c0_2, value: SubscribeResponse?) {
        // Null values need the nullSafe() wrapper.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.b()
        writer.k("responseCode")
        intAdapter.toJson(writer, value.responseCode)
        writer.k("lastResponseTs")
        longAdapter.toJson(writer, value.lastResponseTs)
        writer.h()
    }
}
