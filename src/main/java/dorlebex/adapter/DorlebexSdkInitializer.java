/*
 * Starts the Dorlebex SDK for the ad adapters and queues their listeners until the SDK answers. A
 * call returns true at once if initialization has finished. Otherwise its listener is queued, and
 * if no start is running, the SDK listener is set and the SDK initialize call is made. On success
 * every queued listener gets onInitSuccess and the initialized flag is set. On error every queued
 * listener gets onInitError, the queue is emptied, and a later call may start again.
 */
package dorlebex.adapter;

import android.app.Activity;

import com.dorlebex.sdk.api.DorlebexSDK;
import com.dorlebex.sdk.api.interfaces.SDKEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide gate that starts the Dorlebex SDK at most once and queues the listeners of callers
 * that arrive first.
 */
public class DorlebexSdkInitializer {

    /**
     * Created lazily by getInstance on first use.
     */
    public static DorlebexSdkInitializer instance;

    public volatile boolean initialized = false;
    public volatile boolean initializing = false;
    public final Lock lock = new ReentrantLock();
    /**
     * Listeners waiting for the SDK's answer, guarded by lock.
     */
    public List<SDKEventListener> pendingListeners = new ArrayList<>();

    public static DorlebexSdkInitializer getInstance() {
        if (instance == null) {
            instance = new DorlebexSdkInitializer();
        }

        return instance;
    }

    public synchronized boolean initialize(Activity activity, String publisherId, String securityToken, SDKEventListener listener) {
        if (initialized) {
            return true;
        }

        lock.lock();

        try {
            if (!initialized) {
                pendingListeners.add(listener);
            }
        } finally {
            lock.unlock();
        }

        // Calls that arrive while a start is running only queue their listener. initializing is
        // cleared on error, so the next call starts the SDK again.
        if (!initialized && !initializing) {
            initializing = true;

            DorlebexSDK.setSDKListener(new SDKEventListener() {
                @Override
                public void onInitSuccess() {
                    lock.lock();
                    try {
                        for (SDKEventListener listener : pendingListeners) {
                            listener.onInitSuccess();
                        }

                        initialized = true;
                        initializing = false;
                    } finally {
                        lock.unlock();
                    }
                }

                @Override
                public void onInitError(String s) {
                    lock.lock();
                    try {
                        for (SDKEventListener listener : pendingListeners) {
                            listener.onInitError(s);
                        }

                        pendingListeners.clear();
                        initializing = false;
                    } finally {
                        lock.unlock();
                    }
                }
            });

            DorlebexSDK.initialize(activity, publisherId, securityToken);
        }

        // Usually false right after a start, so callers wait for their listener; it is true only
        // if the SDK answered before this line.
        return initialized;
    }

}
