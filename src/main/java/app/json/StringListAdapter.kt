/*
 * Reads a JSON value into a StringOnlyList, accepting null, an array of strings or a single
 * string. Writing is not supported.
 */
package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class StringListAdapter(): JsonAdapter<StringOnlyList>() {
    override fun fromJson(reader: JsonReader): StringOnlyList? {
        var stringOnlyList: StringOnlyList? = StringOnlyList()

        // A null token is consumed and gives a null result, not an empty list.
        val token = reader.peek()
        if (token == JsonReader.Token.NULL) {
            stringOnlyList = null
            reader.nextNull<Any>()
        } else if (token == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray()
            while (reader.hasNext()) {
                stringOnlyList?.add(reader.nextString())
            }
            reader.endArray()
        } else {
            // Any non-array value is read as one string, so "a" becomes a one-element list.
            stringOnlyList?.add(reader.nextString())
        }

        return stringOnlyList
    }

    override fun toJson(writer: JsonWriter, value: StringOnlyList?) {
        // Always throws IllegalStateException.
        error("serializing is not supported")
    }
}
