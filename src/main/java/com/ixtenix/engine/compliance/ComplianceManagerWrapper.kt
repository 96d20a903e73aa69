/*
 * Connects the engine to the compliance module reached through AnalyticsHub.getCompliance().
 * Queries return permission checks, consent, advertising id, age, gender and region values.
 * Requests to show preference screens are posted to the main thread using the stored activity. Two
 * compliance callbacks are forwarded to the engine as named events through the EngineMessenger.
 * Listener registration follows the lifecycle owner: onCreate adds it and onDestroy removes it.
 * Every public query and UI request logs a breadcrumb before calling the compliance module.
 */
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

class ComplianceManagerWrapper(
    legacyBindingActivity: Activity,
    lifecycleOwner: LifecycleOwner,
    private val messenger: EngineMessenger
) : ComplianceListener,
    DefaultLifecycleObserver {

    private companion object {
        private const val TAG = "ComplianceManagerWrapper"
    }

    /**
     * Kept for the whole lifetime of the wrapper and passed to every preference screen call and to
     * onResume.
     */
    private val activity: Activity = legacyBindingActivity

    init {
        // If the owner is already past CREATED, the lifecycle replays onCreate at once, so the
        // compliance listener is still registered.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    // Lifecycle callback: registers this wrapper for compliance callbacks
    override fun onCreate(owner: LifecycleOwner) {
        AnalyticsHub.getCompliance().addListener(this)
    }

    override fun onCompliancePreferenceCollectionReady() {
        // The data field is always an empty string, so only the event name carries meaning.
        messenger.sendEvent("_OnCompliancePreferenceCollectionReady", "")
    }

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStateChanged() {
        // empty
    }

    override fun onPause(owner: LifecycleOwner) {}

    override fun onItemsChanged(changedPreferences: List<ComplianceFlag>) {}

    // Lifecycle callback: unregisters this wrapper from compliance callbacks
    override fun onDestroy(owner: LifecycleOwner) {
        AnalyticsHub.getCompliance().removeListener(this)
    }

    /**
     * The result is whatever isConsentRequired() reports; no other condition is checked.
     */
    fun canShowCompliancePreferencesSettings(): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "canShowCompliancePreferencesSettings")
        return AnalyticsHub.getCompliance().isConsentRequired()
    }

    fun showCompliancePreferencesSettings() {
        FelisErrorReporting.reportBreadcrumb(TAG, "showCompliancePreferencesSettings")
        // Posting means this method returns before the settings screen is shown.
        MainThreadHelper.post {
            AnalyticsHub.getCompliance().showPreferenceSettings(activity)
        }
    }

    override fun onUserPreferencesCollected() {
        messenger.sendEvent("_OnUserCompliancePreferencesCollected", "")
    }

    /**
     * Matching on the check name is exact and case-sensitive. For example, "RATE_APP" returns
     * isAppRatingAllowed(id).allowed, while "rate_app" or any other unlisted name throws
     * IllegalArgumentException.
     */
    fun isCompliant(complianceCheck: String, id: String): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "$complianceCheck - $id")
        return with(AnalyticsHub.getCompliance().complianceChecker) {
            when (complianceCheck) {
                "INTEREST_BASED_ADS" -> {
                    isInterestBasedAdvertisingAllowed(id).allowed
                }
                "THIRD_PARTY_ANALYTICS" -> {
                    isThirdPartyAnalyticsAllowed(id).allowed
                }
                "RATE_APP" -> {
                    isAppRatingAllowed(id).allowed
                }
                "IN_APP_PURCHASES" -> {
                    isInAppPurchaseAllowed(id).allowed
                }
                "NON_KIDS_CONTENT" -> {
                    isContentAllowed(id).allowed
                }
                "THIRD_PARTY_USER_ACCOUNT" -> {
                    isThirdPartyUserAccountAllowed(id).allowed
                }
                else -> {
                    throw IllegalArgumentException("$complianceCheck not supported")
                }
            }
        }
    }

    fun getAdvertisingId(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getAdvertisingId")
        // getConsent() may return null, which the safe call below handles.
        val preferences = AnalyticsHub.getCompliance().preferences.getConsent()
        // An id is returned only when limit ad tracking is explicitly false. A null consent, a
        // true flag or a null id all yield an empty string.
        return if (preferences?.isLimitAdTrackingEnabled == false) {
            preferences.id ?: ""
        } else {
            ""
        }
    }

    fun getUserAge(): Int {
        FelisErrorReporting.reportBreadcrumb(TAG, "getUserAge")
        val subjectData = AnalyticsHub.getCompliance().preferences
            .applyUpdate(SubjectData.SubjectUpdate.ResetUpdate)
        // A missing subject or a missing birth year becomes 0, so the branch below returns 0.
        val birthYear = subjectData?.birthYear ?: 0

        // A result of 0 stands for "unknown" as well as for a birth year equal to the current
        // year.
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
        val subjectData = AnalyticsHub.getCompliance().preferences
            .applyUpdate(SubjectData.SubjectUpdate.ResetUpdate)
        // The engine receives the enum ordinal, so reordering the Gender constants changes the
        // numbers it sees. parse is given null when no subject data exists.
        return SubjectData.Gender.parse(subjectData?.gender).ordinal
    }

    fun isAgeGateProcessCompleted(): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG, "isAgeGateProcessCompleted")
        // Any stored age gate result counts as completed, whatever it is.
        return AnalyticsHub.getCompliance().preferences.isGiven() != null
    }

    fun getRegulation(): String {
        FelisErrorReporting.reportBreadcrumb(TAG, "getRegulation")
        // The region string is returned unchanged.
        return AnalyticsHub.getCompliance().preferences.getRegion()
    }

    fun collectUserCompliancePreferences() {
        FelisErrorReporting.reportBreadcrumb(TAG, "collectUserCompliancePreferences")
        MainThreadHelper.post {
            // Completion is reported later through onUserPreferencesCollected, which sends the
            // corresponding event.
            AnalyticsHub.getCompliance().showPreferenceCollector(activity)
        }
    }

    // Lifecycle callback: forwards resume to the compliance module
    override fun onResume(owner: LifecycleOwner) {
        // Uses the stored activity, not the owner passed to this callback.
        AnalyticsHub.getCompliance().onResume(activity)
    }

    override fun onStop(owner: LifecycleOwner) {}
}
