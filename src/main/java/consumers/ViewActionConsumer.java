/*
 * Turns an int action into one call on the object accept receives, so each call can be stored or
 * passed as a single-argument Consumer. The static constants are shared, hold no state beyond
 * their final action, and each fixes one action from 0 to 29. accept casts the target to the type
 * its case expects and either calls a method on it or forwards it to a static helper; only case 2
 * reads and branches on the target's state.
 */
package consumers;

import android.webkit.WebView;
import android.widget.ImageButton;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.dns.DiDns;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.WebViewHelperUtil;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity$a;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.rewarded.view.RewardedAdDelegate;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView$c;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class ViewActionConsumer implements Consumer {

    /**
     * The action number, not the constant's name, decides what accept does, so check the matching
     * case before picking a constant.
     */
    public static final ViewActionConsumer attachWebViewCleanup = new ViewActionConsumer(0);

    public static final ViewActionConsumer startCookieSync = new ViewActionConsumer(1);

    public static final ViewActionConsumer stopBrowserLoad = new ViewActionConsumer(2);

    public static final ViewActionConsumer closeBrowserOnError = new ViewActionConsumer(3);

    public static final ViewActionConsumer stopViewabilityTracking = new ViewActionConsumer(4);

    public static final ViewActionConsumer finishObserving = new ViewActionConsumer(5);

    public static final ViewActionConsumer repositoryRelease = new ViewActionConsumer(6);

    public static final ViewActionConsumer observerRelease = new ViewActionConsumer(7);

    public static final ViewActionConsumer viewModelDispose = new ViewActionConsumer(8);

    public static final ViewActionConsumer closeButtonShow = new ViewActionConsumer(9);

    public static final ViewActionConsumer interstitialCallbackUnbind = new ViewActionConsumer(10);

    public static final ViewActionConsumer rewardedCallbackUnbind = new ViewActionConsumer(11);

    public static final ViewActionConsumer mraidJsUnbind = new ViewActionConsumer(12);

    public static final ViewActionConsumer mraidVisibilityRecheck = new ViewActionConsumer(13);

    public static final ViewActionConsumer mraidInteractorStop = new ViewActionConsumer(14);

    public static final ViewActionConsumer mraidInteractorReset = new ViewActionConsumer(15);

    public static final ViewActionConsumer webViewPromptViolation = new ViewActionConsumer(16);

    public static final ViewActionConsumer parseErrorIgnore = new ViewActionConsumer(17);

    public static final ViewActionConsumer mediaParseErrorHandle = new ViewActionConsumer(18);

    public static final ViewActionConsumer macrosRelease = new ViewActionConsumer(19);

    public static final ViewActionConsumer playerLayerRelease = new ViewActionConsumer(20);

    public static final ViewActionConsumer playerClosed = new ViewActionConsumer(21);

    public static final ViewActionConsumer playerAdClick = new ViewActionConsumer(22);

    public static final ViewActionConsumer playerPaused = new ViewActionConsumer(23);

    public static final ViewActionConsumer presenterDetach = new ViewActionConsumer(24);

    public static final ViewActionConsumer showProgressIndicator = new ViewActionConsumer(25);

    public static final ViewActionConsumer videoPausedNotify = new ViewActionConsumer(26);

    public static final ViewActionConsumer adPlayerViewInit = new ViewActionConsumer(27);

    public static final ViewActionConsumer elementConfigChanged = new ViewActionConsumer(28);

    public static final ViewActionConsumer elementDetach = new ViewActionConsumer(29);

    // Picks which action accept() performs.
    public final int action;

    public ViewActionConsumer(final int action) {
        this.action = action;
    }

    /**
     * A target of the wrong type throws ClassCastException; a null target passes the cast, and
     * cases that call a method on it throw NullPointerException. Any action outside 0 to 28 uses
     * the default case.
     */
    @Override
    public final void accept(Object target) {
        switch (this.action) {
            case 0: {
                WebViewHelperUtil.resetAndDestroyWebViewSafely((WebView) target);
                break;
            }
            // Calls startSync on the d object of the target's b model, the same object
            // ObjectDispatchConsumer case 2 stops and force-syncs.
            case 1: {
                ((com.smaato.sdk.core.browser.a_2) target).b.d.startSync();
                break;
            }
            case 2: {
                final com.smaato.sdk.core.browser.a_2 presenter = (com.smaato.sdk.core.browser.a_2) target;
                // Nothing happens unless the presenter's f is set, since closeBrowser is called on
                // it below.
                if (presenter.f != null) {
                    final BrowserModel browserModel = presenter.b;
                    // A missing g is logged but not rejected; the null check below then skips both
                    // the hand-off and the close, so the browser stays open.
                    if (browserModel.g == null) {
                        browserModel.a.error(LogDomain.BROWSER, "Internal error: loadUrl() was not called");
                    }
                    final String url = browserModel.g;
                    if (url != null) {
                        // The URL is handed off, with null for both other arguments, before
                        // closeBrowser runs, so the hand-off is issued while the browser is still
                        // open.
                        presenter.d.handleUrlOnBackGround(url, null, null);
                        presenter.f.closeBrowser();
                    }
                }
                break;
            }
            case 3: {
                DiDns.a((DiRegistry) target);
                break;
            }
            case 4: {
                DiLocationAware.d((DiRegistry) target);
                break;
            }
            // Cases 5 and 7 call stop methods on tracker and observer targets directly; cases 6
            // and 8 pass a Consumer to static helpers of the repository and view model.
            case 5: {
                ((ViewabilityTracker) target).stopTracking();
                break;
            }
            case 6: {
                SmaatoSdkRepository.n((Consumer) target);
                break;
            }
            case 7: {
                ((ViewVisibilityObserver) target).finishObserving();
                break;
            }
            case 8: {
                SmaatoSdkViewModel.f((Consumer) target);
                break;
            }
            // 0 is View.VISIBLE, so this makes the button visible.
            case 9: {
                final ImageButton button = (ImageButton) target;
                final int ignored = InterstitialAdActivity$a.c;
                button.setVisibility(0);
                break;
            }
            // Cases 10 and 11 hand a Consumer to the interstitial and rewarded delegates' static
            // helpers, alongside ObjectDispatchConsumer cases 9 to 11.
            case 10: {
                InterstitialAdBaseDelegate.f((Consumer) target);
                break;
            }
            case 11: {
                RewardedAdDelegate.o((Consumer) target);
                break;
            }
            case 12: {
                MraidJsMethods.m((BiConsumer) target);
                break;
            }
            // Same call as ObjectDispatchConsumer cases 15 and 16.
            case 13: {
                ((MraidInteractor.Callback) target).processVisibilityParamsCheck();
                break;
            }
            // Cases 14 and 15 pass the callback to static MraidInteractor helpers instead of
            // calling it.
            case 14: {
                MraidInteractor.k((MraidInteractor.Callback) target);
                break;
            }
            case 15: {
                MraidInteractor.r((MraidInteractor.Callback) target);
                break;
            }
            // Reports a violation with a fixed prompt-dialog label; ObjectDispatchConsumer case 19
            // sends the confirm-dialog label the same way.
            case 16: {
                RichMediaWebView.Callback callback = (RichMediaWebView.Callback) target;
                final int ignored = RichMediaWebView$c.b;
                callback.onAdViolation("JS_PROMPT_DIALOG", "");
                break;
            }
            case 17: {
                final ParseError parseError = (ParseError) target;
                break;
            }
            case 18: {
                MediaFileParser.b((ParseError) target);
                break;
            }
            case 19: {
                DiMacros.c((DiRegistry) target);
                break;
            }
            case 20: {
                DiPlayerLayer.w((DiRegistry) target);
                break;
            }
            // Cases 21 to 23 notify a VastVideoPlayer.EventListener; onAdClick here is the same
            // call ObjectDispatchConsumer case 26 makes, and its case 27 sends onResumed where
            // case 23 here sends onPaused.
            case 21: {
                ((VastVideoPlayer.EventListener) target).onClose();
                break;
            }
            case 22: {
                ((VastVideoPlayer.EventListener) target).onAdClick();
                break;
            }
            case 23: {
                ((VastVideoPlayer.EventListener) target).onPaused();
                break;
            }
            case 24: {
                VastVideoPlayerPresenter.d((VastVideoAdPlayerView) target);
                break;
            }
            // Shows the indicator; ObjectDispatchConsumer's default case hides it by passing
            // false.
            case 25: {
                ((VastVideoAdPlayerView) target).showProgressIndicator(true);
                break;
            }
            // Same target type as BooleanArgConsumer's default case, which calls a() or c() on it
            // instead.
            case 26: {
                ((com.smaato.sdk.video.vast.vastplayer.b_2.a_2) target).onVideoPaused();
                break;
            }
            case 27: {
                VastVideoAdPlayerView.a((VideoPlayerView) target);
                break;
            }
            // Cases 28 and 29 both act on a VastElementPresenter, the type StringTargetConsumer's
            // last case passes text to.
            case 28: {
                ((VastElementPresenter) target).onConfigurationChanged();
                break;
            }
            // Reached by action 29 and any other value not matched above.
            default: {
                ((VastElementPresenter) target).detachView();
                break;
            }
        }
    }
}
