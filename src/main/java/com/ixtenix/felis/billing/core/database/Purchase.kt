/*
 * Immutable purchase record that Moshi's generated adapter reads and writes using short JSON keys,
 * such as pId for productId and vS for verificationState. id defaults to 0L, so a record can be
 * built without one. The constructor is internal, so only this module can create instances.
 */
package com.ixtenix.felis.billing.core.database

import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import app.billing.verification.ProcessorState
import app.billing.verification.VerificationState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Purchase internal constructor(
    @Json(name = "id")
    val id: Long = 0L,
    @Json(name = "pId")
    val productId: String,
    @Json(name = "tId")
    val transactionId: String?,
    @Json(name = "t")
    val token: String,
    @Json(name = "p")
    val payload: String?,
    @Json(name = "prS")
    val processorState: ProcessorState,
    @Json(name = "vS")
    val verificationState: VerificationState,
    @Json(name = "vD")
    val verificationData: PurchaseVerificationDataImpl?,
    @Json(name = "iP")
    val isPromotional: Boolean,
    @Json(name = "c")
    val custom: String?
) {
    /**
     * The empty companion gives a target for extension functions called as Purchase.something.
     */
    companion object
}
