/*
 * Five fixed check ids; a check id the server sends that matches none of these constants has no
 * entry here.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

/**
 * Ids of the compliance checks ("cC") that the server sends with their evaluators and vendors.
 */
enum class ComplianceChecks {
    VENDOR_INITIALISATION,
    INTEREST_BASED_ADS,
    THIRD_PARTY_ANALYTICS,
    RATE_APP,
    NON_KIDS_CONTENT
}
