package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import androidx.annotation.Keep
import app.runtime.mergeReduce
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Impression(
    @field:Json(name = "id") var id: String? = null,
    @field:Json(name = "banner") var banner: Banner? = null,
    @field:Json(name = "video") var video: Video? = null,
    @field:Json(name = "tagid") var tagId: String? = null,
    @field:Json(name = "instl") var isInterstitial: Int? = null,
    @field:Json(name = "bidfloor") var bidFloor: Double? = null,
    @field:Json(name = "ext") var extensionMap: Map<String, Any>? = null
) {
    // Ext entries whose values are not maps are replaced with empty maps
    val extMapOfMap: Map<String, Map<String, Any>> get() {
        // A merge replaces the whole ext map, so non-map entries come back empty after it; the
        // view is built from the current ext map on each read, so a later merge keeps this one's.
        return extensionMap?.map {
            @Suppress("UNCHECKED_CAST")
            it.key to (it.value as? Map<String, Any> ?: emptyMap())
        }?.toMap() ?: emptyMap()
    }

    fun mergeExtWith(otherExt: Map<String, Map<String, Any>>) {
        // Where both sides share a key, the inner maps are combined and the other side's inner
        // entries win on clashes.
        this.extensionMap = extMapOfMap.mergeReduce(otherExt) { otherMap, thisMap ->
            thisMap + otherMap
        }
    }
}
