/*
 * Ties a RewardView's lifetime to window attachment: attaching the Android view hands the
 * RewardView to RewardTimer.setView, and detaching passes null, which stops the per-second ticker.
 */
package ixbenia.reward;

import android.view.View;

public class ViewAttachListener implements View.OnAttachStateChangeListener {

    public final RewardView view;
    public final RewardTimer rewardTimer;

    public ViewAttachListener(RewardTimer rewardTimer, RewardView view) {
        this.view = view;
        this.rewardTimer = rewardTimer;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        rewardTimer.setView(view);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        rewardTimer.setView(null);
    }
}
