/*
 * Shows the auto news pager. onShow makes the shared container visible behind a TouchBlocker, then
 * has the plugin open the auto manager's view with its event listener as the handler.
 */
package app.news;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ZenmeViaController extends BaseBanner {
    public final NewsPlugin plugin;

    public ZenmeViaController(NewsPlugin plugin, Activity host, int viewId) {
        super(host, viewId);
        this.plugin = plugin;
    }

    @Override
    public void onShow() {
        ViewGroup parent = (ViewGroup) activity.findViewById(containerId);
        if (parent != null) {
            parent.setOnTouchListener(new TouchBlocker(this));
            parent.setVisibility(View.VISIBLE);
        }

        // A failed open, such as a manager that is not ready, reports closed and canceled to the
        // listener if one is set.
        if (!plugin.openNewsView(plugin.zenmeViaManager, plugin.zenmeViaEventListener)) {
            if (plugin.listener != null) {
                plugin.listener.onNewsClosed(plugin.zenmeViaManager);
                plugin.listener.onNewsCanceled();
            }
        }
    }

}
