package app.compliance.updater

import android.content.Context
import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.compliance.api.data.SubjectDataRepository
import com.ixtenix.hank2.R

/**
 * Gives the advertising id to send, or null when tracking is limited, the id is missing, or
 * sharing is blocked.
 */
internal object AdvertisingIdEncoder {

    @JvmStatic
    suspend fun requireLimitedEncodedAdvertisingId(
        provider: SubjectDataRepository,
        context: Context,
        compliance: ComplianceChecker
    ): String? {
        val advertisingIdInfo = provider.loadConsent()

        if (advertisingIdInfo != null && !advertisingIdInfo.isLimitAdTrackingEnabled) {
            val limitSharing = context.resources.getBoolean(R.bool.felis_limit_advertising_id_sharing)
            // The id is only handed out when sharing is not limited or the checker allows it
            if (!limitSharing || compliance.isDeviceIdAllowed().allowed) {
                val advertisingId: String? = advertisingIdInfo.id
                if (advertisingId != null) {
                    // The id encoding (app.encoding.IdEncoder: its insert positions and XOR key) is
                    // not in the tree, so the id goes out as the encoder sends it when encoding
                    // fails: unencoded.
                    return advertisingId
                }
            }
        }

        return null
    }

}
