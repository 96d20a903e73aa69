package com.ironsource.adqualitysdk.sdk.expression;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventForwarder implements EventReporter.EventListener {

    public final SegmentStore manager;
    public final JSONArray events;
    public final List listeners;
    public final Listener sender;

    public EventForwarder(SegmentStore m, JSONArray ev, List list, Listener s) {
        manager = m;
        events = ev;
        listeners = list;
        sender = s;
    }

    @Override
    public void onEventGenerated(JSONObject newEvent) {
        SegmentStore.getRecorder(manager).record(newEvent);

        SegmentStore segmentStore = manager;
        int i2 = SegmentStore.sequenceA + 81;
        SegmentStore.sequenceB = i2 % 128;
        EventBus eventBus = segmentStore.bus;
        if (!(i2 % 2 == 0)) {
            int i3 = SegmentStore.sequenceA + 85;
            int i4 = SegmentStore.sequenceB = i3 % 128;
            StringDecoder2 stringDecoder2 = segmentStore.decoder;
            int i5 = i4 + 15;
            SegmentStore.sequenceA = i5 % 128;
            if (i5 % 2 == 0) {
                int i6 = SegmentStore.sequenceB + 107;
                SegmentStore.sequenceA = i6 % 128;
                if (i6 % 2 == 0) {
                    eventBus.publish(stringDecoder2.concat(segmentStore.getKey()), newEvent, new EventCallback(this));
                    return;
                }
                segmentStore.getKey();
                throw null;
            }
            throw null;
        }
        throw null;
    }
}
