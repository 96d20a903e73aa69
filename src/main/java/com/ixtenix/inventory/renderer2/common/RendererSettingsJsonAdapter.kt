/*
 * Converts RendererSettings to and from a JSON object with short keys, covering only the six
 * non-transient properties. While reading, it records in a bitmask which keys appeared. When all
 * six are present, it calls the primary constructor. Otherwise it finds Kotlin's synthetic
 * defaults constructor by reflection, caches it, and passes it the mask so that absent properties
 * take their declared defaults. Writing always emits all six keys in a fixed order.
 */
package com.ixtenix.inventory.renderer2.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.time.Duration
import app.om.OmSettings

class RendererSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RendererSettings>() {
    /**
     * selectName returns the position of a key in this list, so the branches of the when below
     * depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eCA",
        "sCBA", "iBR", "sVDE", "sBVDS", "cBVDS")
    private val nullableDurationAdapter: JsonAdapter<Duration?> =
        moshi.adapter(Duration::class.java, emptySet(), "enableClickAfter")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isRedirectOnOpen")
    /**
     * Holds the defaults constructor, which is looked up the first time it is needed and then
     * reused; the field is volatile so other threads see the cached value, and a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RendererSettings>? = null
    override fun fromJson(reader: JsonReader): RendererSettings {
        var enableClickAfter: Duration? = null
        var showCloseButtonAfter: Duration? = null
        // This value is only a placeholder for a missing key; it is never used, because the mask
        // makes the constructor apply the declared default of true instead.
        var isRedirectOnOpen: Boolean? = false
        var isSkipDialogEnabled: Boolean? = false
        var skipButtonVisibleDelay: Duration? = null
        var closeButtonVisibleDelay: Duration? = null
        // Bit n is cleared when the key at options index n is read, and a set bit means "use the
        // default". For example, JSON holding only iBR leaves the mask at 0xfffffffb.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so they do not fail the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // If the adapter reads null here, the property stays null rather than falling
                    // back to the two-second default, because its bit is still cleared.
                    enableClickAfter = nullableDurationAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    showCloseButtonAfter = nullableDurationAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    // Unlike the Duration properties, an explicit null here is rejected with an
                    // error that names the property and its key.
                    isRedirectOnOpen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRedirectOnOpen",
                        "iBR", reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    isSkipDialogEnabled = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isSkipDialogEnabled", "sVDE", reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    skipButtonVisibleDelay = nullableDurationAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    closeButtonVisibleDelay = nullableDurationAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Every JSON field was present, so the constructor can be called directly
        if (mask == 0xffffffc0.toInt()) {
            // These casts hold because each Boolean's bit is cleared only after a non-null value
            // has been assigned.
            return RendererSettings(
                enableClickAfter = enableClickAfter,
                showCloseButtonAfter = showCloseButtonAfter,
                isRedirectOnOpen = isRedirectOnOpen as Boolean,
                isSkipDialogEnabled = isSkipDialogEnabled as Boolean,
                skipButtonVisibleDelay = skipButtonVisibleDelay,
                closeButtonVisibleDelay = closeButtonVisibleDelay
            )
        } else {
            @Suppress("DEPRECATION")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter types must match the data class constructor exactly, followed by
                // one Int mask and the marker; isFullscreen uses the boxed Boolean because it is
                // nullable.
                localConstructor = RendererSettings::class.java.getDeclaredConstructor(
                    Duration::class.java,
                    Duration::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Duration::class.java,
                    Duration::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    OmSettings::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // The transient parameters receive null or false placeholders, which are ignored
            // because their mask bits (6 to 9) stay set, so their declared defaults apply; the
            // final null fills the marker slot.
            return localConstructor.newInstance(
                enableClickAfter,
                showCloseButtonAfter,
                isRedirectOnOpen,
                isSkipDialogEnabled,
                skipButtonVisibleDelay,
                closeButtonVisibleDelay,
                null,
                false,
                null,
                false,
                mask,
                null,
            )
        }
    }

    /**
     * Transient properties are never written, so after a round trip they return to their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: RendererSettings?) {
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eCA")
        nullableDurationAdapter.toJson(writer, value_.enableClickAfter)
        writer.name("sCBA")
        nullableDurationAdapter.toJson(writer, value_.showCloseButtonAfter)
        writer.name("iBR")
        booleanAdapter.toJson(writer, value_.isRedirectOnOpen)
        writer.name("sVDE")
        booleanAdapter.toJson(writer, value_.isSkipDialogEnabled)
        writer.name("sBVDS")
        nullableDurationAdapter.toJson(writer, value_.skipButtonVisibleDelay)
        writer.name("cBVDS")
        nullableDurationAdapter.toJson(writer, value_.closeButtonVisibleDelay)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RendererSettings)"
    }
}
