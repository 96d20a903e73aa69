package compliance

import app.advertising.AdvertisingIdInfo

interface SystemDataProvider {
    /**
     * The last value read; loadBinding first waits a moment for a pending read.
     */
    fun getBinding(): AdvertisingIdInfo?

    suspend fun loadBinding(): AdvertisingIdInfo?
}
