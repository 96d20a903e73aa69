/*
 * Base for interstitial controllers tied to an activity and container id. It reports dismissal to
 * the shared ValueHolder callback and closes any open promo view on request.
 */
package app.news;

import android.app.Activity;
import android.view.ViewGroup;

import app.dialog.DialogController;
import app.util2.ValueHolder;
import newsview.NewsPromoView;

public abstract class BaseInterstitial extends DialogController {

    public Activity activity;

    public int containerId;

    public BaseInterstitial(Activity activity, int i) {
        this.activity = activity;
        this.containerId = i;
    }

    @Override
    public void dismiss() {
        // The parent dismissal runs first, and onClosed follows only when a callback has been
        // registered in ValueHolder.
        super.dismiss();
        AdEventListener adEventListener = ValueHolder.callback;
        if (adEventListener != null) {
            adEventListener.onClosed();
        }
    }

    @Override
    public void onDismiss() {
        ViewGroup viewGroup = (ViewGroup) this.activity.findViewById(this.containerId);
    }

    @Override
    public boolean hasVisibleContent() {
        // Works only when this is an InterstitialNewsController; any open promo view is closed and
        // true is returned either way.
        NewsPromoView newsPromoView = ((InterstitialNewsController) this).plugin.currentInteraction;
        if (newsPromoView == null) {
            return true;
        }
        newsPromoView.close();
        return true;
    }
}
