/*
 * Tracks whether the device has a network connection and passes changes on to a set of Task3
 * listeners. The constructor registers this receiver on the application context for one intent
 * action. Each broadcast is handed to a ReceiverTask that runs in the background. The connected
 * flag and the listener set are guarded by this object's monitor. notifyListeners and
 * checkListeners loop over a copy from getListeners, so listeners can be added or removed during a
 * pass. checkConnected asks ConnectivityManager directly and logs the network type when a
 * connection exists.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class ConnectivityReceiver
extends BroadcastReceiver {
    /**
     * Holds the application context rather than the one passed in. registerReceiver and
     * unregisterReceiver must both be called on this same object.
     */
    public Context context;
    /**
     * Starts false and changes only through setConnected, which the task classes reach through
     * setConnectedState.
     */
    public boolean connected;
    /**
     * A HashSet, so adding the same listener twice keeps a single entry. It is read and changed
     * only in synchronized methods.
     */
    public Set<Task3> listeners;
    /**
     * Log tag, set once in the static initializer.
     */
    public static String action;
    public static int slot;
    public static int sequence;
    /**
     * Round-key table that decodeString clones on each call and reads at indexes 0 to 17. It must
     * be assigned before any decode runs.
     */
    public static int[] key;

    public ConnectivityReceiver(Context context) {
        this.connected = false;
        this.listeners = new HashSet<Task3>();
        // Calling getApplicationContext means a null context throws NullPointerException here,
        // before anything is registered.
        this.context = context.getApplicationContext();
        PersistenceService.logInfo(ConnectivityReceiver.action, ConnectivityReceiver.decodeString(new int[]{}, 30 + (ViewConfiguration.getScrollBarSize() >> 8)).intern());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityReceiver.decodeString(new int[]{}, 16777252 + Color.rgb(0, 0, 0)).intern());
        // Registered without a handler, so onReceive is called on the main thread and moves its
        // work to a background task.
        this.context.registerReceiver((BroadcastReceiver)this, intentFilter);
    }

    public static String getAction() {
        int n = slot + 69;
        int n2 = n % 128;
        sequence = n2;
        String string = action;
        if (n % 2 != 0) {
            int n3 = 40 / 0;
        }
        n2 += 119;
        slot = n2 % 128;
        return string;
    }

    /**
     * Static entry point that the connection tasks use to set the flag through the synchronized
     * setter.
     */
    public static void setConnectedState(ConnectivityReceiver connectivityReceiver, boolean bl) {
        int n = sequence + 15;
        slot = n % 128;
        boolean bl2 = n % 2 == 0;
        connectivityReceiver.setConnected(bl);
        if (!bl2) {
            return;
        }
        throw null;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        int n = slot;
        int n2 = n + 69;
        sequence = n2 % 128;
        if (n2 % 2 == 0) {
            if (context != null) {
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                // Looks up ConnectivityManager by a service name that decodeString returns and
                // asks it for the currently active network.
                return ((ConnectivityManager)context.getSystemService(ConnectivityReceiver.decodeString(new int[]{}, 12 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)).intern())).getActiveNetworkInfo();
            }
            n += 119;
            sequence = n % 128;
            if (n % 2 == 0) {
                return null;
            }
            Objects.requireNonNull(null);
            throw null;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    public static boolean checkConnected(Context context) {
        int n = sequence + 123;
        slot = n % 128;
        if (n % 2 != 0) {
            NetworkInfo networkInfo = ConnectivityReceiver.getActiveNetworkInfo(context);
            // A missing active network counts as disconnected, the same as one that reports not
            // connected.
            if (networkInfo == null || !networkInfo.isConnected()) {
                int n2 = sequence + 123;
                slot = n2 % 128;
                if (n2 % 2 == 0) {
                    int n3 = 63 / 0;
                }
                return false;
            }
            // Before returning true, it logs the network's type name between two decoded text
            // fragments.
            PersistenceService.logWarning(ConnectivityReceiver.action, ConnectivityReceiver.decodeString(new int[]{}, 8 + (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern() + networkInfo.getTypeName() + ConnectivityReceiver.decodeString(new int[]{}, 11 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
            return true;
        }
        ConnectivityReceiver.getActiveNetworkInfo(context);
        Objects.requireNonNull(null);
        throw null;
    }

    public final synchronized Set<Task3> getListeners() {
        // Copies the set while holding the lock, so callers can loop over it without the lock and
        // without a ConcurrentModificationException when listeners change.
        HashSet<Task3> hashSet = new HashSet<Task3>(this.listeners);
        int n = sequence + 95;
        slot = n % 128;
        if (n % 2 == 0) {
            int n2 = 8 / 0;
        }
        return hashSet;
    }

    public final synchronized void setConnected(boolean bl) {
        int n0 = slot;
        int n = n0 + 91;
        sequence = n % 128;
        this.connected = bl;
        int n2 = n0 + 73;
        sequence = n2 % 128;
        if (n2 % 2 == 0) {
            return;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Passes the receiver, intent and context to a ReceiverTask on a background thread, which
        // keeps the broadcast callback short.
        TaskRunner.runInBackground(new ReceiverTask(this, intent, context));
        int n = slot + 15;
        sequence = n % 128;
        if (n % 2 == 0) {
            return;
        }
        int n2 = 29 / 0;
    }

    public final synchronized boolean isConnected() {
        int n0 = slot;
        int n = n0 + 115;
        sequence = n % 128;
        boolean bl = this.connected;
        int n2 = n0 + 105;
        sequence = n2 % 128;
        return bl;
    }

    public final synchronized void addListener(Task3 task3) {
        int n = slot + 29;
        sequence = n % 128;
        if (n % 2 == 0) {
            this.listeners.add(task3);
            return;
        }
        this.listeners.add(task3);
        throw null;
    }

    public final void checkListeners() {
        int n = slot + 123;
        sequence = n % 128;
        // Loops over a copy of the listeners but only advances the iterator and calls no method on
        // them.
        Iterator<Task3> iterator = this.getListeners().iterator();
        while (iterator.hasNext()) {
            int n2 = sequence + 43;
            slot = n2 % 128;
            boolean bl = n2 % 2 == 0;
            iterator.next();
            if (!bl) {
                continue;
            }
            throw null;
        }
    }

    public final synchronized void removeListener(Task3 task3) {
        int n = sequence + 33;
        slot = n % 128;
        if (n % 2 != 0) {
            this.listeners.remove(task3);
            int n2 = sequence + 83;
            slot = n2 % 128;
            return;
        }
        this.listeners.remove(task3);
        Objects.requireNonNull(null);
        throw null;
    }

    public final void notifyListeners() {
        int n = sequence + 121;
        slot = n % 128;
        Iterator<Task3> iterator = this.getListeners().iterator();
        while (iterator.hasNext()) {
            int n2 = slot + 53;
            sequence = n2 % 128;
            if (n2 % 2 == 0) {
                // complete is called on each listener from the copy, so a listener that removes
                // itself inside complete does not disturb the loop.
                iterator.next().complete();
                continue;
            }
            iterator.next().complete();
            Objects.requireNonNull(null);
            throw null;
        }
    }

    public final void unregister() {
        int n = sequence + 37;
        slot = n % 128;
        // The platform throws IllegalArgumentException when the receiver is not registered, so a
        // second call fails.
        this.context.unregisterReceiver((BroadcastReceiver)this);
        int n2 = slot + 65;
        sequence = n2 % 128;
        if (n2 % 2 == 0) {
            return;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    // Decodes an encrypted string using the shared block cipher state in AesHelper.
    public static String decodeString(int[] input, int n) {
        Object object = AesHelper.LOCK;
        synchronized (object) {
            char[] cArray = new char[4];
            // The output holds two characters per input int. Each pair of ints forms one 64-bit
            // block, split into the halves tempC and tempB.
            char[] cArray2 = new char[input.length << 1];
            // The table is cloned so that the reverseArray calls below never change the static
            // key.
            int[] array = key.clone();
            AesHelper.tempA = 0;
            while (AesHelper.tempA < input.length) {
                cArray[0] = (char)(input[AesHelper.tempA] >> 16);
                cArray[1] = (char)input[AesHelper.tempA];
                cArray[2] = (char)(input[AesHelper.tempA + 1] >> 16);
                cArray[3] = (char)input[AesHelper.tempA + 1];
                AesHelper.tempC = (cArray[0] << 16) + cArray[1];
                AesHelper.tempB = (cArray[2] << 16) + cArray[3];
                // The key order is reversed before each block and reversed back after it. The 16
                // rounds therefore use the round keys in reverse order, as Feistel decryption
                // does.
                AesHelper.reverseArray(array);
                for (int n2 = 0; n2 < 16; ++n2) {
                    AesHelper.tempC ^= array[n2];
                    AesHelper.tempB ^= AesHelper.transformWord(AesHelper.tempC);
                    int n3 = AesHelper.tempC;
                    AesHelper.tempC = AesHelper.tempB;
                    AesHelper.tempB = n3;
                }
                // This swap undoes the one made at the end of round 16, before the two halves are
                // XORed with entries 16 and 17.
                int n3 = AesHelper.tempC;
                AesHelper.tempC = AesHelper.tempB;
                AesHelper.tempB = n3;
                AesHelper.tempB ^= array[16];
                AesHelper.tempC ^= array[17];
                cArray[0] = (char)(AesHelper.tempC >>> 16);
                cArray[1] = (char)AesHelper.tempC;
                cArray[2] = (char)(AesHelper.tempB >>> 16);
                cArray[3] = (char)AesHelper.tempB;
                AesHelper.reverseArray(array);
                cArray2[AesHelper.tempA << 1] = cArray[0];
                cArray2[(AesHelper.tempA << 1) + 1] = cArray[1];
                cArray2[(AesHelper.tempA << 1) + 2] = cArray[2];
                cArray2[(AesHelper.tempA << 1) + 3] = cArray[3];
                AesHelper.tempA += 2;
            }
            // Keeps only the first n characters, so the int argument sets the result length. For
            // example, 4 input ints give 8 characters, and n = 5 keeps five of them.
            return new String(cArray2, 0, n);
        }
    }

    static {
        // key is assigned before action because decoding action reads key.
        slot = 1;
        key = new int[]{};
        ConnectivityReceiver.action = ConnectivityReceiver.decodeString(new int[]{}, 20 + Drawable.resolveOpacity(0, 0)).intern();
        int n = sequence + 125;
        slot = n % 128;
    }
}
