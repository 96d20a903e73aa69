/*
 * Forwards each engine event unchanged to EventBus.post, which sets it on the main thread.
 */
package engineevents

import events.EventBus

/**
 * Hands engine events to the app's event bus, where app components observe them.
 */
class EngineEventDispatcher(private val eventBus: EventBus) {
    fun dispatch(event: EngineEvent) {
        eventBus.post(event)
    }
}
