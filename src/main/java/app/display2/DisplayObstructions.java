/*
 * Works out which parts of the screen are covered by display cutouts and turns them into top,
 * bottom, left and right inset sizes. start records the real display size, then passes any
 * configured device data to updateObstructions. Under a write lock, updateObstructions resolves
 * obstruction rects from one of several sources: supplied config, the platform cutout API,
 * manufacturer-specific checks, or a built-in per-model table. It rotates config and table rects
 * to the current orientation, computes the insets and rebuilds a cache key. Changed insets are
 * posted on the main thread to weakly held listeners. A display listener is kept registered only
 * while the rects do not come from the platform API.
 */
package app.display2;

import app.core.services.AnalyticsHub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.NonNull;

import app.felis.bridge.ConfigCompatKt;

import app.safearea.CacheKeys;

import com.ixtenix.hank2.R;

import app.util2.AppLog;
import app.util2.MainThreadHelper;


import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import manufacturer.ManufacturerObstructions;

import app.config.DeviceInfo;
import app.config.DisplayObstructionArea;
import app.config.Orientation;

import felis.util.DisplayProvider;

/**
 * Holds only static state and methods, so every caller in the process shares one cache, one
 * listener list and one display listener.
 */
public abstract class DisplayObstructions {
    private static final String TAG = "DisplayObstructionsHelper";

    /**
     * Built-in obstruction rects keyed by the string manufacturer, a pipe, then model. Each entry
     * is stored in Portrait pixels and is the last fallback in resolveInfo before an empty result.
     */
    public static final Map<String, app.config.DisplayObstructions> knownDevices;

    /**
     * Guarded by synchronizing on the list itself. Entries are weak, so a listener with no other
     * strong reference disappears without being removed.
     */
    public static final List<WeakReference<ObstructionListener>> listeners;

    /**
     * start requires this to be non-null and throws otherwise.
     */
    public static ObstructionConfig config;

    /**
     * Real display size captured by start. computeObstructions compares rect edges against it and
     * returns all-zero insets while it is null.
     */
    public static Point resolution;

    /**
     * At most one registration is kept. It is created in ensureDisplayListener and cleared in
     * removeDisplayListener.
     */
    public static DisplayChangeHandler displayListener;

    public static boolean started;
    /**
     * Once true, ensureDisplayListener does nothing at all.
     */
    public static boolean initialized;

    /**
     * The three cache fields are written together under the write lock. They are volatile so
     * readers that skip the lock, such as addListener, still see the latest reference.
     */
    public static volatile app.config.DisplayObstructions cachedInfo;
    public static volatile ObstructionInsets cachedResult;
    public static volatile String cacheKey;

    /**
     * Orders the writes in updateObstructions against the reads in getCacheKey and
     * ensureDisplayListener, so those reads never see info, result and key from different updates.
     */
    public static ReadWriteLock lock = new ReentrantReadWriteLock();

    static {
        // The map must exist before the registerDevice calls below, which write into it.
        knownDevices = new HashMap<>();
        // Rects are in Portrait pixels, as left, top, right, bottom. The first covers a span in
        // the middle of the top edge, and the second is zero-width at the top-left corner.
        registerDevice("OnePlus", "ONEPLUS A6003", new Rect(362, 0, 718, 80));
        registerDevice("OnePlus", "ONEPLUS A6013", new Rect(0, 0, 0, 80));

        listeners = new ArrayList<>();
    }

    /**
     * Calls posted by updateObstructions arrive on the main thread. The immediate call made by
     * addListener runs on whichever thread registered the listener.
     */
    public interface ObstructionListener {
        void onObstructionsChanged(ObstructionInsets insets);
    }

    /**
     * Sets resolution before computing, because computeObstructions returns all zero insets while
     * resolution is null. Throws if config has not been set.
     */
    public static void start(Activity activity) {
        started = true;
        resolution = DisplayProvider.getRealSize(DisplayProvider.getDisplay(activity));

        Objects.requireNonNull(config);
        // A null device info or a null obstructions value becomes a null info. resolveInfo then
        // relies only on the platform API, manufacturer checks and the built-in table.
        DeviceInfo deviceInfo = ConfigCompatKt.getDeviceInfo();
        app.config.DisplayObstructions info = deviceInfo == null ? null : deviceInfo.getDisplayObstructions();
        updateObstructions(activity, info);
    }

