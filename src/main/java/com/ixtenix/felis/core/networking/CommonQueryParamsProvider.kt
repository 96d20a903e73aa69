/*
 * Contract for building request query parameters and signature parameters. By default, signature
 * generation takes the current epoch milliseconds as its timestamp.
 */
package com.ixtenix.felis.core.networking

import app.signature.SignatureMagicType

interface CommonQueryParamsProvider {
    suspend fun generateParams(
        adType: SignatureMagicType?,
    ): Map<String, Any>

    fun buildQueryParams(adType: SignatureMagicType?, signature: String): Map<String, Any>
    suspend fun generateSignatureParams(adType: SignatureMagicType, timestamp : Long = System.currentTimeMillis()): Map<String, Any>
}
