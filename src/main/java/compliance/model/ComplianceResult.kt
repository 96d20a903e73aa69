/*
 * Pairs an allow flag with an optional reason. Allowed results from ComplianceEvaluator carry no
 * reason, and denied ones name the first failing test.
 */
package compliance.model

/**
 * resultReason is optional and defaults to null.
 */
data class ComplianceResult(
    val allowed: Boolean,
    val resultReason: ResultReason? = null
) {
    enum class ResultReason {
        APP_PROTECTED_MODE_ACTIVE,
        COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED,
        REMOTE_PROTECTED_MODE_ACTIVE,
        VENDOR_AGE_LIMIT_NOT_PASSED,
        APP_CONSENT_NOT_GIVEN,
        SYSTEM_CONSENT_NOT_GIVEN,
        VENDOR_CONSENT_NOT_GIVEN
    }
}
