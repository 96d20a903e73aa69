package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class IxbeNiaOfferData(

    /*
     * Offer ID.
     */
    @Json(name = "id")
    public val id: Int,

    /*
     * App id of advertised app
     */
    @Json(name = "aId")
    public val appId: String,

    /*
     * Advertised app's id prefix. Can be null.
     */
    @Json(name = "aAIdP")
    public val advertisedAppIdPrefix: String?,

    /*
     * Action URL.
     */
    @Json(name = "aU")
    public val actionUrl: String,

    /*
     * Click URL.
     */
    @Json(name = "cU")
    public val clickUrl: String,

    /*
     * Advertised app's icon URL.
     */
    @Json(name = "icU")
    public val iconUrl: String,

    /*
     * Optional video URL.
     */
    @Json(name = "vU")
    public val videoUrl: String?,

    /*
     * Optional video cap. Defaults to 2.
     */
    @Json(name = "vC")
    public val videoCap: Int? = 2,

    /*
     * Offer impressions URL.
     */
    @Json(name = "imU")
    public val impressionUrl: String?,

    /*
     * Optional video creative URL.
     */
    @Json(name = "vcU")
    public val videoCreativeUrl: String?,

    /*
     * App name.
     */
    @Json(name = "n")
    public val name: String,

    /*
     * Badge type.
     */
    @Json(name = "bT")
    public val badgeType: String?,

    /*
     * Optional signature.
     */
    @Json(name = "s")
    public val signature: String?,

    /*
     * Optional payload.
     */
    @Json(name = "cP")
    public val payload: String?
)
