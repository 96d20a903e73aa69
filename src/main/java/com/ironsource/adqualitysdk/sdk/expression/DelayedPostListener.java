/*
 * Reacts to a status code from EventSerializer by cancelling everything queued on the
 * SegmentStore's handler and then posting a fresh InitTask, either at once or after a delay.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.os.Handler;

public final class DelayedPostListener implements EventSerializer.StatusCallback {

    public final SegmentStore segmentStore;
    public boolean retry;

    public DelayedPostListener(SegmentStore segmentStore, boolean retryFailedEvents) {
        this.segmentStore = segmentStore;
        this.retry = retryFailedEvents;
    }

    @Override
    public final void onStatusChanged(int code) {
        // Clearing the queue first leaves a single pending InitTask even when statuses arrive in
        // quick succession.
        SegmentStore.getHandler(this.segmentStore).removeCallbacksAndMessages(null);
        Handler handler = SegmentStore.getHandler(this.segmentStore);
        Runnable getSettingsAction = new InitTask(this);

        // delay only when no settings are loaded or the code is below the configured value, and
        // this is not a retry
        boolean status = ((this.segmentStore.getSettings() == null || code < this.segmentStore.getSettings().getIntValue()) && (!retry));
        long delay;
        if (status) {
            int timeout;
            // Without settings, or when SdkState reports a fixed delay, the wait is 100 ms;
            // otherwise it is the cache timeout. For example, with a settings value of 5, code 3
            // and no retry, the post is delayed, while code 7 or a retry posts with delay 0.
            if (this.segmentStore.getSettings() != null && !SdkState.getInstance().isFixedDelay()) {
                timeout = this.segmentStore.getSettings().getCacheTimeout();
            } else {
                timeout = 100;
            }
            delay = timeout;
        } else {
            delay = 0L;
        }
        handler.postDelayed(getSettingsAction, delay);
    }
}
