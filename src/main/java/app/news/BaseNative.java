/*
 * Base for native controllers that place a promo in an activity's container. Dismissing updates
 * that container and clears the active flag, and closing content also resets the plugin's
 * interaction handler state.
 */
package app.news;

import android.app.Activity;
import android.view.ViewGroup;

import app.dialog.DialogController;
import newsview.NewsPromoView;

public abstract class BaseNative extends DialogController {
    /**
     * Cleared in onDismiss only when the container view exists.
     */
    public boolean active;
    public String pendingUrl;

    public Activity activity;

    public int containerId;

    public BaseNative(Activity activity, int i) {
        this.activity = activity;
        this.containerId = i;
    }

    @Override
    public void onDismiss() {
        // When the container id finds no view, nothing changes, including active.
        ViewGroup viewGroup = (ViewGroup) this.activity.findViewById(this.containerId);
        if (viewGroup == null) {
            return;
        }
        viewGroup.setVisibility(8);
        this.active = false;
    }

    @Override
    public boolean hasVisibleContent() {
        // Requires a TalbeVioController whose interactionHandler is non-null. Visibility and
        // last URL are reset even when no promo view is open.
        TalbeVioController talbeVioController = (TalbeVioController) this;
        NewsPromoView newsPromoView = talbeVioController.plugin.currentInteraction;
        if (newsPromoView != null) {
            newsPromoView.close();
        }
        NewsInteractionHandler newsInteractionHandler = talbeVioController.plugin.talbeVioManager;
        newsInteractionHandler.isVisible = false;
        newsInteractionHandler.lastUrl = null;
        return true;
    }
}