    /**
     * When support is disabled this returns before touching the cache, so cachedInfo, cachedResult
     * and cacheKey keep their previous values.
     */
    public static void updateObstructions(Activity activity, app.config.DisplayObstructions info) {
        ObstructionInsets obstructionsResult;
        if (isSupportDisabled(activity)) {
            AppLog.i(TAG, "Not initializing display obstructions info, support was disabled in configuration");
            return;
        }

        lock.writeLock().lock();
        try {
            // Uses the running device's manufacturer and model strings. They select the
            // manufacturer branch and the built-in table entry.
            cachedInfo = DisplayObstructions.resolveInfo(activity, info, Build.MANUFACTURER, Build.MODEL);
            // Reads the static resolution. If start has not set it yet, the result is all zero
            // insets even when cachedInfo has rects.
            obstructionsResult = computeObstructions(cachedInfo);
            // Listeners are told only when the insets actually differ. The cache key is rebuilt
            // every time because cachedInfo may change even when the insets do not.
            boolean changed = cachedResult == null || !cachedResult.equals(obstructionsResult);
            if (changed) {
                cachedResult = obstructionsResult;
            }
            // The key combines the resolved info with the current result, so it changes whenever
            // either one does.
            cacheKey = CacheKeys.toJson(cachedInfo, cachedResult);

            if (changed) {
                // The notification is only posted from under the write lock. Listeners run later
                // on the main thread, after the lock is released.
                MainThreadHelper.post(() -> notifyListeners(obstructionsResult));
            }
        } finally {
            lock.writeLock().unlock();
        }
        // Posted on every call that gets past the disabled check, whether or not anything changed.
        MainThreadHelper.post(() -> ensureDisplayListener(activity));
    }

    /**
     * The list is copied under its own lock so callbacks run without holding it; collected
     * listeners are skipped.
     */
    private static void notifyListeners(ObstructionInsets insets) {
        List<WeakReference<ObstructionListener>> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        // Iterates the copy, so a listener that adds or removes listeners during its callback does
        // not disturb this loop.
        for (WeakReference<ObstructionListener> ref : copy) {
            ObstructionListener listener = ref.get();
            if (listener != null) {
                listener.onObstructionsChanged(insets);
            }
        }
    }

    /**
     * API 28 is the first level with the DisplayCutout API.
     */
    public static boolean hasNotchApi() {
        return Build.VERSION.SDK_INT >= 28;
    }

    /**
     * Held only through a weak reference, so callers must keep their own strong reference or the
     * listener stops receiving calls. If a result already exists, it is delivered at once on the
     * calling thread, outside the listeners lock.
     */
    public static void addListener(ObstructionListener listener) {
        synchronized (listeners) {
            WeakReference<ObstructionListener> ref = new WeakReference<>(listener);
            listeners.add(ref);
        }
        // Reads the volatile field once into a local, so the null check and the delivery use the
        // same result.
        ObstructionInsets result = cachedResult;
        if (result != null) {
            listener.onObstructionsChanged(result);
        }
    }

    /**
     * Reading under the lock keeps this from seeing a key built from a half-finished update.
     */
    public static String getCacheKey() {
        lock.readLock().lock();
        try {
            return cacheKey;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Removes only the first matching entry, so a listener added twice needs two removals. Cleared
     * references are not pruned here.
     */
    public static void removeListener(ObstructionListener listener) {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                // Compares by identity, not equals. Entries whose referent has been collected
                // return null and are passed over.
                if (listeners.get(i).get() == listener) {
                    listeners.remove(i);
                    break;
                }
            }
        }
    }

