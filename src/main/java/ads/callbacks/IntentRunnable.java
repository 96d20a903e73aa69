/*
 * Runs one of eight fixed actions on the object passed to accept, chosen by kind and using two
 * values captured at construction. Kinds 0, 3, 4, 5, 6 and the default pass the captured values
 * and the target to static helpers of the named classes. Kind 1 logs a browser intent and
 * redirects the browser view to an external app. Kind 2 sends the target Consumer a ResizeParams
 * built from two Rects.
 */
package ads.callbacks;

import android.content.Intent;
import android.graphics.Rect;

import com.smaato.sdk.banner.view.BannerViewDelegate;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.presenter.ResizeParams;
import com.smaato.sdk.video.ad.VerificationResourceMapper;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

import java.util.HashMap;
import java.util.List;

public final class IntentRunnable implements Consumer {
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * Kind comes last here, after owner and argument, and selects what the two captured values
     * must be.
     */
    public IntentRunnable(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void accept(Object target) {

        switch (kind) {
            case 0:
                BannerViewDelegate.e((BannerViewDelegate) owner, (AdContentView) argument, (BannerView) target);
                break;
            case 1:
                final a_2$a callback = (a_2$a) owner;
                final Intent intent = (Intent) argument;
                // The intent is logged through the browser module's logger before the redirect
                // runs.
                callback.this$0.a.debug(LogDomain.BROWSER, "Redirecting to the external app: %s", intent.toString());
                ((BrowserView) target).redirectToExternalApp(intent);
                break;
            case 2:
                ((Consumer) target).accept(new ResizeParams((Rect) owner, (Rect) argument));
                break;
            case 3:
                VerificationResourceMapper.a((HashMap) owner, (Verification) argument, (JavaScriptResource) target);
                break;
            case 4:
                RegistryXmlParser.a((String) owner, (Exception) argument, (Consumer) target);
                break;
            case 5:
                VerificationParser.c((Verification.Builder) owner, (List) argument, (ParseResult) target);
                break;
            case 6:
                DiPlayerLayer.v((String) owner, (String) argument, (DiRegistry) target);
                break;
            // Kind 7 and any value outside 0 to 6 reach this branch.
            default:
                VastElementPresenterImpl.a((VastElementPresenterImpl) owner, (VastElementException) argument, (VastElementPresenter.Listener) target);
        }
    }
}
