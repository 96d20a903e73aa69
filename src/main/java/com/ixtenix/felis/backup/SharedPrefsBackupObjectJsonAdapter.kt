/*
 * Converts SharedPrefsBackupObject to and from JSON with Moshi, in the shape Moshi's code
 * generation produces for that class. fromJson reads the fields in any order into local variables
 * and builds the object only after the whole JSON object is consumed. toJson writes both fields in
 * a fixed order. Both directions hand field values to the two delegate adapters, which are created
 * once in the constructor from the supplied Moshi instance.
 */
package com.ixtenix.felis.backup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SharedPrefsBackupObjectJsonAdapter(moshi: Moshi) : JsonAdapter<SharedPrefsBackupObject>() {
    /**
     * The position of each name here is what selectName returns, so the order must match the when
     * branches: 0 is originName and 1 is preferenceKeys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("originName", "preferenceKeys")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "originName")
    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "preferenceKeys")

    override fun fromJson(reader: JsonReader): SharedPrefsBackupObject {
        var originName: String? = null
        var preferenceKeys: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for originName throws here at once, while a missing
                // originName is only detected after the loop, when the object is built.
                0 -> originName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originName", "originName", reader)
                // A JSON null and a missing preferenceKeys field both leave the list null.
                1 -> preferenceKeys = listOfStringAdapter.fromJson(reader)
                else -> {
                    // selectName does not consume a name it fails to match, so the name and then
                    // its value are skipped, and unknown fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SharedPrefsBackupObject(
            originName = originName ?: throw Util.missingProperty("originName", "originName", reader),
            preferenceKeys = preferenceKeys
        )
    }

    override fun toJson(writer: JsonWriter, value_: SharedPrefsBackupObject?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("originName")
        stringAdapter.toJson(writer, value_.originName)
        writer.name("preferenceKeys")
        // The preferenceKeys name is written even when the list is null, so output always carries
        // both keys.
        listOfStringAdapter.toJson(writer, value_.preferenceKeys)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${SharedPrefsBackupObject::class.simpleName})"
}
