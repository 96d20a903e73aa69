/*
 * Moshi adapter that converts Consent to and from a JSON object with seven named fields. fromJson
 * matches each name to an index through a prebuilt Options table and fills a local per field. A
 * bitmask records which defaulted fields appeared, and that mask picks the plain constructor or
 * Kotlin's defaults-aware one, which is found by reflection once and cached. toJson writes every
 * field under its JSON name, using one delegate adapter per value type.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer

import com.ixtenix.compliance.core.obsoletedata.transformer.GdprNonIabConsentDataTransformer.Consent
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GdprNonIabConsentDataTransformer_ConsentJsonAdapter(moshi: Moshi) :
    JsonAdapter<Consent>() {

    /**
     * The order of these names fixes the indexes that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "displayName",
        "consentProvided",
        "alreadyShown",
        "consentTimestamp",
        "aN",
        "cPN"
    )

    /**
     * The last argument names the property in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "approved"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "timestamp"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "adNetwork"
    )

    @Volatile
    private var constructorRef: Constructor<Consent>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GdprNonIabConsentDataTransformer.Consent)"

    override fun fromJson(reader: JsonReader): Consent {
        var id: String? = null
        var displayName: String? = null
        var approved: Boolean = false
        var shown: Boolean = false
        // This zero is not used when "consentTimestamp" is absent, because the defaults
        // constructor then supplies -1.
        var timestamp: Long = 0L
        var adNetwork: String? = null
        var consentPopupName: String? = null

        // All bits start set; each defaulted field that is read clears its own bit, from 0x4 for
        // consentProvided to 0x40 for cPN.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra JSON keys are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws here, while an absent "id" only fails later
                    // through missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }

                1 -> {
                    displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "displayName",
                        "displayName",
                        reader
                    )
                }

                2 -> {
                    approved = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "approved",
                        "consentProvided",
                        reader
                    )

                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    shown = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shown",
                        "alreadyShown",
                        reader
                    )

                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timestamp",
                        "consentTimestamp",
                        reader
                    )

                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    // An explicit null is accepted and still clears the bit, so null is passed on
                    // rather than the default.
                    adNetwork = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    consentPopupName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()

        // Clearing all five bits 0x7C from -1 gives -125, so this branch runs only when every
        // defaulted field was present. Example: if only "consentTimestamp" is missing, the mask is
        // -1 with 0x4, 0x8, 0x20 and 0x40 cleared, which is -109, so the else branch runs.
        return if (mask0 == -125) {
            Consent(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                displayName = displayName ?: throw Util.missingProperty(
                    "displayName",
                    "displayName",
                    reader
                ),
                approved = approved,
                shown = shown,
                timestamp = timestamp,
                adNetwork = adNetwork,
                consentPopupName = consentPopupName
            )
        } else {
            // The synthetic constructor takes the seven values, then the mask and a marker; each
            // set bit makes Kotlin use that parameter's default. Example: with bit 0x10 still set,
            // the timestamp becomes -1 and the local zero is ignored. Either path runs Consent's
            // init, so the substitution of id and display name always happens.
            @Suppress("DEPRECATION")
            (constructorRef
                ?: Consent::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
                ).newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    displayName ?: throw Util.missingProperty("displayName", "displayName", reader),
                    approved,
                    shown,
                    timestamp,
                    adNetwork,
                    consentPopupName,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: Consent?) {
        if (value == null) {
            // Null values need the nullSafe wrapper, which this adapter does not apply itself.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        // The written id is the value after init's substitution. Reading it back gives the same
        // result, because "aN" is written too and replaces id again.
        stringAdapter.toJson(writer, value.id)
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("consentProvided")
        booleanAdapter.toJson(writer, value.approved)
        writer.name("alreadyShown")
        booleanAdapter.toJson(writer, value.shown)
        writer.name("consentTimestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("aN")
        nullableStringAdapter.toJson(writer, value.adNetwork)
        writer.name("cPN")
        nullableStringAdapter.toJson(writer, value.consentPopupName)
        writer.endObject()
    }
}
