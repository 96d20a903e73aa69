/*
 * Keeps weak references to an Activity and its Lifecycle, and observes that lifecycle so that
 * onDestroy drops both references and unregisters the observer. get returns null once the
 * reference has been cleared or the activity has been collected.
 */
package com.ixtenix.felis.billing.core.util

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

class ActivityReference(activity: Activity, lifecycle: Lifecycle) {
    private val activityRef = WeakReference(activity)
    private val lifecycleRef = WeakReference(lifecycle)
    
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // Drops the references and stops observing
            clear()
        }
        
        override fun onCreate(owner: LifecycleOwner) {}
        override fun onStart(owner: LifecycleOwner) {}
        override fun onResume(owner: LifecycleOwner) {}
        override fun onPause(owner: LifecycleOwner) {}
        override fun onStop(owner: LifecycleOwner) {}
    }
    
    init {
        lifecycle.addObserver(lifecycleObserver)
    }
    
    fun get(): Activity? = activityRef.get()

    fun clear() {
        activityRef.clear()
        // This must run before lifecycleRef is cleared, because removing the observer needs the
        // lifecycle reference.
        lifecycleRef.get()?.removeObserver(lifecycleObserver)
        lifecycleRef.clear()
    }
}
