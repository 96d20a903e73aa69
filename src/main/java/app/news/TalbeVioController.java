/*
 * Shows the manual news pager. onShow makes the shared container visible behind a
 * ContainerTouchBlocker, copies the base state into the manual handler, and asks the plugin to
 * open the store's view.
 */
package app.news;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class TalbeVioController extends BaseNative {
    public final NewsPlugin plugin;

    public TalbeVioController(NewsPlugin plugin, Activity host, int viewId) {
        super(host, viewId);
        this.plugin = plugin;
    }

    @Override
    public void onShow() {
        ViewGroup parent = (ViewGroup) activity.findViewById(containerId);
        if (parent != null) {
            parent.setOnTouchListener(new ContainerTouchBlocker(this));
            parent.setVisibility(View.VISIBLE);
        }
        NewsInteractionHandler type = plugin.talbeVioManager;

        // isVisible is read later by NewsPlugin.onReady to decide whether the close notice is
        // delayed by 250 ms.
        type.isVisible = active;
        type.lastUrl = pendingUrl;

        // On failure the listener hears closed and canceled, and no failed show is reported.
        if (!plugin.openNewsView(plugin.talbeVioStore, type)) {
            if (plugin.listener != null) {
                plugin.listener.onNewsClosed(plugin.talbeVioStore);
                plugin.listener.onNewsCanceled();
            }
        }
    }

}
