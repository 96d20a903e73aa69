/*
 * Converts Purchase objects to and from compact JSON objects whose short keys (id, pId, tId, t, p,
 * prS, vS, vD, iP, c) map onto Purchase's constructor arguments. fromJson reads the object once
 * and sends each key, by its index in options, to a delegate adapter for that type. It then
 * rejects missing required fields and picks one of two construction paths, depending on whether id
 * was present. toJson writes the same keys in the same order, so its output reads back through
 * fromJson. The delegates and the cached reflective constructor are shared by all calls on one
 * instance.
 */
package com.ixtenix.felis.billing.core.database

import app.billing.verification.ProcessorState
import app.billing.verification.VerificationState
import com.squareup.moshi.internal.Util
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

internal class PurchaseJsonAdapter(moshi: Moshi) : JsonAdapter<Purchase>() {
    /**
     * The position of each key is the index selectName returns, so the branches in fromJson must
     * follow this order; inserting a key shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "pId", "tId", "t", "p", "prS", "vS", "vD", "iP", "c"
    )
    /**
     * The third argument only labels the delegate; stringAdapter serves both pId and t, and
     * optionalStringAdapter serves tId, p and c.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")
    private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "transactionId")
    private val processorStateAdapter: JsonAdapter<ProcessorState> = moshi.adapter(ProcessorState::class.java, emptySet(), "processorState")
    private val verificationStateAdapter: JsonAdapter<VerificationState> = 
        moshi.adapter(VerificationState::class.java, emptySet(), "verificationState")
    private val verificationDataAdapter: JsonAdapter<PurchaseVerificationDataImpl?> = 
        moshi.adapter(PurchaseVerificationDataImpl::class.java, emptySet(), "verificationData")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isPromotional")

    @Volatile private var constructorRef: Constructor<Purchase>? = null

    override fun fromJson(reader: JsonReader): Purchase {
        reader.beginObject()
        // Starts at 0L rather than null so the default-constructor path still has a Long to pass;
        // that constructor ignores it while bit 0 of mask is set.
        var id: Long? = 0L
        var productId: String? = null
        // Bit 0 flags id as not supplied; starting from -1 (0xffffffff) and clearing bit 0 when id
        // is read gives 0xfffffffe, the value checked after the loop.
        var mask: Int = -1
        var transactionId: String? = null
        var isPromotional: Boolean? = null
        var token: String? = null
        var promotionId: String? = null
        var processorState: ProcessorState? = null
        var verificationState: VerificationState? = null
        var verificationData: PurchaseVerificationDataImpl? = null
        var note: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null id throws here, while an absent id leads to the
                    // default-constructor path.
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    productId = stringAdapter.fromJson(reader)
                    if (productId == null) {
                        throw Util.unexpectedNull("productId", "pId", reader)
                    }
                }

                2 -> {
                    // tId, p, vD and c are optional: a JSON null or an absent key leaves null,
                    // with no check.
                    transactionId = optionalStringAdapter.fromJson(reader)
                }

                3 -> {
                    token = stringAdapter.fromJson(reader)
                    if (token == null) {
                        throw Util.unexpectedNull("token", "t", reader)
                    }
                }

                4 -> {
                    promotionId = optionalStringAdapter.fromJson(reader)
                }

                5 -> {
                    processorState = processorStateAdapter.fromJson(reader)
                    if (processorState == null) {
                        throw Util.unexpectedNull("processorState", "prS", reader)
                    }
                }

                6 -> {
                    verificationState = verificationStateAdapter.fromJson(reader)
                    if (verificationState == null) {
                        throw Util.unexpectedNull("verificationState", "vS", reader)
                    }
                }

                7 -> {
                    verificationData = verificationDataAdapter.fromJson(reader)
                }

                8 -> {
                    isPromotional = booleanAdapter.fromJson(reader)
                    if (isPromotional == null) {
                        throw Util.unexpectedNull("isPromotional", "iP", reader)
                    }
                }

                9 -> {
                    note = optionalStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A required key that never appeared is reported below as missing; one present as null was
        // already rejected inside the loop.
        reader.endObject()
        // Equal only when id was read, since no other branch changes mask.
        return if (mask == 0xfffffffe.toInt()) {
            Purchase(
                id = id!!,
                productId = productId ?: throw Util.missingProperty("productId", "pId", reader),
                transactionId = transactionId,
                token = token ?: throw Util.missingProperty("token", "t", reader),
                payload = promotionId,
                processorState = processorState ?: throw Util.missingProperty("processorState", "prS", reader),
                verificationState = verificationState ?: throw Util.missingProperty("verificationState", "vS", reader),
                verificationData = verificationData,
                isPromotional = isPromotional ?: throw Util.missingProperty("isPromotional", "iP", reader),
                custom = note
            )
        } else {
            // The id was absent, so the synthetic constructor fills in its default value
            val constructor = constructorRef ?: Purchase::class.java.getDeclaredConstructor(
                Long::class.java, String::class.java, String::class.java, String::class.java, String::class.java, 
                ProcessorState::class.java, VerificationState::class.java, PurchaseVerificationDataImpl::class.java, 
                Boolean::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
            // mask still has bit 0 set, so the constructor substitutes its default for id, and the
            // trailing null fills the marker parameter; arguments must follow the parameter types
            // given to getDeclaredConstructor.
            constructor.newInstance(
                id,
                productId ?: throw Util.missingProperty("productId", "pId", reader),
                transactionId,
                token ?: throw Util.missingProperty("token", "t", reader),
                promotionId,
                processorState ?: throw Util.missingProperty("processorState", "prS", reader),
                verificationState ?: throw Util.missingProperty("verificationState", "vS", reader),
                verificationData,
                isPromotional ?: throw Util.missingProperty("isPromotional", "iP", reader),
                note,
                mask,
                null
            )
        }
    }
        
    override fun toJson(writer: JsonWriter, value: Purchase?) {
        // A null Purchase throws instead of producing JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Whether a null optional value such as tId or vD is written as null or dropped follows
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("pId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("tId")
        optionalStringAdapter.toJson(writer, value.transactionId)
        writer.name("t")
        stringAdapter.toJson(writer, value.token)
        writer.name("p")
        optionalStringAdapter.toJson(writer, value.payload)
        writer.name("prS")
        processorStateAdapter.toJson(writer, value.processorState)
        writer.name("vS")
        verificationStateAdapter.toJson(writer, value.verificationState)
        writer.name("vD")
        verificationDataAdapter.toJson(writer, value.verificationData)
        writer.name("iP")
        booleanAdapter.toJson(writer, value.isPromotional)
        writer.name("c")
        optionalStringAdapter.toJson(writer, value.custom)
        writer.endObject()
    }

    /**
     * Identifies the adapter when it is printed, such as in debugging output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Purchase)"
    }
}
