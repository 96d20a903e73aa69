/*
 * Holds one promoted app tile; getType reports APP, and autoConnect adds a flag that, unlike the
 * base class's booleans, starts true.
 */
package com.ixtenix.ixbenia.data;

import androidx.annotation.Keep;

/**
 * A promoted app of the same publisher (the "a" list of the wall configuration).
 */
@Keep
public class GWAppData extends GWBaseData {
    private boolean autoConnect = true;

    @Override
    public ItemType getType() {
        return ItemType.APP;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }
}
