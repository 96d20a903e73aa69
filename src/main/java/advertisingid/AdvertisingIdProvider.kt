/*
 * Supplies an AdvertisingIdInfo for the app, fetched on demand through the suspending call.
 */
package advertisingid

import android.content.Context
import app.advertising.AdvertisingIdClient
import app.advertising.AdvertisingIdInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the device's advertising id from Google Play services. Where it can't be read, the id is
 * absent and ad tracking counts as limited.
 */
class AdvertisingIdProvider : AdvertisingIdClient {

    override fun load(arg: Context) {
    }

    /**
     * The Play services lookup blocks, so it runs on the IO dispatcher instead of the caller's
     * thread.
     */
    override suspend fun fetchAdvertisingIdInfo(context: Context): AdvertisingIdInfo = withContext(Dispatchers.IO) {
        try {
            val info = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context)
            AdvertisingIdInfo(info.id, info.isLimitAdTrackingEnabled)
        } catch (e: Exception) {
            // Only Exception is caught; an Error still reaches the caller.
            AdvertisingIdInfo(null, true)
        }
    }
}
