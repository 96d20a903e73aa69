/*
 * Routes twenty-five callback bodies through one Consumer type. Each instance captures a target
 * object and an index. accept(input) picks the body by that index and casts target and input to
 * the types that body expects. Most bodies pass both values to a static helper on an SDK class,
 * and the rest call a listener, a builder setter or a presenter directly. The index fixed at
 * construction must match the runtime types of target and input, or the casts throw
 * ClassCastException when accept runs.
 */
package app.di4;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl$a;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Category;
import com.smaato.sdk.video.vast.model.CompanionAds;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

import java.util.List;

public final class CallbackConsumer implements Consumer {

    /**
     * Selects the body that accept runs. Values 0 to 23 pick a case, and every other value,
     * negative ones included, runs the default branch.
     */
    public final int i;
    /**
     * Object captured when the callback is built. Each case casts it to its own type, so it must
     * agree with i.
     */
    public final Object target;

    public CallbackConsumer(Object target, int i) {
        this.i = i;
        this.target = target;
    }

    @Override
    public final void accept(Object input) {
        // Each case ends in break, so exactly one body runs per call.
        switch (i) {
            case 0:
                BannerModuleInterface.a((BannerModuleInterface) target, (DiRegistry) input);
                break;
            case 1:
                ((BannerView.EventListener) target).onAdTTLExpired((BannerView) input);
                break;
            case 2:
                BannerViewModel.l((BannerViewModel) target, (AdResponse) input);
                break;
            case 3:
                CoreModuleInterface.F((CoreModuleInterface) target, (DiRegistry) input);
                break;
            case 4:
                AndroidXLifecycle.f((AndroidXLifecycle) target, (Lifecycle.Observer) input);
                break;
            case 5:
                ProcessLifecycleOwner.c((ProcessLifecycleOwner) target, (Handler) input);
                break;
            case 6:
                ViewVisibilityObserver.a((ViewVisibilityObserver) target, (View) input);
                break;
            case 7:
                // Roles here are the reverse of case 1: the captured target is the ad and the
                // accepted input is the listener that gets notified.
                InterstitialAd interstitialAd = (InterstitialAd) target;
                ((EventListener) input).onAdOpened(interstitialAd);
                break;
            case 8:
                // Same order as case 7: the captured error is handed to whatever listener arrives
                // as input.
                InterstitialRequestError requestError = (InterstitialRequestError) target;
                ((EventListener) input).onAdFailedToLoad(requestError);
                break;
            case 9:
                InterstitialAdActivity.c((InterstitialAdActivity) target, (Boolean) input);
                break;
            case 10:
                ((com.smaato.sdk.rewarded.EventListener) target).onAdClosed((RewardedInterstitialAd) input);
                break;
            case 11:
                RichMediaLightModuleInterface.a((RichMediaLightModuleInterface) target, (DiRegistry) input);
                break;
            case 12:
                MraidInteractor.z((MraidStateMachineFactory.State) target, (MraidInteractor.Callback) input);
                break;
            case 13:
                MraidInteractor.F((MraidInteractor) target, (MraidInteractor.Callback) input);
                break;
            case 14:
                MraidInteractor.C((Rect) target, (MraidInteractor.Callback) input);
                break;
            case 15:
                MraidInteractor.f((MraidOrientationProperties) target, (MraidInteractor.Callback) input);
                break;
            case 16:
                // Reaches the enclosing presenter through this$0 and restores its original
                // orientation, using the content view only to supply a Context.
                MraidPresenterImpl$a presenterCallback = (MraidPresenterImpl$a) target;
                RichMediaAdContentView contentView = (RichMediaAdContentView) input;
                presenterCallback.this$0.orientationManager.restoreOriginalOrientation(contentView.getContext());
                break;
            case 17:
                RichMediaHtmlUtils.b((StringBuilder) target, (Integer) input);
                break;
            case 18:
                // The listener receives the button returned by getCloseButton() on the manager's d
                // field, not the manager itself.
                ResizeManager resizeManager = (ResizeManager) target;
                ((ResizeManager.Listener) input).onCloseClicked(resizeManager.d.getCloseButton());
                break;
            case 19:
                RichMediaAdContentView.g((RichMediaAdContentView) target, (Whatever) input);
                break;
            // Cases 20 to 23 store the accepted value on the captured builder; any value the
            // setter returns is ignored, so only the builder's own state changes.
            case 20:
                 ((Category.Builder) target).setAuthority((String) input);
                 break;
            case 21:
                 ((CompanionAds.Builder) target).setRequired((CompanionAds.Required) input);
                 break;
            case 22:
                 ((InLine.Builder) target).setAdTitle((String) input);
                 break;
            case 23:
                 ((Wrapper.Builder) target).setAdVerifications((List) input);
                 break;
            default:
                // Any index other than 0 to 23 lands here, so a wrong index surfaces as a
                // ClassCastException on this cast unless target happens to be a
                // VastElementPresenterImpl.
                VastElementPresenterImpl presenter = (VastElementPresenterImpl) target;
                presenter.onError((VastElementException) input);
                break;
        }
    }
}
