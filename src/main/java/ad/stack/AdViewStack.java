package ad.stack;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adhandlers.AdAdapter2;
import adhandlers.AdHandler;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import admodel.AdContent2;
import admodel.AdKey;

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
			v.destroy();
		}
		for (AdContent2 v : pendingViews) {
			if (v == null) {
				continue;
			}
			v.destroy();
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
	 * Listeners hear of the view before it is on the stack or in the container.
	 */
	public void push(final AdContent2 view)
	{
		for (AdAdapter2 l : listeners) {
			l.onViewPushed(view);
		}

		activeViews.push(view);

		// only views that belong to the container hierarchy are attached to it
		if (view.isInContainerViewHierarchy()) {
			container.addView((View) view);
		}
	}
}
