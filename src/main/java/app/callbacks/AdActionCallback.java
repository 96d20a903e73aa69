/*
 * Acts as the callback for several interfaces at once. The constructor stores an owner, an
 * argument and a kind, and each interface method casts those two objects to the types it needs. It
 * then forwards them, with the value it receives, to a static helper or a renderer method. Only
 * accept, invoke and the two-argument a branch on kind. Both fields are typed Object, so a kind
 * paired with the wrong objects fails only as a ClassCastException when the callback fires.
 */
package app.callbacks;

import actions.SwitchAction;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import task.dispatch.SwitchClickListener;

import com.my.target.a6_2;
import com.my.target.ads.MyTargetView;
import com.my.target.nativeads.NativeBannerAdLoader;
import com.my.target.s8_2;
import com.my.target.y4_2;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.fi.CheckedFunctionUtils;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastResult;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;

import config.TrackerSettings;
import decoding.DecoderStats;
import events.AdEvent;
import events.AdEventListener;
import listeners.EventFlags;
import listeners.ListenerGroup;
import loading.AdResponse;
import measurement.MeasurementManager;
import measurement.MeasurementSession;
import measurement.VisibilityChecker;
import network.RequestListener;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import selsanix.SelsaNixDispatchTask;
import tracking.EventTracker;

import tv.superawesome.sdk.publisher.SAInterstitialAd;

import player.CueList;
import player.EventSource;
import player.MediaInfo;
import player.PlaybackInfo;

import utils.DeviceUtils;
import utils.ImageUtils;
import viewability.ViewabilityTracker;
import web.WebPlayer;

