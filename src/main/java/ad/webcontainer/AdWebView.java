/*
 * A web view for ad content with DOM storage enabled and long presses swallowed, which relays
 * drawing and visibility changes to a presenter. The first onDraw after a draw listener is set
 * posts one task to the presenter's handler and then drops the listener. Visibility changes reach
 * the presenter while a viewability listener is set. release destroys the web view and drops both
 * listeners.
 */
package ad.webcontainer;

import app.callbacks.DrawTask;

import ads.ui.MraidAdPresenter;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.appsflyer.internal.e_2;

import viewability.ViewabilityListener;

import webview.BaseWebView2;

public class AdWebView extends BaseWebView2
{
	public ViewabilityListener viewabilityListener;
	public FetchHelper viewDrawnListener;

	public AdWebView(Context context)
	{
		super(context);
		setBackgroundColor(-16777216);
		getSettings().setDomStorageEnabled(true);
		//no longClick
		setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(final View view)
			{
				// Returning true consumes the long press, so the web view's default long-press
				// handling does not run.
				return true;
			}
		});
	}

	@Override
	public void release()
	{
		destroy();
		viewabilityListener = null;
		viewDrawnListener = null;
	}

	@Override
	public void onDraw(final Canvas canvas)
	{
		super.onDraw(canvas);
		if (viewDrawnListener != null) {
			// notify the presenter once, after the first draw
			DrawTask drawTask = (DrawTask) viewDrawnListener;
			MraidAdPresenter presenter = (MraidAdPresenter) drawTask.presenter;
			AdWebContainer container = (AdWebContainer) drawTask.container;
			AdWebView drawnView = (AdWebView) drawTask.webView;
			presenter.handler.post(new e_2(presenter, container, drawnView, 5));
			// Clearing the listener after the post makes this fire on the first draw only. The
			// casts require the listener to be a DrawTask that holds an MraidAdPresenter, an
			// AdWebContainer and an AdWebView.
			viewDrawnListener = null;
		}
	}

	@Override
	public void onVisibilityChanged(final View changedView, final int visibility)
	{
		super.onVisibilityChanged(changedView, visibility);
		if (viewabilityListener != null) {
			boolean isViewable = visibility == View.VISIBLE;
			MraidAdPresenter presenter = (MraidAdPresenter) viewabilityListener;
			// Visibility is forwarded only while the presenter's state is not 1, but the visible
			// callback fires on every change to VISIBLE, whatever the state.
			if (presenter.state != 1) {
				presenter.visibilityObserver.onVisibilityChanged(isViewable);
			}
			if (isViewable) {
				presenter.visibleCallback.onVisible();
			}
		}
	}

	public void setOnViewDrawnListener(final FetchHelper viewDrawnListener)
	{
		this.viewDrawnListener = viewDrawnListener;
	}

	public void setViewabilityListener(final ViewabilityListener viewabilityListener)
	{
		this.viewabilityListener = viewabilityListener;
	}
}
