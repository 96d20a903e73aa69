/*
 * Unlike the engine's player, focus changes are dropped, pausing only sets a flag and injected
 * events are just stored, so nothing on screen reacts.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the engine's player (the game engine is a host program and is not part of this
 * project). It is a plain view the activity can show, it takes pause/resume and input events, and
 * it records every {@link #UnitySendMessage} call so a run or a test can read what the app sent to
 * the engine. No engine scene is drawn.
 */
public class UnityPlayer extends FrameLayout {

    /** One call of {@link #UnitySendMessage}: the receiver object, its method and the message. */
    public static final class Message {
        public final String target;
        public final String method;
        public final String message;

        Message(String target, String method, String message) {
            this.target = target;
            this.method = method;
            this.message = message;
        }

        @Override
        public String toString() {
            return target + "." + method + "(" + message + ")";
        }
    }

    private static final List<Message> sentMessages = Collections.synchronizedList(new ArrayList<>());

    private boolean paused = true;
    private final List<InputEvent> injectedEvents = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /** Records the message; the engine would call method on the scene object named target. */
    public static void UnitySendMessage(String target, String method, String message) {
        sentMessages.add(new Message(target, method, message));
    }

    /** Messages sent so far, oldest first. */
    public static List<Message> getSentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<>(sentMessages);
        }
    }

    public static void clearSentMessages() {
        sentMessages.clear();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Takes an input event for the engine; it is consumed. */
    public boolean injectEvent(InputEvent event) {
        injectedEvents.add(event);
        return true;
    }

    public List<InputEvent> getInjectedEvents() {
        return injectedEvents;
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void destroy() {
        paused = true;
    }
}
