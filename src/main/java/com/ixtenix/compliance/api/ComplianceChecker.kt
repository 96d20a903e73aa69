package com.ixtenix.compliance.api

import compliance.model.ComplianceData
import compliance.model.ComplianceResult

interface ComplianceChecker {
    fun getVendorData(vendorId: String): ComplianceData
    /**
     * The device id check takes no vendor id; it passes once the user is past the age limit.
     */
    fun isDeviceIdAllowed(): ComplianceResult
    /**
     * The vendor id is optional here and defaults to null when omitted.
     */
    fun isThirdPartyAnalyticsAllowed(simpleVendorId: String? = null): ComplianceResult
    fun isInAppPurchaseAllowed(simpleVendorId: String? = null): ComplianceResult
    fun isThirdPartyUserAccountAllowed(simpleVendorId: String? = null): ComplianceResult
    fun isInterestBasedAdvertisingAllowed(simpleVendorId: String? = null): ComplianceResult
    fun isAppRatingAllowed(simpleVendorId: String? = null): ComplianceResult
    fun isContentAllowed(simpleVendorId: String? = null): ComplianceResult
    fun checkVendorInitialisation(vendorId: String): ComplianceResult
    /**
     * The san gate ids of the vendors that may not be initialised, or null when none is blocked.
     */
    fun getVendorInitialisationNames(): String?
}
