/*
 * Runs one fixed action on the object passed to accept, chosen by an integer kind. The action is a
 * listener call, a view teardown, a browser operation, or a static setup helper that takes a
 * DiRegistry. The shared constants hold no state beyond their kind, so any caller can reuse them.
 * Each kind casts the argument to the type it expects, so pairing a constant with the wrong target
 * throws ClassCastException.
 */
package ads.callbacks;

import android.content.ClipData;
import android.webkit.CookieSyncManager;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.OrientationChangeWatcher;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView$c;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

public final class CallbackConsumer implements Consumer {
    /**
     * There is no constant for kind 2, which stops a CookieSyncManager; only the public
     * constructor can make one.
     */
    public static final CallbackConsumer CLEAR_BANNER_VIEWS = new CallbackConsumer(0);
    public static final CallbackConsumer RENDER_PROCESS_GONE = new CallbackConsumer(1);
    public static final CallbackConsumer PAUSE_BROWSER = new CallbackConsumer(3);
    public static final CallbackConsumer COPY_LINK = new CallbackConsumer(4);
    public static final CallbackConsumer GO_FORWARD = new CallbackConsumer(5);
    public static final CallbackConsumer COLLECT_DATA = new CallbackConsumer(6);
    public static final CallbackConsumer TRACK_IMPRESSION = new CallbackConsumer(7);
    public static final CallbackConsumer DESTROY_AD_VIEW = new CallbackConsumer(8);
    public static final CallbackConsumer BIND_VIEW_MODEL = new CallbackConsumer(9);
    public static final CallbackConsumer SETUP_VIEWABILITY = new CallbackConsumer(10);
    public static final CallbackConsumer WEB_CLIENT_RENDER_GONE = new CallbackConsumer(11);
    public static final CallbackConsumer INTERSTITIAL_SETUP = new CallbackConsumer(12);
    public static final CallbackConsumer INTERSTITIAL_TEARDOWN = new CallbackConsumer(13);
    public static final CallbackConsumer RUN_RUNNABLE = new CallbackConsumer(14);
    public static final CallbackConsumer RICHMEDIA_SETUP = new CallbackConsumer(15);
    public static final CallbackConsumer RESTORE_ORIENTATION = new CallbackConsumer(16);
    public static final CallbackConsumer COLLAPSE = new CallbackConsumer(17);
    public static final CallbackConsumer CHECK_VISIBILITY = new CallbackConsumer(18);
    public static final CallbackConsumer NOTIFY_WHATEVER_A = new CallbackConsumer(19);
    public static final CallbackConsumer NOTIFY_WHATEVER_B = new CallbackConsumer(20);
    public static final CallbackConsumer ORIENTATION_CHANGED = new CallbackConsumer(21);
    public static final CallbackConsumer DESTROY_WEBVIEW = new CallbackConsumer(22);
    public static final CallbackConsumer RICHMEDIA_RENDER_GONE = new CallbackConsumer(23);
    public static final CallbackConsumer BEFORE_UNLOAD_VIOLATION = new CallbackConsumer(24);
    public static final CallbackConsumer VIDEO_MODULE_SETUP = new CallbackConsumer(25);
    public static final CallbackConsumer VIDEO_MODULE_INIT = new CallbackConsumer(26);
    public static final CallbackConsumer VIDEO_MODULE_START = new CallbackConsumer(27);
    public static final CallbackConsumer VAST_PLAYER_SETUP = new CallbackConsumer(28);
    public static final CallbackConsumer VAST_AD_ERROR = new CallbackConsumer(29);

    /**
     * Kinds 0 to 28 have their own branches; 29 and any other value reach the default.
     */
    public final int kind;

    public CallbackConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object target) {
        switch (kind) {
            case 0:
                ((BannerView) target).removeAllViews();
                break;
            case 1:
                ((BrowserModel.Callback) target).onRenderProcessGone();
                break;
            case 2:
                ((CookieSyncManager) target).stopSync();
                break;
            case 3:
                // Kinds 3, 4 and 5 read the BrowserModel from field b of the browser module passed
                // in.
                Objects.requireNonNull(((com.smaato.sdk.core.browser.a_2) target).b.e).onPause();
                break;
            case 4:
                com.smaato.sdk.core.browser.a_2 module = (com.smaato.sdk.core.browser.a_2) target;
                BrowserModel browserModel = module.b;
                // A missing URL is only logged and the method does not return, so the clip is
                // still built from field g.
                if (browserModel.g == null) {
                    browserModel.a.error(LogDomain.BROWSER, "Internal error: loadUrl() was not called");
                }
                // The clip has no label, and its text is the URL held in the model.
                ClipData clip = ClipData.newPlainText(null, browserModel.g);
                module.e.setPrimaryClip(clip);
                // The success message is logged whether or not the URL was present.
                module.a.debug(LogDomain.BROWSER, "Link copied");
                break;
            case 5:
                Objects.requireNonNull(((com.smaato.sdk.core.browser.a_2) target).b.e).goForward();
                break;
            case 6:
                // Kinds 6, 10, 15 and 25 to 28 each pass a DiRegistry to a static helper of the
                // named class.
                DiDataCollectorLayer.h((DiRegistry) target);
                break;
            case 7:
                ((ViewabilityTracker) target).trackImpression();
                break;
            case 8:
                ((AdContentView) target).destroy();
                break;
            case 9:
                // Kinds 9, 12 and 13 pass the target Consumer to a static helper instead of
                // calling it directly.
                SmaatoSdkViewModel.a((Consumer) target);
                break;
            case 10:
                OMViewabilityPlugin.d((DiRegistry) target);
                break;
            case 11:
                ((BaseWebViewClient.WebViewClientCallback) target).onRenderProcessGone();
                break;
            case 12:
                InterstitialAdBaseDelegate.i((Consumer) target);
                break;
            case 13:
                InterstitialAdBaseDelegate.h((Consumer) target);
                break;
            case 14:
                ((Runnable) target).run();
                break;
            case 15:
                RichMediaLightModuleInterface.p((DiRegistry) target);
                break;
            case 16:
                ((MraidInteractor.Callback) target).processRestoreOriginalOrientation();
                break;
            case 17:
                ((MraidInteractor.Callback) target).processCollapse();
                break;
            case 18:
                ((MraidInteractor.Callback) target).processVisibilityParamsCheck();
                break;
            // Kinds 19 and 20 behave the same: each calls the target Consumer with the Whatever
            // singleton as its argument.
            case 19:
            case 20:
                ((Consumer) target).accept(Whatever.INSTANCE);
                break;
            case 21:
                ((OrientationChangeWatcher.Listener) target).onOrientationChange();
                break;
            case 22:
                ((RichMediaWebView) target).destroy();
                break;
            case 23:
                ((RichMediaWebView.Callback) target).onRenderProcessGone();
                break;
            case 24:
                RichMediaWebView.Callback callback = (RichMediaWebView.Callback) target;
                int index = RichMediaWebView$c.b;
                // Reports the violation with a fixed type string and an empty detail message.
                callback.onAdViolation("JS_ON_BEFORE_UNLOAD_DIALOG", "");
                break;
            case 25:
                VideoModuleInterface.N((DiRegistry) target);
                break;
            case 26:
                VideoModuleInterface.H((DiRegistry) target);
                break;
            case 27:
                VideoModuleInterface.O((DiRegistry) target);
                break;
            case 28:
                DiPlayerLayer.g((DiRegistry) target);
                break;
            // Kind 29, and any kind without a branch, treats the target as a VAST player listener
            // and signals an ad error.
            default:
                ((VastVideoPlayer.EventListener) target).onAdError();
        }
    }
}
