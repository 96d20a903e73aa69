/*
 * Bridges an MRAID page and its renderer session. getExtras serves the bridge script, filled in
 * with the placement type, and injectScript puts a tag that loads it ahead of the page. onStarted
 * and onDestroy fire the ready and viewable events into the session's current view. handleUri
 * turns the page's close and open calls into renderer reports and a move to the next view. The
 * bridge copies each listener list before firing it, so a listener that removes itself does not
 * skip the others.
 */
package ads.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import ads.adapter.AbstractAdPlugin;
import ads.content.AdContent2;
import ads.core.AdHost;
import ads.core.DelayedActionQueue;
import ads.listener.PresenterListener;
import ads.mediation.AdLifecycleListener;
import ads.mediation.AdSession2;
import ads.plugin.PluginType;
import app.browser.IntValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The MRAID plugin of a renderer session: hands the page its mraid.js bridge, tells the page when
 * it is ready and shown, and answers the page's mraid:// calls (close, open).
 */
public class MraidPlugin extends AbstractAdPlugin implements AdLifecycleListener {

    /**
     * The bridge the page loads as mraid.js: the page calls mraid.close() and mraid.open(url),
     * which become mraid://close and mraid://open?url=... requests that the session hands to
     * handleUri.
     */
    public static final String MRAID_JS = "(function(){var l={},s='loading',v=false;"
            + "function f(e,a){(l[e]||[]).slice().forEach(function(c){c.apply(null,a);});}"
            + "window.mraid={getVersion:function(){return '3.0';},getState:function(){return s;},"
            + "getPlacementType:function(){return '%s';},isViewable:function(){return v;},"
            + "addEventListener:function(e,c){(l[e]=l[e]||[]).push(c);},"
            + "removeEventListener:function(e,c){l[e]=(l[e]||[]).filter(function(x){return x!==c;});},"
            + "useCustomClose:function(){},"
            + "close:function(){location.href='mraid://close';},"
            + "open:function(u){location.href='mraid://open?url='+encodeURIComponent(u);},"
            + "fireReadyEvent:function(){s='default';f('stateChange',[s]);f('ready',[]);},"
            + "fireViewableChangeEvent:function(b){v=b;f('viewableChange',[b]);}};})();";

    /**
     * 2 for an interstitial, 1 for an inline ad.
     */
    public IntValue placementType;

    /**
     * Set by setupSession; close calls it, so setupSession has to run before the page can close.
     */
    public PresenterListener presenterListener;

    /**
     * Becomes true at onStarted and stays true; isActive reports it.
     */
    public boolean active;

    public MraidPlugin(IntValue placementType) {
        this.placementType = placementType;
    }

    @Override
    public List<PluginType> getSupportedTypes() {
        return Collections.singletonList(PluginType.MRAID_PLUGIN);
    }

    @Override
    public void setupSession(PresenterListener homeListener) {
        presenterListener = homeListener;
    }

    @Override
    public void setSession(AdHost session) {
        // The session is kept by AbstractAdPlugin.
    }

    @Override
    public boolean handleUri(Uri callbackUri) {
        String command = callbackUri.getHost();
        if ("close".equals(command)) {
            close();
            return true;
        }
        if ("open".equals(command)) {
            String url = callbackUri.getQueryParameter("url");
            Activity activity = adContext.getActivity();
            // A missing URL or a gone activity skips the launch, but the click is still reported
            // and the URI still counts as handled.
            if (url != null && activity != null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            renderer.onClicked();
            return true;
        }
        // Any other command is left for the session to handle.
        return false;
    }

    /**
     * Reports the ad completed (counted only for completable ads) and moves to the next view; with
     * no view left the session closes.
     */
    public void close() {
        // Completion is reported before the view changes, since moving on may close the session.
        renderer.onCompleted();
        presenterListener.showNextView();
    }

    @Override
    public AdLifecycleListener getCallbacks() {
        return this;
    }

    @Override
    public Map<String, String> getExtras() {
        Map<String, String> extras = new HashMap<>();
        // Fills the bridge's %s: a placement value of 2 gives "interstitial" and any other value
        // gives "inline".
        extras.put("mraid.js", String.format(MRAID_JS, placementType.value == 2 ? "interstitial" : "inline"));
        return extras;
    }

    @Override
    public PluginType getType() {
        return PluginType.MRAID_PLUGIN;
    }

    @Override
    public String injectScript(String script) {
        // A script that already mentions mraid.js is returned as is, so the bridge is not added
        // twice; otherwise "<div>" becomes the script tag followed by "<div>".
        if (script.contains("mraid.js")) {
            return script;
        }
        return "<script src=\"mraid.js\"></script>" + script;
    }

    @Override
    public void release() {
        // Asks the session to cancel its pending delayed actions.
        session.cancelPending();
    }

    @Override
    public void onBackPressed() {
        // Back closes the ad only where the session's button config allows it.
        Boolean enabled = ((DelayedActionQueue) session).config.enabled;
        if (enabled != null && enabled) {
            close();
        }
    }

    /**
     * Called when the session's view is shown: the ad counts as shown and the page is told it is
     * viewable.
     */
    @Override
    public void onDestroy() {
        // Counts the show before the page learns that it is viewable.
        renderer.onShown();
        evaluate("mraid.fireViewableChangeEvent(true)");
    }

    @Override
    public void onLoaded(String message) {
    }

    @Override
    public void onStarted() {
        active = true;
        // The bridge moves from loading to default, firing stateChange and then ready.
        evaluate("mraid.fireReadyEvent()");
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void onPrepared() {
    }

    public final void evaluate(String js) {
        // adContext must be an AdSession2; with no current view the script is dropped.
        AdContent2 view = ((AdSession2) adContext).getCurrentView();
        if (view != null) {
            view.evaluateJs(js);
        }
    }
}
