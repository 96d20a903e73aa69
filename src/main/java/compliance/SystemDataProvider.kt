package compliance

import app.advertising.AdvertisingIdInfo

interface SystemDataProvider {
    /**
     * Nullable here, unlike loadBinding, which suspends until a non-null value exists.
     */
    fun getBinding(): AdvertisingIdInfo?

    suspend fun loadBinding(): AdvertisingIdInfo
}
