/*
 * Runs ViewTracker.processViews on a list of views that a ScanTask collected, using that scan's
 * tracker, so the processing can be posted and done later.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.List;

public final class RefreshTask extends TaskBase {

    public ScanTask scanTask;
    public List views;

    public RefreshTask(ScanTask scanTask, List views) {
        super();
        this.scanTask = scanTask;
        this.views = views;
    }

    @Override
    public final void runTask() {
        ViewTracker.processViews(this.scanTask.viewTracker, this.views);
    }
}
