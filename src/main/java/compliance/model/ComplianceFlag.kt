/*
 * Declares three fixed compliance flag constants, two about age limits and one about system
 * consent.
 */
package compliance.model

enum class ComplianceFlag {
    CURRENT_APP_AGE_LIMIT_PASSED_VALUE,
    OVERALL_AGE_LIMIT_PASSED_VALUE,
    SYSTEM_CONSENT_ENABLED_VALUE
}
