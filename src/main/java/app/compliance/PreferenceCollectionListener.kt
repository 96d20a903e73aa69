/*
 * Callbacks through which a preference collection run reports starting and finishing.
 */
package app.compliance

interface PreferenceCollectionListener {
    fun onCollectionStarted()

    fun onCollectionFinished()
}