    // Each edge takes its value from the first obstruction that touches it
    public static ObstructionInsets computeObstructions(app.config.DisplayObstructions info) {

        // Example at 1080x2340 in Portrait with one rect (362,0,718,80): the rect touches the top
        // but neither side, so top is 80. Its bottom 80 is not 2340, its left is not 0 and its
        // right is not 1080, so bottom, left and right stay 0.
        int top = 0;
        // Each edge pass re-reads the static field into this local and null-checks it before use.
        Point resolution = DisplayObstructions.resolution;
        if (info != null && resolution != null) {
            int delta;
            for (Iterator<DisplayObstructionArea> iterator = info.getObstructions().iterator(); iterator.hasNext(); ) {
                DisplayObstructionArea source = iterator.next();
                Orientation orientation = info.getOrientation();
                // True when the rect also reaches the left or right display edge, that is, it sits
                // in a corner rather than in the middle of the top.
                boolean isSafeTopArea = source.getRect().left == 0 || source.getRect().right == resolution.x;
                boolean isTop = source.getRect().top == 0;
                if (isTop && isSafeTopArea) {
                    // A corner rect counts as top inset only in portrait. In other orientations it
                    // gives 0, and because 0 passes the check below it still ends the search, so
                    // later rects cannot set the top.
                    delta = orientation.isPortraitOrientation() ? source.getRect().bottom : 0;
                } else if (isTop) {
                    delta = source.getRect().bottom;
                } else {
                    delta = -1;
                }

                // A negative delta marks a rect that does not touch this edge. Any value of zero
                // or more is taken and stops the loop.
                if (delta >= 0) {
                    top = delta;
                    break;
                }
            }
        }

        int bottom = 0;

        resolution = DisplayObstructions.resolution;
        if (info != null && resolution != null) {
            Iterator<DisplayObstructionArea> iterator = info.getObstructions().iterator();

            int delta;
            while (iterator.hasNext()) {
                DisplayObstructionArea source = iterator.next();
                Orientation orientation = info.getOrientation();
                delta = source.getRect().bottom;
                // A rect touches the bottom only when its bottom equals the display height
                // exactly. Its height then becomes the inset.
                boolean isBottom = delta == resolution.y;
                if (isBottom && (source.getRect().left == 0 || source.getRect().right == resolution.x)) {
                    // Mirrors the top case: a bottom rect that also touches a side counts only in
                    // portrait, otherwise it pins the bottom inset to 0.
                    delta = orientation.isPortraitOrientation() ? source.getRect().bottom - source.getRect().top : 0;
                } else if (isBottom) {
                    delta = source.getRect().bottom - source.getRect().top;
                } else {
                    delta = -1;
                }

                if (delta >= 0) {
                    bottom = delta;
                    break;
                }
            }
        }

        int left = 0;
        resolution = DisplayObstructions.resolution;
        if (info != null && resolution != null) {
            Iterator<DisplayObstructionArea> iterator = info.getObstructions().iterator();

            int delta;
            while (iterator.hasNext()) {
                DisplayObstructionArea source = iterator.next();
                Orientation orientation = info.getOrientation();
                // For the side edges the roles swap. A rect that also touches the top or bottom is
                // a corner, and corners count only when the orientation is not portrait.
                boolean isSafeLeftArea = source.getRect().top == 0 || source.getRect().bottom == resolution.y;
                boolean isLeft = source.getRect().left == 0;
                if (isLeft && isSafeLeftArea) {
                    // Uses the rect's right coordinate as the left inset, since a rect starting at
                    // x 0 covers up to its right edge.
                    delta = !orientation.isPortraitOrientation() ? source.getRect().right : 0;
                } else if (isLeft) {
                    delta = source.getRect().right;
                } else {
                    delta = -1;
                }

                if (delta >= 0) {
                    left = delta;
                    break;
                }
            }
        }

        int right = 0;
        resolution = DisplayObstructions.resolution;
        if (info != null && resolution != null) {
            Iterator<DisplayObstructionArea> iterator = info.getObstructions().iterator();

            int delta;
            while (iterator.hasNext()) {
                DisplayObstructionArea source = iterator.next();
                Orientation orientation = info.getOrientation();
                delta = source.getRect().right;
                // A rect touches the right only when its right equals the display width exactly.
                // Its width becomes the inset.
                boolean isRight = delta == resolution.x;
                if (isRight && (source.getRect().top == 0 || source.getRect().bottom == resolution.y)) {
                    delta = !orientation.isPortraitOrientation() ? source.getRect().right - source.getRect().left : 0;
                } else if (isRight) {
                    delta = source.getRect().right - source.getRect().left;
                } else {
                    delta = -1;
                }

                if (delta >= 0) {
                    right = delta;
                    break;
                }
            }
        }

        // Arguments are passed as top, bottom, left, right, which is not the order of Rect or
        // Insets.
        return new ObstructionInsets(top, bottom, left, right);
    }

    /**
     * A resource value of 2 turns the feature off.
     */
    public static boolean isSupportDisabled(Activity activity) {
        // Any other resource value leaves the feature enabled.
        int result = activity.getResources().getInteger(R.integer.displayObstructionsSupportCutoutMode);
        return result == 2;
    }

    @NonNull
    public static List<DisplayObstructionArea> wrapRects(List<Rect> rects) {
        // Produces a new mutable list in input order, and an empty list for empty input.
        List<DisplayObstructionArea> obstructions = new ArrayList<>();

        Rect rect;
        // The add sits in the loop's update clause, so it runs after each next() assignment. Each
        // rect becomes a non-transparent area.
        for (Iterator<Rect> iterator = rects.iterator(); iterator.hasNext(); obstructions.add(new DisplayObstructionArea(rect, false))) {
            rect = iterator.next();
        }

        return obstructions;
    }

