/*
 * Wraps each observer in a PendingObserver, so an observer skips the value it would be handed on
 * registering and receives only values set afterwards. setValue marks every wrapper pending before
 * dispatching. A wrapper forwards one value and then clears its flag. postValue hands the value to
 * setValue on the handler's looper.
 */
package felis.util

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

internal class MainThreadLiveData<T>(
    private val handler: Handler =
        Handler(Looper.getMainLooper())
) : LiveData<T>() {

    private val pendingObservers = mutableListOf<PendingObserver<T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val pendingObserver = PendingObserver(observer)
        pendingObservers.add(pendingObserver)
        super.observe(owner, pendingObserver)
    }

    override fun observeForever(observer: Observer<in T>) {
        val pendingObserver = PendingObserver(observer)
        pendingObservers.add(pendingObserver)
        super.observeForever(pendingObserver)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        if (observer !is PendingObserver<*>) {
            // Callers pass the unwrapped observer, so the wrapper is found by matching its
            // observer; only the first match is removed.
            val pendingObserver = pendingObservers.firstOrNull { it.observer == observer }
            if (pendingObserver != null) {
                pendingObservers.remove(pendingObserver)
                super.removeObserver(pendingObserver)
            }
        } else {
            pendingObservers.remove(observer)
            super.removeObserver(observer)
        }
    }

    @MainThread
    public override fun setValue(value: T) {
        // Flags must be set before super.setValue, which dispatches synchronously. For example, an
        // observer added while the value is 5 gets nothing, then setValue(6) delivers 6.
        pendingObservers.forEach { it.pending = true }
        super.setValue(value)
    }

    public override fun postValue(value: T) {
        // Every posted call runs its own setValue, so each posted value is dispatched.
        handler.post { setValue(value) }
    }

    internal class PendingObserver<T>(val observer: Observer<in T>) : Observer<T> {
        var pending: Boolean = false

        override fun onChanged(t: T) {
            // An inactive observer keeps its flag set and gets the latest value once active.
            if (pending) {
                pending = false
                observer.onChanged(t)
            }
        }
    }
}
