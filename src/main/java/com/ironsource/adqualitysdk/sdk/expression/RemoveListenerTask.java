/*
 * A queued task that, when run, removes itself from its owner's event-bus task queue and then
 * unregisters the listener for the stored key.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class RemoveListenerTask implements Task3 {
    public EventBusOwner owner;
    public Listener listener;
    public EventBus.Key key;

    public RemoveListenerTask(EventBusOwner owner, Listener listener, EventBus.Key key) {
        this.owner = owner;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public final void run() {
        EventBus.getTaskQueue(this.owner.eventBus).removeTask(this);
        this.owner.eventBus.removeListener(this.listener, this.key);
    }
}
