/*
 * Converts between the JSON form of an RTB request and RtbRequest with Moshi, matching the short
 * wire keys to the object's longer parameter names. Reading walks the object once and uses each
 * key's position in options to pick one of five shared child adapters. Each key seen clears one
 * bit of a mask, and the mask then chooses between the plain constructor and a reflective one that
 * lets absent keys take their declared defaults. Writing emits every key in a fixed order through
 * the same child adapters. The options list, the when branches, the mask bits and both constructor
 * argument lists all follow one order, so adding or moving a field means changing each of them
 * together.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [RtbRequest].
 */
class RtbRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RtbRequest>() {
    /**
     * Key order here is the index that selectName returns: "id" is 0 and "bapp" is 19. That index
     * picks both the when branch and the mask bit 1 shl index, so reordering keys requires the
     * same change in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "test",
        "tmax",
        "app",
        "device",
        "ext",
        "imp",
        "user",
        "regs",
        "source",
        "site",
        "at",
        "wseat",
        "bseat",
        "allimps",
        "cur",
        "wlang",
        "bcat",
        "badv",
        "bapp"
    )

    /**
     * There is one adapter per value type, shared by every field of that type. The trailing name
     * string labels the field in Moshi's lookup and does not choose which key is read, so
     * nullableIntAdapter also serves tmax, at and allimps.
     */
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "id")

    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "test")

    /**
     * Holds the nested objects app, device, ext, user, regs, source and site as untyped maps, so
     * their inner fields are not checked by this adapter.
     */
    val nullableStringAnyMapAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter<Map<String, Any>?>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(),
            "app"
        )

    val nullableListOfImpressionAdapter: JsonAdapter<List<Impression>?> =
        moshi.adapter<List<Impression>?>(
            Types.newParameterizedType(
                List::class.java,
                Impression::class.java
            ), emptySet(), "impressions"
        )

    /**
     * Decodes into a Set, so repeated strings in a JSON array collapse to one entry; it is shared
     * by all seven string-array keys.
     */
    val nullableSetOfStringAdapter: JsonAdapter<Set<String>?> =
        moshi.adapter<Set<String>?>(
            Types.newParameterizedType(
                Set::class.java,
                String::class.java
            ), emptySet(), "seatsWhiteList"
        )

    @Volatile
    var constructorRef: Constructor<RtbRequest>? = null

    /**
     * Unknown keys are skipped, and a key that appears twice keeps its last value because the
     * later branch overwrites the local.
     */
    override fun fromJson(reader: JsonReader): RtbRequest? {
        reader.beginObject()
        var id: String? = null
        var test: Int? = null
        var maxExchangeTimeMillis: Int? = null
        var app: Map<String, Any>? = null
        var device: Map<String, Any>? = null
        var ext: Map<String, Any>? = null
        var impressions: List<Impression>? = null
        var user: Map<String, Any>? = null
        var regulations: Map<String, Any>? = null
        var source: Map<String, Any>? = null
        var site: Map<String, Any>? = null
        var auctionType: Int? = null
        var seatsWhiteList: Set<String>? = null
        var seatsBlackList: Set<String>? = null
        var allImpressions: Int? = null
        var allowedCurrencies: Set<String>? = null
        var languageWhiteList: Set<String>? = null
        var blockedCategories: Set<String>? = null
        var blockedAdvertisersByDomain: Set<String>? = null
        var blockedApplications: Set<String>? = null
        // Starts with all 32 bits set, and each key read clears bit n for its index n, so after
        // the loop a set bit means that key never appeared. An explicit JSON null still clears the
        // bit, so the field becomes null rather than taking its default.
        var mask0 = -1

        while (reader.hasNext()) {
            // selectName returns -1 for an unknown name without consuming it, which is why
            // skipName must run before skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // 0xfffffffe clears bit 0, 0xfffffffd clears bit 1, and so on up to 0xfff7ffff for
                // bit 19 at index 19.
                0 -> { id = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffffffe.toInt() }
                1 -> { test = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xfffffffd.toInt() }
                2 -> { maxExchangeTimeMillis = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xfffffffb.toInt() }
                3 -> { app = nullableStringAnyMapAdapter.fromJson(reader); mask0 = mask0 and 0xfffffff7.toInt() }
                4 -> { device = nullableStringAnyMapAdapter.fromJson(reader); mask0 = mask0 and 0xffffffef.toInt() }
                5 -> { ext = nullableStringAnyMapAdapter.fromJson(reader); mask0 = mask0 and 0xffffffdf.toInt() }
                6 -> { impressions = nullableListOfImpressionAdapter.fromJson(reader); mask0 = mask0 and 0xffffffbf.toInt() }
                7 -> { user = nullableStringAnyMapAdapter.fromJson(reader); mask0 = mask0 and 0xffffff7f.toInt() }
                8 -> { regulations = nullableStringAnyMapAdapter.fromJson(reader); mask0 = mask0 and 0xfffffeff.toInt() }
                9 -> { source = nullableStringAnyMapAdapter.fromJson(reader); mask0 = mask0 and 0xfffffdff.toInt() }
                10 -> { site = nullableStringAnyMapAdapter.fromJson(reader); mask0 = mask0 and 0xfffffbff.toInt() }
                11 -> { auctionType = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xfffff7ff.toInt() }
                12 -> { seatsWhiteList = nullableSetOfStringAdapter.fromJson(reader); mask0 = mask0 and 0xffffefff.toInt() }
                13 -> { seatsBlackList = nullableSetOfStringAdapter.fromJson(reader); mask0 = mask0 and 0xffffdfff.toInt() }
                14 -> { allImpressions = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xffffbfff.toInt() }
                15 -> { allowedCurrencies = nullableSetOfStringAdapter.fromJson(reader); mask0 = mask0 and 0xffff7fff.toInt() }
                16 -> { languageWhiteList = nullableSetOfStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffeffff.toInt() }
                17 -> { blockedCategories = nullableSetOfStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffdffff.toInt() }
                18 -> { blockedAdvertisersByDomain = nullableSetOfStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffbffff.toInt() }
                19 -> { blockedApplications = nullableSetOfStringAdapter.fromJson(reader); mask0 = mask0 and 0xfff7ffff.toInt() }
            }
        }

        reader.endObject()

        // Only when all 20 keys were seen are bits 0 to 19 all cleared, leaving 0xfff00000. For
        // example, a body without "bapp" leaves bit 19 set and goes to the else branch.
        return if (mask0 == 0xfff00000.toInt()) {
            RtbRequest(
                id,
                test,
                maxExchangeTimeMillis,
                app,
                device,
                ext,
                impressions,
                user,
                regulations,
                source,
                site,
                auctionType,
                seatsWhiteList,
                seatsBlackList,
                allImpressions,
                allowedCurrencies,
                languageWhiteList,
                blockedCategories,
                blockedAdvertisersByDomain,
                blockedApplications
            )
        } else {
            // The lookup must list the parameter types in order, followed by an int mask and the
            // marker type, as Kotlin lays out a constructor with default arguments. A mismatch
            // makes getDeclaredConstructor throw NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: RtbRequest::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Map::class.java,
                Map::class.java,
                Map::class.java,
                List::class.java,
                Map::class.java,
                Map::class.java,
                Map::class.java,
                Map::class.java,
                Int::class.javaObjectType,
                Set::class.java,
                Set::class.java,
                Int::class.javaObjectType,
                Set::class.java,
                Set::class.java,
                Set::class.java,
                Set::class.java,
                Set::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }

            // Passes every read value plus the mask. Parameters whose bit is still set take their
            // declared default, so the null passed for them is ignored, and the trailing null
            // fills the marker slot.
            localConstructor.newInstance(
                id,
                test,
                maxExchangeTimeMillis,
                app,
                device,
                ext,
                impressions,
                user,
                regulations,
                source,
                site,
                auctionType,
                seatsWhiteList,
                seatsBlackList,
                allImpressions,
                allowedCurrencies,
                languageWhiteList,
                blockedCategories,
                blockedAdvertisersByDomain,
                blockedApplications,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all 20 keys in options order. A null field is still handed to its adapter, and
     * whether that key then appears with null is left to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: RtbRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("test")
        nullableIntAdapter.toJson(writer, value_.test)

        writer.name("tmax")
        nullableIntAdapter.toJson(writer, value_.maxExchangeTimeMillis)

        writer.name("app")
        nullableStringAnyMapAdapter.toJson(writer, value_.app)

        writer.name("device")
        nullableStringAnyMapAdapter.toJson(writer, value_.device)

        // The "ext" key is written from the property extension, which is the counterpart of the
        // local ext filled in fromJson.
        writer.name("ext")
        nullableStringAnyMapAdapter.toJson(writer, value_.extension)

        writer.name("imp")
        nullableListOfImpressionAdapter.toJson(writer, value_.impressions)

        writer.name("user")
        nullableStringAnyMapAdapter.toJson(writer, value_.user)

        writer.name("regs")
        nullableStringAnyMapAdapter.toJson(writer, value_.regulations)

        writer.name("source")
        nullableStringAnyMapAdapter.toJson(writer, value_.source)

        writer.name("site")
        nullableStringAnyMapAdapter.toJson(writer, value_.site)

        writer.name("at")
        nullableIntAdapter.toJson(writer, value_.auctionType)

        writer.name("wseat")
        nullableSetOfStringAdapter.toJson(writer, value_.seatsWhiteList)

        writer.name("bseat")
        nullableSetOfStringAdapter.toJson(writer, value_.seatsBlackList)

        writer.name("allimps")
        nullableIntAdapter.toJson(writer, value_.allImpressions)

        writer.name("cur")
        nullableSetOfStringAdapter.toJson(writer, value_.allowedCurrencies)

        writer.name("wlang")
        nullableSetOfStringAdapter.toJson(writer, value_.languageWhiteList)

        writer.name("bcat")
        nullableSetOfStringAdapter.toJson(writer, value_.blockedCategories)

        writer.name("badv")
        nullableSetOfStringAdapter.toJson(writer, value_.blockedAdvertisersByDomain)

        writer.name("bapp")
        nullableSetOfStringAdapter.toJson(writer, value_.blockedApplications)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RtbRequest)"
}
