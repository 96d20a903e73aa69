/*
 * Supplies the ComplianceChecker that callers should use right now.
 */
package app.compliance3

import com.ixtenix.compliance.api.ComplianceChecker

interface ComplianceCheckerProvider {
    fun getChecker(): ComplianceChecker
}
