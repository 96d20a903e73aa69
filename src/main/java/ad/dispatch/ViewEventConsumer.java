/*
 * Acts like a bound two-argument call exposed as a one-argument Consumer: the target and selector
 * are fixed at construction, and accept combines the target with each consumed value as the
 * selector directs. Cases reach banner loading, the in-app browser, lifecycle observers, the
 * repository, interstitial and rewarded listeners, MRAID, VAST builders and video playback. Some
 * cases hold short logic inline, such as rescheduling a repeatable action or binding a player view
 * to its presenter. Each case casts both values unchecked, so the selector and the runtime types
 * must agree, or accept throws ClassCastException.
 */
package ad.dispatch;

import android.content.Intent;
import android.graphics.Rect;

import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.lifecycle.ViewLifecycle;
import com.smaato.sdk.core.mvvm.model.AdRequest;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.mvvm.view.ViewDelegateStorage;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.richmedia.mraid.RepeatableActionScheduler$a;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Category;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.ViewableImpression;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import callbacks.IntentRunnable;

public final class ViewEventConsumer implements Consumer
{
    /**
     * Receiver or first argument of the chosen case; only the selector fixes its type.
     */
    public final Object target;
    /**
     * Values 0 to 26 pick the named cases; every other value runs the VastElementPresenterImpl
     * case.
     */
    public final int selector;

    public ViewEventConsumer(Object target, int selector)
    {
        this.selector = selector;
        this.target = target;
    }

