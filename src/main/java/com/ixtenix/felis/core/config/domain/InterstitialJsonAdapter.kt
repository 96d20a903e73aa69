/*
 * Reads and writes Interstitial as a JSON object through Moshi's streaming API. Three delegate
 * adapters are built once from the shared Moshi instance: one Long adapter for all delay fields,
 * one int adapter and one list adapter for transitions. fromJson fills a nullable local per
 * property while looping over the keys. A present JSON null is rejected inside the loop, and an
 * absent key is rejected after the object closes. Only then is the data class constructed. toJson
 * emits the eight properties in declaration order with the same delegates.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InterstitialJsonAdapter(moshi: Moshi) : JsonAdapter<Interstitial>() {
    /**
     * Each name's position is the index selectName returns; the numbered branches in fromJson
     * depend on this exact order, so inserting or moving a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "loadFailDelay",
        "firstRunDelay",
        "sessionStartLoadDelay",
        "nextLoadDelay",
        "sessionStartShowDelay",
        "nextShowDelay",
        "initialWaitSessions",
        "validTransitionList",
    )

    /**
     * A single Long delegate, requested under the first delay's name, reads and writes all six
     * delay fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "loadFailDelay")

    /**
     * Primitive int type, since initialWaitSessions is non-null and has no absent or null form.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "initialWaitSessions")

    private val transitionListAdapter: JsonAdapter<List<Transition>> = moshi.adapter(Types.newParameterizedType(List::class.java, Transition::class.java), emptySet(), "validTransitionList")

    override fun fromJson(reader: JsonReader): Interstitial? {
        // Every local starts as null, so after the loop a null means the key never appeared; a
        // JSON null that is present throws inside the loop instead.
        var loadFailDelay: Long? = null
        var firstRunDelay: Long? = null
        var sessionStartLoadDelay: Long? = null
        var nextLoadDelay: Long? = null
        var sessionStartShowDelay: Long? = null
        var nextShowDelay: Long? = null
        var initialWaitSessions: Int? = null
        var validTransitionList: List<Transition>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Dispatch by name lets keys come in any order, and a duplicated key overwrites the
            // earlier value because each branch only reassigns its local.
            when (reader.selectName(options)) {
                0 -> {  // loadFailDelay
                    loadFailDelay = this.longAdapter.fromJson(reader)
                    if (loadFailDelay == null) {
                        throw Util.unexpectedNull("loadFailDelay", "loadFailDelay", reader)
                    }
                }
                1 -> {  // firstRunDelay
                    firstRunDelay = this.longAdapter.fromJson(reader)
                    if (firstRunDelay == null) {
                        throw Util.unexpectedNull("firstRunDelay", "firstRunDelay", reader)
                    }
                }
                2 -> {  // sessionStartLoadDelay
                    sessionStartLoadDelay = this.longAdapter.fromJson(reader)
                    if (sessionStartLoadDelay == null) {
                        throw Util.unexpectedNull("sessionStartLoadDelay", "sessionStartLoadDelay", reader)
                    }
                }
                3 -> {  // nextLoadDelay
                    nextLoadDelay = this.longAdapter.fromJson(reader)
                    if (nextLoadDelay == null) {
                        throw Util.unexpectedNull("nextLoadDelay", "nextLoadDelay", reader)
                    }
                }
                4 -> {  // sessionStartShowDelay
                    sessionStartShowDelay = this.longAdapter.fromJson(reader)
                    if (sessionStartShowDelay == null) {
                        throw Util.unexpectedNull("sessionStartShowDelay", "sessionStartShowDelay", reader)
                    }
                }
                5 -> {  // nextShowDelay
                    nextShowDelay = this.longAdapter.fromJson(reader)
                    if (nextShowDelay == null) {
                        throw Util.unexpectedNull("nextShowDelay", "nextShowDelay", reader)
                    }
                }
                6 -> {  // initialWaitSessions
                    initialWaitSessions = this.intAdapter.fromJson(reader)
                    if (initialWaitSessions == null) {
                        throw Util.unexpectedNull("initialWaitSessions", "initialWaitSessions", reader)
                    }
                }
                7 -> {  // validTransitionList
                    validTransitionList = this.transitionListAdapter.fromJson(reader)
                    if (validTransitionList == null) {
                        throw Util.unexpectedNull("validTransitionList", "validTransitionList", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has already consumed the key that selectName left unread; this
                    // discards its value so the loop can continue with the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required-field checks run in declaration order, and the first failure stops
        // construction: for JSON lacking both nextLoadDelay and initialWaitSessions, the error
        // names nextLoadDelay.
        if (loadFailDelay == null) {
            throw Util.missingProperty("loadFailDelay", "loadFailDelay", reader)
        }
        if (firstRunDelay == null) {
            throw Util.missingProperty("firstRunDelay", "firstRunDelay", reader)
        }
        if (sessionStartLoadDelay == null) {
            throw Util.missingProperty("sessionStartLoadDelay", "sessionStartLoadDelay", reader)
        }
        if (nextLoadDelay == null) {
            throw Util.missingProperty("nextLoadDelay", "nextLoadDelay", reader)
        }
        if (sessionStartShowDelay == null) {
            throw Util.missingProperty("sessionStartShowDelay", "sessionStartShowDelay", reader)
        }
        if (nextShowDelay == null) {
            throw Util.missingProperty("nextShowDelay", "nextShowDelay", reader)
        }
        if (initialWaitSessions == null) {
            throw Util.missingProperty("initialWaitSessions", "initialWaitSessions", reader)
        }
        if (validTransitionList == null) {
            throw Util.missingProperty("validTransitionList", "validTransitionList", reader)
        }
        // The null checks above smart-cast every local to its non-null type, so construction only
        // happens once all eight fields were read.
        return Interstitial(
            loadFailDelay, firstRunDelay, sessionStartLoadDelay, nextLoadDelay, sessionStartShowDelay, nextShowDelay,
            initialWaitSessions, validTransitionList
        )
    }

    override fun toJson(writer: JsonWriter, value_: Interstitial?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always contains all eight keys in declaration order, which fromJson reads back
        // without depending on that order.
        writer.beginObject()
        writer.name("loadFailDelay")
        this.longAdapter.toJson(writer, value_.loadFailDelay)
        writer.name("firstRunDelay")
        this.longAdapter.toJson(writer, value_.firstRunDelay)
        writer.name("sessionStartLoadDelay")
        this.longAdapter.toJson(writer, value_.sessionStartLoadDelay)
        writer.name("nextLoadDelay")
        this.longAdapter.toJson(writer, value_.nextLoadDelay)
        writer.name("sessionStartShowDelay")
        this.longAdapter.toJson(writer, value_.sessionStartShowDelay)
        writer.name("nextShowDelay")
        this.longAdapter.toJson(writer, value_.nextShowDelay)
        writer.name("initialWaitSessions")
        this.intAdapter.toJson(writer, value_.initialWaitSessions)
        writer.name("validTransitionList")
        this.transitionListAdapter.toJson(writer, value_.validTransitionList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Interstitial)"
}
