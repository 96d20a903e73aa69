/*
 * Issues requests for credentials and keeps a per-key store of results. fetch returns the value
 * already stored for the credential key. If SdkConfig is ready it sends at once; if not, it parks
 * the send in a pending list. The constructor queues an SdkTask that later drains that list. send
 * builds a URL from the prefix and the credential path. It then asks the store, on its background
 * handler, whether the key's timestamp is missing or older than the configured TTL, and hands that
 * answer to a SendCallback.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public final class EventReporter2 {
    /**
     * decode folds this value into each character's XOR mask.
     */
    public static long serialVersionUID = 3370394047997589137L;
    // Counters that drive the control-flow guards in this class.
    public static int flowStep = 1;
    public static String text = decode("", 1 - Gravity.getAbsoluteGravity(0, 0)).intern();
    public static int flowCount;
    /**
     * Sends requested before SdkConfig reported ready; read and changed only under this instance's
     * monitor.
     */
    public List<Runnable> pending = new ArrayList<>();
    public ExpiringStore store;
    public EventBus bus;
    public String prefix;

    static {
        int i = flowStep + 109;
        flowCount = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public EventReporter2(Context context, EventBus eventBus, String str) {
        this.store = new ExpiringStore(context, decode("", -ExpandableListView.getPackedPositionChild(0L)).intern(), decode("", 1 - KeyEvent.keyCodeFromString("")).intern());
        this.bus = eventBus;
        this.prefix = str;
        // The drain copies and clears pending under the monitor, then runs the copies without
        // holding it, so fetch calls that race with it never touch the list mid-copy.
        SdkConfig.getInstance().enqueue(new SdkTask() {
            @Override
            public final void execute() {
                ArrayList<Runnable> arrayList;
                synchronized (EventReporter2.this) {
                    arrayList = new ArrayList<>(EventReporter2.getPending(EventReporter2.this));
                    EventReporter2.getPending(EventReporter2.this).clear();
                }
                for (Runnable runnable : arrayList) {
                    runnable.run();
                }
            }
        });
    }

    // Decodes an obfuscated string constant with a keyed XOR stream.
    public static String decode(String str, int i) {
        // KeyStreamState holds shared static cursors, so the whole loop runs under its lock.
        char[] input = str.toCharArray();
        synchronized (KeyStreamState.lock) {
            char[] chars = KeyStreamState.prepare(serialVersionUID, input, i);
            KeyStreamState.position = 4;
            while (true) {
                int pos = KeyStreamState.position;
                if (pos >= chars.length) {
                    // The first four chars of the prepared buffer act only as the rotating key
                    // chars[i % 4] and are left out of the result.
                    return new String(chars, 4, chars.length - 4);
                }
                pos -= 4;
                KeyStreamState.offset = pos;
                int current = KeyStreamState.position;
                // The long product is truncated to its low 16 bits by the char cast.
                chars[current] = (char) (chars[current] ^ chars[current % 4] ^ KeyStreamState.offset * serialVersionUID);
                KeyStreamState.position++;
            }
        }
    }

    /**
     * Wraps the two strings in a Credentials.Request and returns whatever fetch returns, which may
     * be null.
     */
    public final String request(String str, String str2, ResponseListener listener) {
        String fetch = fetch(new Credentials.Request(str, str2), listener);
        int i = flowStep + 57;
        flowCount = i % 128;
        int i1 = i % 2;
        return fetch;
    }

    public final String fetch(Credentials credentials, ResponseListener listener) {
        // Empty host or token means nothing is sent or queued and null is returned.
        if (!TextUtils.isEmpty(credentials.getHost()) && !TextUtils.isEmpty(credentials.getToken())) {
            boolean z;
            String key = credentials.getKey();
            // The readiness check and the enqueue share the drain's monitor, so the list is never
            // changed while being copied.
            synchronized (this) {
                if (SdkConfig.getInstance().isReady()) {
                    z = true;
                } else {
                    z = false;
                    this.pending.add(new TaskBase() {
                        @Override
                        public final void execute() {
                            EventReporter2.sendNow(EventReporter2.this, credentials, listener);
                        }
                    });
                }
            }
            if (z) {
                // Sent outside the monitor; send takes the monitor itself only long enough to read
                // prefix.
                send(credentials, listener);
            }
            // Returned whether or not a send was started or queued, so callers may get an older
            // value or null.
            return this.store.get(key);
        }
        return null;
    }

    public final void send(Credentials credentials, ResponseListener listener) {
        String path = credentials.getPath();
        StringBuilder stringBuilder = new StringBuilder();
        synchronized (this) {
            int i = flowStep + 73;
            flowCount = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            stringBuilder.append(this.prefix);
            int i3 = flowStep + 31;
            flowCount = i3 % 128;
            int i2 = i3 % 2;
        }
        stringBuilder.append(decode("", 1 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
        stringBuilder.append(path);
        String stringBuilder2 = stringBuilder.toString();
        // path is reused to hold the credential key, which serves both as the freshness key and as
        // a SendCallback argument.
        path = credentials.getKey();
        // The callback gets true when the key has no timestamp or its timestamp is at least the
        // TTL old, together with the built URL.
        this.store.checkAsync(path, SdkConfig.getInstance().getTtl(), new SendCallback(this, stringBuilder2, credentials, path, listener));
        int i4 = flowCount + 75;
        flowStep = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Static entry used by queued pending tasks and by SendResultListener to run send again.
     */
    public static void sendNow(EventReporter2 eventReporter2, Credentials credentials, ResponseListener listener) {
        int i = flowStep + 117;
        flowCount = i % 128;
        int i2 = i % 2 != 0 ? 'H' : 'J';
        eventReporter2.send(credentials, listener);
        if (i2 != 'J') {
            int i3 = 67 / 0;
        }
    }

    /**
     * Static accessor that lets SendResultListener reach the bus queue.
     */
    public static EventBus getBus(EventReporter2 eventReporter2) {
        int i = flowStep + 45;
        flowCount = i % 128;
        int i1 = i % 2;
        EventBus eventBus = eventReporter2.bus;
        i = flowCount + 61;
        flowStep = i % 128;
        i1 = i % 2;
        return eventBus;
    }

    /**
     * Used by the constructor's drain; callers hold the instance monitor while touching the
     * returned list.
     */
    public static List getPending(EventReporter2 eventReporter2) {
        int i = flowCount + 39;
        flowStep = i % 128;
        int i2 = i % 2;
        List pendingTasks = eventReporter2.pending;
        if (i2 == 0) {
            throw null;
        }
        return pendingTasks;
    }
}
