/*
 * Finds views of a configured class in the current activity, filters them by package tags and an
 * optional callback, and then either reports each view or attaches a WebViewTracker to the web
 * views inside it. scanView resolves the target class and checks the activity, then hands a
 * ScanTask to CallResults.execute; the task fills pendingViews and ends in processViews, which
 * calls trackView once per view. viewOwners marks each reported view or attached web view, so
 * trackView can skip it on later scans. Config2 turns the JSON settings into the fields every step
 * reads.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import ads.metrics.LayoutChangeReporter;
import ads.metrics.LayoutListenerRegistrar;
import ads.metrics.WebViewCallbackAdapter;
import ads.metrics.WebViewTracker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class ViewTracker extends TrackerBase {

    /**
     * Holds the WebViewTracker built for each attached web view. Weak keys let an entry drop out
     * once nothing else holds the web view.
     */
    public final Map<WebView, WebViewState> webViews;
    /**
     * A key here means trackView has already reported the view or attached a tracker to the web
     * view. It is weak-keyed, like the other two maps.
     */
    public final Map<View, ViewTracker> viewOwners;
    /**
     * Filled only through getLayoutListeners; nothing in this class writes to it.
     */
    public final Map<View, View.OnLayoutChangeListener> layoutListeners;
    public TrackerCallback callback;
    public Config2 config;
    /**
     * Scratch list shared with ScanTask. Each scan clears and refills it, then copies it before
     * processing.
     */
    public final List<View> pendingViews;
    /**
     * Loaded lazily by scanView from config.viewClassName and then kept. ScanTask searches for
     * this class.
     */
    public Class targetClass;
    public View.OnLayoutChangeListener layoutChangeReporter;
    public ScanCallback scanCallback;

    /**
     * The maps, the list and a default Config2 are created before setup replaces config with one
     * parsed from the JSON. The two listener objects receive this tracker. The scan callback is
     * registered with ViewRegistry only at the end, after every field is assigned.
     */
    public ViewTracker(JSONObject config, TrackerCallback callback) {
        this.webViews = new WeakHashMap<>();
        this.viewOwners = new WeakHashMap<>();
        this.layoutListeners = new WeakHashMap<>();
        this.config = new Config2();
        this.pendingViews = new ArrayList<>();
        this.setup(config, callback);
        this.layoutChangeReporter = new LayoutChangeReporter(this);
        this.scanCallback = new LayoutListenerRegistrar(this);
        ViewRegistry.getInstance().addListener(this.scanCallback);
    }

    /**
     * This and the other static getters return the live field, not a copy, so callers change
     * tracker state directly.
     */
    public static List getPendingViews(ViewTracker tracker) {
        return tracker.pendingViews;
    }

    /**
     * Calls trackView on each element in list order, always with the tracker's current config.
     * Every element must be a View or the cast fails.
     */
    public static void processViews(ViewTracker tracker, List list) {
        for (int index = 0; index < list.size(); index++) {
            tracker.trackView((View) list.get(index), tracker.config);
        }
    }

    public static Class getTargetClass(ViewTracker tracker) {
        return tracker.targetClass;
    }

    // Collects matching views below the given view, or from the whole activity when no view is given.
    public static <E extends View> void collectTargets(Activity activity, View view, Class<E> targetType, boolean searchFlag,
            List<Integer> excludedIds, List<String> excludeList, List<E> results) {
        // Only one of the two searches runs. Results are appended and the list is not cleared
        // here; ScanTask clears pendingViews before calling.
        if (view != null) {
            ViewFinder.collectViews(view, targetType, false, searchFlag, excludedIds, excludeList, results);
            return;
        }
        ViewFinder.collectViewsFromActivity(activity, targetType, searchFlag, excludedIds, excludeList, results);
    }

    public static Map getLayoutListeners(ViewTracker tracker) {
        return tracker.layoutListeners;
    }

    public static View.OnLayoutChangeListener getLayoutChangeReporter(ViewTracker tracker) {
        return tracker.layoutChangeReporter;
    }

    /**
     * Always returns null. getIdentifier calls it and returns null as well.
     */
    public static String noIdentifier() {
        return null;
    }

    // Decodes pairs of characters with a 16-round block cipher and keeps the first length characters.
    public static String decodeChars(String input, int length) {
        // The loop reads two characters per step, so input must have an even length.
        char[] chars = input.toCharArray();
        // The lock guards the static PairCipherLock.position index; without it, concurrent calls
        // would move each other's position.
        synchronized (PairCipherLock.LOCK) {
            char[] result = new char[chars.length];
            PairCipherLock.position = 0;
            char[] pair = new char[2];
            while (PairCipherLock.position < chars.length) {
                int position = PairCipherLock.position;
                pair[0] = chars[position];
                pair[1] = chars[position + 1];
                // Each round updates the second character from the first, then the first from the
                // new second, and subtracts 40503 from sum. After one round, sum is 58224 - 40503
                // = 17721. Storing into the char array keeps the low 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    pair[1] -= (pair[0] + sum) ^ ((pair[0] << 4) + 26258) ^ ((pair[0] >>> 5) + 11316);
                    pair[0] -= (pair[1] + sum) ^ ((pair[1] << 4) + 22883) ^ ((pair[1] >>> 5) + 37474);
                    sum -= 40503;
                }
                result[position] = pair[0];
                result[position + 1] = pair[1];
                PairCipherLock.position = position + 2;
            }
            // result has one slot per input character. length chooses how many decoded characters
            // to return, and it cannot exceed the input length.
            return new String(result, 0, length);
        }
    }

    public static Config2 getConfig(ViewTracker tracker) {
        return tracker.config;
    }

    /**
     * Replaces the whole config with a freshly parsed Config2 and swaps the callback. A null
     * callback makes trackView accept every view.
     */
    public final void setup(JSONObject config, TrackerCallback callback) {
        this.config = new Config2(config);
        this.callback = callback;
    }

    /**
     * The tag filter reads this.config.tags, while everything else reads the config argument.
     * processViews passes this.config, so both are the same there.
     */
    public final void trackView(View view, Config2 config) {
        boolean shouldTrack;
        // With no callback, every view passes without any tag check.
        if (null != this.callback) {
            List<String> list = this.config.tags;
            // With tags present, the view's package has to start with one of them (cut to three segments).
            boolean matches = true;
            // A null or empty tag list accepts any package.
            if (null != list && !list.isEmpty()) {
                matches = false;
                String viewPackageName = view.getClass().getPackage().getName();
                for (String tag : list) {
                    String prefix = null;
                    // A blank tag leaves prefix null, and the check below skips it.
                    if (!TextUtils.isEmpty(tag)) {
                        prefix = tag;
                        List<String> packageParts = Arrays.asList(tag.split(decodeChars("", ExpandableListView.getPackedPositionChild(0L) + 4).intern()));
                        if (packageParts.size() > 3) {
                            prefix = TextUtils.join(decodeChars("", -TextUtils.indexOf("", '0', 0)).intern(), packageParts.subList(0, 3));
                        }
                    }
                    if (!TextUtils.isEmpty(prefix) && viewPackageName.startsWith(prefix)) {
                        matches = true;
                        break;
                    }
                }
            }
            // The callback is asked only after a tag matches, because && stops at a false left
            // side.
            shouldTrack = matches && this.callback.shouldTrack(view);
        } else {
            shouldTrack = true;
        }
        if (shouldTrack) {
            // In this mode, the view itself is reported with a new empty JSONObject. On first
            // sight it is also put into viewOwners. After that, it is reported again on every
            // later pass only when flagG is set.
            if (config.visibleOnly) {
                ViewTracker tracker = this.viewOwners.get(view);
                boolean isNew = null == tracker;
                if (isNew) {
                    this.viewOwners.put(view, this);
                    this.reportView(new JSONObject(), view, null);
                } else if (config.flagG) {
                    this.reportView(new JSONObject(), view, null);
                }
            } else {
                // Otherwise the search looks for web views below the view, and adds the view
                // itself when it is a WebView.
                Class targetType = WebView.class;
                List<WebView> webViewsList = new ArrayList<>();
                ViewFinder.collectViews(view, targetType, false, Config2.getFlagH(config), Config2.getExcludedIds(config), Config2.getExcludeList(config), webViewsList);
                if (view instanceof WebView) {
                    webViewsList.add((WebView) view);
                }
                Iterator<WebView> iterator = webViewsList.iterator();
                while (iterator.hasNext()) {
                    WebView webView = iterator.next();
                    // A web view already in viewOwners is skipped, so each one gets at most one
                    // tracker.
                    if (null == this.viewOwners.get(webView)) {
                        String webViewClassName = webView.getClass().getName();
                        // Only web views whose runtime class name starts with config.packageName
                        // are attached.
                        if (webViewClassName.startsWith(config.packageName)) {
                            WebViewTracker webViewTracker = new WebViewTracker();
                            this.webViews.put(webView, webViewTracker);
                            String idName = config.idName;
                            List<String> classNameList = null;
                            // classNames becomes a list only when it is non-empty; otherwise
                            // configure receives null.
                            if (!TextUtils.isEmpty(Config2.getClassNames(config))) {
                                classNameList = Arrays.asList(Config2.getClassNames(config).split(decodeChars("", 1 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern()));
                            }
                            // The tracker is configured, given its callback and attached, and only
                            // then given an id. The id is the hex form of the web view's hashCode;
                            // for example, a hashCode of 255 gives "ff". It is recorded in
                            // viewOwners last.
                            webViewTracker.configure(idName, classNameList, config.flagI, config.flagK, config.recursive, config.flagJ);
                            webViewTracker.setCallback(new WebViewCallbackAdapter(this));
                            webViewTracker.attach(webView);
                            webViewTracker.setId(Integer.toHexString(webView.hashCode()));
                            this.viewOwners.put(webView, this);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final String getIdentifier(Object object) {
        noIdentifier();
        return null;
    }

    /**
     * Every failure, including Class.forName failing on a bad class name, is caught and logged
     * together with the class name and the exception's message, so nothing propagates to the
     * caller.
     */
    public final void scanView(View view) {
        try {
            // If the lookup throws, targetClass stays null and the next scan tries again.
            if (null == targetClass) {
                targetClass = Class.forName(Config2.getViewClassName(config));
            }
            // Without a current activity there is nothing to search, so the scan ends quietly.
            Activity activity = ActivityProvider.getInstance().getCurrentActivity();
            if (null == activity) {
                return;
            }
            // Views inside a listed activity are skipped.
            if (!Config2.getActivities(config).isEmpty()) {
                // If no activity can be found for the view, the exclusion cannot apply, and the
                // scan goes on.
                Activity activityFromView = ViewFinder.getActivity(view);
                if (null != activityFromView && Config2.getActivities(config).contains(activityFromView.getClass().getName())) {
                    return;
                }
            }
            // The actual search runs in a ScanTask handed to CallResults.execute, which receives
            // the activity and the view.
            CallResults.execute(new ScanTask(this, activity, view));
        } catch (Throwable e) {
            AdQualityLogger.error(decodeChars("", View.resolveSize(0, 0) + 14).intern(), new StringBuilder().append(decodeChars("", (ViewConfiguration.getTouchSlop() >> 8) + 20).intern()).append(Config2.getViewClassName(config)).append(decodeChars("", 2 - MotionEvent.axisFromString("")).intern()).append(e.getLocalizedMessage()).toString());
        }
    }

    /**
     * Settings read from JSON. The no-argument constructor gives empty lists, null strings and
     * false flags, which the tracker uses until setup runs.
     */
    public static final class Config2 {

        public static char[] charBuffer;
        public String viewClassName;
        public String classNames;
        public List<String> activities;
        public List<String> excludeList;
        public List<String> tags;
        public List<Integer> excludedIds;
        public String packageName;
        public String idName;
        public boolean visibleOnly;
        public boolean flagG;
        public boolean flagH;
        public boolean recursive;
        public boolean flagJ;
        public boolean flagI;
        public boolean flagK;
        public boolean flagL;

        static {
            // decodeWord reads slices of this table by offset.
            Config2.charBuffer = new char[0];
        }

        public Config2() {
            this.excludedIds = new ArrayList<>();
            this.activities = new ArrayList<>();
            this.excludeList = new ArrayList<>();
            this.tags = new ArrayList<>();
        }

        /**
         * Strings and booleans come from optString and optBoolean, so a missing key gives an empty
         * string or false. The exceptions are flagI and flagL, which default to true. The four
         * list settings replace their empty defaults only when JsonUtils.toList returns non-null.
         * Every key name is produced by decodeKey or decodeWord.
         */
        public Config2(JSONObject json) {
            super();
            this.excludedIds = new ArrayList<>();
            this.activities = new ArrayList<>();
            this.excludeList = new ArrayList<>();
            this.tags = new ArrayList<>();
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            this.viewClassName = json.optString(decodeKey(925329272 + (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1)), "", "", (char)(124 - TextUtils.indexOf("", "", 0)), "").intern());
            this.packageName = json.optString(decodeKey(-80906675 - KeyEvent.keyCodeFromString(""), "", "", (char)(7870 - TextUtils.getOffsetBefore("", 0)), "").intern());
            this.idName = json.optString(decodeKey(android.os.Process.getThreadPriority(0) + 20 >> 6, "", "", (char)(1 + TextUtils.lastIndexOf("", '0', 0, 0)), "").intern());
            float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            this.recursive = json.optBoolean(decodeWord(complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1), 16 + TextUtils.getTrimmedLength(""), (char)(41553 + ImageFormat.getBitsPerPixel(0))).intern());
            float complexToFraction2 = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            // This boolean is read and its value is dropped.
            json.optBoolean(decodeKey(1 + TextUtils.lastIndexOf("", '0', 0, 0), "", "", (char)((complexToFraction2 > 0.0f ? 1 : (complexToFraction2 == 0.0f ? 0 : -1)) + 47407), "").intern());
            this.classNames = json.optString(decodeWord(16 - (ViewConfiguration.getTapTimeout() >> 16), 57 - AndroidCharacter.getMirror('0'), (char)(48040 - AndroidCharacter.getMirror('0'))).intern());
            float complexToFloat = TypedValue.complexToFloat(0);
            this.visibleOnly = json.optBoolean(decodeKey(complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1), "", "", (char)(ViewConfiguration.getTouchSlop() >> 8), "").intern());
            this.flagG = json.optBoolean(decodeWord(25 + (ViewConfiguration.getScrollBarSize() >> 8), 19 + TextUtils.indexOf("", '0', 0, 0), (char)Gravity.getAbsoluteGravity(0, 0)).intern());
            this.flagH = json.optBoolean(decodeKey(846666503 + (ViewConfiguration.getWindowTouchSlop() >> 8), "", "", (char)(android.os.Process.myTid() >> 22), "").intern());
            this.flagI = json.optBoolean(decodeWord(42 - (byte)KeyEvent.getModifierMetaStateMask(), 13 - TextUtils.getOffsetBefore("", 0), (char)(View.resolveSize(0, 0) + 20074)).intern(), true);
            this.flagJ = json.optBoolean(decodeKey(View.resolveSize(0, 0), "", "", (char)(ViewConfiguration.getFadingEdgeLength() >> 16), "").intern());
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            this.flagK = json.optBoolean(decodeWord(55 + (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)), 27 + Color.green(0), (char)View.MeasureSpec.getMode(0)).intern());
            // Because flagL defaults to true, ScanTask posts a RefreshTask unless the JSON turns
            // the flag off.
            this.flagL = json.optBoolean(decodeWord(84 + ExpandableListView.getPackedPositionChild(0L), 24 + (ViewConfiguration.getWindowTouchSlop() >> 8), (char)(58211 + ImageFormat.getBitsPerPixel(0))).intern(), true);
            List<Integer> intList = JsonUtils.toList(json.optJSONArray(decodeKey(-348158908 - TextUtils.getTrimmedLength(""), "", "", (char)KeyEvent.normalizeMetaState(0), "").intern()));
            // A null result leaves the empty default list, so later code never sees null here.
            if (null != intList) {
                this.excludedIds = intList;
            }
            long packedPositionForChild2 = ExpandableListView.getPackedPositionForChild(0, 0);
            List<String> stringList = JsonUtils.toList(json.optJSONArray(decodeKey(1 + (packedPositionForChild2 < 0L ? -1 : (packedPositionForChild2 == 0L ? 0 : 1)), "", "", (char)(50349 - (ViewConfiguration.getLongPressTimeout() >> 16)), "").intern()));
            if (null != stringList) {
                this.activities = stringList;
            }
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            List<String> stringList2 = JsonUtils.toList(json.optJSONArray(decodeKey(-73593810 - (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1)), "", "", (char)(14179 + (ViewConfiguration.getJumpTapTimeout() >> 16)), "").intern()));
            if (null != stringList2) {
                this.excludeList = stringList2;
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            List<String> stringList3 = JsonUtils.toList(json.optJSONArray(decodeKey(TextUtils.lastIndexOf("", '0', 0, 0) + 1149439883, "", "", (char)(47554 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1))), "").intern()));
            if (null != stringList3) {
                this.tags = stringList3;
            }
        }

        /**
         * These accessors return the live fields, so callers share the same list objects.
         */
        public static boolean getFlagH(Config2 config) {
            return config.flagH;
        }

        public static List getExcludedIds(Config2 config) {
            return config.excludedIds;
        }

        public static List getExcludeList(Config2 config) {
            return config.excludeList;
        }

        public static String getViewClassName(Config2 config) {
            return config.viewClassName;
        }

        public static List getActivities(Config2 config) {
            return config.activities;
        }

        public static String getClassNames(Config2 config) {
            return config.classNames;
        }

        // Decodes a slice of the shared character table with a position-dependent XOR key.
        public static String decodeWord(final int offset, final int length, final char key) {
            // The lock guards the static WordCipherLock.position counter used as the loop index.
            synchronized (WordCipherLock.LOCK) {
                final char[] value = new char[length];
                WordCipherLock.position = 0;
                while (WordCipherLock.position < length) {
                    // Each table character is XORed with the low 16 bits of position times a fixed
                    // multiplier, XORed with key. At position 0 the product is zero, so only key
                    // applies. offset + length must stay within charBuffer.
                    value[WordCipherLock.position] = (char)(Config2.charBuffer[offset + WordCipherLock.position] ^ ((long)WordCipherLock.position * 6881772741571562253L ^ (long)key));
                    ++WordCipherLock.position;
                }
                return new String(value);
            }
        }

        // Decodes the input with a keystream generated from the key and state characters.
        public static String decodeKey(final int shift, final String input, final String keyText, final char mask, final String stateText) {
            // keyText and stateText need at least four characters once input is non-empty, because
            // indices up to 3 are read. data[0] and temp[2] are touched even for empty input.
            final char[] charArray = stateText.toCharArray();
            final char[] charArray2 = keyText.toCharArray();
            final char[] charArray3 = input.toCharArray();
            // The lock guards the static count and marker fields that the loop shares.
            synchronized (SyncLocks.LOCK) {
                final char[] data = charArray2.clone();
                final char[] temp = charArray.clone();
                data[0] = (char)(mask ^ data[0]);
                temp[2] += (char)shift;
                final char[] value = new char[charArray3.length];
                SyncLocks.count = 0;
                while (SyncLocks.count < charArray3.length) {
                    final int nextIndex = (SyncLocks.count + 2) % 4;
                    final int slotIndex = (SyncLocks.count + 3) % 4;
                    // The new keystream value is (data[i % 4] * 0x7fce + temp[next]) mod 0xffff.
                    // The quotient of the same kind of sum, built from data[slot], is kept in
                    // temp[slot] as a carry. data[slot] is then overwritten with the new value and
                    // XORed into the output character.
                    SyncLocks.marker = (char)((data[SyncLocks.count % 4] * '\u7fce' + temp[nextIndex]) % '\uffff');
                    temp[slotIndex] = (char)((data[slotIndex] * '\u7fce' + temp[nextIndex]) / '\uffff');
                    data[slotIndex] = SyncLocks.marker;
                    value[SyncLocks.count] = (char)(charArray3[SyncLocks.count] ^ data[slotIndex] ^ 0L ^ 1983472874 ^ 0);
                    ++SyncLocks.count;
                }
                return new String(value);
            }
        }
    }
}
