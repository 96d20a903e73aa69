/*
 * Maps an integer kind to one fixed action on a value supplied later, so a single Consumer class
 * can serve many callback sites in the ad SDK. Each constant pairs a kind with a ready-made
 * instance. accept casts the value to the type that kind expects, then either calls a method on it
 * or passes it to a static SDK helper.
 */
package consumers;

import android.webkit.CookieSyncManager;
import android.widget.ProgressBar;

import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.rewarded.view.RewardedAdDelegate;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.ClosableView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView$c;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

/**
 * Consumer that performs a fixed action, chosen by kind, on the consumed value.
 **/
public final class ActionConsumer implements Consumer {

	/**
	 * These are shared instances; kind is their only state and it never changes after
	 * construction.
	 */
	public static final ActionConsumer CLOSE_BROWSER = new ActionConsumer(0);
	public static final ActionConsumer HIDE_PROGRESS = new ActionConsumer(2);
	public static final ActionConsumer CLEAR_CALLBACK = new ActionConsumer(3);
	public static final ActionConsumer SHOW_PROGRESS = new ActionConsumer(4);
	public static final ActionConsumer RESUME_VIEW = new ActionConsumer(5);
	public static final ActionConsumer RELOAD_BROWSER = new ActionConsumer(6);
	public static final ActionConsumer ON_LAST_ACTIVITY_STOPPED = new ActionConsumer(7);
	public static final ActionConsumer ON_FIRST_ACTIVITY_STARTED = new ActionConsumer(8);
	public static final ActionConsumer RUN_RUNNABLE = new ActionConsumer(9);
	public static final ActionConsumer TRACK_LOADED = new ActionConsumer(10);
	public static final ActionConsumer REPOSITORY_CONSUMER = new ActionConsumer(11);
	public static final ActionConsumer REGISTER_VIOLATION_REPORTER = new ActionConsumer(12);
	public static final ActionConsumer REGISTER_WEBVIEW_LAYER = new ActionConsumer(13);
	public static final ActionConsumer ON_ACTIVITY_FINISHING = new ActionConsumer(14);
	public static final ActionConsumer REGISTER_INTERSTITIAL = new ActionConsumer(15);
	public static final ActionConsumer REGISTER_REWARDED = new ActionConsumer(16);
	public static final ActionConsumer REGISTER_RICH_MEDIA = new ActionConsumer(17);
	public static final ActionConsumer REGISTER_MRAID_JS = new ActionConsumer(18);
	public static final ActionConsumer REGISTER_MRAID_INTERACTOR = new ActionConsumer(19);
	public static final ActionConsumer CHECK_VISIBILITY = new ActionConsumer(20);
	public static final ActionConsumer HIDE_MRAID = new ActionConsumer(21);
	public static final ActionConsumer START_MRAID_CALLBACK = new ActionConsumer(22);
	public static final ActionConsumer CLOSE_CLICK = new ActionConsumer(23);
	public static final ActionConsumer JS_ALERT_VIOLATION = new ActionConsumer(24);
	public static final ActionConsumer REGISTER_VIDEO_MODULE = new ActionConsumer(25);
	public static final ActionConsumer REGISTER_VIDEO_LAYER = new ActionConsumer(26);
	public static final ActionConsumer PARSE_COMPANION = new ActionConsumer(27);
	public static final ActionConsumer RUN_DEFERRED = new ActionConsumer(28);
	public static final ActionConsumer REGISTER_PLAYER_LAYER = new ActionConsumer(29);
	/**
	 * Selects the branch in accept: values 0 to 28 have their own case, and every other value,
	 * including 29, falls through to the default.
	 */
	public final int kind;

	public ActionConsumer(int kind) {
		this.kind = kind;
	}

	@Override
	public final void accept(Object value) {
		// A value of the wrong type for its kind throws ClassCastException, and a null value
		// throws NullPointerException wherever a method is called on it directly.
		switch (kind) {
			case 0:
				((BrowserView) value).closeBrowser();
				break;
			// Kind 1 syncs the cookie manager; no predefined constant carries it, so it needs an
			// explicit new ActionConsumer(1).
			case 1:
				((CookieSyncManager) value).sync();
				break;
			case 2:
				// Kinds 2, 4, 11 to 13, 15 to 19, 22 and 25 to 27, and the default, hand the value
				// to a static helper instead of calling a method on it.
				SmaatoSdkBrowserActivity.i((ProgressBar) value);
				break;
			case 3:
				((com.smaato.sdk.core.browser.a_2) value).f = null;
				break;
			case 4:
				SmaatoSdkBrowserActivity.h((ProgressBar) value);
				break;
			case 5:
				com.smaato.sdk.core.browser.a_2 resumeTarget = (com.smaato.sdk.core.browser.a_2) value;
				// Kinds 5 and 6 reach the same nested object and differ only in calling onResume
				// or reload on it.
				Objects.requireNonNull(resumeTarget.b.e).onResume();
				break;
			case 6:
				com.smaato.sdk.core.browser.a_2 reloadTarget = (com.smaato.sdk.core.browser.a_2) value;
				Objects.requireNonNull(reloadTarget.b.e).reload();
				break;
			case 7:
				((ProcessLifecycleOwner.Listener) value).onLastActivityStopped();
				break;
			case 8:
				((ProcessLifecycleOwner.Listener) value).onFirstActivityStarted();
				break;
			case 9:
				((Runnable) value).run();
				break;
			case 10:
				((ViewabilityTracker) value).trackLoaded();
				break;
			case 11:
				SmaatoSdkRepository.m((Consumer) value);
				break;
			case 12:
				DiAdQualityViolationReporterLayer.b((DiRegistry) value);
				break;
			case 13:
				DiWebViewLayer.b((DiRegistry) value);
				break;
			case 14:
				((InterstitialAdBaseDelegate) value).onActivityFinishing();
				break;
			case 15:
				InterstitialAdBaseDelegate.l((Consumer) value);
				break;
			case 16:
				RewardedAdDelegate.q((Consumer) value);
				break;
			case 17:
				RichMediaLightModuleInterface.l((DiRegistry) value);
				break;
			case 18:
				MraidJsMethods.h((BiConsumer) value);
				break;
			case 19:
				MraidInteractor.o((MraidInteractor.Callback) value);
				break;
			case 20:
				((MraidInteractor.Callback) value).processVisibilityParamsCheck();
				break;
			case 21:
				((MraidInteractor.Callback) value).processHide();
				break;
			case 22:
				MraidInteractor.H((MraidInteractor.Callback) value);
				break;
			case 23:
				((ClosableView.OnCloseClickListener) value).onCloseClick();
				break;
			case 24:
				RichMediaWebView.Callback callback = (RichMediaWebView.Callback) value;
				int switchValue = RichMediaWebView$c.b;
				// Reports a violation with a fixed type string and an empty detail string.
				callback.onAdViolation("JS_ALERT_DIALOG", "");
				break;
			case 25:
				VideoModuleInterface.y((DiRegistry) value);
				break;
			case 26:
				VideoModuleInterface.U((DiRegistry) value);
				break;
			case 27:
				CompanionParser.h((ParseError) value);
				break;
			case 28:
				((Runnable) value).run();
				break;
			default:
				// Catches kind 29 and any kind without its own case, so an unexpected kind still
				// treats the value as a registry.
				DiPlayerLayer.y((DiRegistry) value);
		}
	}
}
