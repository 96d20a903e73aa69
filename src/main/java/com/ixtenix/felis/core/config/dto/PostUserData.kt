/*
 * Holds optional user values for a post body; Moshi maps each property to the short JSON key in
 * its annotation, and any may be null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostUserData(
    @Json(name = "aGBY") val ageGateBirthYear: Int?,
    @Json(name = "aGG") val ageGateGender: Int?,
    @Json(name = "cC") val userChosenCountryCode: String?,
    @Json(name = "fId") val puaFirebaseTrackingId: String?,
    @Json(name = "aAUGD") val zenvaRioUserGridData: PostZenvaRioData?
)
