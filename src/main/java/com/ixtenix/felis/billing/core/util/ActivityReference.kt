package com.ixtenix.felis.billing.core.util

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * Holds the activity and its lifecycle weakly so this object never keeps them alive; once the
 * lifecycle reaches the observed callback, both references are dropped.
 */
class ActivityReference(activity: Activity, lifecycle: Lifecycle) {
    private val activityRef = WeakReference(activity)
    private val lifecycleRef = WeakReference(lifecycle)
    
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun t0(owner: LifecycleOwner) {
            // Drops the references and stops observing
            clear()
        }
        
        override fun k(owner: LifecycleOwner) {}
        override fun m0(owner: LifecycleOwner) {}
        override fun Z(owner: LifecycleOwner) {}
        override fun S(owner: LifecycleOwner) {}
        override fun B0(owner: LifecycleOwner) {}
    }
    
    init {
        // Registering here means the observer is active for the whole life of this object until
        // clear() runs.
        lifecycle.a(lifecycleObserver)
    }
    
    fun clear() {
        activityRef.clear()
        // The observer must be removed before the lifecycle reference is cleared, since afterwards
        // there is nothing left to remove it from.
        lifecycleRef.get()?.c(lifecycleObserver)
        lifecycleRef.clear()
    }
}
