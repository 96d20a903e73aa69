/*
 * Builds a one-task loading initializer for the helper and optionally starts it right away.
 */
package helper

import android.app.Activity
import app.loading.EngineHelper
import app.loading.NativeDialogAdapter
import app.loading.UnderLoadingScreenInitializer

/**
 * Queues the helper's work that runs under the loading screen (launch intent and notification
 * routing) on the loading initializer, and starts it when [start] is set.
 */
class ActivityCallbacksRegistrar(activity: Activity, helper: EngineHelper, start: Boolean) {

    init {
        val initializer = UnderLoadingScreenInitializer()
        initializer.tasks = arrayListOf<UnderLoadingScreenInitializer.LoadingTask>(
            NativeDialogAdapter(helper, initializer, activity)
        )
        helper.activityDialog = initializer
        if (start) {
            // The task is removed before posting, so it runs once; without start it stays queued
            // in the initializer the helper now holds.
            initializer.handler.post(initializer.tasks.removeAt(0).runTask)
        }
    }
}
