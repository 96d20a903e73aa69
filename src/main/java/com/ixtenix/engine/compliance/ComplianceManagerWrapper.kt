package com.ixtenix.engine.compliance

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.core.services.AnalyticsHub
import app.listener.ComplianceListener
import app.util2.MainThreadHelper
import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import compliance.model.ComplianceFlag
import java.util.Calendar

/**
 * Forwards compliance callbacks to the engine as events and answers engine queries. Listener
 * registration follows the owner's lifecycle, so callbacks only arrive between the add and remove
 * below.
 */
class ComplianceManagerWrapper(
    legacyBindingActivity: Activity,
    lifecycleOwner: LifecycleOwner,
    private val messenger: EngineMessenger
) : ComplianceListener,
    DefaultLifecycleObserver {

    private companion object {
        private const val TAG = "ComplianceManagerWrapper"
    }

    private val activity: Activity = legacyBindingActivity

    init {
        lifecycleOwner.lifecycle.a(this)
    }

    // Lifecycle callback: registers this wrapper for compliance callbacks
    override fun k(owner: LifecycleOwner) {
        AnalyticsHub.getCompliance().addListener(this)
    }

    override fun onCompliancePreferenceCollectionReady() {
        messenger.sendEvent("_OnCompliancePreferenceCollectionReady", "")
    }

    override fun B0(owner: LifecycleOwner) {}

    override fun addListener() {
        // empty
    }

    override fun Z(owner: LifecycleOwner) {}

    override fun onItemsChanged(changedPreferences: List<ComplianceFlag>) {}

    // Lifecycle callback: unregisters this wrapper from compliance callbacks
    override fun t0(owner: LifecycleOwner) {
        AnalyticsHub.getCompliance().removeListener(this)
    }

    fun canShowCompliancePreferencesSettings(): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "canShowCompliancePreferencesSettings")
        return AnalyticsHub.getCompliance().canShowCompliancePreferences()
    }

    fun showCompliancePreferencesSettings() {
        FelisErrorReporting.reportBreadcrumb(TAG, "showCompliancePreferencesSettings")
        // Posted so the consent screen is opened on the main thread, whatever thread the engine
        // calls from.
        MainThreadHelper.post {
            AnalyticsHub.getCompliance().showCompliancePreferencesConsent(activity) {}
        }
    }

    override fun onUserPreferencesCollected() {
        messenger.sendEvent("_OnUserCompliancePreferencesCollected", "")
    }

    /**
     * Check names must match exactly, including case. Any other name throws
     * IllegalArgumentException instead of returning false.
     */
    fun isCompliant(complianceCheck: String, id: String): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "$complianceCheck - $id")
        return with(AnalyticsHub.getCompliance().getComplianceChecker()) {
            when (complianceCheck) {
                "INTEREST_BASED_ADS" -> {
                    isInterestBasedAdvertisingAllowed(id).value
                }
                "THIRD_PARTY_ANALYTICS" -> {
                    isThirdPartyAnalyticsAllowed(id).value
                }
                "RATE_APP" -> {
                    isAppRatingAllowed(id).value
                }
                "IN_APP_PURCHASES" -> {
                    isInAppPurchaseAllowed(id).value
                }
                "NON_KIDS_CONTENT" -> {
                    isContentAllowed(id).value
                }
                "THIRD_PARTY_USER_ACCOUNT" -> {
                    isThirdPartyUserAccountAllowed(id).value
                }
                else -> {
                    throw IllegalArgumentException("$complianceCheck not supported")
                }
            }
        }
    }

    fun getAdvertisingId(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getAdvertisingId")
        val preferences = AnalyticsHub.getCompliance().getPreferences().value
        // The id is returned only when limit-ad-tracking is explicitly false. Null preferences,
        // enabled limiting or a null id all give an empty string.
        return if (preferences?.isLimitAdTrackingEnabled == false) {
            preferences.advertisingId ?: ""
        } else {
            ""
        }
    }

    fun getUserAge(): Int {
        FelisErrorReporting.reportBreadcrumb(TAG, "getUserAge")
        val subjectData = AnalyticsHub.getCompliance().getPreferences()
            .getSubjectData(SubjectData.SubjectUpdate.ResetUpdate.instance)
        // A missing subject or birth year becomes 0, which makes the age 0.
        val birthYear = subjectData?.birthYear ?: 0

        return if (birthYear > 0) {
            // Age is approximated from the birth year only
            var year = Calendar.getInstance().get(Calendar.YEAR) - birthYear
            year
        } else {
            0
        }
    }

    fun getUserGender(): Int {
        FelisErrorReporting.reportBreadcrumb(TAG, "getUserGender")
        val subjectData = AnalyticsHub.getCompliance().getPreferences()
            .getSubjectData(SubjectData.SubjectUpdate.ResetUpdate.instance)
        // The engine receives the enum ordinal, so reordering Gender constants changes the value
        // it sees.
        return SubjectData.Gender.fromValue(subjectData?.gender).ordinal
    }

    fun isAgeGateProcessCompleted(): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "isAgeGateProcessCompleted")
        // Any stored age gate data counts as completed, whatever it contains.
        return AnalyticsHub.getCompliance().getPreferences().getAgeGateData() != null
    }

    fun getRegulation(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getRegulation")
        return AnalyticsHub.getCompliance().getPreferences().getRegulation()
    }

    fun collectUserCompliancePreferences() {
        FelisErrorReporting.reportBreadcrumb(TAG, "collectUserCompliancePreferences")
        // Posted for the same main-thread reason as the consent screen.
        MainThreadHelper.post {
            AnalyticsHub.getCompliance().collectPreferences(activity)
        }
    }

    // Lifecycle callback: forwards resume to the compliance module
    override fun S(owner: LifecycleOwner) {
        // Uses the activity captured at construction, not the lifecycle owner passed in.
        AnalyticsHub.getCompliance().onResume(activity)
    }

    override fun m0(owner: LifecycleOwner) {}
}
