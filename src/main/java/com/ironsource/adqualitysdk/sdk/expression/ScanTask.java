/*
 * Runs one scan for a ViewTracker. It empties the tracker's shared pendingViews list, collects
 * matching views below the given view (or across the whole activity when the view is null), and
 * adds the given view too if it matches. It then copies the list, so a later scan can refill
 * pendingViews, and passes the copy to ViewTracker.processViews. That happens directly, or, when
 * the config's flagL is set, inside a RefreshTask handed to CallResults.post.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ScanTask extends TaskBase {

    public Activity activity;
    public View view;
    public final ViewTracker viewTracker;

    public ScanTask(ViewTracker viewTracker, Activity activity, View view) {
        super();
        this.viewTracker = viewTracker;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void runTask() {
        ViewTracker.getPendingViews(this.viewTracker).clear();
        ViewTracker.collectTargets(this.activity, this.view, ViewTracker.getTargetClass(this.viewTracker), ViewTracker.Config2.getFlagH(ViewTracker.getConfig(this.viewTracker)), ViewTracker.Config2.getExcludedIds(ViewTracker.getConfig(this.viewTracker)), ViewTracker.Config2.getExcludeList(ViewTracker.getConfig(this.viewTracker)), ViewTracker.getPendingViews(this.viewTracker));
        if (ViewFinder.matchesView(this.view, ViewTracker.getTargetClass(this.viewTracker), null, ViewTracker.Config2.getExcludedIds(ViewTracker.getConfig(this.viewTracker)), ViewTracker.Config2.getExcludeList(ViewTracker.getConfig(this.viewTracker)))) {
            ViewTracker.getPendingViews(this.viewTracker).add(this.view);
        }
        List list = new ArrayList(ViewTracker.getPendingViews(this.viewTracker));
        if (ViewTracker.getConfig(this.viewTracker).flagL) {
            CallResults.post(new RefreshTask(this, list));
        } else {
            ViewTracker.processViews(this.viewTracker, list);
        }
    }
}