    public static app.config.DisplayObstructions resolveInfo(Activity activity, app.config.DisplayObstructions info, String manufacturer, String model) {
        // Resolved from the current rotation. It decides both how config rects are rotated and
        // which orientation the returned info is labelled with.
        Orientation orientation = deviceOrientation(activity);
        // Portrait-shaped regardless of rotation. It is used only as the frame for rotating config
        // and table rects.
        Point size = uncorrectedDisplaySize(activity);


        app.config.DisplayObstructions rotatedInfo = null;
        if (info != null) {
            // rotateInfo returns null for non-Portrait config, and that null leaves the later
            // fallbacks in play.
            rotatedInfo = rotateInfo(info, orientation, size);
            // When the supplied info sets isOverrideSdkApi, it is returned without consulting the
            // SDK or manufacturer APIs. This happens only if rotateInfo accepted it.
            if (rotatedInfo != null && info.isOverrideSdkApi()) {
                return rotatedInfo;
            }
        }


        app.config.DisplayObstructions sdkInfo = null;
        // Below API 28 sdkInfo stays null, which forces the manufacturer path.
        if (!hasNotchApi()) {
            AppLog.d(TAG, "Will not parse display cutouts, Android OS lower than 9.0");
        } else {
            // The decor view is the source of both the display and the root insets below.
            View csView = activity.getWindow().getDecorView();
            DisplayCutout cutout;
            // From API 29 the cutout is read from the Display. Earlier it comes from root insets,
            // which stay null until the view is attached.
            if (Build.VERSION.SDK_INT >= 29) {
                Display viewDisplay = csView.getDisplay();
                if (viewDisplay == null) {
                    AppLog.w(TAG, "View hasn't been attached to window, can not parse display cutouts");
                    cutout = null;
                } else {
                    cutout = viewDisplay.getCutout();
                }
            } else {
                WindowInsets windowInsets = csView.getRootWindowInsets();
                if (windowInsets == null) {
                    AppLog.w(TAG, "View hasn't been attached to window, can not parse display cutouts");
                    cutout = null;
                } else {
                    cutout = windowInsets.getDisplayCutout();
                }
            }

            if (cutout == null) {
                AppLog.d(TAG, "This device does not have display cutouts");
            } else {
                // These are the platform's cutout rects in pixels. They may still be in unscaled
                // coordinates when the app runs at a display scale other than 1.
                List<Rect> rects = cutout.getBoundingRects();
                if (rects.isEmpty()) {
                    AppLog.d(TAG, "This device reports empty list of display cutout bounding rectangles");
                } else {
                    // Unlike size, this is the real size as the display reports it, not swapped to
                    // portrait shape. It is used for the scale checks and the clamping below.
                    Point uncorrectedDisplaySize = DisplayProvider.getRealSize(DisplayProvider.getDisplay(activity));
                    float displayScale = AnalyticsHub.getEnvironmentInfo().getDeviceInfo().getDisplayScale(activity);

                    // A scale of exactly 1 skips the check and any rescaling.
                    if (displayScale != 1.f) {
                        // Example: a real size of 720x1560 at scale 1.5 gives 1080x2340. Edges are
                        // compared against both sizes because the rect may be in either coordinate
                        // space.
                        Point correctedDisplaySize = new Point(Math.round(uncorrectedDisplaySize.x * displayScale),
                                Math.round(uncorrectedDisplaySize.y * displayScale));

                        // A cutout larger than the reported insets has not been downscaled yet
                        boolean isAreaInSafeZone = true;
                        Rect cutout0 = rects.get(0);

                        // Only the first rect's dimensions are compared against the insets.
                        int cutoutWidth = cutout0.width();
                        int cutoutHeight = cutout0.height();
                        int systemInsetLeft, systemInsetTop, systemInsetRight, systemInsetBottom;

                        // API 30+ reads only the cutout insets. Older versions fall back to the
                        // system window insets, which can include more than the cutout.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11

                            Insets insets = csView.getRootWindowInsets().getInsets(WindowInsets.Type.displayCutout());

                            systemInsetLeft = insets.left;
                            systemInsetTop = insets.top;
                            systemInsetRight = insets.right;
                            systemInsetBottom = insets.bottom;
                        } else {
                            WindowInsets windowInsets = csView.getRootWindowInsets();

                            systemInsetLeft = windowInsets.getSystemWindowInsetLeft();
                            systemInsetTop = windowInsets.getSystemWindowInsetTop();
                            systemInsetRight = windowInsets.getSystemWindowInsetRight();
                            systemInsetBottom = windowInsets.getSystemWindowInsetBottom();
                        }

                        AppLog.d(TAG, String.format(Locale.US, "Insets left:%d , top:%d, right:%d, bottom :%d", systemInsetLeft, systemInsetTop, systemInsetRight, systemInsetBottom));
                        AppLog.d(TAG, "Cutout: " + cutout0);

                        // Only the first bounding rect is tested. The decision to downscale or not
                        // is then applied to every rect.
                        if (cutout0.top == 0) {

                            // For a top cutout with a non-zero top inset, a cutout taller than
                            // that inset is treated as unscaled. For example, height 120 against
                            // inset 80 forces downscaling. With a zero top inset, the width is
                            // compared against the inset of the side the cutout touches.
                            if ((systemInsetTop != 0 && cutoutHeight > systemInsetTop) ||
                                    (systemInsetTop == 0 && cutout0.left == 0 && cutoutWidth > systemInsetLeft) ||
                                    (systemInsetTop == 0 && cutout0.left != 0 && (cutout0.right == uncorrectedDisplaySize.x || cutout0.right == correctedDisplaySize.x) && cutoutWidth > systemInsetRight)) {
                                isAreaInSafeZone = false;
                            }
                        } else if (cutout0.bottom == uncorrectedDisplaySize.y || cutout0.bottom == correctedDisplaySize.y) {

                            // Same test as the top branch, applied to a cutout that reaches the
                            // bottom edge in either coordinate space.
                            if ((systemInsetBottom != 0 && cutoutHeight > systemInsetBottom) ||
                                    (systemInsetBottom == 0 && cutout0.left == 0 && cutoutWidth > systemInsetLeft) ||
                                    (systemInsetBottom == 0 && cutout0.left != 0 && (cutout0.right == uncorrectedDisplaySize.x || cutout0.right == correctedDisplaySize.x) && cutoutWidth > systemInsetRight)) {
                                isAreaInSafeZone = false;
                            }
                        } else if (cutout0.left == 0) {
                            // A cutout on the left edge only, compared by width against the left
                            // inset.
                            if (cutoutWidth > systemInsetLeft) {
                                isAreaInSafeZone = false;
                            }
                        } else if ((cutout0.right == uncorrectedDisplaySize.x || cutout0.right == correctedDisplaySize.x) && cutoutWidth > systemInsetRight) {
                            isAreaInSafeZone = false;
                        }


                        // Left and top are truncated while right and bottom are rounded, so the
                        // scaled rect errs toward covering more. For example, at scale 1.5, left
                        // 543 becomes 362 and right 1077 becomes 718. The rects from
                        // getBoundingRects are changed in place.
                        if (isAreaInSafeZone) {
                            AppLog.d(TAG, "Dispaly cutout is already correctly downscaled");
                        } else {
                            for (Rect rect : rects) {
                                rect.left = (int) (rect.left / displayScale);
                                rect.right = Math.round(rect.right / displayScale);
                                rect.top = (int) (rect.top / displayScale);
                                rect.bottom = Math.round(rect.bottom / displayScale);
                            }
                        }
                    }

                    // Logs the static resolution, which start sets before updateObstructions runs.
                    AppLog.d(TAG, "Application scale: " + displayScale + ", Resolution: " + resolution.x + "x" + resolution.y);

                    // A rect that runs past the display is shifted back inside by the overflow
                    // rather than cropped, keeping its size unless it hits 0. With width 1080,
                    // right 1100 and left 1000 become 1080 and 980.
                    for (Rect rect : rects) {
                        if (rect.right > uncorrectedDisplaySize.x) {
                            int overflow = rect.right - uncorrectedDisplaySize.x;
                            // Both edges move by the same overflow, so the width is kept, and each
                            // edge is floored at 0.
                            rect.right = Math.max(0, rect.right - overflow);
                            rect.left = Math.max(0, rect.left - overflow);
                        }

                        if (rect.bottom > uncorrectedDisplaySize.y) {
                            int overflow = rect.bottom - uncorrectedDisplaySize.y;
                            rect.bottom = Math.max(0, rect.bottom - overflow);
                            rect.top = Math.max(0, rect.top - overflow);
                        }
                    }
                    // The rects, possibly rescaled and shifted, are already in the current
                    // orientation's frame, so they are not rotated.
                    List<DisplayObstructionArea> obstructions = wrapRects(rects);
                    // The third argument marks the info as SDK-derived, the same flag rotateInfo
                    // carries over. ensureDisplayListener reads it to drop the display listener.
                    sdkInfo = new app.config.DisplayObstructions(orientation, obstructions, true, false);
                }
            }
        }


