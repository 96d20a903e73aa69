/*
 * Holds the outcome of an ad operation and serializes it to JSON through the shared serializer.
 * Because of NON_NULL, a result built with only its result string serializes without adProvider or
 * reward.
 */
package com.ixtenix.engine.inventory

import androidx.annotation.Keep
import app.util2.MainThreadHelper
import java.io.IOException
import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class InventoryResult(
    val result: String,
    val adProvider: String? = null,
    val reward: Boolean? = null
) {
    constructor(resultType: String) : this(resultType, null, null)

    constructor(result: String, adProviderId: String) : this(result, adProviderId, null)

    /**
     * Serialization can fail with an IOException, which is passed on to the caller.
     */
    @Throws(IOException::class)
    fun toJsonString(): String = MainThreadHelper.jsonSerializer.toJson(this)
}
