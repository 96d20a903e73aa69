/*
 * Holds an ad request timeout in seconds and a maxCap value for Applovin payloads.
 */
package com.ixtenix.inventory.navidad.adapters.applovin.payloads

import androidx.annotation.Keep

@Keep
data class ApplovinPayloadData(
    var adRequestTimeoutSeconds: Int,
    var maxCap: Int
) {
    companion object Factory {
        private const val timeoutSecondsDefault: Int = 10
    }
}
