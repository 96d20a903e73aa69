package json

import org.json.JSONObject

/**
 * String parameters of an event, written out as a JSON object.
 */
class EventParams {

    class Value(private val value: String) {
        fun getString(): String = value

        fun getBoolean(): Boolean = value.toBoolean()
    }

    val members: MutableMap<String, Value> = LinkedHashMap()

    fun put(key: String, value: String?) {
        if (value != null) {
            members[key] = Value(value)
        }
    }

    fun has(key: String): Boolean = members.containsKey(key)

    fun get(key: String): Value = members.getValue(key)

    override fun toString(): String = JSONObject(members.mapValues { it.value.getString() }).toString()
}
