/*
 * Reads and writes RtbResponseBody.Ext.Debug.ResolvedRequest as a JSON object with ten fixed keys,
 * giving each value to a nested adapter from Moshi. fromJson fills one local per key and clears
 * one mask bit per key seen. It rejects JSON null for at, id, imp, test and tmax with
 * Util.unexpectedNull. A full set of keys builds the object directly; any missing key sends the
 * call through the reflected Kotlin defaults constructor, cached in debugConstructor. toJson
 * writes all ten keys in the order of options.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RtbResponseBody_Ext_Debug_ResolvedRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RtbResponseBody.Ext.Debug.ResolvedRequest>() {
    /**
     * selectName returns the index in this list, and that index is both the branch number in
     * fromJson and the mask bit it clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app", "at", "device", "id", "imp", "regs", "source", "test", "tmax", "user")

    /**
     * This adapter is also reused for "device", which has the same Map<String, Any> type.
     */
    private val appAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String, Any>?>(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java), emptySet(),
        "app"
    )
    /**
     * This one adapter is shared by "at", "test" and "tmax".
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "at")
    private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")
    private val impressionsAdapter: JsonAdapter<List<Impression>> = moshi.adapter<List<Impression>>(Types.newParameterizedType(MutableList::class.java, Impression::class.java),
        emptySet(), "imp")

    /**
     * This adapter serves both "regs" and "source"; it has the same type as appAdapter.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String, Any>?>(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java), emptySet(),
        "regs"
    )

    private val userAdapter: JsonAdapter<User> = moshi.adapter<User>(User::class.java, emptySet(), "user")

    override fun toString(): String = "GeneratedJsonAdapter(RtbResponseBody.Ext.Debug.ResolvedRequest)"

    override fun fromJson(reader: JsonReader): RtbResponseBody.Ext.Debug.ResolvedRequest {
        var app: Map<String, Any>? = null
        // The Int locals start at 0 rather than null because, when their key is absent, they go to
        // primitive int slots of the reflective constructor, and newInstance cannot unbox null.
        var at: Int? = 0
        var device: Map<String, Any>? = null
        var id: String? = null
        var imp: List<Impression>? = null
        var regs: Map<String, Any>? = null
        var source: Map<String, Any>? = null
        var test: Int? = 0
        var tmax: Int? = 0
        var user: User? = null
        var i = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    app = appAdapter.fromJson(reader)
                    i = (i and 0xFFFFFFFE.toInt())
                }
                1 -> {
                    // Null is rejected here even though the local is nullable, so that the
                    // constructor always receives a real Int.
                    at = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("at", "at", reader)
                    i = (i and 0xFFFFFFFD.toInt())
                }
                2 -> {
                    device = appAdapter.fromJson(reader)
                    i = (i and 0xFFFFFFFB.toInt())
                }
                3 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    i = (i and 0xFFFFFFF7.toInt())
                }
                4 -> {
                    imp = impressionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imp", "imp", reader)
                    i = (i and 0xFFFFFFEF.toInt())
                }
                5 -> {
                    regs = mapAdapter.fromJson(reader)
                    i = (i and 0xFFFFFFDF.toInt())
                }
                6 -> {
                    source = mapAdapter.fromJson(reader)
                    i = (i and 0xFFFFFFBF.toInt())
                }
                7 -> {
                    test = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("test", "test", reader)
                    i = (i and 0xFFFFFF7F.toInt())
                }
                8 -> {
                    // The error names the property tMax and the JSON key tmax.
                    tmax = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tMax", "tmax", reader)
                    i = (i and 0xFFFFFEFF.toInt())
                }
                9 -> {
                    user = userAdapter.fromJson(reader)
                    i = (i and 0xFFFFFDFF.toInt())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all ten low bits of -1 gives -0x400 (-1024). The casts and !! run only on this
        // path, where every key was read.
        return if (i == -0x400) {
            RtbResponseBody.Ext.Debug.ResolvedRequest(
                app = app,
                at = at!!,
                device = device,
                id = id as String,
                imp = imp as List<Impression>,
                regs = regs,
                source = source,
                test = test!!,
                tMax = tmax!!,
                user = user
            )
        } else {
            // The parameters follow the ten properties in order, then the Int mask and a marker
            // passed as null. For example, input missing only "user" gives the mask -1024 | 512 =
            // -512, so only user takes its default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RtbResponseBody.Ext.Debug.ResolvedRequest> =
                debugConstructor
                    ?: (RtbResponseBody.Ext.Debug.ResolvedRequest::class.java.getDeclaredConstructor(
                        MutableMap::class.java,
                        Integer.TYPE,
                        MutableMap::class.java,
                        String::class.java,
                        MutableList::class.java,
                        MutableMap::class.java,
                        MutableMap::class.java,
                        Integer.TYPE,
                        Integer.TYPE,
                        User::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { debugConstructor = it })

            localConstructor.newInstance(app, at, device, id, imp, regs, source, test, tmax, user, i, null)
        }
    }

    /**
     * Every key is written whatever its value. Nullable values are passed to their adapters as
     * they are, so how a null comes out depends on those adapters and on the writer.
     */
    override fun toJson(writer: JsonWriter, value: RtbResponseBody.Ext.Debug.ResolvedRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("app")
        appAdapter.toJson(writer, value.app)
        writer.name("at")
        intAdapter.toJson(writer, value.at)
        writer.name("device")
        appAdapter.toJson(writer, value.device)
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("imp")
        impressionsAdapter.toJson(writer, value.imp)
        writer.name("regs")
        mapAdapter.toJson(writer, value.regs)
        writer.name("source")
        mapAdapter.toJson(writer, value.source)
        writer.name("test")
        intAdapter.toJson(writer, value.test)
        writer.name("tmax")
        intAdapter.toJson(writer, value.tMax)
        writer.name("user")
        userAdapter.toJson(writer, value.user)
        writer.endObject()
    }

    @Volatile
    private var debugConstructor: Constructor<RtbResponseBody.Ext.Debug.ResolvedRequest>? = null
}
