package compliance.state

/**
 * To be called by ComplianceStateUpdater when State gets updated.
 */
internal interface StateListener {

    /**
     * Called with no arguments; listeners read the new state themselves.
     */
    fun onStateChanged()
}
