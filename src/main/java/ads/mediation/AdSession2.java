/*
 * Runs one ad presentation: it creates plugins on request, asks them about URLs, hands its
 * container view to the displaying activity, steps through a stack of content views and tears
 * everything down. AdEventReporter is its event sink; each plugin from createAdapter is added to
 * the reporter's loadListeners, and the reporter in turn calls destroy on a load or error. destroy
 * does its work only once. It releases every plugin, clears the view stack, reports a close if the
 * ad was shown, and then detaches the reporter so that later callbacks do nothing.
 */
package ads.mediation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import ads.adapter.AbstractAdPlugin;
import ads.adapter.AdPlugin;
import app.browser.IntValue;
import ads.callback.AdEventListener;
import ads.content.AdContent2;
import ads.core.ButtonConfig;
import http.HttpFetcher;
import omid.OmidConfig;
import ads.plugin.PluginType;
import ads.listener.ActivityListener;
import ads.listener.PresenterListener;
import ad.stack.AdViewStack;
import ad.stack.ContainerState;
import ads.ui.MraidPlugin;
import ads.listener.ViewListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdSession2 implements AdRenderer, AdSettings, ViewListener, PresenterListener, ActivityListener {

    public static final Logger log = LoggerFactory.getLogger("O7InvRen");

    public AdEventListener config;

    public ButtonConfig options;

    public ContainerState adContainer;

    public AdEventReporter reporter;

    public Context appContext;

    public OmidConfig renderer;

    /**
     * Held weakly so the session does not keep the activity alive; attachActivity replaces it, and
     * getActivity returns null once the activity has been collected.
     */
    public WeakReference<Activity> mActivityRef = new WeakReference<>(null);

    public boolean keepOpen;

    /**
     * When true, destroy finishes the attached activity after reporting the close of a shown ad.
     */
    public boolean finishOnClose;

    public List<AdPlugin> adapters = new ArrayList<>();

    /**
     * Volatile so that a write on one thread is seen by the others; destroyed makes destroy run
     * its body once and stops showNextView from calling it again.
     */
    public volatile boolean destroyed = false;

    /**
     * Set by getView; destroy reports onClosed, and may finish the activity, only when this is
     * true.
     */
    public volatile boolean shown = false;

    public AdSession2(Activity activity, AdEventListener config, boolean finishOnClose, boolean keepOpen, ButtonConfig options, OmidConfig omidConfig) {
        this.keepOpen = keepOpen;
        this.finishOnClose = finishOnClose;
        this.config = config;
        this.options = options;
        this.renderer = omidConfig;

        // A WebView is built only to read its default user agent string, which is stored in the
        // static HttpFetcher.userAgent.
        WebView webView = new WebView(activity);
        HttpFetcher.userAgent = webView.getSettings().getUserAgentString();

        activity.getRequestedOrientation();
        attachActivity(activity);
    }

    public void destroy() {
        if (destroyed) {
            Objects.requireNonNull(log);
            return;
        } else {
            destroyed = true;
        }

        // Ors isOmEnabled over all plugins. If any plugin reports true, clearing the views is
        // posted to the main looper 2000 ms later; otherwise it happens at once on the calling
        // thread.
        boolean enabled = false;
        for (AdPlugin plugin : adapters) {
            plugin.release();
            enabled |= plugin.isOmEnabled();
        }
        if (enabled) {
            new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> ((AdViewStack) adContainer).clearAll(), 2000L);
        } else {
            ((AdViewStack) adContainer).clearAll();
        }
        // reporter.onClosed still fires here because the reporter is marked destroyed only in the
        // lines below.
        if (!shown) {
            Objects.requireNonNull(log);
        } else {
            reporter.onClosed();
            Activity activity = getActivity();
            if (finishOnClose && activity != null) {
                activity.finish();
            }
        }
        // Detach the reporter so no further events are delivered
        AdEventReporter controller = reporter;
        // Later reporter callbacks return early on destroyed, so the lists and config that are
        // nulled next are never dereferenced.
        controller.destroyed = true;
        controller.listeners = null;
        controller.loadListeners = null;
        controller.config = null;
        controller.controller = null;
    }

    @Override
    public AdPlugin createAdapter(PluginType pluginType, ButtonConfig buttonConfig) {
        // A null config falls back to a default ButtonConfig.
        if (buttonConfig == null) {
            buttonConfig = new ButtonConfig();
        }
        AbstractAdPlugin mraidSession = null;
        // Only PluginType.MRAID_PLUGIN yields a plugin; any other type returns null and registers
        // nothing.
        if (pluginType == PluginType.MRAID_PLUGIN) {
            mraidSession = new MraidPlugin(new IntValue(2, false));
            AdEventReporter controller = reporter;
            // The session is passed three times and the reporter twice, so the plugin's callbacks
            // come back to these two objects.
            mraidSession.initialize(this, this, this, controller, controller, buttonConfig);
        }
        if (mraidSession != null) {
            // Kept in adapters for release, URL checks and getView, and also added to the
            // reporter's loadListeners so that it receives load and start events.
            adapters.add(mraidSession);

            AdEventReporter controller = reporter;
            Objects.requireNonNull(controller);
            ((List) controller.loadListeners).add(mraidSession);

            Objects.requireNonNull(reporter);
        }
        return mraidSession;
    }

    @Nullable
    @Override
    public Activity getActivity(){
        return mActivityRef.get();
    }

    public AdContent2 getCurrentView() {
        return ((AdViewStack)adContainer).peekActive();
    }

    @Override
    public boolean shouldOverrideUrl(Uri uri) {
        boolean ret = false;
        // Every plugin is asked, even after one has matched; the result is true if any plugin
        // claims the URI.
        for (int n = 0; n < adapters.size(); n++) {
            AdPlugin plugin = adapters.get(n);
            if (plugin.canHandle(uri)) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void showNextView() {
        AdViewStack adViewStack = (AdViewStack)adContainer;
        AdContent2 adContent;
        // Pops the front active view. Only if that view was still in the hierarchy is the
        // container emptied and the next active view prepared and added. The popped view moves to
        // pendingViews either way. For example, with two active views the first call shows the
        // second, and the next call leaves none, so destroy runs.
        if ((adContent = adViewStack.activeViews.poll()) != null && adContent.isContainerInHierarchy()) {
            adViewStack.container.removeAllViews();

            AdContent2 next = adViewStack.peekActive();
            if (next != null) {

                next.prepare(appContext);

                adViewStack.container.addView((View) next);
            }
        }
        if (adContent != null) {
            adViewStack.pendingViews.add(adContent);
        }
        boolean ret = getCurrentView() == null;
        Objects.requireNonNull(log);
        if (ret && !destroyed) { // Close once no view is left
            destroy();
        }
    }

    @Override
    @SuppressLint({"SourceLockedOrientationActivity"})
    public View getView(Activity activity) {
        // Rebinding first means the active content views are prepared against the activity that
        // will display them.
        attachActivity(activity);
        shown = true;
        // A load that arrived after start left prepared set; the stored message is then reported
        // as an error, which destroys the session. Because shown is already true, that destroy
        // also reports a close, and no view is returned.
        if (reporter.prepared) {
            reporter.onError(null);
            return null;
        }

        ((AdViewStack)adContainer).container.setVisibility(View.VISIBLE);
        for (AdPlugin handler : adapters) {
            handler.onDestroy();
        }
        return ((AdViewStack)adContainer).container;
    }

    /**
     * Called from the constructor, while adContainer is still null, and from getView; the null
     * check lets the constructor call skip preparing views.
     */
    public final void attachActivity(Activity activity){
        appContext = activity.getApplicationContext();
        mActivityRef = new WeakReference<>(activity);
        if (adContainer != null) {
            for (AdContent2 content : ((AdViewStack)adContainer).activeViews) {
                content.prepare(activity);
            }
        }
    }

}
