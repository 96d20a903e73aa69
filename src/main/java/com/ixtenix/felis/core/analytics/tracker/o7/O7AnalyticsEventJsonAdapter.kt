/*
 * Converts O7AnalyticsEvent to and from a JSON object with short keys, using one Moshi adapter per
 * value type. fromJson reads keys in any order into local variables, matching each key to its
 * index in options. It then builds the event in one of two ways: the regular constructor when
 * seqNum was present, or a reflective default-filling constructor when it was not. The reflective
 * constructor is looked up once and kept in constructorRef, which every later call reuses. toJson
 * writes all eighteen keys in a fixed order.
 */
package com.ixtenix.felis.core.analytics.tracker.o7

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class O7AnalyticsEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<O7AnalyticsEvent>() {
    /**
     * The order of these names sets the index that selectName returns, so it must match the branch
     * numbers in fromJson: 0 is seqNum and 17 is oDE.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "seqNum",
            "gid",
            "eid",
            "rts",
            "p1",
            "p2",
            "p3",
            "p4",
            "p5",
            "data",
            "reportingId",
            "res",
            "appVersion",
            "sid",
            "usid",
            "wifi",
            "rtzo",
            "oDE",
        )

    /**
     * One adapter is shared by seqNum, wifi and rtzo. If it yields null, the caller throws
     * unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "sequenceNumber",
        )

    /**
     * Used for gid, eid and appVersion, which must be non-null, so a null result throws at the
     * call site.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "groupId",
        )

    /**
     * Boxed Long adapter for rts, p3, p4, res and usid, where a JSON null is kept as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "timeStamp",
        )

    /**
     * Same String lookup as stringAdapter but typed nullable, for p1, p2, p5, data and
     * reportingId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "param1",
        )

    /**
     * Primitive long adapter, used only for sid.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "sessionId",
        )

    /**
     * Boxed Boolean adapter for oDE, so the value may be null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isOnDemand",
        )

    /**
     * Reflective constructor cache. It is volatile so a constructor stored by one thread is seen
     * by others. Two threads may both look it up, and the later write just replaces an equivalent
     * value.
     */
    @Volatile
    private var constructorRef: Constructor<O7AnalyticsEvent>? = null

    @Suppress("KotlinConstantConditions", "UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): O7AnalyticsEvent {
        reader.beginObject()
        // The 0 is only a placeholder. When seqNum is absent, the mask makes the constructor use
        // the property default instead.
        var sequenceNumber = 0
        var groupId: String? = null
        var eventId: String? = null
        var timeStamp: Long? = null
        var param1: String? = null
        var param2: String? = null
        var param3: Long? = null
        var param4: Long? = null
        var param5: String? = null
        var data: String? = null
        var reportingId: String? = null
        var res: Long? = null
        var appVersion: String? = null
        var sessionId: Long? = null
        var userSessionId: Long? = null
        var network: Int? = null
        var timeZoneOffset: Int? = null
        var isOnDemand: Boolean? = null
        // Each set bit marks a defaulted parameter that was not read. Only bit 0 (seqNum) is ever
        // cleared, so -1 means seqNum was absent, and -1 and ~1 gives -2 when it was read.
        var jsonMask = -1
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sequenceNumber =
                        intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("sequenceNumber", "seqNum", reader)
                    // Clears bit 0 to record that seqNum came from JSON.
                    jsonMask = jsonMask and (1 shl 0).inv()
                }
                // A JSON null here throws right away, naming both the Kotlin and JSON names. An
                // absent key is caught later by missingProperty.
                1 ->
                    groupId =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("groupId", "gid", reader)
                2 ->
                    eventId =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("eventId", "eid", reader)
                // Nullable keys accept a JSON null, and an absent key also leaves the local as
                // null.
                3 -> timeStamp = nullableLongAdapter.fromJson(reader)
                4 -> param1 = nullableStringAdapter.fromJson(reader)
                5 -> param2 = nullableStringAdapter.fromJson(reader)
                6 -> param3 = nullableLongAdapter.fromJson(reader)
                7 -> param4 = nullableLongAdapter.fromJson(reader)
                8 -> param5 = nullableStringAdapter.fromJson(reader)
                9 -> data = nullableStringAdapter.fromJson(reader)
                10 -> reportingId = nullableStringAdapter.fromJson(reader)
                11 -> res = nullableLongAdapter.fromJson(reader)
                12 ->
                    appVersion =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("appVersion", "appVersion", reader)
                13 ->
                    sessionId =
                        longAdapter.fromJson(reader)
                            ?: throw unexpectedNull("sessionId", "sid", reader)
                14 -> userSessionId = nullableLongAdapter.fromJson(reader)
                // The wifi key fills the local network, which is required and cannot be null.
                15 ->
                    network =
                        intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("network", "wifi", reader)
                16 ->
                    timeZoneOffset =
                        intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("timeZoneOffset", "rtzo", reader)
                // oDE does not affect the mask, so absent and null both reach the constructor as
                // null.
                17 -> isOnDemand = booleanAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace. Any required local still null after this point means its key
        // never appeared.
        reader.endObject()
        // Every defaulted property was read, so the regular constructor can be used;
        // otherwise the synthetic constructor fills in the defaults from the mask.
        if (jsonMask == -2) {
            // Each missing required key throws missingProperty here, in the order gid, eid,
            // appVersion, sid, wifi, rtzo.
            return O7AnalyticsEvent(
                seqNum = sequenceNumber,
                gid = groupId ?: throw missingProperty("groupId", "gid", reader),
                eid = eventId ?: throw missingProperty("eventId", "eid", reader),
                rts = timeStamp,
                p1 = param1,
                p2 = param2,
                p3 = param3,
                p4 = param4,
                p5 = param5,
                data = data,
                reportingId = reportingId,
                res = res,
                appVersion = appVersion ?: throw missingProperty("appVersion", "appVersion", reader),
                sid = sessionId ?: throw missingProperty("sessionId", "sid", reader),
                usid = userSessionId,
                wifi = network ?: throw missingProperty("network", "wifi", reader),
                rtzo = timeZoneOffset ?: throw missingProperty("timeZoneOffset", "rtzo", reader),
                oDE = isOnDemand,
            )
        } else {
            // Reads the volatile field once, so the null check and the use see the same value.
            val localConstructor: Constructor<O7AnalyticsEvent>? =
                this.constructorRef
            val constructor: Constructor<O7AnalyticsEvent> =
                if (localConstructor == null) {
                    // Parameter types follow the property order, with primitive classes for the
                    // non-null Int and Long properties. They end with the mask and Moshi's
                    // default-constructor marker, which select the synthetic Kotlin constructor
                    // that fills in defaults.
                    val constructor =
                        O7AnalyticsEvent::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            Long::class.javaObjectType,
                            String::class.java,
                            String::class.java,
                            Long::class.javaObjectType,
                            Long::class.javaObjectType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Long::class.javaObjectType,
                            String::class.java,
                            Long::class.java,
                            Long::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        )
                    // Caches the constructor, so the reflective lookup only repeats if another
                    // thread was looking it up at the same time.
                    this.constructorRef = constructor
                    constructor
                } else {
                    localConstructor
                }
            // The mask tells the constructor which arguments to replace with defaults. With
            // jsonMask -1, the placeholder sequenceNumber 0 is ignored and the seqNum default is
            // used. Errors thrown inside the constructor come back wrapped in
            // InvocationTargetException.
            return constructor.newInstance(
                sequenceNumber,
                groupId ?: throw missingProperty("groupId", "gid", reader),
                eventId ?: throw missingProperty("eventId", "eid", reader),
                timeStamp,
                param1,
                param2,
                param3,
                param4,
                param5,
                data,
                reportingId,
                res,
                appVersion ?: throw missingProperty("appVersion", "appVersion", reader),
                sessionId ?: throw missingProperty("sessionId", "sid", reader),
                userSessionId,
                network ?: throw missingProperty("network", "wifi", reader),
                timeZoneOffset ?: throw missingProperty("timeZoneOffset", "rtzo", reader),
                isOnDemand,
                false,
                jsonMask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: O7AnalyticsEvent?,
    ) {
        // Only non-null events are written. Callers that may pass null must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, each through the adapter that fromJson
        // uses for it, so a written event can be read back.
        writer.beginObject()
        writer.name("seqNum")
        intAdapter.toJson(writer, value.seqNum)
        writer.name("gid")
        stringAdapter.toJson(writer, value.gid)
        writer.name("eid")
        stringAdapter.toJson(writer, value.eid)
        writer.name("rts")
        nullableLongAdapter.toJson(writer, value.rts)
        writer.name("p1")
        nullableStringAdapter.toJson(writer, value.p1)
        writer.name("p2")
        nullableStringAdapter.toJson(writer, value.p2)
        writer.name("p3")
        nullableLongAdapter.toJson(writer, value.p3)
        writer.name("p4")
        nullableLongAdapter.toJson(writer, value.p4)
        writer.name("p5")
        nullableStringAdapter.toJson(writer, value.p5)
        writer.name("data")
        nullableStringAdapter.toJson(writer, value.data)
        writer.name("reportingId")
        nullableStringAdapter.toJson(writer, value.reportingId)
        writer.name("res")
        nullableLongAdapter.toJson(writer, value.res)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("sid")
        // sid goes through the primitive long adapter, matching its non-null type.
        longAdapter.toJson(writer, value.sid)
        writer.name("usid")
        nullableLongAdapter.toJson(writer, value.usid)
        writer.name("wifi")
        intAdapter.toJson(writer, value.wifi)
        writer.name("rtzo")
        intAdapter.toJson(writer, value.rtzo)
        writer.name("oDE")
        // A null oDE is handed to the boxed adapter, which writes a JSON null.
        booleanAdapter.toJson(writer, value.oDE)
        writer.endObject()
    }

    /**
     * A fixed label naming the adapted class.
     */
    override fun toString(): String = "GeneratedJsonAdapter(O7AnalyticsEvent)"
}
