/*
 * Holds an icons row: an optional title, a position cap and the configured items, on top of the
 * shared unit fields.
 */
package com.ixtenix.ixbenia.configuration;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of icons; max_positions -1 means the wall's category default applies.
 */
@Keep
public class IconConfiguration extends UnitConfiguration {
    private String title;
    /**
     * A boxed Integer, so a setter call can store null, which differs from -1; title starts null
     * and items empty.
     */
    private Integer max_positions = -1;
    private List<IconItemConfiguration> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getMax_positions() {
        return max_positions;
    }

    public void setMax_positions(Integer max_positions) {
        this.max_positions = max_positions;
    }

    public List<IconItemConfiguration> getItems() {
        return items;
    }

    public void setItems(List<IconItemConfiguration> items) {
        this.items = items;
    }
}
