/*
 * Resumes a suspended coroutine once the activity comes back after leaving the foreground. onPause
 * records the departure in the shared state flag, and the next onResume removes this observer and
 * resumes the continuation.
 */
package com.ixtenix.felis.ui.ktx

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.coroutines.resume

internal class OpenSettingsLifecycleObserver(
    private val state: BooleanRef,
    private val activity: FragmentActivity,
    private val continuation: CancellableContinuation<Unit>
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    // resumes the continuation only once the activity has been paused before
    override fun onResume(owner: LifecycleOwner) {
        // An observer added to an already resumed lifecycle gets onResume at once, and the flag
        // makes that call do nothing.
        if (state.element) {
            // Removed first so a later onResume cannot resume the continuation again, which would
            // throw.
            activity.lifecycle.removeObserver(this)
            continuation.resume(Unit)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        state.element = true
    }


    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }
}
