package app.news;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Auto news view, opened with the auto news event listener as its handler.
 */
public class ZenmeViaController extends ZenmeViaBase {
    public final NewsPlugin plugin;

    public ZenmeViaController(NewsPlugin plugin, Activity host, int viewId) {
        super(host, viewId);
        this.plugin = plugin;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) host.findViewById(containerId);
        if (parent != null) {
            parent.setOnTouchListener(new DecodeCounter(this));
            parent.setVisibility(View.VISIBLE);
        }

        // On failure, sends the same finished and no-news callbacks as a close.
        if (!plugin.openNewsView(plugin.zenmeViaManager, plugin.zenmeViaEventListener)) {
            if (plugin.listener != null) {
                plugin.listener.onNewsFinished(plugin.zenmeViaManager);
                plugin.listener.onNoNews();
            }
        }
    }

}
