/*
 * Wraps one untyped value whose real type depends on which constructor built the holder, and
 * exposes methods that each cast that value to the type they need. Constructors create enum maps,
 * hash maps, concurrent maps, sparse arrays or background Handlers, or store an Activity. Each
 * method must be called on a holder built for it, because a mismatched cast throws
 * ClassCastException. Static fields keep a lazily created shared instance, a backup slot and the
 * current ad event listener, which the notify methods call when one is set. It also acts as a
 * task-completion listener and as a critical-section body that reschedules work, and provides MD5
 * hex hashing.
 */
package app.util2;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import tasks.TaskCompletion;
import tasks.TaskRunner;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ads.content.AdContent2;
import ad.stack.AdViewStack;
import ads.mediation.AdSession2;
import app.news.AdEventListener;
import app.news.NewsPlugin;
import naming.EnumNamer;
import params.ParamParser;
import ads.listener.PresenterListener;
import scheduling.WorkInitializer;
import sync.SyncGuard;
import transport.TransportContext;
import wrappers.ValueWrapper;

import java.security.MessageDigest;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ValueHolder implements SyncGuard.CriticalSection, OnCompleteListener {
    public static ValueHolder instance, backup;
    public static NewsPlugin delegate;
    public static AdEventListener callback;
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    /**
     * Uses the superclass when clazz is a constant-specific enum body, so the constants can still
     * be found. Each constant maps to a ValueWrapper holding the name def gives it. The result is
     * a HashMap, so getByEnum, which casts to EnumMap, does not fit this holder.
     */
    public static ValueHolder createEnumMap(Class<?> clazz, EnumNamer def) {
        Class<?> enumClass = clazz.getSuperclass() != Enum.class ? clazz.getSuperclass() : clazz;

        final Enum[] values = (Enum[]) enumClass.getEnumConstants();
        if (values == null) {
            throw new IllegalArgumentException("Can not determine enum constants for Class " + clazz.getName());
        }
        Map<Object, ValueWrapper> map = new HashMap();
        for (Enum key : values) {
            String def2 = def.nameOf(key);
            ValueWrapper def3 = new ValueWrapper(def2);
            map.put(key, def3);
        }
        return new ValueHolder(map);
    }

    public static synchronized ValueHolder getInstance() {
        ValueHolder valueHolder;
        synchronized (ValueHolder.class) {
            if (instance == null) {
                // Token 0 passes every check in that constructor, so the shared instance owns a
                // Handler on a new background thread.
                instance = new ValueHolder(0, null);
            }
            valueHolder = instance;
        }
        return valueHolder;
    }

    public static void notifyLoadFailed() {
        // Copies the static into a local so a concurrent reset to null between the check and the
        // call cannot cause a NullPointerException.
        AdEventListener adCallback = callback;
        if (adCallback != null) {
            adCallback.onLoadFailed();
        }
    }

    public static void notifyShowFailed() {
        AdEventListener adCallback = callback;
        if (adCallback != null) {
            adCallback.onShowFailed();
        }
    }

    public void sendEvent(String event, String... params) {
        // Requires value to be an AdSession2. The message built from the video event and params
        // runs as JavaScript only in the currently active ad content, and is dropped if none is
        // active.
        String msg = ParamParser.parse("video", event, params).toString();
        AdViewStack adContainer = (AdViewStack) ((AdSession2) (PresenterListener) this.value).adContainer;
        AdContent2 adContent = adContainer.peekActive();
        if (adContent != null) {
            adContent.evaluateJs(msg);
        }
    }

    @Override
    public Object execute() {
        WorkInitializer initializer = (WorkInitializer) this.value;
        // Requires value to be a WorkInitializer; each active transport context loaded from its
        // store is passed to the scheduler with 1.
        for (TransportContext context : initializer.store.loadActiveContexts()) {
            initializer.scheduler.schedule(context, 1);
        }
        return null;
    }

    public Object lookup(String s) {
        // Requires a Map value, such as one from token 9 or 10; an absent key returns null.
        return ((Map) this.value).get(s);
    }

    public ValueWrapper getByEnum(Enum e) {
        return (ValueWrapper) ((EnumMap) this.value).get(e);
    }

    @Override
    public void onComplete(Task task) {
        // The task's result is ignored; only the stored callback is signalled.
        TaskCompletion.Callback listener = (TaskCompletion.Callback) this.value;
        int taskCount = TaskRunner.count;
        listener.complete();
    }

    public ValueHolder(Activity activity, AdEventListener listener) {
        this.value = activity;
        // Overwrites the static callback shared by all holders, so only the most recently
        // constructed holder's listener gets notify calls.
        callback = listener;
    }

    public ValueHolder(Map zip) {
        // EnumMap's copy constructor throws IllegalArgumentException when zip is empty and not
        // itself an EnumMap, because it cannot infer the key type.
        this.value = new EnumMap(zip);
    }

    // The token selects the kind of backing container
    public ValueHolder(int token, Object o) {
        // Token 3 gives a SparseArray, 9 a HashMap, 10 a ConcurrentHashMap, and any other value a
        // Handler.
        if (token != 3) {
            if (token != 9) {
                if (token != 10) {
                    HandlerThread handlerThread = new HandlerThread("QueueHandler", 10);
                    handlerThread.start();
                    // The thread must be started first, because getLooper returns null for an
                    // unstarted thread and otherwise waits until the looper is ready.
                    Looper looper = handlerThread.getLooper();
                    this.value = new Handler(looper);
                } else {
                    this.value = new ConcurrentHashMap<>();
                }
            } else {
                this.value = new HashMap<>();
            }
        } else {
            this.value = new SparseArray<String>();
        }
    }

    /**
     * Hashes with md5.
     */
    public String hash(String str) {
        try {
            // md5 handles its own exceptions and returns an empty string on failure.
            return md5(str);
        } catch (Exception e) {
            e.printStackTrace();
            return md5(str);
        }
    }

    public String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
            // input is hashed in that encoding.
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" instead
                // of the sign-extended "ffffffff".
                String h = Integer.toHexString(b & 0xFF);
                // Left-pads single digits, e.g. byte 10 gives "a" and then "0a", so a successful
                // result is always 32 hex characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the digest is unavailable or s is null.
            return "";
        }
    }
}
