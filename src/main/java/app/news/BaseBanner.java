/*
 * Base for banner controllers that show a promo inside a container view of an activity; dismissing
 * updates that container, and closing content shuts any open promo view.
 */
package app.news;

import android.app.Activity;
import android.view.ViewGroup;

import app.dialog.DialogController;
import newsview.NewsPromoView;

public abstract class BaseBanner extends DialogController {
    public Activity activity;
    public int containerId;

    public BaseBanner(Activity activity, int i) {
        this.activity = activity;
        this.containerId = i;
    }

    @Override
    public void onDismiss() {
        // The container is looked up by id each time, and a missing one makes dismissal do
        // nothing.
        ViewGroup viewGroup = (ViewGroup) this.activity.findViewById(this.containerId);
        if (viewGroup == null) {
            return;
        }
        viewGroup.setVisibility(8);
    }

    @Override
    public boolean hasVisibleContent() {
        // Requires the subclass to be an ZenmeViaController. Always returns true.
        NewsPromoView newsPromoView = ((ZenmeViaController) this).plugin.currentInteraction;
        if (newsPromoView == null) {
            return true;
        }
        newsPromoView.close();
        return true;
    }
}
