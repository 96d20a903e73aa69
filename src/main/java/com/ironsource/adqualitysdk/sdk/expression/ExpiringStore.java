/*
 * Key-value storage over Storage that can record when each key was last written. store saves the
 * value plus the current Clock time under a key derived by encodeKey, and isFresh reads that stamp
 * back to decide whether the key needs refreshing. The async variants post work to a single
 * background HandlerThread shared by all instances, so their tasks run one at a time in post
 * order. They report back by submitting ResultTask, CheckCallbackTask or ReadCallbackTask to
 * TaskRunner.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.Objects;

public class ExpiringStore {
    // Counters that drive the control-flow guards in this class.
    public static int flowCount;
    /**
     * Shared by every instance; created on the first getHandler call and only assigned there.
     */
    public static Handler handler;
    public static int flowStep = 1;
    public Storage storage;

    public interface BoolCallback {
        void onResult(boolean z);
    }

    public interface TouchCallback {
        void onDone();
    }

    public interface StringCallback {
        void onResult(String str);
    }

    public ExpiringStore(Context context, String str, String str2) {
        this.storage = new Storage(context, str, str2);
    }

    public final HashMap<String, String> getAll(String str, int i) {
        int i2 = flowCount + 23;
        flowStep = i2 % 128;
        int i3 = i2 % 2;
        HashMap<String, String> all = this.storage.getAll(str, i);
        int i4 = flowStep + 65;
        flowCount = i4 % 128;
        if (i4 % 2 == 0) {
            return all;
        }
        throw null;
    }

    /**
     * Writes the raw value without updating its timestamp, then notifies touchCallback if one is
     * given.
     */
    public final void putAsync(String str, String str2, TouchCallback touchCallback) {
        final String str3 = str;
        final String str4 = str2;
        final TouchCallback touchCallback2 = touchCallback;
        getHandler().post(new TaskBase() {
            @Override
            public final void execute() {
                ExpiringStore.this.put(str3, str4);
                ExpiringStore.notifyTouch(ExpiringStore.this, touchCallback2);
            }
        });
        int i = flowStep + 99;
        flowCount = i % 128;
        int i1 = i % 2;
    }

    /**
     * CheckTask runs isFresh on the handler thread and forwards the boolean through
     * CheckCallbackTask.
     */
    public final void checkAsync(String str, long j, BoolCallback boolCallback) {
        getHandler().post(new CheckTask(this, str, j, boolCallback));
        int i = flowStep + 47;
        flowCount = i % 128;
        int i1 = i % 2;
    }

    /**
     * ReadTask reads on the handler thread and forwards the string through ReadCallbackTask.
     */
    public final void readAsync(String str, StringCallback stringCallback) {
        getHandler().post(new ReadTask(this, str, stringCallback));
        int i = flowCount + 29;
        flowStep = i % 128;
        int i1 = i % 2;
    }

    /**
     * Like putAsync but goes through store, so the key's timestamp is refreshed as well.
     */
    public final void storeAsync(String str, String str2, TouchCallback touchCallback) {
        final String str3 = str;
        final String str4 = str2;
        final TouchCallback touchCallback2 = touchCallback;
        getHandler().post(new TaskBase() {
            @Override
            public final void execute() {
                ExpiringStore.this.store(str3, str4);
                ExpiringStore.notifyTouch(ExpiringStore.this, touchCallback2);
            }
        });
        int i = flowStep + 125;
        flowCount = i % 128;
        int i1 = i % 2;
    }

    /**
     * Returns false only when a stamp exists and less than ttl has elapsed. With stamp 1000 and
     * now 1500, ttl 600 gives false and ttl 500 gives true. A missing stamp also gives true, and a
     * stamp that is not a decimal long makes parseLong throw NumberFormatException.
     */
    public final boolean isFresh(String str, long j) {
        // The stamp lives under encodeKey(str), not under str itself.
        String str2 = get(encodeKey(str));
        if (str2 != null) {
            int i2 = flowCount + 17;
            flowStep = i2 % 128;
            int i3 = i2 % 2;
            if (Clock.now() - Long.parseLong(str2) < j) {
                int i4 = flowCount + 99;
                flowStep = i4 % 128;
                int i5 = i4 % 2;
                return false;
            }
        }
        return true;
    }

    public final String get(String str) {
        int i = flowStep + 29;
        flowCount = i % 128;
        int i1 = i % 2;
        String str2 = this.storage.get(str);
        int i2 = flowCount + 121;
        flowStep = i2 % 128;
        if (i2 % 2 != 0) {
            return str2;
        }
        throw null;
    }

    public final void put(String str, String str2) {
        int i = flowCount + 71;
        flowStep = i % 128;
        int i1 = i % 2;
        this.storage.put(str, str2);
        int i2 = flowCount + 93;
        flowStep = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 59 / 0;
        }
    }

    public final void store(String str, String str2) {
        int i = flowStep + 19;
        flowCount = i % 128;
        if (i % 2 != 0) {
            put(str, str2);
            put(encodeKey(str), Long.toString(Clock.now()));
            int i1 = 38 / 0;
            return;
        }
        // Two separate Storage writes, value first; a reader in between sees the new value with
        // the previous stamp.
        put(str, str2);
        put(encodeKey(str), Long.toString(Clock.now()));
    }

    /**
     * Deletes only this key; any timestamp stored under encodeKey of it remains.
     */
    public final void remove(String str) {
        int i = flowCount + 65;
        flowStep = i % 128;
        int i1 = i % 2;
        this.storage.delete(str);
        i = flowCount + 53;
        flowStep = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    public final int size(String str) {
        int i = flowStep + 41;
        flowCount = i % 128;
        if (i % 2 != 0) {
            this.storage.size(str);
            throw null;
        }
        return this.storage.size(str);
    }

    /**
     * A null callback is skipped; otherwise it is wrapped in ResultTask and submitted to
     * TaskRunner.
     */
    public static void notifyTouch(ExpiringStore expiringStore, TouchCallback touchCallback) {
        int i = flowStep + 99;
        flowCount = i % 128;
        int i1 = i % 2;
        // Throws NullPointerException if no store is passed.
        Objects.requireNonNull(expiringStore);
        i = flowStep + 29;
        flowCount = i % 128;
        i1 = i % 2;
        if (touchCallback != null) {
            TaskRunner.submit(new ResultTask(touchCallback));
        }
        i = flowCount + 85;
        flowStep = i % 128;
        int i2 = i % 2;
        i = flowStep + 9;
        flowCount = i % 128;
        if (i % 2 != 0) {
            int i3 = 65 / 0;
        }
    }

    public static Handler getHandler() {
        Handler result;
        // The class lock makes concurrent first calls share one thread and handler.
        synchronized (ExpiringStore.class) {
            if (handler == null) {
                HandlerThread handlerThread = new HandlerThread(decode("", 14 - ExpandableListView.getPackedPositionChild(0L)).intern());
                // The thread must be started before getLooper can return its looper.
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
            result = handler;
        }
        return result;
    }

    /**
     * Derives the key under which store and isFresh keep a timestamp, by appending a decoded
     * constant to the builder returned for str.
     */
    public static String encodeKey(String str) {
        String intern = androidx.core.graphics.e_2.c(str)
                .append(decode("", 11 - Color.green(0)).intern()).toString();
        int i = flowCount + 23;
        flowStep = i % 128;
        int i2 = i % 2;
        return intern;
    }

    // Decodes an obfuscated string constant, two chars per block.
    public static String decode(String str, int length) {
        char[] input = str.toCharArray();
        // index is shared static state, hence the lock around the whole loop.
        synchronized (CharDecoderState.lock) {
            char[] output = new char[input.length];
            CharDecoderState.index = 0;
            char[] block = new char[2];
            while (true) {
                int pos = CharDecoderState.index;
                if (pos >= input.length) {
                    // Only the first length chars of the output are returned.
                    return new String(output, 0, length);
                }
                block[0] = input[pos];
                pos++;
                block[1] = input[pos];
                int sum = 58224;
                // Sixteen rounds per pair: the second char is adjusted from the first, then the
                // first from the second, with sum starting at 58224 and dropping by 40503 each
                // round.
                for (int round = 0; round < 16; round++) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + 56755 ^ (block[0] >>> 5) + 56209;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + 8688 ^ (block[1] >>> 5) + 64531;
                    sum -= 40503;
                }
                int out = CharDecoderState.index;
                output[out] = block[0];
                output[out + 1] = block[1];
                CharDecoderState.index = out + 2;
            }
        }
    }
}
