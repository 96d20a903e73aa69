/*
 * Bundles many unrelated two-argument actions behind one Consumer so that one class can serve
 * wherever the SDK expects a one-argument consumer. The constructor fixes a target object and a
 * selector. accept then pairs that target with each consumed value and routes both to the action
 * the selector names. The cases cover banner, lifecycle, interstitial, dependency-registry, MRAID,
 * resize and VAST builder code. Every case casts both values unchecked, so the selector must match
 * their runtime types, or accept throws ClassCastException when it runs.
 */
package ad.dispatch;

import android.graphics.Rect;
import android.view.View;

import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.mvvm.model.imagead.ImageAdContentView;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.AdParameters;
import com.smaato.sdk.video.vast.model.AdSystem;
import com.smaato.sdk.video.vast.model.Advertiser;
import com.smaato.sdk.video.vast.model.IconClicks;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.model.Verification;

public final class MultiTypeConsumer implements Consumer
{
    /**
     * Receiver or first argument of the chosen action; its required type depends on the selector,
     * so it is stored untyped.
     */
    public final Object target;
    /**
     * Values 0 to 28 pick the named cases; any other value, negatives included, goes to the
     * Verification builder case.
     */
    public final int selector;

    public MultiTypeConsumer(Object target, int selector)
    {
        this.selector = selector;
        this.target = target;
    }

    @java.lang.Override
    public final void accept(java.lang.Object data)
    {
        // Both fields are final, so one instance performs the same action, with the same target,
        // on every call.
        switch (this.selector) {
            case 0:
                // Selector 0 passes the captured banner view model and the consumed Throwable to
                // the model's static helper i.
                com.smaato.sdk.banner.viewmodel.BannerViewModel.i((BannerViewModel) target,(Throwable) data);
                break;
            case 1:
                // Selectors 1 and 2 pair a captured lifecycle with each consumed observer. For
                // example, an instance built with selector 1 hands every observer it receives to
                // ActivityLifecycle.c together with the same lifecycle.
                ActivityLifecycle.c((ActivityLifecycle) target,(Lifecycle.Observer) data);
                break;
            case 2:
                LifecycleAdapter.a((LifecycleAdapter) target,(Lifecycle.Observer) data);
                break;
            case 3:
                ImageAdContentView.a((View) target,(View.OnClickListener) data);
                break;
            case 4:
                ViewVisibilityObserver.b((ViewVisibilityObserver) target,(View) data);
                break;
            case 5:
                // The roles are the reverse of case 8: the captured object is the interstitial ad,
                // and the consumed listener is the one told of the click.
                final com.smaato.sdk.interstitial.InterstitialAd ad = (com.smaato.sdk.interstitial.InterstitialAd) target;
                ((com.smaato.sdk.interstitial.EventListener) data).onAdClicked(ad);
                break;
            case 6:
                com.smaato.sdk.interstitial.view.InterstitialAdActivity.a((com.smaato.sdk.interstitial.view.InterstitialAdActivity) target,(java.lang.Boolean) data);
                break;
            case 7:
                EventListenerNotifications.f((EventListenerNotifications) target,(com.smaato.sdk.interstitial.EventListener)data);
                break;
            case 8:
                ((com.smaato.sdk.interstitial.EventListener) target).onAdLoaded((com.smaato.sdk.interstitial.InterstitialAd) data);
                break;
            case 9:
                // Selectors 9, 10 and 19 pass a consumed DiRegistry to a module interface's static
                // helper, with the captured module as the first argument.
                com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface.a((RewardedAdsModuleInterface) target,(DiRegistry) data);
                break;
            case 10:
                RichMediaLightModuleInterface.c((RichMediaLightModuleInterface) target,(DiRegistry) data);
                break;
            case 11:
                // Selectors 11 to 13 capture a value (location properties, a Boolean or a Rect)
                // and apply it to each consumed MRAID interactor callback.
                MraidInteractor.D((MraidLocationProperties) target,(MraidInteractor.Callback) data);
                break;
            case 12:
                MraidInteractor.b((Boolean) target,(MraidInteractor.Callback) data);
                break;
            case 13:
                MraidInteractor.g((Rect) target,(MraidInteractor.Callback) data);
                break;
            case 14:
                com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl.k((Whatever) target,(Consumer<Whatever>) data);
                break;
            case 15:
                ((MraidInteractor) target).handleExpand((java.lang.String) data);
                break;
            case 16:
                MraidPresenterImpl.b((MraidPresenterImpl) target,(Boolean) data);
                break;
            case 17:
                final ResizeManager manager = (ResizeManager) target;
                ((ResizeManager.Listener) data).onResized(manager.d.getCloseButton());
                break;
            case 18:
                // The captured content view and the consumed resize manager go to the view class's
                // static helper h.
                com.smaato.sdk.richmedia.widget.RichMediaAdContentView.h((RichMediaAdContentView) target,(com.smaato.sdk.richmedia.widget.ResizeManager) data);
                break;
            case 19:
                com.smaato.sdk.video.framework.VideoModuleInterface.t((VideoModuleInterface) target,(DiRegistry) data);
                break;
            case 20:
                ((AdParameters.Builder) target).setXmlEncoded((Boolean) data);
                break;
            case 21:
                ((AdSystem.Builder) target).setServerName((java.lang.String) data);
                break;
            case 22:
                ((Advertiser.Builder) target).setName((java.lang.String) data);
                break;
            case 23:
                ((IconClicks.Builder) target).setIconClickThrough((java.lang.String) data);
                break;
            case 24:
                ((InLine.Builder) target).setAdServingId((java.lang.String) data);
                break;
            case 25:
                ((Linear.Builder) target).setSkipOffset((java.lang.String) data);
                break;
            case 26:
                ((StaticResource.Builder) target).setCreativeType((com.smaato.sdk.video.vast.model.StaticResource.CreativeType) data);
                break;
            case 27:
                ((Tracking.Builder) target).setOffset((java.lang.String) data);
                break;
            case 28:
                ((VastBeacon.Builder) target).setUri((java.lang.String) data);
                break;
            // The default covers selector 29 and every value outside 0 to 28.
            default:
                ((Verification.Builder) target).setVerificationParameters((java.lang.String) data);
        }
    }
}
