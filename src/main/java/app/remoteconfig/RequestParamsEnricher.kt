/*
 * Fills a request's query parameter map with optional values, an encoded advertising id and the
 * refresh reason, and adds each one only when it is present.
 */
package app.remoteconfig

import app.compliance.updater.AdvertisingIdEncoder
import android.content.Context
import app.config.SdkEvent
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import kotlinx.coroutines.CoroutineDispatcher

class RequestParamsEnricher(
    private val context: Context,
    private val compliance: Compliance,
    internal val commonQueryParamsProvider: CommonQueryParamsProvider,
    internal val dispatcher: CoroutineDispatcher,
) {

    /**
     * Sets adId only when the encoder returns a non-null value; otherwise the map is left
     * unchanged.
     */
    internal suspend fun addEncodedAdvertisingId(params: HashMap<String, String>) {
        val adId = AdvertisingIdEncoder.requireLimitedEncodedAdvertisingId(compliance.preferences, context, compliance.complianceChecker)
        if (adId != null) {
            params["adId"] = adId
        }
    }

    // Reasons carrying an extra id send it as well.
    internal fun addRefreshReason(params: HashMap<String, String>, reason: SdkEvent?) {
        // A null reason adds no "gRT" key.
        if (reason != null) {
            params["gRT"] = reason.value
            // Only PushEvent is checked for an extra id, which is sent as pCId next to gRT when
            // pushId is non-null.
            if (reason is SdkEvent.PushEvent) {
                val extraId = reason.pushId
                if (extraId != null) {
                    params["pCId"] = extraId
                }
            }
        }
    }
}
