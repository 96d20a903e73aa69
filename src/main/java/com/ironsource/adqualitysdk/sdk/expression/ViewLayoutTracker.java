/*
 * Watches activity view trees so that touches and layout changes in them can be captured.
 * installLayoutWatcher registers a ScanCallback with AppLifecycle; for each newly attached view
 * group (while the SDK is not paused) it picks a layout near the content view and passes it, with
 * a LayoutChangeListener, to attachLayoutListener. That method either adds an invisible
 * InterceptLayout overlay (tracked activities) or, for untracked but excluded activities, walks
 * the hierarchy on the main thread attaching touch and layout listeners. Touches reach
 * handleTouch, which validates the raw coordinates, stores a TouchEvent and walks the registered
 * callbacks. When the SDK is paused, clearOverlays removes the overlays and unregisters the
 * watcher. lastEvent, callbacks and overlays are guarded by the instance lock, while the two
 * static counters are rewritten by most methods.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import ads.metrics.AddViewTask;
import ads.metrics.InterceptLayout;
import ads.metrics.LayoutChangeListener;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tracks the last touch event and initiates layout scanning.
 */
public final class ViewLayoutTracker {
    /**
     * Singleton, created lazily by getInstance.
     */
    public static ViewLayoutTracker instance;

    /**
     * stepCounter and lastStep are rewritten throughout this class, always modulo 128, so after
     * any assignment they stay in 0..127; their parity picks between branches in several methods.
     */
    public static int stepCounter;

    public static int lastStep = 1;

    /**
     * Characters that decode reads, starting at the offset it is given.
     */
    public static char[] cipherData = {};

    /**
     * The watcher registered with AppLifecycle; it is non-null only between installLayoutWatcher
     * and clearOverlays, and being null is what lets installLayoutWatcher create a fresh one.
     */
    public ScanCallback listener;

    /**
     * Walked by notifyCallbacks while the instance lock is held.
     */
    public Set<ExpiringStore.TouchCallback> callbacks = new HashSet<>();

    /**
     * Used as a weak set of the overlays added so far: only the keys are read, and WeakHashMap
     * drops an overlay once nothing else references it.
     */
    public Map<RelativeLayout, Object> overlays = new WeakHashMap<>();

    /**
     * Holds -1 in every field until the first valid touch replaces it, so getLastEvent returns
     * these values if no touch has been recorded.
     */
    public TouchEvent lastEvent = new TouchEvent(-1, -1, -1L, -1L);

    /**
     * Private so that getInstance is the only way to obtain a tracker.
     */
    private ViewLayoutTracker() {}

