package launcher

import android.app.Activity
import android.os.Bundle
import com.ixtenix.felis.activity.FelisFragmentActivity
import com.ixtenix.felis.activity.FelisGameActivity
import events.EventBus

/**
 * Keeps the game activity single-task: a duplicate launch is created only as a plain activity
 * (the engine part is skipped), marked [redirected], and its later lifecycle calls go straight to
 * the activity base class.
 */
class ActivityLauncher(val activity: Activity, val eventBus: EventBus) {

    var redirected: Boolean = false

    /**
     * Runs the base class's onCreate, so the activity is created without starting the engine.
     */
    fun handleDuplicateCreate(activity: Activity, savedInstanceState: Bundle?) {
        when (activity) {
            is FelisFragmentActivity -> activity.fragmentActivityOnCreate(savedInstanceState)
            is FelisGameActivity -> activity.fragmentActivityOnCreate(savedInstanceState)
            else -> throw IllegalStateException("Unsupported Activity: '${activity.javaClass.name}'")
        }
    }
}
