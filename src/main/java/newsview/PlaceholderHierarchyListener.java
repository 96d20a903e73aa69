/*
 * Keeps a placeholder view shown only while it has children. Adding a child makes it VISIBLE if it
 * is not currently shown, and removing one makes it GONE once its child count reaches zero. Each
 * event first logs the parent and child at level 2 when logging is enabled.
 */
package newsview;

import android.view.View;
import android.view.ViewGroup;

import app.util2.AppLog;

import com.ixtenix.promo.news.ui.SoftViewPlaceholderView;

public class PlaceholderHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    public final SoftViewPlaceholderView placeholder;

    public PlaceholderHierarchyListener(SoftViewPlaceholderView placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void onChildViewAdded(View view, View view2) {
        String message = "parent = " + view + ", child = " + view2;
        if (AppLog.isEnabled()) {
            AppLog.logAt(2, null, message, null);
        }
        // isShown also checks ancestors, so visibility may be set again even when the placeholder
        // itself is already visible.
        if (!this.placeholder.isShown()) {
            this.placeholder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChildViewRemoved(View view, View view2) {
        String message = "parent = " + view + ", child = " + view2;
        if (AppLog.isEnabled()) {
            AppLog.logAt(2, null, message, null);
        }
        if (this.placeholder.getChildCount() <= 0) {
            this.placeholder.setVisibility(View.GONE);
        }
    }
}
