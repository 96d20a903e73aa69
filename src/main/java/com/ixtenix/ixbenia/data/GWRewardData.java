/*
 * A mini game tile carrying an extra reward flag; getType still reports MINI_GAME.
 */
package com.ixtenix.ixbenia.data;

import androidx.annotation.Keep;

/**
 * The timed reward tile; it takes a mini game slot.
 */
@Keep
public class GWRewardData extends GWMiniGame {
    private boolean reward;

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }
}
