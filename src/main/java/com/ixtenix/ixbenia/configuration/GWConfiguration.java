/*
 * Holds the wall's settings as plain mutable fields read through getters and written through
 * setters. The constructor picks device-dependent defaults: the default layout for a tablet or a
 * phone, and 3 category positions on tablets versus 4 on phones. The other fields start at fixed
 * defaults or Java's zero values: apps and the ad label shown, a reward of 200 every eight hours,
 * and everything else false, zero or null.
 */
package com.ixtenix.ixbenia.configuration;

import androidx.annotation.Keep;

/**
 * The wall's settings from the "gWC" block of the configuration, with their defaults until one
 * is parsed.
 */
@Keep
public class GWConfiguration {
    /**
     * Starts as the default layout from the constructor, so it is non-null until a setter replaces
     * it.
     */
    private LayoutConfiguration layoutConfiguration;
    private int categoryMaxPositions;
    private boolean videoAutoPlay;
    private boolean showApps = true;
    private boolean gwEnabled;
    /**
     * impsUrl and activeMiniGame have no default and stay null unless set.
     */
    private String impsUrl;
    /**
     * Both session counts start at 0.
     */
    private int boardingIconsSession;
    private int boardingVideoUnitSession;
    private boolean showAdLabel = true;
    private boolean rewardEnabled;
    /**
     * The 200 default holds even while rewardEnabled keeps its default of false.
     */
    private int rewardAmount = 200;
    /**
     * 8 * 60 * 60 = 28800 seconds, eight hours.
     */
    private int rewardInterval = 8 * 60 * 60;
    private boolean showAdBanner;
    private boolean showVideoGallery;
    private String activeMiniGame;

    /**
     * tablet is read only here; a device type change later needs a new instance or the setters.
     */
    public GWConfiguration(boolean tablet) {
        layoutConfiguration = LayoutConfiguration.defaultConfiguration(tablet);
        // Example: a phone gets 4 positions per category and the 4-row phone layout; a tablet gets
        // 3 and the 6-row layout.
        categoryMaxPositions = tablet ? 3 : 4;
    }

    public LayoutConfiguration getLayoutConfiguration() {
        return layoutConfiguration;
    }

    public void setLayoutConfiguration(LayoutConfiguration layoutConfiguration) {
        this.layoutConfiguration = layoutConfiguration;
    }

    public int getCategoryMaxPositions() {
        return categoryMaxPositions;
    }

    public void setCategoryMaxPositions(int categoryMaxPositions) {
        this.categoryMaxPositions = categoryMaxPositions;
    }

    public boolean isVideoAutoPlay() {
        return videoAutoPlay;
    }

    public void setVideoAutoPlay(boolean videoAutoPlay) {
        this.videoAutoPlay = videoAutoPlay;
    }

    public boolean isShowApps() {
        return showApps;
    }

    public void setShowApps(boolean showApps) {
        this.showApps = showApps;
    }

    public boolean isGwEnabled() {
        return gwEnabled;
    }

    public void setGwEnabled(boolean gwEnabled) {
        this.gwEnabled = gwEnabled;
    }

    public String getImpsUrl() {
        return impsUrl;
    }

    public void setImpsUrl(String impsUrl) {
        this.impsUrl = impsUrl;
    }

    public int getBoardingIconsSession() {
        return boardingIconsSession;
    }

    public void setBoardingIconsSession(int boardingIconsSession) {
        this.boardingIconsSession = boardingIconsSession;
    }

    public int getBoardingVideoUnitSession() {
        return boardingVideoUnitSession;
    }

    public void setBoardingVideoUnitSession(int boardingVideoUnitSession) {
        this.boardingVideoUnitSession = boardingVideoUnitSession;
    }

    public boolean isShowAdLabel() {
        return showAdLabel;
    }

    public void setShowAdLabel(boolean showAdLabel) {
        this.showAdLabel = showAdLabel;
    }

    public boolean isRewardEnabled() {
        return rewardEnabled;
    }

    public void setRewardEnabled(boolean rewardEnabled) {
        this.rewardEnabled = rewardEnabled;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    /**
     * In seconds.
     */
    public int getRewardInterval() {
        return rewardInterval;
    }

    public void setRewardInterval(int rewardInterval) {
        this.rewardInterval = rewardInterval;
    }

    public boolean isShowAdBanner() {
        return showAdBanner;
    }

    public void setShowAdBanner(boolean showAdBanner) {
        this.showAdBanner = showAdBanner;
    }

    public boolean isShowVideoGallery() {
        return showVideoGallery;
    }

    public void setShowVideoGallery(boolean showVideoGallery) {
        this.showVideoGallery = showVideoGallery;
    }

    public String getActiveMiniGame() {
        return activeMiniGame;
    }

    public void setActiveMiniGame(String activeMiniGame) {
        this.activeMiniGame = activeMiniGame;
    }
}
