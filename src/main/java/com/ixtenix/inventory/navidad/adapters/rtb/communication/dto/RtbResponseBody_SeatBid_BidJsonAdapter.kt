/*
 * Converts between a JSON bid object and a Bid, mapping short wire keys such as "h", "w" and
 * "crid" to Bid properties. fromJson reads keys in any order through the options table and hands
 * each value to a per-type adapter. For each key it reads, it clears one bit in a 14-bit presence
 * mask. When every key arrived it calls the Bid constructor directly; otherwise it passes the mask
 * to Kotlin's default-argument constructor, which is found once by reflection and cached in
 * constructorRef. toJson writes all fourteen keys back in the same fixed order.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody.SeatBid.Bid
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody.SeatBid.Bid.Ext
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER

public class RtbResponseBody_SeatBid_BidJsonAdapter(moshi:
        Moshi) : JsonAdapter<Bid>() {

  /**
   * The position of each name here is both its branch number in fromJson and the mask bit it
   * clears (index n clears 1 shl n), so reordering or inserting names must be mirrored in both
   * places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adm", "adomain", "crid",
      "cid", "exp", "ext", "h", "id", "impid", "iurl", "nurl", "price", "w", "api")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adm")

  private val aDomainAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "aDomain")

  /**
   * Uses the boxed Integer type to match the nullable expDuration property, whose result is stored
   * without a null check.
   */
  private val expDurationAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "expDuration")

  private val extAdapter: JsonAdapter<Ext> = moshi.adapter(Ext::class.java, emptySet(), "ext")

  /**
   * Shared by the "h", "w" and "api" keys, and each caller turns a null result into
   * unexpectedNull.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "height")

  /**
   * Shared by "id" and "impid", both of which reject null.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val priceAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "price")

  @Volatile private var constructorRef: Constructor<Bid>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RtbResponseBody.SeatBid.Bid)"

  override fun fromJson(reader: JsonReader): Bid {
    var adm: String? = null
    var aDomain: List<String>? = null
    var crId: String? = null
    var cId: String? = null
    var expDuration: Int? = null
    var ext: Ext? = null
    var height = 0
    var id: String? = null
    var impid: String? = null
    var iurl: String? = null
    var nurl: String? = null
    var price = 0.0
    var width = 0
    var api = 0
    // Starts with all bits set, and bit n is cleared when the key at options index n is read, even
    // if its value is null, so a bit still set means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The optional string keys (adm, crid, cid, iurl, nurl) store whatever stringAdapter
          // returns, null included.
          adm = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          aDomain = aDomainAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("aDomain", "adomain", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          crId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          cId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          expDuration = expDurationAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          ext = extAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          height = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("height", "h", reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          impid = idAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("impId", "impid", reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          iurl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          nurl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          price = priceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("price", "price", reader)
          mask0 = mask0 and 2048.inv()
        }
        12 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "w",
              reader)
          mask0 = mask0 and 4096.inv()
        }
        13 -> {
          api = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("api", "api",
              reader)
          mask0 = mask0 and 8192.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 has exactly the low 14 bits clear, meaning every key was present, so each local
    // holds a parsed value. If a key repeats, the later value has overwritten the earlier one.
    if (mask0 == 0xffffc000.toInt()) {
      return Bid(
        adm = adm as String?,
        aDomain = aDomain as List<String>,
        crId = crId as String?,
        cId = cId as String?,
        expDuration = expDuration as Int?,
        ext = ext as Ext?,
        height = height as Int,
        id = id as String,
        impId = impid as String,
        iUrl = iurl as String?,
        nUrl = nurl as String?,
        price = price as Double,
        width = width as Int,
        api = api as Int
      )
    } else {
      // Some key was missing. For example, a bid lacking only "api" leaves mask0 = 0xffffc000 or
      // 8192 = 0xffffe000, and that set bit tells the constructor to ignore the passed api (still
      // 0) and use the default declared for it.
      @Suppress("UNCHECKED_CAST") var localConstructor: Constructor<Bid>? = this.constructorRef
      if (localConstructor == null) {
        // These types must match Bid's constructor parameters in order, followed by the Int mask
        // and the marker type; primitive classes stand where the properties are non-null Int or
        // Double.
        localConstructor = Bid::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, Ext::class.java, Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The trailing null fills the marker parameter.
      return localConstructor!!.newInstance(adm, aDomain, crId, cId, expDuration, ext, height,
          id, impid, iurl, nurl, price, width, api, mask0, null)
    }
  }

  /**
   * Writes every property under its wire key whatever its value, leaving nulls to the writer's own
   * handling; a null Bid is rejected before anything is written.
   */
  override fun toJson(writer: JsonWriter, value_: Bid?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adm")
    stringAdapter.toJson(writer, value_.adm)
    writer.name("adomain")
    aDomainAdapter.toJson(writer, value_.aDomain)
    writer.name("crid")
    stringAdapter.toJson(writer, value_.crId)
    writer.name("cid")
    stringAdapter.toJson(writer, value_.cId)
    writer.name("exp")
    expDurationAdapter.toJson(writer, value_.expDuration)
    writer.name("ext")
    extAdapter.toJson(writer, value_.ext)
    writer.name("h")
    intAdapter.toJson(writer, value_.height)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("impid")
    idAdapter.toJson(writer, value_.impId)
    writer.name("iurl")
    stringAdapter.toJson(writer, value_.iUrl)
    writer.name("nurl")
    stringAdapter.toJson(writer, value_.nUrl)
    writer.name("price")
    priceAdapter.toJson(writer, value_.price)
    writer.name("w")
    intAdapter.toJson(writer, value_.width)
    writer.name("api")
    intAdapter.toJson(writer, value_.api)
    writer.endObject()
  }
}
