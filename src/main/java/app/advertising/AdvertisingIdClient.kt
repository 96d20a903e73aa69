/*
 * Declares a Context loader that suspends to fetch advertising ID info.
 */
package app.advertising

import android.content.Context
import util.loader.Loader

interface AdvertisingIdClient : Loader<Context> {

    suspend fun fetchAdvertisingIdInfo(context: Context): AdvertisingIdInfo
}