        // The manufacturer path runs when the SDK gave nothing, and also on API 28+ for the two
        // models registered in the static block, so for them manufacturer, config and known-device
        // data replace the SDK cutout. Its fallback order is manufacturer data, then the rotated
        // config info, then the knownDevices entry, and finally an empty obstruction list, so the
        // result is never null.
        if (sdkInfo == null || hasNotchApi() && (model.equalsIgnoreCase("ONEPLUS A6003") || model.equalsIgnoreCase("ONEPLUS A6013"))) {
            app.config.DisplayObstructions manufacturerInfo = null;
            boolean manufacturerSupported = false;
            // Each manufacturer check leaves manufacturerSupported false on any reflection or
            // lookup failure. The failure is logged, not thrown.
            switch (manufacturer) {
                case "HUAWEI":
                case "HONOR":
                    try {
                        ClassLoader cl = activity.getClassLoader();
                        Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                        Method hasNotchInScreen = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                        // The method is static, so the class object passed as receiver is ignored.
                        // The boxed result is unboxed into the flag.
                        manufacturerSupported = (boolean) hasNotchInScreen.invoke(HwNotchSizeUtil);
                    } catch (ClassNotFoundException e) {
                        AppLog.e("ManufacturerDisplayObstructionsUtils", "Failed get classLoader for Huawei display obstruction", e);
                    } catch (NoSuchMethodException e) {
                        AppLog.e("ManufacturerDisplayObstructionsUtils", "Failed get Huawei display obstruction method", e);
                    } catch (IllegalAccessException e) {
                        AppLog.e("ManufacturerDisplayObstructionsUtils", "Failed invoke Huawei display obstruction method", e);
                    } catch (InvocationTargetException e) {
                        AppLog.e("ManufacturerDisplayObstructionsUtils", "Failed invoke Huawei display obstruction method", e);
                    } catch (Exception e) {
                        AppLog.e("ManufacturerDisplayObstructionsUtils", "Unexpected exception while check Huawei display obstruction enable status", e);
                    }
                    break;
                case "OPPO":
                    // Support here is a package manager system-feature lookup rather than
                    // reflection.
                    manufacturerSupported = activity.getApplicationContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                    break;

                case "vivo":
                    try {
                        Context context = activity.getApplicationContext();
                        ClassLoader classLoader = context.getClassLoader();
                        Class ftFeature = classLoader.loadClass("android.util.FtFeature");
                        Method methodFeature = ftFeature.getMethod("isFeatureSupport", int.class);
                        // Two feature values are tried. The second is queried only when the first
                        // reports no support.
                        manufacturerSupported = (boolean) methodFeature.invoke(ftFeature, 0x00000008);
                        if (!manufacturerSupported) {
                            manufacturerSupported = (boolean) methodFeature.invoke(ftFeature, 0x00000020);
                        }
                    } catch (ClassNotFoundException e) {
                        AppLog.e("ManufacturerDisplayObstructionsUtils", "Failed get Vivo display obstruction class", e);
                    } catch (NoSuchMethodException e) {
                        AppLog.e("ManufacturerDisplayObstructionsUtils", "Failed get Vivo display obstruction method", e);
                    } catch (Exception e) {
                        AppLog.e("ManufacturerDisplayObstructionsUtils", "Unexpected exception while check vivo display obstruction enable status", e);
                    }
                    break;

                case "Xiaomi":
                    try {
                        Method getInt = Class.forName("android.os.SystemProperties").getDeclaredMethod("getInt", String.class, int.class);
                        getInt.setAccessible(true);
                        // Reads an integer system property through reflection with a default of 0.
                        // Only the value 1 enables support.
                        if ((int) getInt.invoke(null, "ro.miui.notch", 0) == 1) manufacturerSupported = true;
                    } catch (Exception e) {
                        AppLog.e("ManufacturerDisplayObstructionsUtils", "Failed get Xiaomi display obstruction enable status", e);
                    }
                    break;

                case "smartisan":
                    try {
                        Context context = activity.getApplicationContext();
                        ClassLoader classLoader = context.getClassLoader();
                        Class DisplayUtilsClass = classLoader.loadClass("smartisanos.api.DisplayUtilsSmt");
                        Method methodFeature = DisplayUtilsClass.getMethod("isFeatureSupport", int.class);

                        // Same pattern as the other reflective branches: a static boolean query
                        // invoked with a single int argument.
                        manufacturerSupported = (boolean) methodFeature.invoke(DisplayUtilsClass, 1);
                    } catch (ClassNotFoundException e) {
                        AppLog.e("ManufacturerDisplayObstructionsUtils", "Failed get smartisan display obstruction class", e);
                    } catch (NoSuchMethodException e) {
                        AppLog.e("ManufacturerDisplayObstructionsUtils", "Failed get smartisan display obstruction method", e);
                    } catch (Exception e) {
                        AppLog.e("ManufacturerDisplayObstructionsUtils", "Unknow exception happen while check smartisan display obstruction status", e);
                    }
                    break;
            }

            if (!manufacturerSupported) {
                AppLog.warnFormat("ManufacturerDisplayObstructionsUtils", "Manufacturer not supported by this API: %s", manufacturer);
            } else {
                DisplayObstructionArea area = null;
                try {
                    // Runs only after the matching support check passed. Each branch asks a helper
                    // for a single area in the current orientation, and a null area falls through
                    // to the next source.
                    switch (manufacturer) {
                        case "HUAWEI":
                        case "HONOR":
                            area = ManufacturerObstructions.getHuaweiObstruction(orientation, activity);
                            break;
                        case "OPPO":
                            area = ManufacturerObstructions.getOppoObstruction(orientation, activity);
                            break;
                        case "vivo":
                            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                            Handler handler = MainThreadHelper.handler;
                            // Converts density-independent sizes to pixels. At 480 dpi, 27 becomes
                            // round(27 * 3) = 81.
                            int rectSize = Math.round(27 * (displayMetrics.densityDpi / 160f));
                            Rect vivoRect = ManufacturerObstructions.getRect(orientation, rectSize, Math.round(100 * (activity.getResources().getDisplayMetrics().densityDpi / 160f)), activity);
                            if (vivoRect != null) {
                                area = new DisplayObstructionArea(vivoRect, false);
                            }
                            break;
                        case "Xiaomi":
                            area = ManufacturerObstructions.getXiaomiObstruction(orientation, activity, model);
                            break;
                        case "smartisan":
                            // These sizes are passed as fixed numbers, with no density conversion.
                            Rect rect = ManufacturerObstructions.getRect(orientation, 82, 104, activity);
                            if (rect != null) {
                                area = new DisplayObstructionArea(rect, false);
                            }
                            break;
                    }
                } catch (Exception e) {
                    AppLog.warnThrowable("ManufacturerDisplayObstructionsUtils", "Failed resolving display obstructions using manufacturer API", e);
                }
                if (area != null)
                    manufacturerInfo = new app.config.DisplayObstructions(orientation, Collections.singletonList(area), false, false);
            }

            if (manufacturerInfo != null) {
                return manufacturerInfo;
            } else if (rotatedInfo != null) {
                return rotatedInfo;
            } else {
                // Uses the same key format as registerDevice, so only an exact manufacturer and
                // model pair finds an entry.
                String hardwareId = manufacturer + "|" + model;
                // get returns null for unknown devices, and rotateInfo passes that null through.
                rotatedInfo = rotateInfo(knownDevices.get(hardwareId), orientation, size);
                if (rotatedInfo != null) {
                    return rotatedInfo;
                } else {
                    // The empty list gives all-zero insets in computeObstructions and makes
                    // ensureDisplayListener remove any display listener.
                    return new app.config.DisplayObstructions(orientation, Collections.emptyList(), false, false);
                }
            }
        } else {
            return sdkInfo;
        }
    }

    /**
     * Only Portrait source data is accepted. Any other source orientation returns null, so callers
     * fall through to their next source instead of using rects in the wrong frame.
     * Same-orientation input is returned as the same object.
     */
    public static app.config.DisplayObstructions rotateInfo(app.config.DisplayObstructions info, Orientation destinationOrientation, Point size) {
        if (info == null) {
            return null;
        } else {
            Orientation sourceOrientation = info.getOrientation();
            if (sourceOrientation != Orientation.Portrait) {
                if (AppLog.isDebugEnabled()) {
                    AppLog.log(6, "DisplayObstructionsHelper", "Unsupported source orientation, ignoring display obstructions info: %s", new Object[]{info});
                }

                return null;
            } else {
                // A rotated copy keeps the source's SDK flag and always sets the fourth argument
                // to false.
                return sourceOrientation == destinationOrientation ? info : new app.config.DisplayObstructions(destinationOrientation, rotateObstructions(info.getObstructions(), destinationOrientation, size), info.isRetrievedFromSdk(), false);
            }
        }
    }

    /**
     * Returns the caller's own list when the destination is Portrait, and a new list otherwise.
     * Order and each area's transparency flag are kept.
     */
    private static List<DisplayObstructionArea> rotateObstructions(List<DisplayObstructionArea> obstructions, Orientation destinationOrientation, Point size) {
        // Allocated before the Portrait check. For Portrait the input list is returned and this
        // one is not used.
        List<DisplayObstructionArea> rotated = new ArrayList<>();
        if (destinationOrientation == Orientation.Portrait) {
            return obstructions;
        } else {

            DisplayObstructionArea obstruction;
            for (Iterator<DisplayObstructionArea> iterator = obstructions.iterator(); iterator.hasNext(); rotated.add(obstruction)) {
                DisplayObstructionArea source = iterator.next();
                obstruction = source;
                if (destinationOrientation != Orientation.Portrait) {
                    Rect rect = source.getRect();
                    int x1;
                    int y1;
                    int x2;
                    int y2;
                    // Cases follow the declaration order of Orientation
                    switch (destinationOrientation.ordinal()) {
                        case 1:
                            // Half turn: both axes are mirrored within size. With size 1080x2340,
                            // (362,0,718,80) becomes (362,2260,718,2340).
                            x1 = size.x - rect.right;
                            y1 = size.y - rect.bottom;
                            x2 = size.x - rect.left;
                            y2 = size.y - rect.top;
                            break;
                        case 2:
                            // Quarter turn: the portrait top edge maps onto the left edge. The
                            // same rect becomes (0,362,80,718), which uses size.x as the new
                            // height.
                            x1 = rect.top;
                            y1 = size.x - rect.right;
                            x2 = rect.bottom;
                            y2 = size.x - rect.left;
                            break;
                        case 3:
                            // Opposite quarter turn: the portrait top maps onto the right edge.
                            // The same rect becomes (2260,362,2340,718).
                            x1 = size.y - rect.bottom;
                            y1 = rect.left;
                            x2 = size.y - rect.top;
                            y2 = rect.right;
                            break;
                        default:
                            throw new IllegalArgumentException("Unsupported orientation: " + destinationOrientation);
                    }

                    Rect r = new Rect(x1, y1, x2, y2);
                    // A new area replaces the source, keeping its transparency flag.
                    obstruction = new DisplayObstructionArea(r, source.isTransparent());
                }
            }

            return rotated;
        }
    }

    private static Orientation deviceOrientation(Activity activity) {
        Display activityDisplay = DisplayProvider.getDisplay(activity);
        Point realSize = DisplayProvider.getRealSize(activityDisplay);
        // Display rotation is one of four values from 0 to 3, in quarter turns.
        int rot = activityDisplay.getRotation();
        // When the long side matches the rotation parity, the display's natural orientation is
        // portrait. Otherwise the natural orientation is landscape and the mapping shifts by one
        // step. For example, 2560x1600 at rotation 0 gives LandscapeLeft.
        boolean correspond = realSize.x < realSize.y && (rot == 0 || rot == 2) || realSize.x > realSize.y && (rot == 1 || rot == 3);
        Orientation o;
        if (correspond) {
            switch (rot) {
                case 0: {
                    o = Orientation.Portrait;
                    break;
                }
                case 1: {
                    o = Orientation.LandscapeLeft;
                    break;
                }
                case 2: {
                    o = Orientation.PortraitUpsideDown;
                    break;
                }
                case 3: {
                    o = Orientation.LandscapeRight;
                    break;
                }
                default: {
                    // Reached only for a rotation value outside 0 to 3.
                    throw new IllegalStateException();
                }
            }
        } else {
            switch (rot) {
                case 0: {
                    o = Orientation.LandscapeLeft;
                    break;
                }
                case 1: {
                    o = Orientation.PortraitUpsideDown;
                    break;
                }
                case 2: {
                    o = Orientation.LandscapeRight;
                    break;
                }
                case 3: {
                    o = Orientation.Portrait;
                    break;
                }
                default: {
                    throw new IllegalStateException();
                }
            }

        }

        return o;
    }

    /**
     * Always returns a portrait-shaped size (x <= y), which the rotation formulas assume.
     */
    private static Point uncorrectedDisplaySize(Activity activity) {
        Point size = DisplayProvider.getRealSize(DisplayProvider.getDisplay(activity));
        if (size.x > size.y) {
            // Swaps into a new Point when wider than tall. A square size is returned as read.
            size = new Point(size.y, size.x);
        }

        return size;
    }

    /**
     * The key format manufacturer|model must match the lookup in resolveInfo exactly. Entries are
     * stored as Portrait so rotateInfo will accept them. An empty argument list throws.
     */
    public static void registerDevice(String manufacturer, String model, Rect... obstructionRects) {
        if (obstructionRects.length != 0) {
            List obstructions;
            // A single rect is wrapped in an immutable singleton list. Several rects go through
            // wrapRects, which keeps their order.
            if (obstructionRects.length == 1) {
                Rect rect = obstructionRects[0];
                obstructions = Collections.singletonList(new DisplayObstructionArea(rect, false));
            } else {
                obstructions = wrapRects(Arrays.asList(obstructionRects));
            }

            String hardwareId = manufacturer + "|" + model;
            app.config.DisplayObstructions info = new app.config.DisplayObstructions(Orientation.Portrait, obstructions, false, false);
            // A second registration for the same key replaces the first.
            knownDevices.put(hardwareId, info);
        } else {
            throw new IllegalArgumentException("obstructionRects is null or empty");
        }
    }

    /**
     * A display listener is kept only for non-empty info that did not come from the SDK.
     * SDK-derived or empty info removes any existing listener. Nothing happens once initialized is
     * set.
     */
    public static void ensureDisplayListener(Activity activity) {
        if (!initialized) {
            app.config.DisplayObstructions info;

            // Reads cachedInfo under the read lock, so this cannot overlap the write lock held in
            // updateObstructions.
            lock.readLock().lock();
            try {
                info = cachedInfo;
            } finally {
                lock.readLock().unlock();
            }
            // The listener is removed when there is nothing to track, or when the platform API
            // supplied the rects.
            if (info == null || info.getObstructions().isEmpty() || info.isRetrievedFromSdk()) {
                removeDisplayListener(activity);
            } else if (displayListener == null) {
                displayListener = new DisplayChangeHandler(activity);
                DisplayManager displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
                // A null handler makes callbacks run on the calling thread's looper. Because this
                // is posted through MainThreadHelper, that is the main thread.
                displayManager.registerDisplayListener(displayListener, null);
            }
        }
    }

    public static void removeDisplayListener(Activity activity) {
        // Does nothing when no listener is registered. Clearing the field lets a later
        // ensureDisplayListener call register a fresh one.
        if (displayListener != null) {
            DisplayManager displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
            displayManager.unregisterDisplayListener(displayListener);
            displayListener = null;
        }
    }
}
