/*
 * Holds a banner unit's item list and session cap on top of the shared unit fields; items starts
 * as an empty list, while maxSessions stays null until set.
 */
package com.ixtenix.ixbenia.configuration;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner row; it shows its first item, for at most maxSessions wall sessions.
 */
@Keep
public class BannerConfiguration extends UnitConfiguration {
    private Integer maxSessions;
    private List<IconItemConfiguration> items = new ArrayList<>();

    public Integer getMaxSessions() {
        return maxSessions;
    }

    public void setMaxSessions(Integer maxSessions) {
        this.maxSessions = maxSessions;
    }

    public List<IconItemConfiguration> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getItems.
     */
    public void setItems(List<IconItemConfiguration> items) {
        this.items = items;
    }
}