public final class AdActionCallback
                implements ListenerGroup.IterationListener,
                           ListenerGroup.ResultListener,
                           com.my.target.l_2.b_2,
                           CheckedFunction,
                           NonNullConsumer,
                           RequestListener,
                           WebPlayer.Listener {
    public final Object arg;

    public final Object owner;
    public final int kind;

    /**
     * Nothing ties kind to the stored objects, and the same number means different things in
     * different methods. The kind must therefore suit the one method the caller expects to fire.
     */
    public AdActionCallback(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * Ignores kind. The owner must be a NetworkDispatcher and the argument an EventSource, and the
     * flags are bundled with the dispatcher's events field into one EventBatch for the renderer.
     */
    @Override
    public void onIterationFinished(Object object, EventFlags flags) {
        AdRenderer adRenderer = (AdRenderer)object;
        NetworkDispatcher networkDispatcher = (NetworkDispatcher)this.owner;
        EventSource eventSource = (EventSource)this.arg;
        adRenderer.onEvents(eventSource, new AdRenderer.EventBatch(flags, networkDispatcher.events));
    }

    /**
     * Kind 6 sends the result to MyTargetView.b, and any other kind sends it to
     * NativeBannerAdLoader.a. The result is cast to the type that target expects.
     */
    @Override
    public void a(com.my.target.o_2 result, String message) {
        int kind = this.kind;
        if (kind != 6) {
            NativeBannerAdLoader.a((NativeBannerAdLoader)this.owner, (com.my.target.l_2)this.arg, (a6_2)result, message);
        } else {
            MyTargetView.b((MyTargetView)this.owner, (y4_2.a_2)this.arg, (s8_2)result, message);
        }
    }

    /**
     * Ignores kind and returns whatever CheckedFunctionUtils.a yields for the two stored functions
     * and the input.
     */
    @Override
    public Object apply(Object object) {
        return CheckedFunctionUtils.a((CheckedFunction)this.owner, (CheckedFunction)this.arg, object);
    }

    /**
     * The nested tests map kind 9 to VastTreeBuilder, 10 to CompanionParser, 11 to LinearParser,
     * 12 to VerificationParser and any other kind to VideoClicksParser. For example, kind 11
     * passes the owner as a Linear.Builder, the argument as a List and the input as a ParseResult
     * to LinearParser.a.
     */
    @Override
    public void accept(Object object) {
        int kind = this.kind;
        if (kind != 9) {
            if (kind != 10) {
                if (kind != 11) {
                    if (kind != 12) {
                        VideoClicksParser.c((VideoClicks.Builder)this.owner, (List)this.arg, (ParseResult)object);
                    } else {
                        VerificationParser.f((Verification.Builder)this.owner, (List)this.arg, (ParseResult)object);
                    }
                } else {
                    LinearParser.a((Linear.Builder)this.owner, (List)this.arg, (ParseResult)object);
                }
            } else {
                CompanionParser.c((Companion.Builder)this.owner, (List)this.arg, (ParseResult)object);
            }
        } else {
            VastTreeBuilder.a((Set)this.owner, (NonNullConsumer)this.arg, (VastResult)object);
        }
    }

    /**
     * There is no case 0, so kind 0 and any kind outside 1 to 4 fall to default and report an
     * AdResponse. Only kind 2 makes two calls, ending with onDecoderDisabled and the number 2.
     */
    @Override
    public void invoke(Object object) {
        switch (this.kind) {
            case 1: {
                AdRenderer adRenderer = (AdRenderer)object;
                AdRenderer.RenderCallback renderCallback = (AdRenderer.RenderCallback)this.owner;
                MediaInfo mediaInfo = (MediaInfo)this.arg;
                adRenderer.onMediaInfoChanged(renderCallback, mediaInfo);
                break;
            }
            case 2: {
                AdRenderer adRenderer = (AdRenderer)object;
                AdRenderer.RenderCallback renderCallback = (AdRenderer.RenderCallback)this.owner;
                DecoderStats stats = (DecoderStats)this.arg;
                adRenderer.onVideoDisabled(renderCallback, stats);
                adRenderer.onDecoderDisabled(renderCallback, 2, stats);
                break;
            }
            case 3: {
                AdRenderer adRenderer = (AdRenderer)object;
                AdRenderer.RenderCallback renderCallback = (AdRenderer.RenderCallback)this.owner;
                CueList cueList = (CueList)this.arg;
                adRenderer.onCues(renderCallback, cueList);
                break;
            }
            case 4: {
                AdRenderer adRenderer = (AdRenderer)object;
                AdRenderer.RenderCallback renderCallback = (AdRenderer.RenderCallback)this.owner;
                PlaybackInfo playbackInfo = (PlaybackInfo)this.arg;
                adRenderer.onPlaybackInfoChanged(renderCallback, playbackInfo);
                break;
            }
            default: {
                AdRenderer adRenderer = (AdRenderer)object;
                AdRenderer.RenderCallback renderCallback = (AdRenderer.RenderCallback)this.owner;
                AdResponse adResponse = (AdResponse)this.arg;
                adRenderer.onResponseReceived(renderCallback, adResponse);
                break;
            }
        }
    }

    /**
     * None of the three parameters are read, and the stored JSON payload reaches
     * DeviceUtils.handlePayload whatever the request outcome. requireNonNull throws a
     * NullPointerException first if no tracker was stored.
     */
    @Override
    public void onRequestCompleted(int status, String body, boolean success) {
        EventTracker tracker = (EventTracker)this.owner;
        JSONObject payload = (JSONObject)this.arg;
        Objects.requireNonNull(tracker);
        try {
            String name = ((TrackerSettings)tracker.settings).name;
        }
        catch (Exception exception) {
        }
        DeviceUtils.handlePayload(payload);
    }

    /**
     * The argument is stored as a Context, but ordinal 4 casts it to Activity, so it must be one
     * whenever that event can arrive.
     */
    @Override
    public void onWebEvent(WebPlayer.Event event, String url) {
        tv.superawesome.sdk.publisher.a_2 adView = (tv.superawesome.sdk.publisher.a_2)this.owner;
        Context context = (Context)this.arg;
        int ignored = tv.superawesome.sdk.publisher.a_2.s;
        Objects.requireNonNull(adView);
        // Branches follow the event's ordinal, so reordering the constants of WebPlayer.Event
        // changes which branch runs. Ordinals above 6 do nothing.
        switch (event.ordinal()) {
            default: {
                break;
            }
            // Ordinal 6 reports adFailedToLoad only when f holds a listener. The value at e.h
            // fills the first onEvent argument, the position where ResponseCallback passes its
            // index.
            case 6: {
                AdEventListener listener = adView.f;
                if (listener == null) break;
                listener.onEvent(adView.e.h, AdEvent.adFailedToLoad);
                break;
            }
            // Ordinal 5 keeps the button in k over the web view by copying the view's translation.
            // It does nothing when either is missing, for example before an ordinal 4 event has
            // created k.
            case 5: {
                if (adView.j.getWebView() == null || adView.k == null) break;
                adView.k.setTranslationX(adView.j.getWebView().getTranslationX());
                adView.k.setTranslationY(adView.j.getWebView().getTranslationY());
                break;
            }
            case 4: {
                // Sizes are scaled by the device factor and truncated by the int casts. A factor
                // of 2.0 gives a 154 by 62 button with 4 of top padding, and 1.5 gives 115 by 46
                // with 3.
                float scale = DeviceUtils.getScaleFactor((Activity)context);
                adView.k = new ImageButton(context);
                adView.k.setImageBitmap(ImageUtils.getLogoBitmap());
                adView.k.setBackgroundColor(0);
                adView.k.setScaleType(ImageView.ScaleType.FIT_XY);
                adView.k.setPadding(0, (int)(2.0f * scale), 0, 0);
                adView.k.setLayoutParams(new ViewGroup.LayoutParams((int)(77.0f * scale), (int)(scale * 31.0f)));
                adView.k.setContentDescription("Safe Ad Logo");
                try {
                    // 0 and 8 are View.VISIBLE and View.GONE. The button shows only when e.p is
                    // true, and stays gone if reading that flag throws.
                    adView.k.setVisibility(adView.e.p ? 0 : 8);
                }
                catch (Exception exception) {
                    adView.k.setVisibility(8);
                }
                adView.k.setOnClickListener(new SwitchClickListener(adView, context, 3));
                adView.j.getHolder().addView(adView.k);
                adView.k.setTranslationX(adView.j.getWebView().getTranslationX());
                adView.k.setTranslationY(adView.j.getWebView().getTranslationY());
                break;
            }
            case 3: {
                // Ordinal 3 runs a SelsaNixDispatchTask with kind 15 for the reported url, and a
                // null url is ignored.
                if (url != null) {
                    new SelsaNixDispatchTask(adView, url, 15).run();
                }
                break;
            }
            // Ordinal 2 reports adFailedToShow if a listener exists. Then, when p is set, it casts
            // p to SAInterstitialAd and calls a(), so a p of another type throws.
            case 2: {
                AdEventListener listener = adView.f;
                if (listener != null) {
                    listener.onEvent(adView.e.h, AdEvent.adFailedToShow);
                }
                tv.superawesome.sdk.publisher.a_2.a_3 parent = adView.p;
                if (parent == null) break;
                ((SAInterstitialAd)parent).a();
                break;
            }
            case 1: {
                // Ordinal 1 has the checker check the owner with a SwitchAction of kind 26 before
                // reporting adShown. A missing checker skips only the check, not the event.
                MeasurementManager manager = adView.h;
                SwitchAction action = new SwitchAction(adView, 26);
                VisibilityChecker checker = manager.checker;
                if (checker != null) {
                    checker.check(adView, 1, action);
                }
                AdEventListener listener = adView.f;
                if (listener != null) {
                    listener.onEvent(adView.e.h, AdEvent.adShown);
                }
                break;
            }
            case 0: {
                // Ordinal 0 first clears the viewability tracker by attaching null, then builds
                // and loads the page.
                MeasurementSession session = adView.h.session;
                if (session != null) {
                    ViewabilityTracker tracker = session.tracker;
                    if (tracker != null) {
                        tracker.attach(null);
                    }
                }
                String template = adView.e.s.q.q.a;
                Objects.requireNonNull(adView.q);
                // Each _TIMESTAMP_ in the template becomes the current time in milliseconds, so
                // every load gets a fresh value.
                String content = template.replace("_TIMESTAMP_", Long.toString(System.currentTimeMillis()));
                WebPlayer webPlayer = adView.j;
                String baseUrl = adView.e.s.q.o;
                WebView webView = webPlayer.webView;
                if (webView == null) break;
                // The ad content goes into a fixed page whose zero margins and full width and
                // height let it fill the view.
                String html = "<html><header><meta name='viewport' content='width=device-width'/><style>html, body, div { margin: 0px; padding: 0px; } html, body { width: 100%; height: 100%; }</style></header><body>_CONTENT_</body></html>".replace("_CONTENT_", content);
                // Relative references in the content resolve against the base URL read from
                // e.s.q.o.
                webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
                WebPlayer.Listener listener = webPlayer.listener;
                if (listener == null) break;
                // loadDataWithBaseURL returns before the page finishes loading, so this event
                // marks that loading was started, not completed.
                listener.onWebEvent(WebPlayer.Event.Web_Loaded, null);
                break;
            }
        }
    }
}
