/*
 * Purchase verification states with short JSON names, stored by ordinal, so constant order is part
 * of the stored format.
 */
package app.billing.verification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class VerificationState {
    @Json(name = "u")
    Unverified,

    @Json(name = "v")
    Verified,

    @Json(name = "cN")
    ConsumerNotified
}
