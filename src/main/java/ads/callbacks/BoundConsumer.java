/*
 * Dispatches on a fixed kind to act on the object passed to accept, using up to three values
 * captured at construction. Kind 0 swaps a banner's content for a CSM view. Kind 1 delegates to a
 * static helper on SmaatoSdkViewDelegate. Kind 2 applies MRAID orientation properties and then
 * forwards a URL to the expand callback. Any other kind parses companion ads.
 */
package ads.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.view.BannerViewDelegate$a;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl$a;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import consumers.DispatchingConsumer;

import java.util.List;

public final class BoundConsumer implements Consumer {
    public final Object owner;
    public final Object extra;
    public final Object payload;
    public final int kind;


    /**
     * The argument order is payload before extra, which differs from the field order, so callers
     * must follow this signature rather than the field list.
     */
    public BoundConsumer(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Swaps extra and payload into the general constructor's order and always uses kind 1.
     */
    public BoundConsumer(SmaatoSdkViewDelegate owner, ImpressionCountingType extra, Runnable payload) {
        this(owner, payload, extra, 1);
    }

    @Override
    public final void accept(Object target) {
        switch (kind) {
            case 0: {
                BannerViewDelegate$a listener = (BannerViewDelegate$a) owner;
                Object csmObject = payload;
                ImpressionCountingType countingType = (ImpressionCountingType) extra;
                FrameLayout layout = (BannerView) target;
                // Clearing first leaves the banner holding only the new view; if the payload is
                // not a View, the banner stays empty.
                layout.removeAllViews();
                if (csmObject instanceof View) {
                    listener.this$0.createCsmImageAdContentView((View) csmObject, countingType);
                    // Adds whatever createCsmImageAdContentView stored in the delegate's weak
                    // reference.
                    layout.addView((View) listener.this$0.adContentViewReference.get());
                } else {
                    // A payload that is not a View is reported to the view model as a failure
                    // instead of being cast.
                    listener.this$0.bannerViewModel.onFailedToCreateContentView(new IllegalStateException("Csm object is not of type View:"
                            + csmObject));
                }
                break;
            }
            case 1:
                SmaatoSdkViewDelegate.c((SmaatoSdkViewDelegate) owner, (ImpressionCountingType) extra, (Runnable) payload,
                        (AdContentView) target);
                break;
            case 2: {
                MraidPresenterImpl$a presenterCallback = (MraidPresenterImpl$a) owner;
                MraidOrientationProperties orientationProperties = (MraidOrientationProperties) payload;
                String url = (String) extra;
                FrameLayout layout = (RichMediaAdContentView) target;
                Context context = layout.getContext();
                presenterCallback.this$0.orientationManager.applyOrientationProperties(context, orientationProperties);
                // The expand callback gets the URL only when it is set; otherwise orientation is
                // applied and nothing else happens.
                com.smaato.sdk.core.util.Objects.onNotNull(presenterCallback.this$0.expandCallback,
                        new DispatchingConsumer(presenterCallback, url, 8));
                break;
            }
            // Covers kind 3 and any other value outside 0 to 2, and needs the accept argument to
            // be a String.
            default:
                CompanionAdsParser.a((RegistryXmlParser) owner, (List) payload, (List) extra, (String) target);
        }
    }
}
