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
     * Resolved by name at runtime, so a missing resource gives id 0 and the version stays null;
     * the result is computed once and cached.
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
     * Builds query parameters for one request; the signature and timestamp are added only when
     * magicType is not null.
     */
    override fun buildParamMap(
        magicType: SignatureMagicType?,
        uid: String,
    ): Map<String, Any> =
        buildMap {
            val deviceInfo = environmentInfo.deviceInfo

            // Example: an offset of 3,600,000 ms gives 3600 seconds.
            val timezoneOffset = TimeUnit.MILLISECONDS.toSeconds(deviceInfo.getTimeZoneOffsetMillis())
            // This blocks the calling thread until the location info is available.
            val regionCode = runBlocking {
                config.getLocationInfo()?.clientCountryCode
            }

            put("aId", environmentInfo.appId)
            put("aV", environmentInfo.deviceModel)
            // p - platform
            put("p", environmentInfo.platform)
            // lV - library version
            put("lV", environmentInfo.libraryVersion)
            // pLV carries the same value as lV.
            put("pLV", environmentInfo.libraryVersion)
            appVersionLazy.value?.let {
                put("nALV", it)
            }
            put("cMV", compliance.getVersion())
            put("u", uid)
            put("lC", environmentInfo.manufacturer)
            // cCF - client country code from config, falling back to the environment's country code
            put("cCF", regionCode ?: environmentInfo.countryCode)
            // dM - device model
            put("dM", deviceInfo.getModel())
            put("oV", deviceInfo.getOsVersion())
            put("cABI", environmentInfo.deviceInfo.getCpuAbi())
            // A proxy takes precedence over a VPN when both are detected.
            put(
                "aIT",
                if (connectivityObserver.isConnectedViaProxy()) {
                    "p"
                } else if (connectivityObserver.isConnectedViaVpn()) {
                    "v"
                } else {
                    "n"
                }
            )
            // dW - device width
            val screenParams = deviceInfo.getScreenParams()
            put("dW", screenParams.width)
            put("dH", screenParams.height)
            put("sSF", ResourcesCompat.getFloat(context.resources, R.dimen.felis_be_screen_scale_factor).toString())
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale is; example
            // "1080,420".
            val scaleFactorAll = String.format(
                Locale.ENGLISH,
                "%d,%d",
                screenParams.size,
                screenParams.dpi
            )
            put("sSFa", scaleFactorAll)
            // tZO - local time zone offset [seconds]
            put("tZO", timezoneOffset)
            // aGP is omitted when the age-gate state is null.
            val advertId = compliance.getComplianceChecker().getAgeGatePassed()
            if (advertId != null) {
                put("aGP", advertId)
            }
            put("sdk", deviceInfo.getSdkVersion().toString())
            put("gE", deviceInfo.hasSensor(SensorType.Gyroscope))

            put("hGSI", PlayStoreChecker.isFromPlayStore(context))
            // hAMU becomes true when some installed activity can open a market details link for
            // this package.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${context.packageName}"),
            )
            val packageManager = context.packageManager
            val activityList =
                packageManager.queryIntentActivitiesCompat(intent)

            put("hAMU", activityList.isNotEmpty())

            accountManager.getAccountId()?.let { accountHash ->
                put("acId", accountHash)
            }

            if (magicType != null) {
                // The same timestamp is signed and sent as "t", so the server can check the
                // signature against it.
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
        val installId = environmentInfo.getInstallId()

        return buildParamMap(
            signatureMagicType,
            installId
        )
    }

    /**
     * Returns only the signature and timestamp for the caller's timestamp, using the install id as
     * the uid.
     */
    public override suspend fun generateSignatureParams(
        signatureMagicType: SignatureMagicType,
        timestamp: Long
    ) : Map<String, Any> {
        val installId = environmentInfo.getInstallId()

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
