/*
 * Keeps two delivery paths. Listeners are called synchronously per integer id, guarded by the
 * registry's lock, and typed events go through a LiveData stream set on the main thread.
 */
package events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util2.MainThreadHelper

/**
 * The app's one event bus. Listeners are added under negative integer ids (-1 resume, -2 pause,
 * -3 start, -4 stop, -5 create, -6 destroy, -9 activity result, ...) and fireEvent calls each
 * listener of that id on the calling thread. post hands a typed event to whoever observes
 * [liveData].
 */
class EventBus {

    class Registry {
        val listeners: MutableMap<Int, MutableList<EventListener2>> = HashMap()
    }

    /**
     * Public, so any outside code that changes registry.listeners must also synchronize on
     * registry.
     */
    val registry = Registry()

    private val events = MutableLiveData<Any>()

    val liveData: LiveData<Any>
        get() = events

    fun addListener(id: Int, listener: EventListener2) {
        synchronized(registry) {
            // Adding the same listener twice under one id makes fireEvent call it twice.
            registry.listeners.getOrPut(id) { ArrayList() }.add(listener)
        }
    }

    fun removeListener(listener: EventListener2, id: Int) {
        synchronized(registry) {
            // Removes one occurrence only, and leaves an empty list behind for the id.
            registry.listeners[id]?.remove(listener)
        }
    }

    /**
     * Listeners are copied first, so one may remove itself while it is being called.
     */
    fun fireEvent(id: Int, data: Any?) {
        val targets = synchronized(registry) { registry.listeners[id]?.toList() }
        targets?.forEach { it.onEvent(id, data) }
    }

    /**
     * Each event is handed to the observers on the main thread in the order posted; none is
     * dropped for a later one posted before it was delivered.
     */
    fun post(event: Any) {
        MainThreadHelper.post { events.value = event }
    }

    /**
     * Drops the last posted event, so a new observer does not receive it.
     */
    fun reset() {
        // After this, observers of liveData receive null, so they must handle a null value.
        MainThreadHelper.post { events.value = null }
    }

    companion object {
        private val instance = EventBus()

        @JvmStatic
        fun getInstance(): EventBus = instance
    }
}