    @java.lang.Override
    public final void accept(java.lang.Object data)
    {
        switch (selector) {
            case 0:
                com.smaato.sdk.banner.viewmodel.BannerViewModel.m((BannerViewModel) target, (AdRequest) data); break;
            case 1:
                final a_2$a callback = (a_2$a) target;
                Intent intent = (Intent) data;
                // Passes the enclosing instance's field f, together with an IntentRunnable built
                // from the callback, the intent and the argument 1, to Objects.onNotNull.
                com.smaato.sdk.core.util.Objects.onNotNull(callback.this$0.f, new IntentRunnable(callback, intent, 1));
                break;
            case 2:
                SmaatoSdkBrowserActivity.b((SmaatoSdkBrowserActivity) target, (com.smaato.sdk.core.browser.a_2) data);
                break;
            case 3:
                ActivityLifecycle.f((ActivityLifecycle) target, (Lifecycle.Observer) data);
                break;
            case 4:
                LifecycleAdapter.c((LifecycleAdapter) target,(Lifecycle.Observer) data);
                break;
            case 5:
                ViewLifecycle.b((com.smaato.sdk.core.lifecycle.ViewLifecycle) target,(Lifecycle.Observer) data);
                break;
            case 6:
                // Here the captured object is itself a Consumer, handed with each consumed
                // AdResponse to the repository's static helper f.
                SmaatoSdkRepository.f((Consumer) target, (AdResponse) data);
                break;
            case 7:
                InterstitialAdActivity.d((InterstitialAdActivity) target,(ViewDelegateStorage) data);
                break;
            case 8:
                ((EventListener) target).onAdOpened((InterstitialAd) data);
                break;
            case 9:
                ((InterstitialAdBaseViewModel) target).onAdLoadingSucceeded((AdResponse) data);
                break;
            case 10:
                ((com.smaato.sdk.rewarded.EventListener) target).onAdStarted((RewardedInterstitialAd) data);
                break;
            case 11:
                final RepeatableActionScheduler$a scheduler = (RepeatableActionScheduler$a) target;
                final Runnable runnable = (Runnable) data;
                // A null scheduler fails here, before the runnable runs. The runnable then runs
                // before schedule is called, so an exception from run means nothing is
                // rescheduled.
                java.util.Objects.requireNonNull(scheduler);
                runnable.run();
                scheduler.this$0.schedule();
                break;
            case 12:
                // Selectors 12 and 13 apply the captured exposure properties or Rect to each
                // consumed MRAID interactor callback.
                MraidInteractor.w((MraidExposureProperties) target, (MraidInteractor.Callback) data);
                break;
            case 13:
                MraidInteractor.m((Rect) target, (MraidInteractor.Callback) data);
                break;
            case 14:
                ((MraidInteractor) target).handleAddEventListener((java.lang.String) data);
                break;
            case 15:
                MraidPresenterImpl.m((MraidPresenterImpl) target, (Whatever) data);
                break;
            case 16:
                // Every consumed string goes to RichMediaHtmlUtils.a with the same captured
                // StringBuilder, so repeated calls all work on one builder.
                RichMediaHtmlUtils.a((java.lang.StringBuilder) target, (java.lang.String) data);
                break;
            case 17:
                com.smaato.sdk.richmedia.widget.RichMediaAdContentView.i((RichMediaAdContentView) target, (com.smaato.sdk.richmedia.widget.d_2) data);
                break;
            case 18:
                ((Category.Builder) target).setCategoryCode((java.lang.String) data);
                break;
            case 19:
                ((JavaScriptResource.Builder) target).setBrowserOptional((java.lang.String) data);
                break;
            case 20:
                ((ViewableImpression.Builder) target).setId((java.lang.String) data);
                break;
            case 21:
                ((Wrapper.Builder) target).setCreatives((java.util.List<com.smaato.sdk.video.vast.model.Creative>) data);
                break;
            case 22:
                final com.smaato.sdk.video.vast.vastplayer.b_2 presenter = (com.smaato.sdk.video.vast.vastplayer.b_2) target;
                final VideoPlayerView view = (VideoPlayerView) data;
                // Binds the consumed view to the captured presenter in both directions. The
                // presenter holds the view only through a WeakReference, so it does not keep the
                // view alive. The view gets the presenter. The mute icon is set from the volume
                // read through the presenter's field a: a volume of 0.0 passes true, and 0.5
                // passes false.
                java.util.Objects.requireNonNull(presenter);
                presenter.g = new java.lang.ref.WeakReference<>(view);
                view.setVideoPlayerPresenter(presenter);
                view.changeMuteIcon(presenter.a.getCurrentVolume() == 0.0F);
                break;
            case 23:
                final com.smaato.sdk.video.vast.vastplayer.VideoPlayer player = (VideoPlayer) target;
                ((com.smaato.sdk.video.vast.vastplayer.b_2.a_2) data).e(player.getDuration(), player.getCurrentVolume());
                break;
            case 24:
                // The roles here are a captured Surface and a consumed b_2 presenter, passed to
                // VideoPlayerView's static helper d.
                com.smaato.sdk.video.vast.vastplayer.VideoPlayerView.d((android.view.Surface) target, (com.smaato.sdk.video.vast.vastplayer.b_2) data);
                break;
            case 25:
                SystemMediaPlayer.a(
                    (SystemMediaPlayer) target,
                    (com.smaato.sdk.video.vast.vastplayer.VideoPlayer.OnVolumeChangeListener) data
                );
                break;
            case 26:
                final android.view.SurfaceHolder holder = (android.view.SurfaceHolder) target;
                final VastSurfaceHolder.OnSurfaceAvailableListener listener = (VastSurfaceHolder.OnSurfaceAvailableListener) data;
                final android.view.Surface surface = holder.getSurface();
                // getSurface can return null; the listener is then not called at all for this
                // call. Otherwise the frame supplies the size: a frame from 0,0 to 1080,1920 gives
                // 1080 by 1920.
                if (surface != null) {
                    Rect surfaceFrame = holder.getSurfaceFrame();
                    listener.onSurfaceAvailable(
                            surface,
                            surfaceFrame.width(),
                            surfaceFrame.height()
                    );
                }
                break;
            // The default handles selector 27 and any value outside 0 to 26.
            default:
                VastElementPresenterImpl.d(
                        (VastElementPresenterImpl) target,
                        (VastElementView) data
                );
        }
    }
}
