/*
 * Receives onCompleted after the preference collector page has been closed.
 */
package app.compliance

interface PreferenceCollectorListener {
    fun onCompleted()
}
