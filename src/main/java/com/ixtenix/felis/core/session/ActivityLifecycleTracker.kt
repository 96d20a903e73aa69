/*
 * Turns the shared ActivityCounter's count of started Activities into foreground and background
 * events. The start that takes the count from zero to one calls onForeground, and the stop that
 * takes it back to zero calls onBackground.
 */
package com.ixtenix.felis.core.session

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Bridge from an Application's Activity lifecycle callbacks to an [ActivityCounter].
 */
class ActivityLifecycleTracker(
    private val state: ActivityCounter,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Only start and stop change what is on screen, so these stages do nothing.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {
        this.state.activityCount++
        if (this.state.activityCount == 1) {
            this.state.listener?.onForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        this.state.activityCount--
        if (this.state.activityCount == 0) {
            this.state.listener?.onBackground()
        }
    }
}
