/*
 * Function object that injects the activity's dependency component into that activity.
 */
package com.ixtenix.sabretooth

internal class SabretoothInjectionAction(private val activity: LegacyBindingActivity) : Function0<Unit> {

    override fun invoke() {
        activity.sabretoothComponent.injectLegacyActivity(activity)
    }
}
