package com.ixtenix.felis.core.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds one value per LifecycleOwner, built on first request and dropped when that owner is
 * destroyed. The value may be null, and a null is kept like any other value.
 */
public class LifecycleOwnerCache<T> {
    private val cache = ConcurrentHashMap<LifecycleOwner, ValueHolder<T>>()

    public fun getOrCreate(
        activity: LifecycleOwner,
        factory: () -> T,
    ): T {
        // Under concurrent first calls for one owner, factory and the observer registration may
        // run more than once; only the first stored holder is returned.
        return cache.getOrPut(key = activity) {
            val holder = ValueHolder(value = factory())
            activity.lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    // remove the entry when the owner is destroyed
                    override fun onDestroy(owner: LifecycleOwner) {
                        cache.remove(activity)
                    }
                }
            )
            holder
        }.value
    }

    private class ValueHolder<T>(public val value: T)
}
