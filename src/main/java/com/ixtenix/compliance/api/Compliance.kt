package com.ixtenix.compliance.api

import android.app.Activity
import android.content.Context
import app.listener.ComplianceListener
import consent.ConsentRequestListener
import compliance.model.SubjectContext
import com.ixtenix.compliance.api.data.SubjectDataRepository
import util.loader.Loader

interface Compliance : Loader<Context> {
    val complianceChecker: ComplianceChecker
    val preferences: SubjectDataRepository

    fun version(): String
    fun updateState(subjectContext: SubjectContext)
    fun removeListener(listener: ComplianceListener)
    fun addListener(listener: ComplianceListener)
    /**
     * True when the preference settings can be shown.
     */
    fun isConsentRequired(): Boolean
    fun isReady(): Boolean
    fun setBirthYear(birthYear: Int)
    fun setLastKnownNetworkState(networkAvailable: Boolean)
    fun clear()
    /**
     * Calls the listener at once when privacy consent was already given, else collects it.
     */
    fun checkPrivacyConsent(activity: Activity, listener: ConsentRequestListener)
    /**
     * When the collector id is omitted, "all" is passed.
     */
    fun showPreferenceCollector(activity: Activity, preferenceCollectorId: String = "all")
    fun onResume(activity: Activity)
    fun showPreferenceSettings(activity: Activity)
}
