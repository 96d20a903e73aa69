/*
 * Answers every compliance query with a fixed result that ignores its arguments. Each check
 * returns ComplianceResult(false) except checkAgeGate, which returns ComplianceResult(true).
 * Nothing is stored, so repeated calls always give the same answers.
 */
package app.compliance2

import com.ixtenix.compliance.api.ComplianceChecker
import compliance.ComplianceData
import compliance.ComplianceResult

internal class DefaultComplianceChecker : ComplianceChecker {
    override fun getComplianceData(vendorId: String): ComplianceData {
        // Builds a new, default ComplianceData on every call, whatever the vendorId.
        return ComplianceData()
    }

    override fun checkVendors(vendorsId: String?): ComplianceResult {
        // A null or any other vendorsId gives the same result.
        return ComplianceResult(false)
    }

    override fun checkAdvertising(vendorId: String?): ComplianceResult {
        return ComplianceResult(false)
    }

    override fun checkAnalytics(): ComplianceResult {
        return ComplianceResult(false)
    }

    override fun checkPersonalizedAds(vendorId: String?): ComplianceResult {
        return ComplianceResult(false)
    }

    override fun checkDataSharing(vendorId: String?): ComplianceResult {
        return ComplianceResult(false)
    }

    override fun checkAgeGate(): ComplianceResult {
        // The only check here that returns true.
        return ComplianceResult(true)
    }

    override fun checkCrashReporting(): ComplianceResult {
        return ComplianceResult(false)
    }

    override fun checkRemoteConfig(): ComplianceResult {
        return ComplianceResult(false)
    }

    override fun checkAttribution(vendorId: String?): ComplianceResult {
        return ComplianceResult(false)
    }

    override fun checkSourceVendor(sourceVendorId: String): ComplianceResult {
        return ComplianceResult(false)
    }

    override fun checkVendor(vendorId: String): ComplianceResult {
        return ComplianceResult(false)
    }

    override fun checkMediation(vendorId: String?): ComplianceResult {
        return ComplianceResult(false)
    }

    override fun checkTargeting(vendorId: String?): ComplianceResult {
        return ComplianceResult(false)
    }

}
