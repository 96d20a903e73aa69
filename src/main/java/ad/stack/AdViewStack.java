package ad.stack;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.render.AdAdapter2;
import ads.render.AdHandler;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ads.content.AdContent2;
import ads.content.AdKey;

/**
 * Maintains a stack of active ad views shown in a container
 */
public class AdViewStack implements ContainerState
{

	public ViewGroup container;
	public Map<AdKey, AdHandler> stateByKey;
	public List<AdAdapter2> listeners;

	public Deque<AdContent2> activeViews = new LinkedList<>();
	public Deque<AdContent2> pendingViews = new LinkedList<>();

	public AdViewStack(Context context, List<AdAdapter2> listeners, Map<AdKey, AdHandler> stateByKey)
	{
		this.container = new FrameLayout(context);
		this.container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		this.container.setVisibility(View.GONE);
		this.listeners = listeners;
		this.stateByKey = stateByKey;
	}

	/**
	 * Pending entries may be null and are skipped; active entries are assumed non-null.
	 */
	public void clearAll()
	{
		for (AdContent2 v : activeViews) {
			v.destroyView();
		}
		for (AdContent2 v : pendingViews) {
			if (v == null) {
				continue;
			}
			v.destroyView();
		}
		activeViews.clear();
		pendingViews.clear();
		container.removeAllViews();
	}

	/**
	 * Returns null when no view is active.
	 */
	public AdContent2 peekActive()
	{return activeViews.peek();}

	/**
	 * The active view; a web view is created and pushed first when there is none.
	 */
	public AdContent2 top()
	{
		AdContent2 view = peekActive();
		if (view == null) {
			view = stateByKey.get(AdKey.WEBVIEW).createRendererView(container.getContext());
			push(view);
		}
		return view;
	}

	/**
	 * Listeners hear of the view before it is on the stack or in the container.
	 */
	public void push(final AdContent2 view)
	{
		for (AdAdapter2 l : listeners) {
			l.attachClients(view);
		}

		activeViews.push(view);

		// only views that belong to the container hierarchy are attached to it
		if (view.isContainerInHierarchy()) {
			container.addView((View) view);
		}
	}
}
