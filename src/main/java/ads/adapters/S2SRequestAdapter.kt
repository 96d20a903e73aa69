/*
 * Carries S2S parameters into an RtbBidderConfig built with empty extras and no price, and exposes
 * them through getExtras.
 */
package ads.adapters

import com.ixtenix.inventory.navidad.adapters.s2s.S2SGoogleAdParameters
import json.JsonMapper
import rtb.RtbBidderConfig
import app.ads.AppServices

/**
 * Used as a vehicle for passing additional S2S parameters to S2S execution.
 */
internal class S2SRequestAdapter(
    appServices: AppServices,
    adNetworkName: String,
    enabled: Boolean,
    val s2sParameters: S2SGoogleAdParameters? = null,
) : RtbBidderConfig(appServices, adNetworkName, enabled, emptyMap(), null) {

    val adapterId = "adx_s2s"

    override fun getExtras(): Map<String, Any> {
        val extras = (super.getExtras() ?: emptyMap()).toMap()
        val parameters = JsonMapper.mapper().convertToMap(
            S2SGoogleAdParameters::class.java,
            s2sParameters
        )
        // The parameters are nested under the adx_s2s key, which replaces any base entry with the
        // same key. A null conversion gives an empty map.
        return extras + mapOf(adapterId to (parameters ?: emptyMap()).toMap())
    }
}