    /**
     * Add a layout listener on all visible layouts.
     *
     * @param rootLayout the base layout that shall be scanned for sub-layouts.
     * @param listener   The layout change listener to add.
     */
    public static void attachLayoutListener(ViewLayoutTracker tracker, ViewGroup rootLayout,
                                            View.OnLayoutChangeListener listener) {
        stepCounter = (lastStep + 103) % 128;
        Objects.requireNonNull(tracker);
        // A null root layout leads to nothing but counter updates.
        if (rootLayout != null) {
            int step = stepCounter + 31;
            lastStep = step % 128;
            if (step % 2 == 0) {
                allChildrenAreText(rootLayout);
                throw null;
            }
            // Layouts whose children are all TextViews are skipped; a layout with no children
            // still goes on, because allChildrenAreText returns false for zero children.
            if (!allChildrenAreText(rootLayout)) {
                Activity activity = ViewFinder.getActivity(rootLayout);
                // Untracked activities get listeners attached directly, but only when they are
                // also excluded; untracked activities that are not excluded get nothing. Tracked
                // activities get an overlay instead.
                if (!ActivityChecker.getInstance().isTracked(activity)) {
                    if (ActivityChecker.getInstance().isExcluded(activity)) {
                        int excludedStep = stepCounter + 57;
                        lastStep = excludedStep % 128;
                        tracker.attachListenerRecursively(rootLayout, listener);
                        if (excludedStep % 2 == 0) {
                            throw null;
                        }
                    }
                    lastStep = (stepCounter + 83) % 128;
                } else if (rootLayout.findViewById(160766228) == null) {
                    // Invisible overlay layout
                    InterceptLayout newLayout = new InterceptLayout(tracker, rootLayout.getContext());
                    // Alpha 0 keeps the overlay invisible while it still sits in the view
                    // hierarchy.
                    newLayout.setAlpha(0.0F);
                    // The map is changed under the tracker lock, the same lock clearOverlays holds
                    // while it iterates and clears the map.
                    synchronized (tracker) {
                        tracker.overlays.put(newLayout, new Object());
                    }

                    // All overlays share the same id, so a layout gets at most one of them.
                    newLayout.setId(160766228);

                    // The overlay is recorded before it is attached, and the insertion runs later
                    // on the main looper, so clearOverlays may meet an overlay with no parent yet;
                    // it skips such an overlay but still clears it from the map.
                    new Handler(Looper.getMainLooper()).post(new AddViewTask(rootLayout, newLayout, listener));
                } else {
                    // findViewById also searches the descendants of rootLayout, so a root that
                    // already contains a view with the overlay id gets no second overlay.
                    lastStep = (stepCounter + 83) % 128;
                }
            }
        }
        stepCounter = (lastStep + 25) % 128;
    }

    /**
     * Builds a string of length characters, XORing each cipherData character at offset + i with a
     * value derived from i and with key; a length of 0 returns an empty string at once.
     */
    public static String decode(int length, int offset, char key) {
        // The running index lives in the shared static DecoderState.index, so concurrent decodes
        // must not interleave.
        synchronized (DecoderState.lock) {
            char[] chars = new char[length];
            DecoderState.index = 0;
            while (true) {
                int index = DecoderState.index;
                if (index >= length) {
                    return new String(chars);
                }
                // The long XOR result is narrowed to int and then to char, which keeps only its
                // low 16 bits.
                chars[index] = (char) (int) (cipherData[offset + index] ^ index * 8832536065149350617L ^ key);
                index++;
                DecoderState.index = index;
            }
        }
    }

