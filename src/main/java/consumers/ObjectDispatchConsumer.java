/*
 * Maps an integer selector to one no-argument action on whatever object accept receives, so each
 * action can be handed to code that takes a single-argument Consumer. The static instances each
 * fix one selector, and since their only state is that final selector, one instance can serve any
 * number of callers. accept casts the target to the type its case expects and either calls a
 * method on it or passes it to a static helper, so the caller must supply a target of that type
 * for the chosen selector.
 */
package consumers;

import android.webkit.CookieSyncManager;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.util.fi.FunctionUtils;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView$c;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class ObjectDispatchConsumer implements Consumer {

    /**
     * Constants cover selectors 0 and 2 through 29; selector 1 is only reachable by constructing
     * an instance directly.
     */
    public static final ObjectDispatchConsumer browserLayerInit = new ObjectDispatchConsumer(0);

    public static final ObjectDispatchConsumer cookieSyncReset = new ObjectDispatchConsumer(2);

    public static final ObjectDispatchConsumer browserGoBack = new ObjectDispatchConsumer(3);

    public static final ObjectDispatchConsumer runTask = new ObjectDispatchConsumer(4);

    public static final ObjectDispatchConsumer mvvmInit = new ObjectDispatchConsumer(5);

    public static final ObjectDispatchConsumer runDeferred = new ObjectDispatchConsumer(6);

    public static final ObjectDispatchConsumer noOpConsume = new ObjectDispatchConsumer(7);

    public static final ObjectDispatchConsumer closeClicked = new ObjectDispatchConsumer(8);

    public static final ObjectDispatchConsumer bindInterstitialCallbackJ = new ObjectDispatchConsumer(9);

    public static final ObjectDispatchConsumer bindInterstitialCallbackK = new ObjectDispatchConsumer(10);

    public static final ObjectDispatchConsumer bindInterstitialCallbackL = new ObjectDispatchConsumer(11);

    public static final ObjectDispatchConsumer richMediaInit = new ObjectDispatchConsumer(12);

    public static final ObjectDispatchConsumer mraidLoadCompleted = new ObjectDispatchConsumer(13);

    public static final ObjectDispatchConsumer mraidCollapse = new ObjectDispatchConsumer(14);

    public static final ObjectDispatchConsumer mraidVisibilityCheck = new ObjectDispatchConsumer(15);

    public static final ObjectDispatchConsumer mraidVisibilityCheckAgain = new ObjectDispatchConsumer(16);

    public static final ObjectDispatchConsumer webViewLoaded = new ObjectDispatchConsumer(17);

    public static final ObjectDispatchConsumer webViewError = new ObjectDispatchConsumer(18);

    public static final ObjectDispatchConsumer webViewConfirmViolation = new ObjectDispatchConsumer(19);

    public static final ObjectDispatchConsumer videoModuleInit = new ObjectDispatchConsumer(20);

    public static final ObjectDispatchConsumer adParserError = new ObjectDispatchConsumer(21);

    public static final ObjectDispatchConsumer mediaFileParserError = new ObjectDispatchConsumer(22);

    public static final ObjectDispatchConsumer macrosInit = new ObjectDispatchConsumer(23);

    public static final ObjectDispatchConsumer playerLayerInit = new ObjectDispatchConsumer(24);

    public static final ObjectDispatchConsumer companionShown = new ObjectDispatchConsumer(25);

    public static final ObjectDispatchConsumer videoAdClick = new ObjectDispatchConsumer(26);

    public static final ObjectDispatchConsumer videoResumed = new ObjectDispatchConsumer(27);

    public static final ObjectDispatchConsumer presenterAttach = new ObjectDispatchConsumer(28);

    public static final ObjectDispatchConsumer hideProgressIndicator = new ObjectDispatchConsumer(29);

    // Picks which action accept() performs.
    public final int selector;

    public ObjectDispatchConsumer(int selector) {
        super();
        this.selector = selector;
    }

    /**
     * A target of the wrong type throws ClassCastException at the cast; a null target passes the
     * cast, and the cases that call a method on it then throw NullPointerException. Selectors
     * above 28 or below 0 all fall to the default case.
     */
    @Override
    public final void accept(Object target) {
        switch (this.selector) {
            // Cases 0, 5, 12, 20, 23 and 24 all hand a DiRegistry to a static helper;
            // ViewActionConsumer cases 3, 4, 19 and 20 do the same with other helpers.
            case 0: {
                DiBrowserLayer.e((DiRegistry) target);
                break;
            }
            // Calls the platform CookieSyncManager directly, unlike cases 2 and 3, which reach
            // their objects through the target's b model.
            case 1: {
                ((CookieSyncManager) target).startSync();
                break;
            }
            // Reads the target's b model once, then calls stopSync and forceCookieSync, in that
            // order, on its d object; ViewActionConsumer case 1 calls startSync on the same path.
            case 2: {
                BrowserModel browserModel = ((com.smaato.sdk.core.browser.a_2) target).b;
                browserModel.d.stopSync();
                browserModel.d.forceCookieSync();
                break;
            }
            // Goes through the same b model as case 2 but acts on its e object instead of d.
            case 3: {
                Objects.requireNonNull(((com.smaato.sdk.core.browser.a_2) target).b.e);
                (((com.smaato.sdk.core.browser.a_2) target).b.e).goBack();
                break;
            }
            // Cases 4 and 6 behave the same: each runs the Runnable synchronously on the thread
            // that calls accept.
            case 4: {
                ((Runnable) target).run();
                break;
            }
            case 5: {
                MvvmCommonInterface.a((DiRegistry) target);
                break;
            }
            case 6: {
                ((Runnable) target).run();
                break;
            }
            case 7: {
                FunctionUtils.a(target);
                break;
            }
            // Case 8 calls onCloseClicked on the delegate itself, while cases 9 to 11 hand a
            // Consumer to static helpers of the same delegate class.
            case 8: {
                ((InterstitialAdBaseDelegate) target).onCloseClicked();
                break;
            }
            case 9: {
                InterstitialAdBaseDelegate.e((Consumer) target);
                break;
            }
            case 10: {
                InterstitialAdBaseDelegate.j((Consumer) target);
                break;
            }
            case 11: {
                InterstitialAdBaseDelegate.k((Consumer) target);
                break;
            }
            case 12: {
                RichMediaLightModuleInterface.b((DiRegistry) target);
                break;
            }
            // Cases 13 to 16 call methods on an MraidInteractor.Callback; 15 and 16 make the same
            // call, as does ViewActionConsumer case 13.
            case 13: {
                ((MraidInteractor.Callback) target).processLoadCompleted();
                break;
            }
            case 14: {
                ((MraidInteractor.Callback) target).processCollapse();
                break;
            }
            case 15: {
                ((MraidInteractor.Callback) target).processVisibilityParamsCheck();
                break;
            }
            case 16: {
                ((MraidInteractor.Callback) target).processVisibilityParamsCheck();
                break;
            }
            case 17: {
                ((RichMediaWebView.Callback) target).onWebViewLoaded();
                break;
            }
            case 18: {
                ((RichMediaWebView.Callback) target).onError();
                break;
            }
            // Reports a violation with a fixed label through the callback; ViewActionConsumer case
            // 16 does the same with the prompt-dialog label.
            case 19: {
                RichMediaWebView.Callback callback = (RichMediaWebView.Callback) target;
                final int ignored = RichMediaWebView$c.b;
                callback.onAdViolation("JS_CONFIRM_DIALOG", "");
                break;
            }
            case 20: {
                VideoModuleInterface.q((DiRegistry) target);
                break;
            }
            // Cases 21 and 22 take the ParseError itself as the target and pass it to a static
            // parser helper.
            case 21: {
                AdParser.b((ParseError) target);
                break;
            }
            case 22: {
                MediaFileParser.d((ParseError) target);
                break;
            }
            case 23: {
                DiMacros.o((DiRegistry) target);
                break;
            }
            case 24: {
                DiPlayerLayer.s((DiRegistry) target);
                break;
            }
            // Cases 25 to 27 notify a VastVideoPlayer.EventListener; onAdClick is also sent by
            // ViewActionConsumer case 22.
            case 25: {
                ((VastVideoPlayer.EventListener) target).onCompanionShown();
                break;
            }
            case 26: {
                ((VastVideoPlayer.EventListener) target).onAdClick();
                break;
            }
            case 27: {
                ((VastVideoPlayer.EventListener) target).onResumed();
                break;
            }
            case 28: {
                VastVideoPlayerPresenter.c((VastVideoAdPlayerView) target);
                break;
            }
            // Reached by selector 29 and any other value not matched above; it hides the
            // indicator, while ViewActionConsumer case 25 shows it by passing true.
            default: {
                ((VastVideoAdPlayerView) target).showProgressIndicator(false);
                break;
            }
        }
    }
}
