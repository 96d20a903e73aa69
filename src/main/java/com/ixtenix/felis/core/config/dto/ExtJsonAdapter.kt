/*
 * Reads and writes Ext as a JSON object with one optional key "ps" holding a list of
 * PopupSettings. Because the property has a default, fromJson records in a bit mask whether the
 * key was seen. If it was, the plain constructor is used; if not, a reflectively looked-up
 * constructor fills in the default.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ExtJsonAdapter(moshi: Moshi) : JsonAdapter<Ext>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ps")
    private val popupSettingsAdapter: JsonAdapter<List<PopupSettings>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, PopupSettings::class.java), emptySet(), "popupSettings")
    override fun fromJson(reader: JsonReader): Ext {
        var popupSettings: List<PopupSettings>? = null
        // Each property read clears its bit; remaining set bits make the synthetic constructor apply defaults.
        var mask: Int = 0b11111111_11111111_11111111_11111111.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // JSON null is accepted here because the property is nullable, and it still
                    // counts as present.
                    popupSettings = popupSettingsAdapter.fromJson(reader)
                    mask = mask and 0b11111111_11111111_11111111_11111110.toInt()
                }
            }
        }
        reader.endObject()
        // For input {"ps":[]}, bit 0 is cleared, leaving 0b...1110, so Ext is built directly. For
        // input {}, every bit stays set, so the else branch runs and bit 0 tells the constructor
        // to use the null default.
        return if (mask == 0b11111111_11111111_11111111_11111110.toInt()) {
            Ext(
                popupSettings = popupSettings
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Ext> = this.constructorRef ?: Ext::class.java.getDeclaredConstructor(MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                popupSettings,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Ext?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ps")
        popupSettingsAdapter.toJson(writer, value.popupSettings)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<Ext>? = null
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(")
        append("Ext")
        append(')')
    }
}
