package com.ixtenix.compliance.api

import compliance.model.ComplianceData
import compliance.model.ComplianceResult

interface ComplianceChecker {
    fun getStatus(simpleVendorId: String): ComplianceData
    fun isMarketingAllowed(simpleVendorId: String): ComplianceResult
    fun isThirdPartyAdsAllowed(simpleVendorId: String): ComplianceResult
    /**
     * The device id, location, push and sale-of-data checks take no vendor id.
     */
    fun isDeviceIdAllowed(): ComplianceResult
    fun isLocationAllowed(): ComplianceResult
    fun isPushAllowed(): ComplianceResult
    /**
     * The vendor id is optional here and defaults to null when omitted.
     */
    fun isThirdPartyAnalyticsAllowed(simpleVendorId: String? = null): ComplianceResult
    fun isSaleOfDataAllowed(): ComplianceResult
    fun isAdvertisingUserDataSharingAllowed(simpleVendorId: String? = null): ComplianceResult
    fun isInAppPurchaseAllowed(simpleVendorId: String? = null): ComplianceResult
    fun isThirdPartyUserAccountAllowed(simpleVendorId: String? = null): ComplianceResult
    fun isInterestBasedAdvertisingAllowed(simpleVendorId: String? = null): ComplianceResult
    fun isAppRatingAllowed(simpleVendorId: String? = null): ComplianceResult
    fun isContentAllowed(simpleVendorId: String? = null): ComplianceResult
}
