/*
 * Callbacks for changes in compliance state, in preference collection and in the flag list.
 */
package app.listener

import compliance.model.ComplianceFlag

interface ComplianceListener {
    fun onStateChanged()

    fun onCompliancePreferenceCollectionReady()

    fun onItemsChanged(statuses: List<ComplianceFlag>)

    fun onUserPreferencesCollected()
}
