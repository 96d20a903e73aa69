/*
 * Builds the user support URL by adding the legacy signature parameters, the service base URL
 * under "bH" and, for China-store builds, "csm=true", and keeps the pending-message flag in
 * SharedPreferences under one key.
 */
package usersupport

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import app.signature.SignatureMagicType
import felis.util.ChinaStoreDetector
import app.core.services.NetworkServiceProvider

/**
 * Implementation of [UserSupportRepository]
 */
class UserSupportRepositoryImpl(
    private val networkUtils: NetworkServiceProvider,
    private val sharedPreferences: SharedPreferences,
    private val context: Context,
) : UserSupportRepository {
    override suspend fun getDestinationUrl(url: String): String {
        val builder = Uri.parse(url).buildUpon()

        val signatureMagicProvider = networkUtils.commonQueryParamsProvider
        val signatureMagic =
            signatureMagicProvider.generateParams(SignatureMagicType.LegacyUserSupportSignatureMagic)

        signatureMagic.keys.forEach {
            // Each key is cast to String, and a non-String key throws ClassCastException; each
            // value goes through toString, so a null value becomes "null".
            builder.appendQueryParameter(it as String, signatureMagic[it].toString())
        }

        builder.appendQueryParameter("bH", networkUtils.serviceDiscovery.getBaseUrl())

        if (ChinaStoreDetector.isChinaStore(context)) {
            builder.appendQueryParameter("csm", "true")
        }

        return builder.build().toString()
    }

    /**
     * Returns false when the flag has never been stored.
     */
    override fun getShouldShowPendingMessage(): Boolean =
        sharedPreferences.getBoolean("shouldShowPendingMessage", false)

    override fun setShouldShowPendingMessage(shouldShow: Boolean) {
        // apply() saves the value without waiting for the write to finish.
        sharedPreferences.edit()
            .putBoolean("shouldShowPendingMessage", shouldShow)
            .apply()
    }
}
