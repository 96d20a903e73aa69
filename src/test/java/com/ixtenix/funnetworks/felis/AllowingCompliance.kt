package com.ixtenix.funnetworks.felis

import android.app.Activity
import android.content.Context
import app.advertising.AdvertisingIdInfo
import app.listener.ComplianceListener
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.compliance.api.data.SubjectDataRepository
import compliance.model.ComplianceData
import compliance.model.ComplianceResult
import compliance.model.SubjectContext
import consent.ConsentRequestListener

/**
 * Test double of the compliance module (registered for the ServiceLoader in the test resources):
 * every check passes and no consent is asked.
 */
class AllowingCompliance : Compliance {
    private val allowed = ComplianceResult(true)

    override val complianceChecker: ComplianceChecker = object : ComplianceChecker {
        override fun getVendorData(vendorId: String) = ComplianceData()
        override fun isDeviceIdAllowed() = allowed
        override fun isThirdPartyAnalyticsAllowed(simpleVendorId: String?) = allowed
        override fun isInAppPurchaseAllowed(simpleVendorId: String?) = allowed
        override fun isThirdPartyUserAccountAllowed(simpleVendorId: String?) = allowed
        override fun isInterestBasedAdvertisingAllowed(simpleVendorId: String?) = allowed
        override fun isAppRatingAllowed(simpleVendorId: String?) = allowed
        override fun isContentAllowed(simpleVendorId: String?) = allowed
        override fun checkVendorInitialisation(vendorId: String) = allowed
        override fun getVendorInitialisationNames(): String? = null
    }

    override val preferences: SubjectDataRepository = object : SubjectDataRepository {
        override suspend fun loadConsent(): AdvertisingIdInfo? = null
        override fun getConsent(): AdvertisingIdInfo? = null
        override fun applyUpdate(subjectUpdate: SubjectData.SubjectUpdate): SubjectData? = null
        override fun getRegion() = "SI"
        override fun isGiven(): Boolean? = true
    }

    override fun load(data: Context) {}
    override fun version() = "test"
    override fun updateState(subjectContext: SubjectContext) {}
    override fun removeListener(listener: ComplianceListener) {}
    override fun addListener(listener: ComplianceListener) {}
    override fun isConsentRequired() = false
    override fun isReady() = true
    override fun setBirthYear(birthYear: Int) {}
    override fun setLastKnownNetworkState(networkAvailable: Boolean) {}
    override fun clear() {}
    override fun checkPrivacyConsent(activity: Activity, listener: ConsentRequestListener) {}
    override fun showPreferenceCollector(activity: Activity, preferenceCollectorId: String) {}
    override fun onResume(activity: Activity) {}
    override fun showPreferenceSettings(activity: Activity) {}
}
