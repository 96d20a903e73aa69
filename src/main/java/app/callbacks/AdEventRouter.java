/*
 * Follows the same pattern as its sibling dispatchers: owner, argument and kind are stored, and
 * each callback casts them and forwards to a static helper, a renderer method or a revenue report.
 * accept, invoke, the two-argument a and onPaidEvent branch on kind. Its kind numbers are
 * independent of those in AdActionCallback.
 */
package app.callbacks;

import admob.InterstitialAdapter;
import adapters.NativeAdAdapter;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.my.target.a6_2;
import com.my.target.ads.MyTargetView;
import com.my.target.f2_2;
import com.my.target.j2_2;
import com.my.target.m4_2;
import com.my.target.n2_2;
import com.my.target.nativeads.NativeAdLoader;
import com.my.target.r2_2;
import com.my.target.s8_2;
import com.my.target.s9_2;
import com.my.target.y4_2;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import decoding.DecoderStats;
import display.DisplaySize;
import listeners.ListenerGroup;
import app.ads2.AdRevenueParams;

import java.util.List;

public final class AdEventRouter
                implements ListenerGroup.ResultListener,
                           com.my.target.l_2.b_2,
                           com.my.target.b0_2.d_2,
                           OnPaidEventListener,
                           NonNullConsumer {
    public final Object arg;

    public final Object owner;
    public final int kind;

    public AdEventRouter(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * Ignores kind and hands the owner and the string argument to s9_2.a.
     */
    @Override
    public void a() {
        s9_2.a(((s9_2) this.owner), (String) this.arg);
    }

    /**
     * Kind 5 goes to MyTargetView.a, 6 to f2_2.b, 7 to n2_2.a and any other kind to
     * NativeAdLoader.a. In AdActionCallback, kind 6 instead reaches MyTargetView.b.
     */
    @Override
    public void a(com.my.target.o_2 result, String message) {
        int kind = this.kind;
        if (kind != 5) {
            if (kind != 6) {
                if (kind != 7) {
                    NativeAdLoader.a(((NativeAdLoader) this.owner), (com.my.target.l_2) this.arg, (a6_2) result, message);
                } else {
                    n2_2.a(((n2_2) this.owner), (m4_2) this.arg, (r2_2) result, message);
                }
            } else {
                f2_2.b(((f2_2) this.owner), (m4_2) this.arg, (j2_2) result, message);
            }
        } else {
            MyTargetView.a(((MyTargetView) this.owner), (y4_2.a_2) this.arg, (s8_2) result, message);
        }
    }

    /**
     * Kind 12 goes to AdParser, 13 to CreativeParser, 14 to InLineParser and any other kind to
     * LinearParser.g. AdActionCallback, by contrast, sends 12 to VerificationParser.
     */
    @Override
    public void accept(Object object) {
        switch (this.kind) {
            case 12:
                AdParser.e((Ad.Builder) this.owner, (List) this.arg, (ParseResult) object);
                break;
            case 14:
                InLineParser.i((InLine.Builder) this.owner, (List) this.arg, (ParseResult) object);
                break;
            case 13:
                CreativeParser.b((Creative.Builder) this.owner, (List) this.arg, (ParseResult) object);
                break;
            default:
                LinearParser.g((Linear.Builder) this.owner, (List) this.arg, (ParseResult) object);
        }
    }

    /**
     * Kinds 0 to 3 report metadata, an error, a display size and a released decoder name. Any
     * other kind falls to default and reports video enabling.
     */
    @Override
    public void invoke(Object object) {
        switch (this.kind) {
            case 0: {
                AdRenderer adRenderer = (AdRenderer) object;
                AdRenderer.RenderCallback renderCallback = (AdRenderer.RenderCallback) this.owner;
                Metadata metadata = (Metadata) this.arg;
                adRenderer.onMetadata(renderCallback, metadata);
                break;
            }
            case 1: {
                AdRenderer adRenderer = (AdRenderer) object;
                AdRenderer.RenderCallback renderCallback = (AdRenderer.RenderCallback) this.owner;
                Exception exception = (Exception) this.arg;
                adRenderer.onErrorReported(renderCallback, exception);
                break;
            }
            case 2: {
                AdRenderer adRenderer = (AdRenderer) object;
                AdRenderer.RenderCallback renderCallback = (AdRenderer.RenderCallback) this.owner;
                DisplaySize displaySize = (DisplaySize) this.arg;
                adRenderer.onDisplaySizeChanged(renderCallback, displaySize);
                // The size reaches the renderer twice, once as the object and once as its width,
                // height, rotation and ratio fields.
                adRenderer.onDisplaySizeValues(renderCallback, displaySize.width, displaySize.height, displaySize.rotation, displaySize.ratio);
                break;
            }
            case 3: {
                AdRenderer adRenderer = (AdRenderer) object;
                AdRenderer.RenderCallback renderCallback = (AdRenderer.RenderCallback) this.owner;
                String name = (String) this.arg;
                adRenderer.onDecoderReleased(renderCallback, name);
                break;
            }
            default: {
                AdRenderer adRenderer = (AdRenderer) object;
                AdRenderer.RenderCallback renderCallback = (AdRenderer.RenderCallback) this.owner;
                DecoderStats stats = (DecoderStats) this.arg;
                adRenderer.onVideoEnabled(renderCallback, stats);
                // The number 2 accompanies video here, as 1 accompanies audio in ActionRunnable.
                adRenderer.onDecoderEnabled(renderCallback, 2, stats);
            }
        }
    }

    /**
     * Kind 10 treats the owner as an interstitial load callback and the argument as an
     * InterstitialAd, and any other kind expects a native listener and a NativeAd. In both cases,
     * revenue params built from the paid value and that ad's response info go to the callback of
     * the adapter obtained by get().
     */
    @Override
    public void onPaidEvent(AdValue adValue) {
        int kind = this.kind;
        if (kind != 10) {
            NativeAdAdapter.NativeLoadedListener nativeLoadedListener = (NativeAdAdapter.NativeLoadedListener)this.owner;
            NativeAd nativeAd = (NativeAd)this.arg;
            nativeLoadedListener.owner.get().callback.reportRevenue(AdRevenueParams.buildRevenueParams(adValue, nativeAd.getResponseInfo()));
        } else {
            InterstitialAdapter.InterstitialLoadCallback interstitialLoadCallback = (InterstitialAdapter.InterstitialLoadCallback)this.owner;
            InterstitialAd interstitialAd = (InterstitialAd)this.arg;
            interstitialLoadCallback.adapterRef.get().callback.reportRevenue(AdRevenueParams.buildRevenueParams(adValue, interstitialAd.getResponseInfo()));
        }
    }
}
