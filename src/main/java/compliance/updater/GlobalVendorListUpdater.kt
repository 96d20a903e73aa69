/*
 * Decides whether the stored TCF global vendor list is out of date, then downloads and saves a new
 * one. isUpdateRequired reads the "consent_tcf20" collector's payload and compares its policy
 * version and vendor list version against the persisted list. If nothing has been persisted yet,
 * it first seeds the list from a bundled asset. doUpdate fetches from the payload's URL with retry
 * and backoff, parses the body, saves it and reports a remote source.
 */
package compliance.updater

import android.content.Context
import analytics2.AnalyticsService
import app.provider.FelisLog
import com.ixtenix.compliance.api.service.networking.NetworkingService
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import app.compliance.event.BundleSource
import app.compliance.event.VendorListType
import compliance.model.SubjectContext
import compliance.state.RetryUtils
import app.json.JsonSerializer
import compliance2.PersistenceDataController
import http2.HttpMethod
import org.slf4j.MarkerFactory

class GlobalVendorListUpdater(
    analytics: AnalyticsService,
    private val context: Context,
    private val networkingService: NetworkingService,
    sharedPreferencesDataProvider: SpecificSharedPreferenceStore,
    private val persistenceDataController: PersistenceDataController,
    private val jsonParser: JsonSerializer,
) : ComplianceStateUpdaterBase(analytics, sharedPreferencesDataProvider, jsonParser) {

    override val priority: UpdatePriority = UpdatePriority.SECOND
    override fun getPayloadType(): VendorListType = VendorListType.GDPR_TCF20_GLOBAL_VENDOR_LIST

    override fun isUpdateRequired(subjectContext: SubjectContext): Boolean {
        FelisLog.logger.debug(MarkerFactory.getMarker("Compliance"), "isUpdateRequired - GlobalVendorListUpdater")

        val tcfConsentCollector = findConsentCollector()
        if (tcfConsentCollector == null) {
            FelisLog.logger.debug(MarkerFactory.getMarker("Compliance"), "isUpdateRequired - tcf20 consent not present -> update not required")
            return false
        }

        // A missing version means nothing has been persisted yet. Seeding from the asset gives the
        // comparisons a baseline and keeps the !! on the stored vendorListVersion below from
        // throwing.
        if (persistenceDataController.loadGlobalVendorList().vendorListVersion == null){
            val jsonString = context.resources.assets.open("globalVendorList.json").bufferedReader().use {
                it.readText()
            }
            // Throws if the asset parses to null, so nothing is saved.
            val globalVendorList = jsonParser.fromJson(GlobalVendorList::class.java, jsonString)!!
            persistenceDataController.saveGlobalVendorList(globalVendorList)
        }

        val localApplicationPolicyVersion = persistenceDataController.loadGlobalVendorList().tcfPolicyVersion

        // Policy version is checked first. With remote pV 4 and local 3 this returns true without
        // looking at the vendor list version, and a missing pV skips this check.
        val remoteApplicationPolicyVersion =
            findConsentCollector()?.payload?.get("pV") as Int?

        if (remoteApplicationPolicyVersion != null && remoteApplicationPolicyVersion > localApplicationPolicyVersion) {
            FelisLog.logger.debug(MarkerFactory.getMarker("Compliance"), "isUpdateRequired: policy version - remoteApplicationPolicyVersion $remoteApplicationPolicyVersion -> update required")
            return true
        }

        val localVendorListVersion =
            persistenceDataController.loadGlobalVendorList().vendorListVersion!!
        // With gVLV 120 remote and 118 stored, an update is required. Equal or lower remote
        // values, or an absent key, fall through to false.
        val remoteVendorListVersion =
            findConsentCollector()?.payload?.get("gVLV") as Int?

        if (remoteVendorListVersion != null && remoteVendorListVersion > localVendorListVersion) {
            FelisLog.logger.debug(MarkerFactory.getMarker("Compliance"), "isUpdateRequired: vendor list version - remoteVendorListVersion $remoteVendorListVersion -> update required")
            return true
        }

        FelisLog.logger.debug(MarkerFactory.getMarker("Compliance"), "isUpdateRequired: versions match -> update not required")
        return false
    }

    override suspend fun doUpdate(subjectContext: SubjectContext): BundleSource {
        FelisLog.logger.debug(MarkerFactory.getMarker("Compliance"), "doUpdate - GlobalVendorListUpdater")

        // Each attempt re-reads gVLU from the collector. If the collector or its payload is
        // absent, downloadUrl is null and the !! throws inside the retried block.
        val inputStream = RetryUtils.retryWithBackoff {
            val downloadUrl =
                findConsentCollector()?.payload?.let { it["gVLU"] as String }
            networkingService.fetch(
                HttpMethod.GET,
                downloadUrl!!
            )
        }
        // A null parse result throws here, so the stored list is replaced only by a successfully
        // parsed one.
        val globalVendorList =
            inputStream.parseStream(GlobalVendorList::class.java)!!
        persistenceDataController.saveGlobalVendorList(globalVendorList)
        return BundleSource.REMOTE
    }

    /**
     * Returns null when the collector list is null or no entry has this id. It is looked up again
     * on each use rather than cached.
     */
    fun findConsentCollector(): SubjectPreferenceCollector? {
        return persistenceDataController.complianceModuleConfig.subjectPreferenceCollectors?.find { it.id == "consent_tcf20" }
    }
}
