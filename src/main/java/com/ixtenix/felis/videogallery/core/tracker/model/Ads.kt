/*
 * Holds the ad fields type, midRolls, preRoll and postRoll, with defaults for absent values;
 * AdsJsonAdapter maps them to JSON under the same names, plus the inherited elapsedTime.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class Ads(
    @Json(name = "type") var type: String? = null,
    @Json(name = "midRolls") var midRolls: Long = 0,
    @Json(name = "preRoll") var preRoll: Boolean = false,
    @Json(name = "postRoll") var postRoll: Boolean = false
) : Tracker() {
    override fun toString(): String {
        return "Ad(${super.toString()}, type=$type, preRoll=$preRoll, " +
                "midRolls=$midRolls, postRoll=$postRoll)"
    }
}
