/*
 * Answers the same vendor compliance questions as the default checker, but reads the IAB TCF
 * values kept in shared preferences whenever a TC string is stored. The check methods route their
 * subject flag through the three-argument isVendorAllowed. That method maps an entity name to a
 * numeric IAB vendor id through the check's parameters, then runs a per-purpose predicate or falls
 * back to the base flag. For interest-based ads, the predicate looks up the vendor's declared
 * legal basis for purpose 4 in the global vendor list and then tests the purpose and vendor bit
 * strings. getVendorData adds IAB-specific entries to the base vendor data.
 */
package compliance.vendor.checks

import compliance.SystemDataProvider
import compliance.evaluator.EvaluatorContext
import compliance.evaluator.EvaluatorProvider
import compliance2.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.ixtenix.compliance.core.data.internal.persistence.model.Evaluators
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SpecificSharedPreferenceStore
import compliance.model.ComplianceData
import compliance.model.ComplianceResult

/**
 * Compliance checker that evaluates the stored IAB TCF consent data for IAB vendors
 * whenever a TC string is present.
 */
internal class IabComplianceChecker internal constructor(
    systemDataProvider: SystemDataProvider,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SpecificSharedPreferenceStore,
    factory: EvaluatorProvider
) : AbstractVendorChecker(systemDataProvider, persistenceDataController, sharedPreferencesData, factory) {

    override fun checkNonKidsContent(entityName: String?) =
        createResultForCheck(
            ComplianceChecks.NON_KIDS_CONTENT
        )

    /**
     * Same branch order as the default checker: age evaluator first, then protected mode, then the
     * default-allowed fallback.
     */
    override fun checkVendorInitialisation(vendorId: String): ComplianceResult {
        return when (vendorId) {
            "AppsFlyer" -> {
                when {
                    isEvaluatorPassed(
                        ComplianceChecks.VENDOR_INITIALISATION,
                        Evaluators.AGE
                    ) -> {
                        // With a TC string stored and an IAB id configured, this uses the
                        // analytics predicate, which always answers true, so the outcome then
                        // rests on the dependency checks.
                        createResultForCheck(
                            ComplianceChecks.VENDOR_INITIALISATION,
                            true,
                            subjectToCheckAgainst = isVendorAllowed(
                                ComplianceChecks.THIRD_PARTY_ANALYTICS,
                                vendorId,
                                ::isIabThirdPartyAnalyticsAllowed
                            )
                        )
                    }
                    isProtectedModeActive(ComplianceChecks.VENDOR_INITIALISATION) -> {
                        ComplianceResult(allowed = false, ComplianceResult.ResultReason.REMOTE_PROTECTED_MODE_ACTIVE)
                    }
                    else -> ComplianceResult(allowed = isDefaultAllowed())
                }
            }
            "Firebase" -> {
                // Firebase skips the age and protected-mode branches and goes straight to the
                // IAB-aware vendor test.
                createResultForCheck(
                    ComplianceChecks.VENDOR_INITIALISATION,
                    true,
                    subjectToCheckAgainst = isVendorAllowed(
                        ComplianceChecks.THIRD_PARTY_ANALYTICS,
                        vendorId,
                        ::isIabThirdPartyAnalyticsAllowed
                    )
                )
            }
            else -> ComplianceResult(allowed = false)
        }
    }

    override fun checkInterestBasedAds(entityName: String?): ComplianceResult {
        return when (entityName) {
            "jwsdk" -> {
                val complianceCheck = getComplianceCheck(ComplianceChecks.INTEREST_BASED_ADS)
                val dependencies = complianceCheck?.vendorThirdPartyVendors
                val dependency = dependencies?.get(entityName)
                if (dependency != null) {
                    // Each dependency re-enters this method, so dependencies are judged by the IAB
                    // ads rules. An empty list counts as allowed.
                    val isAllowed = dependency.all { checkInterestBasedAds(it).allowed }
                    ComplianceResult(isAllowed)
                } else {
                    // A missing check, dependency map or "jwsdk" entry is treated as a refusal.
                    ComplianceResult(false)
                }
            }
            else -> {
                createResultForCheck(
                    ComplianceChecks.INTEREST_BASED_ADS,
                    true,
                    subjectToCheckAgainst = isVendorAllowed(
                        ComplianceChecks.INTEREST_BASED_ADS,
                        entityName,
                        ::isIabInterestBasedAdsAllowed
                    )
                )
            }
        }
    }

    /**
     * Only Firebase and AppsFlyer are handled, and every other name is refused.
     */
    override fun checkThirdPartyAnalytics(entityName: String?): ComplianceResult {
        return when (entityName) {
            "Firebase",
            "AppsFlyer" -> createResultForCheck(
                ComplianceChecks.THIRD_PARTY_ANALYTICS,
                true,
                subjectToCheckAgainst = isVendorAllowed(
                    ComplianceChecks.THIRD_PARTY_ANALYTICS,
                    entityName,
                    ::isIabThirdPartyAnalyticsAllowed
                )
            )
            else -> ComplianceResult(false)
        }
    }

    override fun checkRateApp(entityName: String?) = createResultForCheck(
        ComplianceChecks.RATE_APP,
        includeCachedStatus = false
    )

    override fun getVendorInitialisationNames(): String? {
        val checksVendors = getComplianceCheck(ComplianceChecks.VENDOR_INITIALISATION)?.sanGateFlags ?: return null
        return checksVendors
            .filter { thirdPartyVendor ->
                val vendorData = thirdPartyVendor.id
                val result = createResultForCheck(
                    ComplianceChecks.VENDOR_INITIALISATION,
                    true,
                    subjectToCheckAgainst = isVendorAllowed(vendorData)
                )
                !result.allowed
            }
            .map { it.sanGateId }
            .joinToString()
    }

    /**
     * Overloads the base single-argument isVendorAllowed, which this method still calls as its
     * fallback.
     */
    private fun isVendorAllowed(
        complianceCheck: ComplianceChecks,
        entityName: String?,
        isIabVendorAllowed: (Int) -> Boolean
    ): Boolean {

        // A null entityName skips every test and is allowed.
        if (entityName != null) {
            val vendorId = parseVendorId(complianceCheck, entityName)
            // The IAB predicate is used only when both a TC string exists and the name maps to an
            // id. Otherwise, for example when the parameters lack an entry, the base flag decides.
            if (!if (hasTcString() && vendorId != null) {
                    isIabVendorAllowed(vendorId)
                } else {
                    isVendorAllowed(entityName)
                }
            ) {
                return false
            }

            // Analytics vendors are only allowed when all of their dependencies are allowed
            if (entityName == "Firebase" || entityName == "AppsFlyer") {
                val dependencies =
                    getComplianceCheck(ComplianceChecks.THIRD_PARTY_ANALYTICS)?.vendorThirdPartyVendors?.get(entityName)
                // Dependencies are checked through this same overload with the analytics
                // predicate, and the scan stops at the first one that fails. A missing list
                // passes.
                val disallowedDependency = dependencies?.firstOrNull { dependency ->
                    !createResultForCheck(
                        ComplianceChecks.THIRD_PARTY_ANALYTICS,
                        true,
                        subjectToCheckAgainst = isVendorAllowed(
                            ComplianceChecks.THIRD_PARTY_ANALYTICS,
                            dependency,
                            ::isIabThirdPartyAnalyticsAllowed
                        )
                    ).allowed
                }

                if (disallowedDependency != null) {
                    return false
                }
            }
        }
        // Reached when the entity's own test passed and no listed dependency failed.
        return true
    }

    private fun isIabInterestBasedAdsAllowed(vendorId: Int): Boolean {
        // The global vendor list is keyed by the vendor id as a decimal string, so vendor 12 is
        // looked up under "12".
        val vendor = persistenceDataController.loadGlobalVendorList().vendors[vendorId.toString()]
        val purposes = if (vendor == null) {
            null
        } else {
            // Legitimate-interest purposes are written after consent purposes. If a vendor lists
            // purpose 4 under both, the map holds LEGITIMATE_INTEREST for it.
            HashMap<PurposeId, ConsentType>().also {
                it.putPurposes(ConsentType.CONSENT, vendor.purposes)
                it.putPurposes(ConsentType.LEGITIMATE_INTEREST, vendor.legitimateInterestPurposes)
            }
        }
        if (purposes == null) {
            // A vendor absent from the global vendor list is refused.
            return false
        }

        // Purpose 4 and vendor N are read at the zero-based positions 3 and N - 1
        return when (purposes[PurposeId.SELECT_PERSONALISED_ADS]) {
            // Both the purpose and the vendor bit must pass, and a missing preference string
            // counts as a failure through == true. For vendor 12, position 3 of the purpose string
            // and position 11 of the vendor string are tested.
            ConsentType.LEGITIMATE_INTEREST -> {
                sharedPreferencesData.getPreferencesFor("IABTCF_PurposeLegitimateInterests")
                    .getString("IABTCF_PurposeLegitimateInterests", null)?.let {
                        evaluateVendorConsent(
                            3,
                            it
                        )
                    } == true &&
                        sharedPreferencesData.getPreferencesFor("IABTCF_VendorLegitimateInterests")
                            .getString("IABTCF_VendorLegitimateInterests", null)?.let {
                                evaluateVendorConsent(
                                    vendorId - 1,
                                    it
                                )
                            } == true
            }
            // Same test against the consent strings instead of the legitimate-interest ones.
            ConsentType.CONSENT -> {
                sharedPreferencesData.getPreferencesFor("IABTCF_PurposeConsents")
                    .getString("IABTCF_PurposeConsents", null)?.let {
                        evaluateVendorConsent(
                            3,
                            it
                        )
                    } == true &&
                        sharedPreferencesData.getPreferencesFor("IABTCF_VendorConsents")
                            .getString("IABTCF_VendorConsents", null)?.let {
                                evaluateVendorConsent(
                                    vendorId - 1,
                                    it
                                )
                            } == true
            }
            // A vendor that declares neither basis for purpose 4 is refused.
            null -> false
        }
    }

    /**
     * Always answers true, so under a TC string, analytics approval depends only on the dependency
     * scan.
     */
    private fun isIabThirdPartyAnalyticsAllowed(vendorId: Int) = true

    /**
     * Purpose numbers without a PurposeId are dropped. A purpose seen again overwrites the earlier
     * basis.
     */
    private fun MutableMap<PurposeId, ConsentType>.putPurposes(consentType: ConsentType, purposes: List<Int>) {
        purposes.forEach { purposeId ->
            val purpose = PurposeId.fromTcfNumber(purposeId)
            if (purpose != PurposeId.UNKNOWN) {
                this[purpose] = consentType
            }
        }
    }

    /**
     * Despite its name, vendorId here is a zero-based position in tcString, and callers pass 3 for
     * purpose 4 or N - 1 for vendor N.
     */
    private fun evaluateVendorConsent(vendorId: Int, tcString: String): Boolean {
        val context = EvaluatorContext(tcString, vendorId)
        // The TCF_VENDOR_CONSENT evaluator receives the string and position through its context,
        // and evaluate is called with null.
        return evaluatorFactory.provideEvaluator(Evaluators.TCF_VENDOR_CONSENT, sharedPreferencesData, context).evaluate(null)
    }

    private fun hasTcString(): Boolean {
        val string =
            sharedPreferencesData.getPreferencesFor("IABTCF_TCString").getString("IABTCF_TCString", null)
        // A stored but empty TC string counts as absent.
        return !string.isNullOrEmpty()
    }

    override fun getVendorData(vendorId: String): ComplianceData {
        // Starts from a mutable copy of the base vendor data, so the base result is not changed by
        // the additions below.
        val map = super.getVendorData(vendorId).values.toMutableMap()
        // A vendor counts as IAB only if either check's parameters give it a numeric id and a TC
        // string is stored.
        val isIabVendor = arrayOf(
            ComplianceChecks.INTEREST_BASED_ADS,
            ComplianceChecks.THIRD_PARTY_ANALYTICS
        ).any { parseVendorId(it, vendorId) != null } && hasTcString()
        map["isIabVendor"] = isIabVendor.toString()
        // A null from isCheckEnabled is treated like true, so only an explicit false records
        // "false".
        map["isAdvertisingAgeLimitPassed"] = (isCheckEnabled(ComplianceChecks.INTEREST_BASED_ADS) != false).toString()
        return ComplianceData(map)
    }

    private fun parseVendorId(complianceCheck: ComplianceChecks, entityName: String): Int? {
        // Returns null when the check, its parameters or the entry is missing. A non-numeric entry
        // makes toInt throw NumberFormatException.
        return getComplianceCheck(complianceCheck)?.parameters?.get(entityName)?.toInt()
    }

    /**
     * Maps IAB TCF purpose numbers to names. Of these, only SELECT_PERSONALISED_ADS is looked up
     * in this file.
     */
    private enum class PurposeId(val tcfNumber: Int) {
        CREATE_PERSONALISED_ADS_PROFILE(3),
        SELECT_PERSONALISED_ADS(4),
        MEASURE_AD_PERFORMANCE(7),
        APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS(9),
        /**
         * UNKNOWN is the fallback for unlisted numbers, and putPurposes drops it.
         */
        UNKNOWN(-1);

        companion object {
            /**
             * Linear search over all entries. For example, 4 gives SELECT_PERSONALISED_ADS and 5
             * gives UNKNOWN.
             */
            fun fromTcfNumber(tcfNumber: Int) = values().find { it.tcfNumber == tcfNumber } ?: UNKNOWN
        }
    }

    /**
     * The legal basis a vendor declares for a purpose, which selects which pair of preference
     * strings is read.
     */
    private enum class ConsentType {
        LEGITIMATE_INTEREST,
        CONSENT
    }
}
