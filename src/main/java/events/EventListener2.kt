/*
 * Called on the thread that fires the event; data may be null.
 */
package events

/**
 * Receives the events of [EventBus] for the ids it was added under.
 */
interface EventListener2 {
    fun onEvent(id: Int, data: Any?)
}
