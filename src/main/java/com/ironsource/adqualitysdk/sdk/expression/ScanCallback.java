package com.ironsource.adqualitysdk.sdk.expression;

import android.view.View;

/**
 * A callback interface for view scanning.
 */
public interface ScanCallback {

    /**
     * Called when a view was attached to the activity.
     * @param view the attached view.
     */
    void onViewAttached(View view);

    /**
     * Called when a view was detached from the activity.
     * @param view the detached view.
     */
    void onViewDetached(View view);

}
