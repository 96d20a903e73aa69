/*
 * Processing stages of a purchase, with short JSON names for Moshi; the Room converter stores them
 * by ordinal, so reordering constants changes stored meaning.
 */
package app.billing.verification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ProcessorState {
    @Json(name = "e")
    Expired,

    @Json(name = "bP")
    BuyPending,

    @Json(name = "bC")
    BuyCompleted,

    @Json(name = "cBC")
    ConfirmedByConsumer,

    @Json(name = "cOS")
    ConfirmedOnStore
}
