/*
 * Holds a mini game's reward block: a badge flag, a lock level, an unlock price and whether a
 * video is offered. Each field has a default, so an unfilled block reads as no badge, level 0,
 * price 0 and video unavailable.
 */
package com.ixtenix.ixbenia.data;

import androidx.annotation.Keep;

/**
 * The "bRD" block of a mini game: notification badge, lock level, unlock price and video state.
 */
@Keep
public class GWMiniGameRewardData {

    public enum VideoState {
        AVAILABLE,
        UNAVAILABLE
    }

    private boolean showNotification;
    /**
     * The boxed fields start at 0, but their setters accept null, so getters can return null after
     * such a set.
     */
    private Integer unlockLevel = 0;
    private Integer pointsToUnlock = 0;
    private VideoState videoState = VideoState.UNAVAILABLE;

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public Integer getUnlockLevel() {
        return unlockLevel;
    }

    public void setUnlockLevel(Integer unlockLevel) {
        this.unlockLevel = unlockLevel;
    }

    public Integer getPointsToUnlock() {
        return pointsToUnlock;
    }

    public void setPointsToUnlock(Integer pointsToUnlock) {
        this.pointsToUnlock = pointsToUnlock;
    }

    public VideoState getVideoState() {
        return videoState;
    }

    public void setVideoState(VideoState videoState) {
        this.videoState = videoState;
    }
}
