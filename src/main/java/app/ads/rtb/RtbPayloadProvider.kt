/*
 * Builds the RTB payload from the adapter config on each call.
 */
package app.ads.rtb

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.ixtenix.inventory.navidad.o7.config.AdAdapterConfig

class RtbPayloadProvider(val config: AdAdapterConfig) : () -> RtbAdapterPayload {

    /**
     * The existing payload keeps its other fields and takes the config's current
     * dataSharingAllowed and priceTarget. With no payload, a new one is built holding only those
     * two values.
     */
    override fun invoke(): RtbAdapterPayload =
        config.payload?.copy(
            dataSharingAllowed = config.dataSharingAllowed,
            priceTarget = config.priceTarget
        ) ?: RtbAdapterPayload(
            dataSharingAllowed = config.dataSharingAllowed,
            priceTarget = config.priceTarget
        )
}