    /**
     * Registers a touch callback on the given view.
     * @param view the view.
     * @param callback the touch callback.
     */
    public static void registerTouchListener(View view, TouchListenerProxy.TouchCallback callback) {
        stepCounter = (lastStep + 89) % 128;
        lastStep = (stepCounter + 125) % 128;
        // Attaching is delegated to ViewUtils2; touches on the view then arrive through the given
        // callback.
        ViewUtils2.attachTouchListener(view, callback);
        lastStep = (stepCounter + 37) % 128;
        int step = lastStep + 121;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            int result = 0 / 0;
        }
    }

    /**
     * Is called when an touch has happened and updates the last touch and calls all registered callbacks.
     * @param motionEvent the touch event.
     */
    public static void handleTouch(ViewLayoutTracker viewLayoutTracker, MotionEvent motionEvent) {
        lastStep = (stepCounter + 77) % 128;
        Objects.requireNonNull(viewLayoutTracker);
        lastStep = (stepCounter + 9) % 128;
        try {
            // Raw coordinates are screen based and rounded to the nearest integer, e.g. 10.5
            // becomes 11 and 10.4 becomes 10.
            int x = Math.round(motionEvent.getRawX());
            int y = Math.round(motionEvent.getRawY());

            // A position rejected by ExtraInfo is only logged, with x and y in the message;
            // lastEvent stays as it was and the callbacks are not walked.
            if (!ExtraInfo.isValidPosition(x, y)) {
                PersistenceService.logError(decode(26 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                        -1 - ExpandableListView.getPackedPositionChild(0L),
                        (char) (Drawable.resolveOpacity(0, 0) + 1128)).intern(),
                        new StringBuilder()
                        .append(decode(49 - (ViewConfiguration.getPressedStateDuration() >> 16),
                        (KeyEvent.getMaxKeyCode() >> 16) + 48, (char) (TextUtils.lastIndexOf("", '0') + 30687))
                        .intern()).append(x)
                        .append(decode(2 - KeyEvent.normalizeMetaState(0), MotionEvent.axisFromString("") + 46,
                        (char) (TextUtils.indexOf("", '0', 0) + 1)).intern()).append(y)
                        .append(decode(-16777215 - Color.rgb(0, 0, 0), TextUtils.getOffsetAfter("", 0) + 97,
                        (char) KeyEvent.normalizeMetaState(0)).intern()).toString());
            } else {
                // The new event, stamped with Clock.now() and Clock.elapsed(), is stored before
                // the callbacks are walked.
                viewLayoutTracker.setLastEvent(new TouchEvent(x, y, Clock.now(), Clock.elapsed()));
                viewLayoutTracker.notifyCallbacks();
                stepCounter = (lastStep + 101) % 128;
            }
        } catch (Throwable throwable) {
            // Any Throwable raised while handling the touch is reported with the flag false and
            // not rethrown, so it never reaches the view's touch dispatch.
            ErrorReporter.report(decode(26 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    ViewConfiguration.getLongPressTimeout() >> 16, (char) (TextUtils.indexOf("", "") + 1128))
                    .intern(),
                    decode(16 - (ViewConfiguration.getJumpTapTimeout() >> 16), View.resolveSize(0, 0) + 98,
                    (char) (ImageFormat.getBitsPerPixel(0) + 48183)).intern(), throwable, false);
        }
        int step = lastStep + 69;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            return;
        }
        throw null;
    }

    /**
     * Returns true only if the group has at least one child and every child is a TextView; e.g.
     * two TextViews give true, a TextView plus an ImageView gives false, and an empty group gives
     * false.
     */
    public static boolean allChildrenAreText(ViewGroup rootLayout) {
        try {
            if (rootLayout.getChildCount() == 0) {
                lastStep = (stepCounter + 53) % 128;
                return false;
            }
            for (int i = 0; i < rootLayout.getChildCount(); ++i) {
                stepCounter = (lastStep + 37) % 128;
                if (!(rootLayout.getChildAt(i) instanceof TextView)) {
                    stepCounter = (lastStep + 61) % 128;
                    return false;
                }
            }
            return true;
        } catch (Throwable throwable) {
            // A failure while inspecting children is logged as a notice and treated as false, so
            // the layout is not skipped.
            PersistenceService.logThrowableNotice(decode(Color.argb(0, 0, 0, 0) + 26, TextUtils.getCapsMode("", 0, 0),
                    (char) (1128 - (ViewConfiguration.getFadingEdgeLength() >> 16))).intern(),
                    decode(KeyEvent.normalizeMetaState(0) + 51, (ViewConfiguration.getTapTimeout() >> 16) + 114,
                    (char) View.combineMeasuredStates(0, 0)).intern(), throwable);
            return false;
        }
    }

    /**
     * Returns singleton instance of this class.
     */
    public static synchronized ViewLayoutTracker getInstance() {
        int step = lastStep + 77;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // Creation happens under the class lock, so concurrent first calls still produce a single
        // instance.
        if (instance == null) {
            instance = new ViewLayoutTracker();
            stepCounter = (lastStep + 41) % 128;
        }
        return instance;
    }

    /**
     * Walks through all registered callbacks.
     */
    public final synchronized void notifyCallbacks() {
        // The iteration runs under the instance lock, the same lock that guards lastEvent.
        Iterator<ExpiringStore.TouchCallback> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            lastStep = (stepCounter + 57) % 128;
            iterator.next();
            stepCounter = (lastStep + 61) % 128;
        }
    }

    /**
     * Recursively traverses through the whole view hierarchy to register the listener for the base layout.
     * The sub layouts will be registered for both, a touch event listener and a layout change listener.
     * @param startLayout base layout to register the listener on.
     * @param layoutListener the listener to register.
     */
    public final void attachListenerRecursively(final ViewGroup startLayout,
                                                final View.OnLayoutChangeListener layoutListener) {

        // Every touch on a view registered below is forwarded to handleTouch for this tracker; the
        // callback returns true for each event.
        final TouchListenerProxy.TouchCallback proxyCallback = new TouchListenerProxy.TouchCallback() {

            @Override
            public final boolean handleTouch(TouchListenerProxy proxy,
                                             View view, MotionEvent event) {
                ViewLayoutTracker.handleTouch(ViewLayoutTracker.this, event);
                return true;
            }
        };

        // View listeners are changed on the main thread. Each nested ViewGroup leads to another
        // post through the recursive call, so deeper levels are handled in later main-thread
        // messages.
        new Handler(Looper.getMainLooper()).post(new TaskBase() {
            @Override
            public final void execute() {
                // Each group gets the touch proxy; child groups recurse and so receive both the
                // touch proxy and the layout listener, while leaf views receive only the touch
                // proxy.
                registerTouchListener(startLayout, proxyCallback);
                for (int i = 0; i < startLayout.getChildCount(); ++i) {
                    View child = startLayout.getChildAt(i);
                    if (child instanceof ViewGroup) {
                        int step = stepCounter + 25;
                        lastStep = step % 128;
                        attachListenerRecursively((ViewGroup) child, layoutListener);
                        if (step % 2 == 0) {
                            throw null;
                        }
                    } else {
                        registerTouchListener(child, proxyCallback);
                    }
                }
                // Removing before adding keeps the listener registered once when the same layout
                // is walked again, e.g. after a later scan sees it.
                startLayout.removeOnLayoutChangeListener(layoutListener);
                startLayout.addOnLayoutChangeListener(layoutListener);
            }
        });
        int step = stepCounter + 113;
        lastStep = step % 128;
        if (step % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Sets new last event.
     * @param touch last touch event
     */
    public final synchronized void setLastEvent(TouchEvent touch) {
        int step = lastStep + 87;
        int next = step % 128;
        stepCounter = next;
        if (step % 2 == 0) {
            // lastEvent is replaced while the instance lock is held, the lock getLastEvent also
            // takes.
            this.lastEvent = touch;
            next += 17;
            lastStep = next % 128;
            if (next % 2 != 0) {
                return;
            }
            throw null;
        }
        this.lastEvent = touch;
        throw null;
    }

    /**
     * Registers a view listener at the AppLifecycle. For every new view of an activity it
     * attaches the layout listeners below the layout that holds the content view; while the
     * SDK is paused it removes the overlays instead.
     */
    public final synchronized void installLayoutWatcher() {
        // Only the first call, or the first after clearOverlays, creates and registers a watcher;
        // while one exists, further calls just update the counters.
        if (this.listener == null) {
            this.listener = new ScanCallback() {

                @Override
                public final void onViewAttached(View view) {
                    // While the SDK is paused, each attached view triggers clearOverlays, which
                    // also unregisters this watcher.
                    if (!SdkController.getInstance().isPaused()) {
                        if (view instanceof ViewGroup) {
                            ViewGroup rootLayout = (ViewGroup) view;
                            // For views whose context is an Activity, the target becomes a layout
                            // on the chain from the content view up to rootLayout; otherwise the
                            // attached view itself is used.
                            if (rootLayout.getContext() instanceof Activity) {
                                ViewGroup content = (ViewGroup) ((Activity) rootLayout.getContext())
                                        .findViewById(android.R.id.content);
                                lastStep = (stepCounter + 43) % 128;
                                stepCounter = (lastStep + 39) % 128;
                                if (content != null) {
                                    // Walk up from the content view towards the root layout
                                    ViewGroup previous = content;
                                    // Example: for content → A → B → rootLayout the loop ends with
                                    // rootLayout = A, for content → A → rootLayout with content,
                                    // and for content directly under rootLayout with content. If
                                    // the chain reaches a parent that is not a ViewGroup, the
                                    // topmost group reached is used.
                                    while (true) {
                                        if (content != null) {
                                            lastStep = (stepCounter + 33) % 128;
                                            ViewParent parent = content.getParent();
                                            if (parent == rootLayout) {
                                                int current = stepCounter;
                                                lastStep = (current + 99) % 128;
                                                if (previous != content) {
                                                    lastStep = (current + 11) % 128;
                                                    rootLayout = previous;
                                                    break;
                                                }
                                                stepCounter = (lastStep + 47) % 128;
                                            } else if (parent instanceof ViewGroup) {
                                                stepCounter = (lastStep + 109) % 128;
                                                previous = content;
                                                content = (ViewGroup) parent;
                                                continue;
                                            }
                                        }
                                        rootLayout = content;
                                        break;
                                    }
                                }
                                int step = stepCounter + 69;
                                lastStep = step % 128;
                                if (step % 2 == 0) {
                                    throw null;
                                }
                            }
                            ViewLayoutTracker tracker = ViewLayoutTracker.this;
                            int step = stepCounter + 115;
                            lastStep = step % 128;
                            Objects.requireNonNull(tracker);
                            LayoutChangeListener layoutListener;
                            if (step % 2 == 0) {
                                layoutListener = new LayoutChangeListener(tracker, rootLayout);
                                lastStep = (stepCounter + 119) % 128;
                                int result = 89 / 0;
                            } else {
                                layoutListener = new LayoutChangeListener(tracker, rootLayout);
                                lastStep = (stepCounter + 119) % 128;
                            }
                            // The listener is built for the chosen layout, and
                            // attachLayoutListener decides between an overlay and recursive
                            // listeners.
                            attachLayoutListener(tracker, rootLayout, layoutListener);
                            return;
                        }
                    } else {
                        clearOverlays();
                    }
                }

                @Override
                public final void onViewDetached(View view) {}
            };
            // addListener also replays the views AppLifecycle already knows about, so layouts
            // already on screen are handled too.
            AppLifecycle.getInstance().addListener(this.listener);
            stepCounter = (lastStep + 25) % 128;
        }
        int step = lastStep + 77;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            return;
        }
        throw null;
    }

    /**
     * Returns the last touch event.
     * @return the last touch.
     */
    public final synchronized TouchEvent getLastEvent() {
        int step = stepCounter + 51;
        lastStep = step % 128;
        if (step % 2 != 0) {
            // Read under the instance lock, so a concurrent setLastEvent is seen either whole or
            // not at all.
            return this.lastEvent;
        }
        throw null;
    }

    public final synchronized void clearOverlays() {
        lastStep = (stepCounter + 115) % 128;
        // Does nothing unless a watcher is registered, so repeated calls while paused are
        // harmless.
        if (this.listener != null) {
            Iterator<RelativeLayout> overlaysIterator = this.overlays.keySet().iterator();
            lastStep = (stepCounter + 15) % 128;
            while (overlaysIterator.hasNext()) {
                View view = overlaysIterator.next();
                ViewParent parent = view.getParent();
                // Overlays whose insertion has not run yet have no ViewGroup parent and are only
                // dropped from the map.
                if (!(parent instanceof ViewGroup)) {
                    continue;
                }
                stepCounter = (lastStep + 105) % 128;
                ((ViewGroup) parent).removeView(view);
            }
            this.overlays.clear();
            // Removing the last AppLifecycle listener also unregisters its view scan task, and
            // resetting the field lets installLayoutWatcher register again later.
            AppLifecycle.getInstance().removeListener(this.listener);
            this.listener = null;
        }
    }
}
