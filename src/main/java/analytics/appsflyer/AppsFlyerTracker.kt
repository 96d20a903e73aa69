/*
 * Forwards app analytics events to the AppsFlyer SDK, and starts that SDK only once the compliance
 * checker allows the vendor. load wires the dependencies and must run first. It then tries to
 * start the SDK and registers a compliance listener, which retries the start or refreshes
 * anonymisation when consent changes. Starting, anonymisation updates and event logging each run
 * as coroutines on the default scope under one mutex, so they never overlap on the shared
 * appsFlyerLib reference. Events logged while that reference is still null are dropped.
 */
package analytics.appsflyer

import android.content.Context
import app.di.AppComponent
import app.event.AnalyticsEvent
import app.event.PurchaseEvent
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.ixtenix.compliance.api.Compliance
import app.listener.ComplianceListener
import com.ixtenix.felis.core.analytics.tracker.external.ExternalAnalyticsTracker
import com.ixtenix.felis.core.analytics.tracker.external.ExternalTrackerId
import com.ixtenix.hank2.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import compliance.model.ComplianceFlag

class AppsFlyerTracker : ExternalAnalyticsTracker {
    private lateinit var context: Context
    private lateinit var compliance: Compliance
    private lateinit var scope: CoroutineScope
    private lateinit var mainScope: CoroutineScope
    /**
     * Stays null until initAppsFlyer succeeds. A non-null value marks the SDK as started and turns
     * later start attempts into no-ops.
     */
    private var appsFlyerLib: AppsFlyerLib? = null

    /**
     * Read from a boolean resource in load and passed to setDebugLog when the SDK starts.
     */
    private var thirdPartyLogging: Boolean = false
    private val trackerId = ExternalTrackerId.AppsFlyer
    /**
     * Shared by initAppsFlyer, updateTracking and logEvent, so neither of the other two can see a
     * half-finished start.
     */
    private val trackingMutex = Mutex()

    override val id: ExternalTrackerId
        get() = trackerId

    /**
     * Must be called before any other member is used, because the lateinit fields are only
     * assigned here. The arg context supplies the logging resource, while the component supplies
     * the stored context.
     */
    override fun load(arg: Context) {
        AppComponent.get().run {
            this@AppsFlyerTracker.context = this.context
            this@AppsFlyerTracker.compliance = this.compliance()
            scope = this.defaultScope()
            mainScope = this.mainScope()
        }
        thirdPartyLogging = arg.resources.getBoolean(R.bool.felis_third_party_analytics_logging)

        initAppsFlyer()
        // Consent changes reach this tracker only after this main-scope coroutine has added the
        // listener.
        mainScope.launch {
            compliance.addListener(preferencesListener)
        }
    }

    override fun logEvent(externalAnalyticsEvent: AnalyticsEvent) {
        scope.launch {
            trackingMutex.withLock {
                // A purchase is rewritten to AppsFlyer's af_purchase event, with its productId,
                // price and currency moved into af_content_id, af_revenue and af_currency. Every
                // other event passes through unchanged.
                val event = if (externalAnalyticsEvent is PurchaseEvent) {
                    AnalyticsEvent(
                        "af_purchase", mapOf(
                            "af_content_id" to externalAnalyticsEvent.productId,
                            "af_revenue" to externalAnalyticsEvent.price,
                            "af_currency" to externalAnalyticsEvent.currency
                        )
                    )
                } else externalAnalyticsEvent

                // Skipped silently when the SDK has not started, so events sent before consent is
                // given are lost rather than queued.
                appsFlyerLib?.logEvent(context, event.name, event.params)
            }
        }
    }

    private val preferencesListener = object : ComplianceListener {
        // A change in consent items starts the SDK if it is not running yet; otherwise it only
        // re-evaluates anonymisation.
        override fun onItemsChanged(statuses: List<ComplianceFlag>) {
            if (appsFlyerLib == null) {
                initAppsFlyer()
            } else {
                updateTracking()
            }
        }

        // A state change only retries the start, which returns early if the SDK is already
        // running.
        override fun onStateChanged() {
            initAppsFlyer()
        }

        override fun onCompliancePreferenceCollectionReady() {}
        override fun onUserPreferencesCollected() {}
    }

    private val conversionListener = object : AppsFlyerConversionListener {
        // Both conversion callbacks re-apply anonymisation, so current consent is applied once the
        // SDK reports back, whether or not conversion data arrived.
        override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
            updateTracking()
        }

        override fun onConversionDataFail(errorMessage: String) {
            updateTracking()
        }

        override fun onAppOpenAttribution(attributionData: Map<String, String>) {
        }

        override fun onAttributionFailure(errorMessage: String) {
        }
    }

    private val isOutfit7App by lazy {
        context.packageName.startsWith("com.ixtenix.")
    }

    private fun initAppsFlyer() {
        scope.launch {
            trackingMutex.withLock {
                // Checking inside the lock means repeated or concurrent calls start the SDK at
                // most once. A denied check leaves appsFlyerLib null, so a later compliance change
                // can retry.
                if (appsFlyerLib != null || !isInitializationAllowed()) return@withLock
                val lib = AppsFlyerLib.getInstance()
                lib.setDebugLog(thirdPartyLogging)
                // The lib is stored only after start returns, so a throw in this setup leaves
                // appsFlyerLib null for the next attempt.
                lib.setSharingFilterForPartners(*getSharingFilter())
                lib.init(APPSFLYER_DEV_KEY, conversionListener, context)
                lib.start(context)
                appsFlyerLib = lib
            }
        }
    }

    private fun updateTracking() {
        scope.launch {
            trackingMutex.withLock {
                val lib = appsFlyerLib ?: return@withLock
                // Anonymises the user when third-party analytics is not allowed, and lifts
                // anonymisation when it is.
                lib.anonymizeUser(!isTrackingAllowed())
            }
        }
    }

    /**
     * Decides whether the SDK may be started at all, while isTrackingAllowed only controls
     * anonymisation once the SDK is running.
     */
    private suspend fun isInitializationAllowed(): Boolean {
        return compliance.complianceChecker.checkVendorInitialisation(trackerId.name).allowed
    }

    private suspend fun isTrackingAllowed(): Boolean {
        return compliance.complianceChecker.isThirdPartyAnalyticsAllowed(trackerId.name).allowed
    }

    // Comma-separated partner list from the vendor's compliance config.
    private fun getSharingFilter(): Array<String> =
        compliance.complianceChecker.getVendorData(ExternalTrackerId.AppsFlyer.name).values["sharingFilter"]
            ?.split(",")
            ?.map { it.trim() }
            ?.toTypedArray()
            ?: emptyArray()

    companion object {
        private const val APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"
    }
}
