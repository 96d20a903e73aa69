/*
 * Holds a mini game tile's display, reward and vault state as plain fields filled by setters, with
 * no checks between them. getType reports MINI_GAME, and the reward and video gallery tiles
 * inherit that. Those tiles are therefore told apart by their class or flags rather than by type.
 */
package com.ixtenix.ixbenia.data;

import androidx.annotation.Keep;

/**
 * A mini game of this app, sent by the engine; a vault entry also carries its key and timer state.
 */
@Keep
public class GWMiniGame extends GWBaseData {
    private int icon;
    private boolean eventGame;
    /**
     * Null until set, so reward data must be null-checked before its badge, lock or video state is
     * read.
     */
    private GWMiniGameRewardData miniGameRewardData;
    /**
     * remainingTime is an int and timeStamp a long; the class keeps both as given and does no
     * timing of its own.
     */
    private int remainingTime;
    private String activeMiniGame;
    private boolean opened;
    /**
     * Key counts stay as set; nothing here keeps currentKey within requiredKey or ties either to
     * vault.
     */
    private int requiredKey;
    private int currentKey;
    private long timeStamp;
    private boolean vault;

    @Override
    public ItemType getType() {
        return ItemType.MINI_GAME;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isEventGame() {
        return eventGame;
    }

    public void setEventGame(boolean eventGame) {
        this.eventGame = eventGame;
    }

    public GWMiniGameRewardData getMiniGameRewardData() {
        return miniGameRewardData;
    }

    public void setMiniGameRewardData(GWMiniGameRewardData miniGameRewardData) {
        this.miniGameRewardData = miniGameRewardData;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getActiveMiniGame() {
        return activeMiniGame;
    }

    public void setActiveMiniGame(String activeMiniGame) {
        this.activeMiniGame = activeMiniGame;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public int getRequiredKey() {
        return requiredKey;
    }

    public void setRequiredKey(int requiredKey) {
        this.requiredKey = requiredKey;
    }

    public int getCurrentKey() {
        return currentKey;
    }

    public void setCurrentKey(int currentKey) {
        this.currentKey = currentKey;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isVault() {
        return vault;
    }

    public void setVault(boolean vault) {
        this.vault = vault;
    }
}
