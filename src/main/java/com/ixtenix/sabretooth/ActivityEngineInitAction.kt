/*
 * Callback that onCreate passes to the auth flow's waitForLoad; invoking it runs initEngine.
 */
package com.ixtenix.sabretooth

internal class ActivityEngineInitAction(private val activity: LegacyBindingActivity) : Function0<Unit> {

    override fun invoke() {
        activity.initEngine()
    }
}
