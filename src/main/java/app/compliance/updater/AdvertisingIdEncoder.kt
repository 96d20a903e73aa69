package app.compliance.updater

import android.content.Context
import android.util.Base64
import app.encoding.IdEncoder
import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.compliance.api.data.AdvertisingIdProvider
import com.ixtenix.hank2.R
import java.util.Random

/**
 * Builds an encoded advertising id, or null when tracking is limited, the id is missing, or
 * sharing is blocked.
 */
internal object AdvertisingIdEncoder {

    @JvmStatic
    suspend fun requireLimitedEncodedAdvertisingId(
        provider: AdvertisingIdProvider,
        context: Context,
        compliance: ComplianceChecker
    ): String? {
        val advertisingIdInfo = provider.getAdvertisingIdInfo()

        if (advertisingIdInfo != null && !advertisingIdInfo.isLimitAdTrackingEnabled) {
            val limitSharing = context.resources.getBoolean(R.bool.felis_limit_advertising_id_sharing)
            // The id is only handed out when sharing is not limited or the checker allows it
            if (!limitSharing || compliance.checkAdvertisingIdSharing().isAllowed) {
                val advertisingId: String? = advertisingIdInfo.advertisingId
                if (advertisingId != null) {
                    val builder = StringBuilder(advertisingId)
                    return try {
                        val random = Random()
                        // Insert random printable characters at fixed positions, last position first
                        for (index in IdEncoder.insertPositions.indices.reversed()) {
                            val position = IdEncoder.insertPositions[index]
                            // Positions past the current length are skipped, so a short id gets
                            // fewer inserted characters.
                            if (position <= builder.length) {
                                // nextInt(94) + 33 yields codes 33 to 126, the printable ASCII
                                // range without space.
                                builder.insert(position, (random.nextInt(94) + 33).toChar())
                            }
                        }
                        val data = IdEncoder.toBytes(builder)
                        // XOR the leading bytes with the key
                        for (index in data.indices) {
                            // Only as many leading bytes as the key holds are changed; the rest
                            // stay as they are.
                            if (index >= IdEncoder.xorKey.size) break
                            data[index] = (IdEncoder.xorKey[index] xor data[index].toInt()).toByte()
                        }
                        // URL-safe, unpadded, single-line Base64, so the result fits in a query
                        // string.
                        Base64.encodeToString(data, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
                    } catch (e: Exception) {
                        // On any encoding failure the raw id is returned unencoded.
                        advertisingId
                    }
                }
            }
        }

        return null
    }

}
