/*
 * Maps AdAdapterType to its systemName for Moshi and back, so an unrecognized or null name reads
 * as null instead of failing.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AdAdapterTypeAdapter {
    @ToJson
    fun toJson(adapterType: AdAdapterType?) = adapterType?.systemName

    @FromJson
    fun fromJson(systemName: String?) = AdAdapterType.fromString(systemName)
}
