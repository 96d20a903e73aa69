/*
 * Tracks a set of WebViews for ad-quality events, keeping one WebViewTracker session per WebView
 * and treating the first registered session as the primary one. initialize sets the flags and
 * builds the WebViewLayout helper, so it has to run before views are registered. addViews and
 * registerView then create the sessions, hook a SessionListener into each one and listen for
 * layout changes. Layout changes and registration both go through refreshView, which re-attaches
 * the layout helper. populateEvent and dispatchEvent enrich outgoing JSON events before the base
 * class handles them, and release undoes every hook. The two static counters are shared by all
 * instances and are kept in 0..127 through % 128.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewTracker2<T> extends TrackerBase implements View.OnLayoutChangeListener {
    public static int sequenceNumber = 0;
    public static int previousSequence = 1;
    public String identifier;
    /**
     * Same list object that was passed to initialize, returned as is by getUrlList.
     */
    public List<String> urlList;
    /**
     * First session created by registerView; it backs getWebView and getPrimarySessionInfo until
     * release sets it back to null.
     */
    public WebViewTracker primarySession;
    public WebViewLayout layoutHelper;
    public boolean enabled;
    public boolean verbose;
    /**
     * Weak keys let an entry disappear once its WebView is no longer strongly reachable elsewhere.
     */
    public Map<WebView, WebViewTracker> sessions = new WeakHashMap<>();
    /**
     * Holds one SessionListener per registered view, so that release can detach each of them from
     * every session.
     */
    public List<WebViewListener> listeners = new ArrayList<>();
    public boolean autoRetry;

    // Deobfuscates a string with a rolling four-char key and state.
    public static String decodeString(int seed, String input, String keyText, char keyMask, String stateText) {
        // Produces one output char per input char by XORing it with a key stream that evolves over
        // a four-slot key and a four-slot state; an empty input returns an empty string straight
        // away.
        char[] stateChars = stateText.toCharArray();
        char[] keyChars = keyText.toCharArray();
        char[] inputChars = input.toCharArray();
        // CipherState.position and CipherState.current are static, so the lock stops concurrent
        // callers from sharing a cursor.
        synchronized (CipherState.lock) {
            // Working on clones leaves keyChars and stateChars untouched, so every call starts
            // from the same base key and state.
            char[] key = keyChars.clone();
            char[] state = stateChars.clone();
            // keyMask and seed perturb the starting key and state, so the same input text decodes
            // differently for different seeds or masks.
            key[0] = (char) (keyMask ^ key[0]);
            state[2] += (char) seed;
            int length = inputChars.length;
            char[] output = new char[length];
            CipherState.position = 0;
            while (true) {
                int position = CipherState.position;
                if (position >= length) {
                    return new String(output);
                }
                // For position 0, next is 2 and last is 3; for position 1, next is 3 and last is
                // 0, so the slots rotate through all four entries.
                int next = (position + 2) % 4;
                int last = (position + 3) % 4;
                char mixed = CipherState.current = (char) ((key[position % 4] * 32718 + state[next]) % 65535);
                state[last] = (char) ((key[last] * 32718 + state[next]) / 65535);
                key[last] = mixed;
                int index = CipherState.position;
                // The cast to char below keeps only the low 16 bits, so only the low 16 bits of
                // the long constant affect the output.
                long value = inputChars[index] ^ key[last] ^ 0xd639382e5511c549L;
                long zero = 0;
                output[index] = (char) (int) (value ^ zero ^ zero);
                CipherState.position = index + 1;
            }
        }
    }

    public static WebViewSessionInfo getPrimarySessionInfo(WebViewTracker2 tracker) {
        int n = previousSequence + 87;
        sequenceNumber = n % 128;
        // A null tracker throws NullPointerException here rather than failing later on a field
        // read.
        Objects.requireNonNull(tracker);
        n = previousSequence + 31;
        int counter = n % 128;
        sequenceNumber = counter;
        WebViewTracker session = tracker.primarySession;
        WebViewSessionInfo info;
        // Without a primary session there is no info to report, so null is returned.
        if (session == null) {
            info = null;
        } else {
            counter += 13;
            previousSequence = counter % 128;
            info = session.getSessionInfo();
        }
        n = previousSequence + 59;
        sequenceNumber = n % 128;
        if (n % 2 == 0) {
            return info;
        }
        int crash = 6 / 0;
        return info;
    }

    public static JSONObject decodeToJson( String string) {
        int i = sequenceNumber + 95;
        previousSequence = i % 128;
        boolean even = i % 2 == 0;
        // Delegates to parseJson, which returns an empty JSONObject instead of null on blank or
        // unparsable input.
        JSONObject object = parseJson( string);
        if (even) {
            int n = 24 / 0;
        }
        return object;
    }

    public static List getUrlList(WebViewTracker2 tracker) {
        int i = sequenceNumber + 91;
        previousSequence = i % 128;
        boolean even = i % 2 == 0;
        List list = tracker.urlList;
        if (even) {
            int n = 73 / 0;
        }
        return list;
    }

    public static void refreshViewOf(WebViewTracker2 tracker, WebView webView) {
        int i = previousSequence + 83;
        sequenceNumber = i % 128;
        tracker.refreshView(webView);
        i = previousSequence + 41;
        sequenceNumber = i % 128;
    }

    public static JSONObject parseJson( String string) {
        int i = previousSequence + 47;
        sequenceNumber = i % 128;
        try {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            // The charset name comes from decodeString, with a seed of 1930659724 minus the sign
            // of the elapsed CPU time (-1, 0 or 1). The mask is 10951 - (-1) = 10952, because
            // lastIndexOf on an empty string returns -1.
            String decoded = URLDecoder.decode(string,
                    decodeString(1930659724 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                            "", "",
                            (char) (10951 - TextUtils.lastIndexOf("", '0', 0, 0)), "").intern());
            // A blank decoded string skips parsing and falls through to the empty object returned
            // at the end.
            if (!TextUtils.isEmpty(decoded)) {
                return new JSONObject(decoded);
            }
        } catch (Exception e) {
            // Both decoding and JSON parsing failures land here; they are logged, and the caller
            // still gets an empty JSONObject.
            AdQualityLogger.logThrowableNotice(decodeString(View.combineMeasuredStates(0, 0),
                            "", "", (char) (16316 - Drawable.resolveOpacity(0, 0)), "").intern(),
                    decodeString(ViewConfiguration.getJumpTapTimeout() >> 16,
                            "", "", (char) (Color.green(0) + 26440), "").intern(), e);
            return new JSONObject();
        }
        int n = previousSequence + 3;
        sequenceNumber = n % 128;
        return new JSONObject();
    }

    public final void refreshView( WebView webView) {
        int n = previousSequence + 41;
        sequenceNumber = n % 128;
        WebViewTracker session = this.sessions.get(webView);
        // Re-attachment only happens while tracking is enabled and the session reports that its
        // page has loaded.
        if (this.enabled && session.isPageLoaded()) {
            if (!WebViewChecks.isReady(webView)) {
                // When WebViewChecks reports the view as not ready, the session's client is reset
                // before the layout helper re-attaches.
                session.resetClient();
                n = sequenceNumber + 87;
                previousSequence = n % 128;
            }
            n = previousSequence + 87;
            sequenceNumber = n % 128;
            if (n % 2 != 0) {
                this.layoutHelper.attach(webView);
                Objects.requireNonNull(null);
                throw null;
            }
            this.layoutHelper.attach(webView);
        }
    }

    public final void initialize( String identifier, List<String> list, boolean enabled, boolean verbose, boolean autoRetry, boolean autoResume) {
        this.enabled = enabled;
        this.verbose = verbose;
        // The identifier is only used to build the layout helper; the identifier field itself is
        // set separately by setIdentifier.
        this.layoutHelper = new WebViewLayout(identifier, autoResume);
        this.autoRetry = autoRetry;
        this.urlList = list;
        final int n = sequenceNumber + 27;
        previousSequence = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int n = previousSequence + 101;
        sequenceNumber = n % 128;
        try {
            // Layout callbacks for views that are not registered WebViews are ignored.
            if (!(view instanceof WebView)) {
                return;
            }
            final WebView webView = (WebView) view;
            if (!this.sessions.containsKey(webView)) {
                return;
            }
            this.refreshView(webView);
        } catch (Throwable ex) {
            // Any Throwable is reported through ErrorReporter instead of propagating into the
            // view's layout pass.
            ErrorReporter.report(decodeString(ViewConfiguration.getKeyRepeatTimeout() >> 16,
                            "", "", (char) (Drawable.resolveOpacity(0, 0) + 16316), "").intern(),
                    decodeString(View.MeasureSpec.getMode(0) + 380650587,
                            "", "", (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), "").intern(), ex, false);
            return;
        }
        n = previousSequence + 21;
        sequenceNumber = n % 128;
    }

    @Override
    public final void dispatchEvent(JSONObject jsonObject, Object webView, Object currentData) {
        int n = previousSequence + 49;
        sequenceNumber = n % 128;
        // Routes through putAttached, which adds the attached flag and then calls the base
        // dispatchEvent.
        this.putAttached(jsonObject, (WebView) webView, (T) currentData);
        n = previousSequence + 7;
        sequenceNumber = n % 128;
        if (n % 2 == 0) {
            return;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    public final WebView getWebView() {
        WebViewTracker session = this.primarySession;
        // With no registered view there is no primary session, so null is returned.
        if (session == null) {
            int n = sequenceNumber + 23;
            previousSequence = n % 128;
            return null;
        }
        WebView webView = session.getWebView();
        int n = previousSequence + 51;
        sequenceNumber = n % 128;
        if (n % 2 == 0) {
            return webView;
        }
        throw null;
    }

    @Override
    public final void populateEvent(JSONObject jsonObject, Object webView, Object currentData) {
        int n = sequenceNumber + 121;
        int counter = previousSequence = n % 128;
        WebView view = (WebView) webView;
        n = counter + 103;
        sequenceNumber = n % 128;
        // The excluded key is removed before the base class populates the event, so a stale value
        // from earlier use of this JSON object is not carried over.
        jsonObject.remove(JsonKeys.KEY_EXCLUDED);
        super.populateEvent(jsonObject, view, (T) currentData);
        int sequence = sequenceNumber;
        n = sequence + 49;
        previousSequence = n % 128;
        if (n % 2 != 0) {
            sequence += 45;
            previousSequence = sequence % 128;
            if (sequence % 2 != 0) {
                return;
            }
            throw null;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    public final void setIdentifier( String identifier) {
        int n = sequenceNumber + 69;
        int counter = previousSequence = n % 128;
        this.identifier = identifier;
        n = counter + 1;
        sequenceNumber = n % 128;
    }

    /**
     * A null list is ignored; registerView skips null entries and WebViews that are already
     * registered.
     */
    public final void addViews( List<WebView> list) {
        if (list != null) {
            Iterator<WebView> iterator = list.iterator();
            int n = sequenceNumber + 79;
            previousSequence = n % 128;
            while (iterator.hasNext()) {
                n = sequenceNumber + 107;
                previousSequence = n % 128;
                if (n % 2 != 0) {
                    this.registerView(iterator.next());
                    continue;
                }
                this.registerView(iterator.next());
                int n2 = 43 / 0;
            }
        }
    }

    public final void release() {
        Iterator<WebView> iterator = this.sessions.keySet().iterator();
        int n = sequenceNumber + 19;
        previousSequence = n % 128;
        while (iterator.hasNext()) {
            int n2 = sequenceNumber + 17;
            previousSequence = n2 % 128;
            WebView webView = iterator.next();
            // Every hook added in registerView is undone here: the layout listener on each WebView
            // and each SessionListener on each session.
            webView.removeOnLayoutChangeListener(this);
            WebViewTracker webViewTracker = this.sessions.get(webView);
            Iterator<WebViewListener> listenerIterator = this.listeners.iterator();
            if (n2 % 2 == 0) {
                int n3 = 77 / 0;
            }
            while (listenerIterator.hasNext()) {
                webViewTracker.removeListener(listenerIterator.next());
            }
        }
        // Clearing these after the loops leaves the tracker empty, so a later registerView makes
        // the next view primary again.
        this.listeners.clear();
        this.primarySession = null;
        this.sessions.clear();
    }

    public final void putAttached(final JSONObject jsonObject, final WebView webView, T currentData) {
        int n = sequenceNumber + 101;
        previousSequence = n % 128;
        boolean stored = false;
        if (webView != null) {
            try {
                final String key = JsonKeys.KEY_ATTACHED;
                boolean attached;
                // Android returns a null window token while a view is not attached to a window, so
                // this records whether the WebView is currently on screen.
                if (webView.getWindowToken() == null) {
                    attached = false;
                } else {
                    n = sequenceNumber + 91;
                    previousSequence = n % 128;
                    attached = true;
                }
                jsonObject.put(key, attached);
                stored = true;
            }
            catch (JSONException ex) {}
        }
        if (!stored) {
            n = previousSequence + 107;
            sequenceNumber = n % 128;
            if (n % 2 != 0) {
                throw null;
            }
        }
        // Passes the possibly enriched JSON to the base class implementation, not to this class's
        // dispatchEvent override.
        super.dispatchEvent(jsonObject, webView, currentData);
        n = sequenceNumber + 117;
        previousSequence = n % 128;
    }

    public final void registerView( WebView webView) {
        int n = previousSequence + 27;
        sequenceNumber = n % 128;
        if (n % 2 == 0) {
            // Null views and views that already have a session are skipped, which makes
            // registering a view more than once harmless.
            if (webView != null && !this.sessions.containsKey(webView)) {
                WebViewTracker session = WebViewTracker.getInstance(webView,
                        decodeString(-1552303646 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                "", "", (char) View.combineMeasuredStates(0, 0), "").intern(), this.verbose);
                // Only the first session created becomes primary; later ones are only added to the
                // map.
                if (this.primarySession == null) {
                    this.primarySession = session;
                }
                this.sessions.put(webView, session);
                TrackerListeners.SessionListener listener = new TrackerListeners.SessionListener(this);
                n = previousSequence + 25;
                sequenceNumber = n % 128;
                // The listener is stored so that release can remove it from the session again.
                this.listeners.add(listener);
                session.addListener(listener);
                // Refreshing once before adding the layout listener attaches the helper to the
                // view's current layout straight away.
                this.refreshView(webView);
                webView.addOnLayoutChangeListener(this);
                n = previousSequence + 65;
                sequenceNumber = n % 128;
            }
            return;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public final String getIdentifier(Object currentData) {
        int previous = previousSequence;
        int n = previous + 51;
        sequenceNumber = n % 128;
        // The currentData argument is not used; the value set by setIdentifier is returned.
        String identifier = this.identifier;
        n = previous + 121;
        sequenceNumber = n % 128;
        return identifier;
    }

    /**
     * Supplies the per-WebView data of type T; subclasses implement it.
     */
    public abstract T createData( WebView webView);
}
