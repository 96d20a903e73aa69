/*
 * Drives an MRAID ad held in web containers and tracks it through numbered states. The constructor
 * builds an extra web view and a hidden container of the interstitial or inline kind for it.
 * dismissAd closes the hosting activity. It then either moves the current web view into the
 * session's next view, or hides the current container and ends verification. Every state change
 * passes through setState. Except for state 1, setState notifies the page through the bridge, may
 * report a click, and hooks a draw listener.
 */
package ads.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import ad.webcontainer.AdWebContainer;
import ad.webcontainer.AdWebView;
import ads.action.ActionHandler;
import ads.container.AdContainer;
import ads.container.ViewUtils;
import ads.core.OmTracker;
import ads.mediation.AdListener2;
import ads.mediation.AdSession;
import ads.mediation.AdSession2;
import ads.metrics.AdStateUtils;
import ads.orientation.OrientationProperties;
import ads.orientation.ViewEventListener;
import ads.plugin.PluginType;
import ads.state.StateHelper;
import ads.view.AdEvent;
import ads.view.AdViewConfig;
import ads.view.CloseButtonType;
import ads.viewability.ViewabilityListener;
import app.browser.IntValue;
import app.callbacks.DrawTask;
import com.ixtenix.inventory.renderer.inventory.fullscreen.O7InventoryRendererActivity;
import mraid.bridge.MraidBridge;
import omid.OmidAdPlugin;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import plugin.host.PluginHost;
import uri.dispatch.UriDispatcher;
import webview.WebViewFactory;

import java.util.Objects;

public class MraidAdPresenter implements AdViewConfig, mraid.command.AdHost, ViewabilityListener, ViewEventListener {

    public static final Logger LOG = LoggerFactory.getLogger("O7InvRen");

    public AdSession adUnit;
    public MraidBridge mraidBridge;
    public IntValue adConfig;
    public AdContainer viewHolder;
    public AdListener2 clickListener;
    public OmTracker omTracker;
    public OmidAdPlugin verificationSession;
    public Handler handler = new Handler();
    public boolean dismissible;
    /**
     * Numeric ad state, written in this class only by setState. The same numbers go to
     * AdStateUtils for names and membership checks.
     */
    public int state;
    public OrientationProperties closeHandler;
    public UriDispatcher transitionTracker;
    public ActionHandler renderTracker;

    public MraidAdPresenter(AdSession adUnit, MraidBridge mraidBridge, IntValue adConfig, AdContainer viewHolder, AdListener2 clickListener, OmTracker omTracker, boolean dismissible) {
        this.adUnit = adUnit;
        this.mraidBridge = mraidBridge;
        this.adConfig = adConfig;
        this.viewHolder = viewHolder;
        this.clickListener = clickListener;
        this.omTracker = omTracker;
        // The view holder must also be a PluginHost, or the cast fails. Later uses check this
        // plugin for null before calling it.
        this.verificationSession = (OmidAdPlugin) ((PluginHost) viewHolder).findPluginByType(PluginType.OM_PLUGIN);
        this.dismissible = dismissible;

        Object lock = OrientationProperties.LOCK;
        Context appContext = ((AdSession2) adUnit).appContext;
        Objects.requireNonNull(adConfig);
        // dismissAd only checks that this handler is non-null.
        this.closeHandler = new OrientationProperties(appContext, false, this);
        this.transitionTracker = new UriDispatcher();
        this.renderTracker = new ActionHandler();

        // The view holder must be a MraidAdContainer. The activity from its session hosts the new
        // web view.
        MraidAdContainer adContainer = (MraidAdContainer) this.viewHolder;
        WebViewFactory webViewFactory = adContainer.webViewFactory;
        Activity activity = ((AdSession2) adContainer.adSession).getActivity();
        Objects.requireNonNull(webViewFactory);
        AdWebView expandedWebView = new AdWebView(activity);
        // Marked as outside the view hierarchy because the container built for it starts out GONE.
        expandedWebView.setContainerInViewHierarchy(false);
        // 2 creates the interstitial view, 1 the inline one
        ((MraidAdContainer) viewHolder).createAdView(isInterstitialAd() ? 2 : 1, expandedWebView, true, this).setVisibility(View.GONE);
        // Viewability events from the new web view come back to this presenter.
        expandedWebView.setViewabilityListener(this);
    }

    @Override
    public void onAdEvent(AdEvent event) {
        // Any ad event is handled as a close request.
        dismissAd();
    }

