/*
 * Implements Compliance with fixed answers and no consent UI. It reports itself as initialized,
 * never asks for preference collection, and hands out one DefaultComplianceChecker and one
 * DefaultComplianceData per manager. Listeners registered through addListener are told
 * onComplianceChanged whenever showPreferenceCollector or requestConsent is called. requestConsent
 * reports consent as given to the caller at once. The remaining lifecycle and setting calls have
 * no effect.
 */
package app.compliance2

import android.app.Activity
import android.content.Context
import android.view.View
import app.lornetia.PrivacyConsentListener
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.compliance.api.data.ComplianceDataSource
import compliance.SubjectContext
import consent.ComplianceListener
import consent.ConsentRequestListener

internal open class ComplianceManager : Compliance {
    private val viewId: Lazy<Int> = lazy { View.generateViewId() }
    private val checker: ComplianceChecker = DefaultComplianceChecker()
    private val consentData: ComplianceDataSource = DefaultComplianceData()
    /**
     * Kept in insertion order and may hold duplicates, each of which gets its own callback;
     * removeListener drops only the first matching entry.
     */
    private val listeners: MutableList<ComplianceListener> = mutableListOf()

    override fun load(arg: Any) {
        // Only checks the type: a non-Context argument throws ClassCastException, and nothing is
        // stored.
        arg as Context
    }

    override fun addListener(listener: ComplianceListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: ComplianceListener) {
        listeners.remove(listener)
    }

    override fun showPreferenceCollector(
        activity: Activity,
        preferenceCollectorId: String
    ) {
        // No collector is shown and preferenceCollectorId is ignored; listeners are notified
        // straight away.
        listeners.forEach { it.onComplianceChanged() }
    }

    override fun requestConsent(activity: Activity, listener: ConsentRequestListener) {
        (listener as PrivacyConsentListener).onConsentGiven()
        listeners.forEach { it.onComplianceChanged() }
    }

    override fun getComplianceChecker(): ComplianceChecker {
        // Returns the same instance on every call, created with the manager.
        return checker
    }

    override fun getComplianceDataSource(): ComplianceDataSource {
        return consentData
    }

    override fun prepare(activity: Activity) {

    }

    override fun setAgeRestricted(isAgeRestricted: Boolean) {

    }

    override fun shouldCollectPreferences(): Boolean {
        // Always false, so callers are never asked to collect preferences.
        return false
    }

    override fun isInitialized(): Boolean {
        return true
    }

    override fun setSubjectContext(subjectContext: SubjectContext) {

    }

    override fun clear() {

    }

    override fun setTagForUnderAgeConsent(tagForUnderAgeConsent: Int) {

    }

    override fun onResume(activity: Activity) {

    }
}
