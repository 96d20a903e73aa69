/*
 * Holds ad request parameters that Moshi's generated adapter writes and reads as JSON with short
 * keys. adNetworkID and ibaEnabled are @Transient, so they never appear in the JSON and are null
 * after parsing.
 */
package com.ixtenix.inventory.navidad.adapters.s2s

import kotlin.random.Random

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When no correlator is given, each instance draws a fresh random value in 0 until Long.MAX_VALUE,
 * so two objects built without one almost always differ.
 */
@JsonClass(generateAdapter = true)
data class S2SGoogleAdParameters(
    @Transient
    var adNetworkID: String? = null,

    @Transient
    var ibaEnabled: Boolean? = null,

    @Json(name = "tMAF")
    var tailMediationAdjustmentFactor: Double? = null,

    @Json(name = "gsig")
    val queryInfo: String? = null,

    @Json(name = "iu")
    val adUnitID: String? = null,

    @Json(name = "sz")
    val adSlotSize: String? = null,

    @Json(name = "c")
    val correlator: String = Random.nextLong(Long.MAX_VALUE).toString(),

    @Json(name = "tfcd")
    val childDirected: Boolean? = null,

    @Json(name = "npa")
    val nonPersonalized: Boolean? = null,

    @Json(name = "tfua")
    val underAge: Boolean? = null,

    @Json(name = "ltd")
    val limitedAds: Boolean? = null,

    @Json(name = "rdp")
    val restrictDataProcessing: Boolean? = null,

    @Json(name = "s")
    val score: Double? = null,

    @Json(name = "pT")
    val priceTarget: String? = null,

    @Json(name = "cust_params")
    var customParameters: String? = null
)
