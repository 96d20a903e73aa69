/*
 * Builds the common query parameters attached to backend requests: app, library and device
 * details, locale and country, network type, store availability, account id and optionally a
 * request signature. generateParams reads the install id and feeds it into buildQueryParams as the
 * user id. generateSignatureParams produces only the signature and timestamp pair for a
 * caller-supplied time. A country code from remote config takes priority over the environment's
 * own value.
 */
package app.felis.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.res.ResourcesCompat
import app.environment.AccountManager
import app.installedapps.AppEnvironment
import app.installedapps.SensorType
import app.signature.SignatureGenerator
import app.signature.SignatureMagicType
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.hank2.R
import felis.util.PlayStoreChecker
import felis.util.queryIntentActivitiesCompat
import kotlinx.coroutines.runBlocking
import java.util.Locale
import java.util.concurrent.TimeUnit

public class QueryParamsProviderImpl(
    private val context: Context,
    private val config: Config,
    private val compliance: Compliance,
    private val environmentInfo: AppEnvironment,
    private val accountManager: AccountManager,
    private val signatureProvider: SignatureGenerator,
    private val connectivityObserver: ConnectivityObserver,
) : CommonQueryParamsProvider {

    /**
     * Looks the string resource up by name on first use and caches it; getIdentifier returns 0
     * when no such resource exists, which yields null and leaves nALV out of the map.
     */
    private val appVersionLazy =
        lazy {
            val resources = context.resources
            @SuppressLint("DiscouragedApi") val id = resources.getIdentifier(
                "o7inventory_implementation_version",
                "string",
                context.packageName
            )
            if (id != 0) {
                resources.getString(id)
            } else {
                null
            }
        }

    /**
     * A non-null magicType adds the signature pair "s" and "t"; a null one leaves both out.
     */
    override fun buildQueryParams(
        magicType: SignatureMagicType?,
        uid: String,
    ): Map<String, Any> =
        buildMap {
            val deviceInfo = environmentInfo.getDeviceInfo()

            // The device offset is in milliseconds, so 3,600,000 becomes 3600 seconds.
            val timezoneOffset = TimeUnit.MILLISECONDS.toSeconds(deviceInfo.timeZoneOffset.toLong())
            // Blocks the calling thread until the config is read, because buildMap is not a
            // suspend context.
            val regionCode = runBlocking {
                config.getGeneral()?.clientCountryCode
            }

            put("aId", environmentInfo.getAppId())
            put("aV", environmentInfo.getAppVersion())
            // p - platform
            put("p", environmentInfo.getPlatform())
            // lV - library version
            put("lV", environmentInfo.getLibraryVersion())
            // Holds the same value as lV.
            put("pLV", environmentInfo.getLibraryVersion())
            appVersionLazy.value?.let {
                put("nALV", it)
            }
            put("cMV", compliance.version())
            put("u", uid)
            put("lC", environmentInfo.getAppLocale())
            // cCF - client country code from config, falling back to the environment's country code
            put("cCF", regionCode ?: environmentInfo.getCountryCode())
            // dM - device model
            put("dM", deviceInfo.model)
            put("oV", deviceInfo.osVersion)
            put("cABI", deviceInfo.primaryAbi)
            // A configured proxy is reported as "p" even when a VPN is also up; "v" only appears
            // without a proxy.
            put(
                "aIT",
                if (connectivityObserver.isProxyConfigured()) {
                    "p"
                } else if (connectivityObserver.isVpnConnected()) {
                    "v"
                } else {
                    "n"
                }
            )
            // dW - device width
            val screenParams = deviceInfo.screenSpec
            put("dW", screenParams.width)
            put("dH", screenParams.height)
            put("sSF", ResourcesCompat.getFloat(context.resources, R.dimen.felis_be_screen_scale_factor).toString())
            // Locale.ENGLISH keeps the digits ASCII on every device locale; size 5 and dpi 480
            // give "5,480".
            val scaleFactorAll = String.format(
                Locale.ENGLISH,
                "%d,%d",
                screenParams.size,
                screenParams.dpi
            )
            put("sSFa", scaleFactorAll)
            // tZO - local time zone offset [seconds]
            put("tZO", timezoneOffset)
            // aGP is sent only when the preference has a value; null leaves the key out.
            val advertId = compliance.preferences.isGiven()
            if (advertId != null) {
                put("aGP", advertId)
            }
            put("sdk", deviceInfo.sdkVersion.toString())
            put("gE", deviceInfo.hasFeature(SensorType.Gyroscope))

            put("hGSI", PlayStoreChecker.isFromPlayStore(context))
            // Checks whether any installed activity can open a market details link for this
            // package.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${context.packageName}"),
            )
            val packageManager = context.packageManager
            val activityList =
                packageManager.queryIntentActivitiesCompat(intent)

            put("hAMU", activityList.isNotEmpty())

            // acId is added only when an account id is present.
            accountManager.getAccountId()?.let { accountHash ->
                put("acId", accountHash)
            }

            // The signature covers the magic type, the uid and the current time, and the same
            // timestamp is sent as "t".
            if (magicType != null) {
                val timestamp = System.currentTimeMillis()
                val signature = signatureProvider.sign(
                    magicType,
                    uid,
                    timestamp
                )
                putAll(
                    mapOf(
                        "s" to signature,
                        "t" to timestamp
                    )
                )
            }
        }

    override suspend fun generateParams(signatureMagicType: SignatureMagicType?): Map<String, Any> {
        // A missing install id becomes an empty string.
        val installId = environmentInfo.getInstallId().orEmpty()

        return buildQueryParams(
            signatureMagicType,
            installId
        )
    }

    /**
     * Unlike generateParams, the caller picks the timestamp, and only the "s" and "t" keys are
     * returned.
     */
    public override suspend fun generateSignatureParams(
        signatureMagicType: SignatureMagicType,
        timestamp: Long
    ) : Map<String, Any> {
        val installId = environmentInfo.getInstallId().orEmpty()

        val signature = signatureProvider.sign(
            signatureMagicType,
            installId,
            timestamp
        )

        return mapOf(
            "s" to signature,
            "t" to timestamp
        )
    }
}