    public final void setCloseButtonMode(boolean removeExternalCloseButton) {
        AdWebContainer webContainer = ((MraidAdContainer) viewHolder).getCurrentView();
        // Only a current container whose id is 54321 has its close button changed; other
        // containers are left untouched.
        if (webContainer != null && webContainer.getId() == 54321) {
            if (removeExternalCloseButton) {
                webContainer.setCloseButtonType(CloseButtonType.NO_IMAGE);
            } else {
                webContainer.setCloseButtonType(CloseButtonType.IMAGE);
            }
        }
    }

    public final boolean isInterstitialAd() {
        // Same test the constructor uses to choose between the interstitial and inline container
        // kinds.
        return adConfig.value == 2;
    }

    public void dismissAd() {
        // The renderer activity finishes itself. Any other activity finishes the child it started
        // with request code 9999. This happens before any state check.
        final Activity activity = ((AdSession2) adUnit).getActivity();
        if (activity instanceof O7InventoryRendererActivity) {
            activity.finish();
        } else {
            activity.finishActivity(9999);
        }

        // States 1 and 5 stop after closing the activity. Because the state-2 branch below sets
        // state 5, a repeated dismiss does nothing further.
        if (AdStateUtils.containsAny(state, 1, 5)) {
            return;
        }
        AdWebContainer adWebContainer = ((MraidAdContainer) viewHolder).getCurrentView();
        if (adWebContainer == null) {
            return;
        }
        if (StateHelper.isSameState(state, 4) || isInterstitialAd()) {
            // Only asserts that closeHandler exists. It throws NullPointerException in state 4, or
            // for an interstitial, when closeHandler is null.
            Objects.requireNonNull(closeHandler);
        }
        if (AdStateUtils.containsAny(state, 3, 4)) {
            // States 3 and 4 move the live web view: it is detached and the session advances to
            // its next view. The OM plugin then registers the next container's obstructions, the
            // web view is attached there and shown, the old container leaves its parent, and the
            // state becomes 2.
            AdWebView adWebView = adWebContainer.getWebView();
            adWebContainer.detachWebView();
            ((AdSession2) ((MraidAdContainer) viewHolder).rendererSession).showNextView();
            AdWebContainer currentView = ((MraidAdContainer) viewHolder).getCurrentView();
            if (verificationSession != null && currentView != null) {
                verificationSession.registerAdView(adWebView, currentView.getFriendlyObstructions());
            }
            if (currentView != null) {
                currentView.attachWebView(adWebView);
                currentView.setVisibility(View.VISIBLE);
            }

            Logger viewLogger = ViewUtils.LOG;
            if (adWebContainer.getParent() != null && adWebContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) adWebContainer.getParent()).removeView(adWebContainer);
            }
            setState(2);

        } else if (StateHelper.isSameState(state, 2)) {
            // In state 2, verification ends and the container becomes invisible but keeps its
            // layout space. Interstitials also advance the session to its next view.
            if (verificationSession != null) {
                verificationSession.finishSession();
            }
            adWebContainer.setVisibility(View.INVISIBLE);
            setState(5);
            if (isInterstitialAd()) {
                ((AdSession2) ((MraidAdContainer) viewHolder).rendererSession).showNextView();
            }
        }
    }

    public final void setState(int newState) {
        Objects.requireNonNull(MraidAdPresenter.LOG);
        state = newState;

        // State 1 is stored silently: the page is not told, no click is reported and no draw
        // listener is hooked.
        if (newState == 1) {
            return;
        }
        MraidBridge bridge = mraidBridge;
        Objects.requireNonNull(bridge);
        // The lowercased state name is escaped by JSONObject.quote, so the page gets a
        // mraid.fireStateChangeEvent call with a quoted string argument.
        String stateName = AdStateUtils.adStateName(newState).toLowerCase();
        bridge.injectJavaScript(androidx.core.graphics.e_2.c("mraid.fireStateChangeEvent(").append(JSONObject.quote(stateName)).append(")")
                .toString());
        // Entering state 3 or 4 is reported to the listener as a click.
        if (clickListener != null && AdStateUtils.containsAny(newState, 4, 3)) {
            clickListener.onClicked();
        }
        attachDrawListener();
    }

    public final void attachDrawListener() {
        // Replaces the current web view's draw listener with a DrawTask built from this presenter,
        // the container and 2. If no container is current, it does nothing.
        AdWebContainer adWebContainer = ((MraidAdContainer) viewHolder).getCurrentView();
        if (adWebContainer != null) {
            AdWebView adWebView = adWebContainer.getWebView();
            adWebView.setOnViewDrawnListener(new DrawTask(this, adWebContainer, adWebView, 2));
        }
    }
}
