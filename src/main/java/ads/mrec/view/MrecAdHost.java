/*
 * Presenter that gets its ad view by asking the MrecAdAdapter to create one with the activity
 * callback. On attach it records the given ViewGroup as parent and lazily creates one
 * MrecAdConfigurer as its container.
 */
package ads.mrec.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import ads.view.AdContainerPresenter;

import app.adapter.ActivityAdCallback;

public class MrecAdHost extends AdContainerPresenter {

    @Override
    public View getProviderAdView(AdAdapter adAdapter, ActivityAdCallback activityAdCallback) {
        MrecAdAdapter mrecAdAdapter = (MrecAdAdapter) adAdapter;
        return mrecAdAdapter.createView(activityAdCallback);
    }

    @Override
    public void attachTo(final Activity activity, final ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new IllegalArgumentException("appAdContainer must not be null!");
        } else {
            // Before switching, the previous parent loses all its children; this happens even when
            // the same group is passed again.
            if (this.parentView != null) {
                this.parentView.removeAllViews();
            }

            this.parentView = viewGroup;

            // The container is created once and reused on later attaches, keeping the Activity
            // from the first attach as its context.
            if (this.container == null) {
                this.container = new MrecAdConfigurer(activity);
            }
        }
    }
}
