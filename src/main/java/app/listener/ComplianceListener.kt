package app.listener

import compliance.model.ComplianceFlag

interface ComplianceListener {
    fun onStart()

    fun onStop()

    fun onItemsChanged(statuses: List<ComplianceFlag>)

    fun onReset()
}
