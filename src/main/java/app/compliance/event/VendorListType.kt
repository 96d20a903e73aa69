/*
 * Kinds of downloaded data, each with the short value logged as param1.
 */
package app.compliance.event

enum class VendorListType(val value: String) {
    PREFERENCE_COLLECTOR_WEBAPP_BUNDLE("bundle"),
    COMPLIANCE_MODULE_PAYLOAD("payload"),
    GDPR_TCF20_GLOBAL_VENDOR_LIST("gvl")
}
