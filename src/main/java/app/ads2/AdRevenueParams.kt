/*
 * Turns an AdMob paid-event value into the flat string map sent as an impression event. The price
 * becomes a decimal string, and the SDK precision type becomes the event's own precision value.
 * Null entries, such as a missing ad source name, are dropped.
 */
package app.ads2

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.ixtenix.inventory.navidad.core.events.types.AdInfoEventData
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Builds the impression event params from an AdMob [AdValue].
 * Entries whose value is null are left out.
 */
fun buildRevenueParams(data: AdValue, responseInfo: ResponseInfo?): Map<String, String> {
    // valueMicros counts millionths of the currency unit, so 2500000 becomes 2.5.
    val price = data.valueMicros.toDouble() / 1000000
    return mapOf(
        "type" to "impression_event",
        "price" to if (price == 0.0) {
            "0.0"
        } else {
            // Prints at most ten decimals with no trailing zeros, using a '.' separator whatever
            // the device locale; zero is special-cased above because this pattern prints it as
            // "0".
            DecimalFormat(
                "#.##########",
                DecimalFormatSymbols(Locale.ENGLISH),
            ).apply {
                roundingMode = RoundingMode.HALF_DOWN
            }.format(price)
        },
        "pricePrecision" to when (data.precisionType) {
            AdValue.PrecisionType.ESTIMATED -> AdInfoEventData.PricePrecision.ESTIMATED.value
            AdValue.PrecisionType.PUBLISHER_PROVIDED -> AdInfoEventData.PricePrecision.MANUAL.value
            AdValue.PrecisionType.PRECISE -> AdInfoEventData.PricePrecision.PRECISE.value
            else -> AdInfoEventData.PricePrecision.UNKNOWN.value
        },
        "priceCurrency" to data.currencyCode,
        "revenuePartner" to responseInfo?.loadedAdapterResponseInfo?.adSourceName,
    ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
