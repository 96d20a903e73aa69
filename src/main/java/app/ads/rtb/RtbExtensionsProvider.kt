/*
 * On each call, returns the extension map of the first impression in the config's OpenRTB request,
 * or an empty map when any link is null or there are no impressions.
 */
package app.ads.rtb

import com.ixtenix.inventory.navidad.o7.config.AdAdapterConfig

class RtbExtensionsProvider(
    val config: AdAdapterConfig
) : () -> Map<String, Any?> {

    override fun invoke(): Map<String, Any?> =
        config.payload
            ?.openRtbRequest
            ?.impressions
            ?.firstOrNull()
            ?.extensionMap
            .orEmpty()
}
