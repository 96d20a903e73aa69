package com.ixtenix.compliance.api

import android.app.Activity
import android.content.Context
import app.listener.ComplianceListener
import app.listener.ConsentRequestListener
import compliance.model.SubjectContext
import com.ixtenix.compliance.api.data.SubjectDataRepository
import util.loader.Loader

interface Compliance : Loader<Context> {
    val checker: ComplianceChecker
    val consentData: SubjectDataRepository
    val complianceConfigVersion: String
        get() = "2.6.0-NOIMPL"

    fun addConfigListener(subjectContext: SubjectContext)
    fun removeConsentListener(complianceListener: ComplianceListener)
    fun addConsentListener(complianceListener: ComplianceListener)
    fun isConsentRequired(): Boolean
    fun setConsentGiven(consentGiven: Boolean)
    fun setRegion(region: Int)
    fun clear()
    fun initialize(activity: Activity, consentRequestListener: ConsentRequestListener)
    /**
     * When tab is omitted, "all" is passed.
     */
    fun collectPreferences(activity: Activity, tab: String = "all")
    fun onResume(activity: Activity)
    fun showConsentDialog(activity: Activity)
    fun isInitialized(): Boolean
}
