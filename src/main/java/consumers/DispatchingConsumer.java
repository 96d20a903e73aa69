/*
 * Binds a target and an argument at construction, then combines them with the value given to
 * accept, choosing the call by kind. This lets one Consumer class carry two captured values into
 * browser, interstitial, rich media, viewability and VAST parsing callbacks. All fields are final,
 * so an instance always performs the same call. The two-string constructor builds kind 10 for
 * registry XML parsing.
 */
package consumers;

import android.os.Handler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.iab.omid.library.smaato.adsession.media.MediaEvents;
import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker;
import com.smaato.sdk.core.openmeasurement.VideoProps;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl$a;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

import sdk.AdsSdkHelper;

import java.util.List;
import java.util.Objects;

/**
 * Consumer that dispatches its stored target and argument, together with the consumed value, to the action chosen by kind.
 **/
public final class DispatchingConsumer implements Consumer {

	public final Object target;
	public final Object argument;
	public final int kind;

	public DispatchingConsumer(Object target, Object argument, int kind) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void accept(Object value) {
		// Kinds 0 to 11 have their own cases; any other kind reaches the default, which treats the
		// values as a VAST tracker, a player state and a list.
		switch (kind) {
			case 0:
				a_2$a closer = (a_2$a) target;
				String url = (String) this.argument;
				BrowserView browserView = (BrowserView) value;
				// Logs the redirect URL under the browser domain, then passes the same URL to the
				// enclosing object's a method.
				closer.this$0.a.debug(LogDomain.BROWSER, "Redirecting to other url: %s", url);
				closer.this$0.a(url);
				break;
			case 1:
				SmaatoSdkViewDelegate.a(
						(SmaatoSdkViewDelegate) target,
						(AdContentView) argument,
						(Boolean) value
				);
				break;
			case 2:
				SmaatoSdkViewModel.c(
						(SmaatoSdkViewModel) this.target,
						(Consumer) argument,
						(Boolean) value
				);
				break;
			case 3:
				OMVideoViewabilityTracker.b(
						(OMVideoViewabilityTracker) this.target,
						(VideoProps) argument,
						(MediaEvents) value
				);
				break;
			case 4:
				AdsSdkHelper helper = (AdsSdkHelper) target;
				Handler handler = (Handler) this.argument;
				Runnable runnable = (Runnable) value;
				// Fails before the handler is touched if the helper is null.
				Objects.requireNonNull(helper);
				// Removes only pending posts of that exact runnable, then clears the helper's
				// reference so it no longer holds the runnable.
				handler.removeCallbacks(runnable);
				helper.scheduledRunnable = null;
				break;
			case 5:
				BaseWebViewClient.e(
						(WebResourceError) target,
						(WebResourceRequest) this.argument,
						(BaseWebViewClient.WebViewClientCallback) value
				);
				break;
			case 6:
				InterstitialAd interstitialAd = (InterstitialAd) target;
				InterstitialError interstitialError = (InterstitialError) this.argument;
				InterstitialAd interstitialAd2 = interstitialAd;
				InterstitialError interstitialError2 = interstitialError;
				((EventListener) value).onAdError(interstitialAd2, interstitialError2);
				break;
			case 7:
				MraidPresenterImpl$a callback = (MraidPresenterImpl$a) target;
				MraidOrientationProperties mraidOrientationProperties = (MraidOrientationProperties) this.argument;
				RichMediaAdContentView richMediaAdContentView = (RichMediaAdContentView) value;
				// The content view supplies the context in which the stored orientation properties
				// are applied.
				callback.this$0.orientationManager.applyOrientationProperties(
						richMediaAdContentView.getContext(), mraidOrientationProperties
				);
				break;
			case 8:
				MraidPresenterImpl$a callback2 = (MraidPresenterImpl$a) target;
				// The listener receives the stored string together with the expand properties as
				// read at call time, not at construction.
				String str = (String) this.argument;
				((BiConsumer) value).accept(
						str, callback2.this$0.mraidJsProperties.getExpandProperties()
				);
				break;
			case 9:
				RichMediaAdContentView.d(
						(RichMediaAdContentView) target,
						(RichMediaAdContentView.Callback) this.argument,
						(Whatever) value
				);
				break;
			case 10:
				// Argument and target are swapped here compared with other cases. With new
				// DispatchingConsumer("repo", "err"), target is "err" and argument is "repo", so
				// the helper receives "repo", then "err", then the consumer.
				RegistryXmlParser.d(
						(String) this.argument,
						(String) target,
						(Consumer) value
				);
				break;
			case 11:
				// Both the target and the argument are lists, passed to the parser helper together
				// with its result.
				VerificationParser.d(
						(List) target,
						(List) this.argument,
						(ParseResult) value
				);
				break;
			default:
				VastEventTracker.a(
						(VastEventTracker) target,
						(PlayerState) this.argument,
						(List) value
				);
		}
	}

	public DispatchingConsumer(String repositoryName, String error) {
		// Stores error as the target and repositoryName as the argument, with kind 10.
		this((Object) error, (Object) repositoryName, 10);
	}
}
