/*
 * Converts between a bid's JSON "ext" object and an Ext, mapping bidid, bidtype, dspid,
 * origbidcpm, origbidcur and prebid to its properties. fromJson clears one bit of a 6-bit presence
 * mask per key read. It builds Ext directly when all six keys arrived, or through the cached
 * default-argument constructor otherwise. toJson writes all six keys in a fixed order.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody.SeatBid.Bid.Ext
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody.SeatBid.Bid.Ext.Prebid
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER

public class RtbResponseBody_SeatBid_Bid_ExtJsonAdapter(moshi:
        Moshi) : JsonAdapter<Ext>() {

  /**
   * Option index n is both the fromJson branch number and the mask bit 1 shl n it clears, so this
   * list and the branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bidid", "bidtype", "dspid",
      "origbidcpm", "origbidcur", "prebid")

  private val bidIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bidId")

  /**
   * Serves both bidtype and dspid, and each caller turns a null result into unexpectedNull.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bidType")

  /**
   * Uses the boxed Double type to match the nullable origBidCPM, which is stored without a null
   * check.
   */
  private val origBidCpmAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "origBidCPM")

  private val origBidCurAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "origBidCur")

  private val prebidAdapter: JsonAdapter<Prebid> = moshi.adapter(Prebid::class.java, emptySet(),
      "prebid")

  @Volatile private var constructorRef: Constructor<Ext>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RtbResponseBody.SeatBid.Bid.Ext)"

  override fun fromJson(reader: JsonReader): Ext {
    var bidId: String? = null
    var bidType = 0
    var dspId = 0
    var origBidCPM: Double? = null
    var origBidCur: String? = null
    var prebid: Prebid? = null
    // For example, an object with only bidtype and origbidcur clears bits 2 and 16, leaving
    // 0xffffffed. That is not 0xffffffc0, so the reflective path runs, and bits 1, 4, 8 and 32
    // make bidId, dspId, origBidCPM and prebid take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bidId = bidIdAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          bidType = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("bidType", "bidtype", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          dspId = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("dspId", "dspid", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          origBidCPM = origBidCpmAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          origBidCur = origBidCurAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("origBidCur", "origbidcur", reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          prebid = prebidAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With the low six bits clear, every key was present and all locals hold parsed values.
    if (mask0 == 0xffffffc0.toInt()) {
      return Ext(
        bidId = bidId as String?,
        bidType = bidType as Int,
        dspId = dspId as Int,
        origBidCPM = origBidCPM as Double?,
        origBidCur = origBidCur as String,
        prebid = prebid as Prebid?
      )
    } else {
      @Suppress("UNCHECKED_CAST") var localConstructor: Constructor<Ext>? = this.constructorRef
      if (localConstructor == null) {
        // These types follow Ext's constructor parameters in order, then the Int mask and the
        // marker type, and must be kept in step with that class.
        localConstructor = Ext::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Double::class.javaObjectType,
            String::class.java, Prebid::class.java, Int::class.javaPrimitiveType,
            DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      return localConstructor!!.newInstance(bidId, bidType, dspId, origBidCPM, origBidCur, prebid,
          mask0, null)
    }
  }

  /**
   * A null Ext is rejected, while a null prebid property is still written through prebidAdapter
   * under its key.
   */
  override fun toJson(writer: JsonWriter, value_: Ext?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bidid")
    bidIdAdapter.toJson(writer, value_.bidId)
    writer.name("bidtype")
    intAdapter.toJson(writer, value_.bidType)
    writer.name("dspid")
    intAdapter.toJson(writer, value_.dspId)
    writer.name("origbidcpm")
    origBidCpmAdapter.toJson(writer, value_.origBidCPM)
    writer.name("origbidcur")
    origBidCurAdapter.toJson(writer, value_.origBidCur)
    writer.name("prebid")
    prebidAdapter.toJson(writer, value_.prebid)
    writer.endObject()
  }
}
