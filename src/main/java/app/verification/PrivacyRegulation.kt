/*
 * Enumerates seven privacy regulation values, from DEFAULT through NONE.
 */
package app.verification

enum class PrivacyRegulation {
    DEFAULT,
    CCPA,
    COPPA,
    GDPR,
    LGPD,
    ROTW,
    NONE
}
