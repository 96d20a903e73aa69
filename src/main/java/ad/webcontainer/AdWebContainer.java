/*
 * Hosts an AdWebView inside an ad view base layout and forwards web clients, pause, resume,
 * JavaScript and release to it once one is attached. attachWebView must run before evaluateJs,
 * getAdView callers, getCreativeMetadataContext or detachWebView, since these use the web view
 * without a null check. The client setters, onPause, onResume and destroy do nothing when no web
 * view is attached. setJsUrl stores the script address and reports readiness to the lifecycle
 * listener.
 */
package ad.webcontainer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import ads.mediation.AdLifecycleListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import admodel.CreativeMetadataContext;

import adview.AdViewConfig;
import adview.BaseAdView2;

import touch.TouchListener;

import viewstate.ViewProperties;

import webview.AdView2;

public class AdWebContainer extends BaseAdView2 implements AdView2
{
	public static final int DEFAULT_STATE;
	public AdWebView webView;
	public Logger logger = LoggerFactory.getLogger("O7InvRen");

	public ViewProperties viewProperties;
	public String jsUrl;
	public boolean clickable = true;
	
	public AdLifecycleListener callback;

	static
	{
		DEFAULT_STATE = 0;
	}

	public AdWebContainer(Context context, int ordinal, AdLifecycleListener callback, final AdViewConfig adViewConfig)
	{
		super(context, adViewConfig);
		viewProperties = new ViewProperties(context);
		this.callback = callback;
		// The ordinal becomes this view's Android id.
		setId(ordinal);
	}

	@Override
	public void setWebViewClient(WebViewClient webViewClient)
	{
		if (null != webView) {
			webView.setWebViewClient(webViewClient);
		}
	}

	@Override
	public void setWebChromeClient(WebChromeClient webChromeClient)
	{
		if (null != webView) {
			webView.setWebChromeClient(webChromeClient);
		}
	}

	@Override
	public boolean isInContainerViewHierarchy()
	{
		return viewProperties.inContainerViewHierarchy;
	}

	@Override
	public void evaluateJs(String js)
	{
		// Script runs by loading a javascript: URL, so js "a()" loads "javascript:a()"; the script
		// text is inserted unchanged.
		webView.loadUrl(String.format("javascript:%s", js));
	}

	@Override
	public void onAttach(Context context)
	{
	}

	@Override
	public void onRecycle()
	{
	}

	@Override
	public void setJsUrl(final String jsUrl)
	{
		this.jsUrl = jsUrl;
		// The URL is stored first, and every call, repeats included, then notifies the listener
		// through onPrepared.
		callback.onPrepared();
	}

	@Override
	public View getAdView()
	{
		return webView;
	}

	@Override
	public CreativeMetadataContext getCreativeMetadataContext()
	{
		return webView.getCreativeMetadataContext();
	}

	public ViewProperties getViewProperties()
	{
		return viewProperties;
	}

	public AdWebView getWebView()
	{
		return webView;
	}

	@Override
	public void destroy()
	{
		if (null != webView) {
			webView.release();
		}
	}

	@Override
	public void onPause()
	{
		if (null != webView) {
			webView.onPause();
		}
	}

	@Override
	public void onResume()
	{
		if (null != webView) {
			webView.onResume();
		}
	}

	@Override
	public void setClickable(final boolean clickable)
	{
		// Only the field is updated; the inherited setClickable is not called.
		this.clickable = clickable;
	}

	public void setInContainerViewHierarchy(final boolean isInContainerViewHierarchy)
	{
		this.viewProperties.inContainerViewHierarchy = isInContainerViewHierarchy;
	}

	@SuppressLint("ClickableViewAccessibility")
	public void attachWebView(final AdWebView webView)
	{
		this.webView = webView;
		// The web view fills the container in both directions, with -1 meaning MATCH_PARENT.
		// Touches on it go to a TouchListener built with this container and 3.
		this.addView(webView, new FrameLayout.LayoutParams(-1, -1));
		this.webView.setOnTouchListener(new TouchListener(this, 3));
	}

	public void detachWebView()
	{
		// The touch listener is cleared before removal. The webView field still holds the
		// reference, so later calls still reach the detached view.
		webView.setOnTouchListener(null);
		this.removeView(webView);
	}
}
