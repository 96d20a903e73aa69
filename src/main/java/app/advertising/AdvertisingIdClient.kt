package app.advertising

import android.content.Context
import tc.ContextAware

interface AdvertisingIdClient : ContextAware<Context> {

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun fetchAdvertisingIdInfo(context: Context): AdvertisingIdInfo
}
