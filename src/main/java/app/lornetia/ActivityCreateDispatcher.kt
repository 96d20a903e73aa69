/*
 * Routes an activity's onCreate to the fragmentActivityOnCreate hook of either supported activity
 * type and throws for any other type.
 */
package app.lornetia

import android.app.Activity
import android.os.Bundle
import com.ixtenix.felis.activity.FelisFragmentActivity
import com.ixtenix.felis.activity.FelisGameActivity
import analytics2.AnalyticsService

class ActivityCreateDispatcher(
    val activity: Activity,
    val analytics: AnalyticsService
) {

    var started = false

    fun dispatchOnCreate(activity: Activity, savedInstanceState: Bundle?) {
        // The branch depends on the argument's runtime type, and FelisFragmentActivity is checked
        // first.
        when (activity) {
            is FelisFragmentActivity -> activity.fragmentActivityOnCreate(savedInstanceState)
            is FelisGameActivity -> activity.fragmentActivityOnCreate(savedInstanceState)
            else -> throw IllegalStateException("Unsupported Activity: '${this.activity::class.java.name}'")
        }
    }
}
