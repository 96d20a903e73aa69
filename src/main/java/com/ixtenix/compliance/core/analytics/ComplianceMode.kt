/*
 * Two modes, each carrying the lowercase tag string that the events record.
 */
package com.ixtenix.compliance.core.analytics

/**
 * PROTECTED until the first preference collection completes; the tag goes into the compliance
 * events.
 */
enum class ComplianceMode(val tag: String) {
    PROTECTED("protected"),
    UNPROTECTED("unprotected")
}
