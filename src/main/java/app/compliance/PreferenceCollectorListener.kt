package app.compliance

/**
 * Called once the preference collector has been closed.
 */
internal interface PreferenceCollectorListener {
    fun onCompleted()
}
