/*
 * Places an adapter's provider view into an AdContainer and attaches that container under
 * parentView, which must be set before show is called. show swaps in the new ad view, releases a
 * different previous adapter, applies provider-specific setup, attaches the container and makes it
 * visible. It tracks an event only when the container turns visible from GONE, and hide tracks one
 * only when it leaves VISIBLE. detach takes the container out of the view tree but keeps it for
 * reuse.
 */
package ads.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import app.adapter.ActivityAdCallback;

import app.ads.AppServices;

import ads.marker.LoggerProvider;
import ads.navidad.events.AdDisplayEvent;
import ads.navidad.events.AdInteractionEvent;

import java.util.Objects;

public abstract class AdContainerPresenter<T extends AdAdapter> implements AdDisplay<T> {

    public ViewGroup parentView;

    public AdContainer<T> container;

    @Override
    public void reattach() {
        // The helper decides visibility from the view group that holds parentView, so nothing
        // happens while parentView itself is detached.
        if (parentView != null && parentView.getParent() != null && parentView.getParent() instanceof ViewGroup) {
            ViewGroup appViewGroup = (ViewGroup) parentView.getParent();
            AdVisibilityHelper.applyContainerVisibility(appViewGroup, container);
        }
    }

    @Override
    public void show(T adapter, AppServices appServices, AdUnits adUnit, ActivityAdCallback callback) {
        // prepare the ad view only if an adapter exists
        if (adapter != null) {
            final View adAdapterView = getProviderAdView(adapter, callback);
            // With no provider view, the method returns before attaching or showing the container.
            if (adAdapterView == null) {
                Objects.requireNonNull(LoggerProvider.getLogger());
                return;
            }

            Objects.requireNonNull(LoggerProvider.getLogger());

            // remove it from its current parent
            final ViewParent parent = adAdapterView.getParent();
            // A view can have only one parent, so the ad view is removed from any previous holder
            // before it is added here.
            if (parent instanceof ViewManager) {
                ((ViewManager) parent).removeView(adAdapterView);
            }

            // if another ad was already shown here, clean it up
            if (container.adapter != null && container.adapter != adapter) {
                container.adapter.release();
            }

            // Clearing first keeps adLayout at exactly one child, the current ad view.
            container.adLayout.removeAllViews();
            container.adLayout.addView(adAdapterView);

            // configure container -> provider specific
            container.configureAd(adapter, container.adLayout);
            container.configureAdLabel(adapter, container.labelContainer);
            container.configureAdLabel(adapter, container.topLabelContainer);

            // assign adapter
            container.adapter = adapter;
        } else {
            Objects.requireNonNull(LoggerProvider.getLogger());
        }

        // if the container is not assigned here, assign it
        if (!parentView.equals(container.getParent())) {
            final ViewParent parent = container.getParent();
            if (parent instanceof ViewManager) {
                ((ViewManager) parent).removeView(container);
            }

            // attach the container to the parent view
            parentView.addView(container);
        }

        // apply visibility
        if (parentView.getParent() != null && parentView.getParent() instanceof ViewGroup) {
            ViewGroup appViewGroup = (ViewGroup) parentView.getParent();
            AdVisibilityHelper.applyContainerVisibility(appViewGroup, container);
        }

        // Tracked only on a change from GONE to VISIBLE, so repeated show calls on a visible
        // container add no event; the container starts GONE, so the first show counts.
        if (container.getVisibility() == View.GONE) {
            appServices.analyticsService.track(new AdInteractionEvent(adUnit));
        }

        container.setVisibility(View.VISIBLE);
        container.invalidate();
    }

    public abstract View getProviderAdView(T adapter, ActivityAdCallback callback);

    @Override
    public boolean isAttached() {
        // Depends only on parentView, not on whether the container is currently in the view tree.
        return this.parentView != null;
    }

    @Override
    public void detach() {
        if (container != null) {
            final ViewParent parent = container.getParent();
            if (parent instanceof ViewManager) {
                ((ViewManager) parent).removeView(container);
            }
        }
        // The container itself is kept, so a later attach followed by show can reuse it.
        this.parentView = null;
    }

    /**
     * Passing null skips the adapter block, so adLayout and the stored adapter keep whatever they
     * held while the container is attached and made visible.
     */
    @Override
    public void showPlaceholder(final AppServices appServices, final AdUnits adUnit, final ActivityAdCallback callback) {
        // show the container without an adapter to present the placeholder
        show(null, appServices, adUnit, callback);
    }

    @Override
    public void hide(final AppServices appServices, AdUnits adUnit) {
        if (container == null) {
            return;
        }

        // track ad visibility -> FALSE
        if (container.getVisibility() == View.VISIBLE) {
            appServices.analyticsService.track(new AdDisplayEvent(adUnit));
        }
        // Hiding neither detaches the container nor releases its adapter; a later show makes it
        // visible again.
        container.setVisibility(View.GONE);
    }

    @Override
    public void hideLabels() {
        if (container != null) {
            container.topLabelContainer.setVisibility(View.GONE);
            container.labelContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLabel() {
        if (container != null) {
            // Turns on only one label area and leaves the other one as it was.
            if (container.showBottomLabel) {
                container.labelContainer.setVisibility(View.VISIBLE);
            } else {
                container.topLabelContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
