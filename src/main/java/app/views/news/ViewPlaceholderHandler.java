/*
 * Base handler for a soft view placed in a container. onShow passes straight to the subclass's
 * onPlaceholderReady, dismiss hides and empties the container, and onBackPressed reports the back
 * press as handled.
 */
package app.views.news;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixtenix.hank2.R;

import java.util.Objects;

import loading.LoadingHandler;
import app.util2.AppLog;
import softview.BaseViewHandler;

public abstract class ViewPlaceholderHandler extends BaseViewHandler {

    public final Activity activity;
    public final int viewId;

    public ViewPlaceholderHandler(Activity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void dismiss() {
        ViewGroup uiRootViewGroup;
        // The container is looked up in the dialog when there is one, otherwise in the activity;
        // if the id is not found, uiRootViewGroup is null and the next call throws.
        if (dialog == null) {
            uiRootViewGroup = activity.findViewById(viewId);
        } else {
            uiRootViewGroup = dialog.findViewById(viewId);
        }

        ViewGroup placeholderWebViewContainer = uiRootViewGroup.findViewById(R.id.newsWebViewPlaceholder);
        if (placeholderWebViewContainer != null) {
            placeholderWebViewContainer.removeView(null);
        }
        uiRootViewGroup.setVisibility(View.GONE);

        if (uiRootViewGroup.getChildCount() > 0) {
            uiRootViewGroup.removeAllViews();
        }
    }

    @Override
    public void onShow() {
        onPlaceholderReady();
    }

    public abstract void onPlaceholderReady();

    @Override
    public boolean onBackPressed() {
        // The cast requires the concrete handler to be a LoadingHandler with a non-null
        // loadingState; otherwise it throws.
        Objects.requireNonNull(((LoadingHandler) this).loadingState);
        AppLog.d("SoftViewHandler", "id: %s", -7);
        // Every call that does not throw returns true.
        return true;
    }
}
