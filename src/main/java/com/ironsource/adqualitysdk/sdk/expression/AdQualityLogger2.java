/*
 * Holds named LogEvent entries in one map that the task classes read and change. findEvent looks
 * an event up by name and copes with a map that has been set to null. isIdle scans the events for
 * any that is still STARTED, RUNNING or PENDING. Nulling or replacing entries affects every later
 * lookup.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p> Keeps the tracked events by name. </p>
 */
public final class AdQualityLogger2 {

    public interface Listener extends ViewListener {
        @Override
        void onAction(JSONObject json, Object key, Object adUnitInfo);

        @Override
        void onShow(JSONObject json, Object key, Object adUnitInfo);

        @Override
        void onClick(JSONObject json, Object id, Object ad);

        @Override
        void onSwipe(JSONObject json, Object id, Object ad);

        @Override
        void onDrag(JSONObject json, Object id, Object ad);

        @Override
        void onClick(JSONObject json, Object x, Object y, Object adUnit);

        @Override
        void onSwipe(JSONObject json, Object id, Object x, Object adUnit);

        @Override
        void onDrag(JSONObject json, Object id, Object adUnit, Object drag);
    }

    /**
     * Keyed by event name; ClearTask empties it and then sets it to null.
     */
    public Map<String, LogEvent> entries = new HashMap<>();

    public AdQualityLogger2() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Returns null both when no event has that name and when the map has been set to null.
     */
    public static LogEvent findEvent(final AdQualityLogger2 logger, final String name) {
        Map<String, LogEvent> entries = logger.entries;
        if (entries != null) {
            return entries.get(name);
        }
        return null;
    }

    // Idle when no event is started, running or pending.
    public final synchronized boolean isIdle() {
        // Walks a copy of the values, so the scan reads a fixed list.
        Iterator<LogEvent> iterator = new ArrayList<>(this.entries.values()).iterator();
        int busy;
        do {
            boolean hasNext = iterator.hasNext();
            busy = 1;
            if (!hasNext) {
                return true;
            }
            LogEvent.Status status = iterator.next().status;
            // busy stays 1 for STARTED, RUNNING or PENDING, which ends the loop and returns false;
            // any other status sets it to 0 and moves on, and an empty map returns true.
            if ((status != LogEvent.Status.STARTED ? 0 : 1) == 0) {
                int i1 = LogEvent.flowSeed + 107;
                LogEvent.flowStep = i1 % 128;
                int i2 = i1 % 2;
                if (status != LogEvent.Status.RUNNING) {
                    int i3 = LogEvent.flowStep + 89;
                    LogEvent.flowSeed = i3 % 128;
                    int i4 = i3 % 2;
                    if ((status == LogEvent.Status.PENDING ? 1 : 0) != 1) {
                        busy = 0;
                    }
                }
            }
        } while (busy == 0);
        return false;
    }
}
