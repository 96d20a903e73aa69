/*
 * Receives generated events, buffers each one in the segment store, strips the configured excluded
 * keys and sends the event as a request through the store's reporter. A flush task goes to the
 * reporter with the request. The same flush task is queued on TaskRunner after a dispatch task
 * that carries a snapshot of the store's pending list.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import ads.metrics.EventDispatchTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventForwarder implements EventReporter.EventListener {

    public SegmentStore manager;
    public JSONArray events;
    public List listeners;
    public Listener sender;

    public EventForwarder(SegmentStore m, JSONArray ev, List list, Listener s) {
        manager = m;
        events = ev;
        listeners = list;
        sender = s;
    }

    public SegmentStore segmentStore;

    public EventForwarder(SegmentStore segmentStore) {
        this.segmentStore = segmentStore;
    }

    @Override
    public void onEventGenerated(final JSONObject event) {
        SegmentStore.getBuffer(this.segmentStore).add(event);
        FlushTask flushTask = new FlushTask(this);
        Iterator<String> iterator = this.segmentStore.getSettings().getExcludedKeys().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            event.remove(key);
        }
        // Serialization runs after the excluded keys are removed, so those keys never reach the
        // request payload.
        EventRequest eventRequest = new EventRequest(EventSerializer.serialize(event));
        eventRequest.setFallback(this.segmentStore.getSettings().getIntFallback());
        this.segmentStore.reporter.postEvent(eventRequest.getEndpoint(), flushTask);
        ArrayList eventListeners;
        JSONObject eventRequestJson = eventRequest.getPayload();
        // Copying pending while holding the store's monitor gives the dispatch task a fixed list
        // even if other threads change pending later.
        synchronized (this.segmentStore) {
            eventListeners = new ArrayList<>(this.segmentStore.pending);
        }
        EventDispatchTask eventDispatchTask = new EventDispatchTask(eventListeners, eventRequestJson);
        TaskRunner.run(eventDispatchTask);
        TaskRunner.run(flushTask);
    }
}
