/*
 * Holds an item's id, index, tag and title as nullable fields with plain getters and setters;
 * nothing is validated or defaulted, so each stays null until set.
 */
package com.ixtenix.ixbenia.configuration;

import androidx.annotation.Keep;

/**
 * One configured item of an icons or banner unit.
 */
@Keep
public class IconItemConfiguration {
    private String id;
    /**
     * A boxed Integer, so an unset index is null, not 0.
     */
    private Integer index;
    private String tag;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
