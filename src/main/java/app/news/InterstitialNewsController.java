/*
 * Shows the house interstitial inside the shared news container. onShow makes the container
 * visible behind an OverlayTouchBlocker, then asks the plugin to put the news pager into its
 * dialog, using the interstitial manager and its ad handler.
 */
package app.news;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.util2.ValueHolder;

public class InterstitialNewsController extends BaseInterstitial {
    public final NewsPlugin plugin;

    public InterstitialNewsController(NewsPlugin plugin, Activity host, int viewId) {
        super(host, viewId);
        this.plugin = plugin;
    }

    @Override
    public void onShow() {
        ViewGroup parent = (ViewGroup) activity.findViewById(containerId);
        if (parent != null) {
            parent.setOnTouchListener(new OverlayTouchBlocker(this));
            parent.setVisibility(View.VISIBLE);
        }

        // If the open fails, for example because the manager is not ready or openDialog never set
        // the dialog, the listener hears closed and canceled, and a failed show is reported
        // whether or not a listener exists.
        if (!plugin.openNewsView(plugin.newsFetcher, plugin.interstitialAdHandler)) {
            if (plugin.listener != null) {
                plugin.listener.onNewsClosed(plugin.newsFetcher);
                plugin.listener.onNewsCanceled();
            }
            ValueHolder.notifyShowFailed();
        }
    }
}
