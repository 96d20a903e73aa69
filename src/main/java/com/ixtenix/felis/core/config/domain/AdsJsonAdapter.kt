/*
 * Converts Ads to and from JSON with Moshi's streaming reader and writer. Reading loops over the
 * object's keys, matches each one by index against a fixed options table, and passes each value to
 * a per-field adapter taken from the Moshi instance at construction. Once the object closes, it
 * checks the three required fields. Writing emits all four keys in a fixed order.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Ads>() {
  /**
   * The index order here sets the when branches in fromJson, so 0 is adQualityTrackingId and 3 is
   * splash. selectName returns -1 for any key not in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adQualityTrackingId", "interstitial", "rewarded", "splash")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "adQualityTrackingId")

  private val interstitialAdapter: JsonAdapter<Interstitial> = moshi.adapter(Interstitial::class.java,
      emptySet(), "interstitial")

  private val rewardedAdapter: JsonAdapter<Rewarded> = moshi.adapter(Rewarded::class.java,
      emptySet(), "rewarded")

  private val splashAdapter: JsonAdapter<Splash> = moshi.adapter(Splash::class.java, emptySet(),
      "splash")

  override fun fromJson(reader: JsonReader): Ads {
    var adQualityTrackingId: String? = null
    var interstitial: Interstitial? = null
    var rewarded: Rewarded? = null
    var splash: Splash? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so a JSON null leaves adQualityTrackingId null, which
        // matches its nullable type.
        0 -> adQualityTrackingId = stringAdapter.fromJson(reader)
        // An explicit JSON null for a required field fails at once, while a key that is absent is
        // only caught after the loop.
        1 -> interstitial = interstitialAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("interstitial", "interstitial", reader)
        2 -> rewarded = rewardedAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("rewarded", "rewarded", reader)
        3 -> splash = splashAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("splash", "splash", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in this order, so an object lacking both rewarded and splash is reported as
    // missing rewarded.
    if (interstitial == null) {
      throw Util.missingProperty("interstitial", "interstitial", reader)
    }
    if (rewarded == null) {
      throw Util.missingProperty("rewarded", "rewarded", reader)
    }
    if (splash == null) {
      throw Util.missingProperty("splash", "splash", reader)
    }
    return Ads(
        adQualityTrackingId = adQualityTrackingId,
        interstitial = interstitial,
        rewarded = rewarded,
        splash = splash
        )
  }

  override fun toJson(writer: JsonWriter, value: Ads?) {
    if (value == null) {
      throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adQualityTrackingId")
    stringAdapter.toJson(writer, value.adQualityTrackingId)
    writer.name("interstitial")
    interstitialAdapter.toJson(writer, value.interstitial)
    writer.name("rewarded")
    rewardedAdapter.toJson(writer, value.rewarded)
    writer.name("splash")
    splashAdapter.toJson(writer, value.splash)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Ads)"
}
