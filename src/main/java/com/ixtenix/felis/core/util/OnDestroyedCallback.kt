package com.ixtenix.felis.core.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Only t0 acts, and it always throws NullPointerException; every other callback does nothing.
 */
internal class OnDestroyedCallback : DefaultLifecycleObserver {
    override fun t0(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun m0(owner: LifecycleOwner) {}

    override fun k(owner: LifecycleOwner) {}

    override fun Z(owner: LifecycleOwner) {}

    override fun B0(owner: LifecycleOwner) {}

    override fun S(owner: LifecycleOwner) {}
}
