/*
 * Carries the fields every wall tile shares and turns the tile's wall position into the JSON sent
 * with its events. Subclasses choose the kind by overriding getType, while a bare instance reports
 * null. The position fields start at -1, and setters fill them once a tile is placed.
 * prepareItemConf reads them at call time, so it must run after placement to report a real row and
 * column.
 */
package com.ixtenix.ixbenia.data;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tile of the game wall. A bare instance is an empty slot placeholder: its name stays null.
 * Row, column and unit are stamped when the tile is placed, and go with its events.
 */
@Keep
public class GWBaseData {

    /**
     * The kinds of tile. getName gives the lowercase string form (app, cp, minigame), which
     * differs from the constant's own name().
     */
    public enum ItemType {
        APP("app"),
        CP("cp"),
        MINI_GAME("minigame");

        private final String name;

        ItemType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum BadgeType {
        NONE,
        NOTIFICATION
    }

    private String id;
    private String appId;
    private String name;
    private String iconUrl;
    private BadgeType badgeType;
    private boolean installed;
    /**
     * Row and column start at -1, meaning the tile is not placed yet, and prepareItemConf reports
     * that -1 as is.
     */
    private int rowIdx = -1;
    private int colIdx = -1;
    private String unitId;
    private String unitTypeStr;

    /**
     * Returns null here, so a caller switching on the kind must handle placeholders; each subclass
     * returns its own constant.
     */
    public ItemType getType() {
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public BadgeType getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(BadgeType badgeType) {
        this.badgeType = badgeType;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public int getRowIdx() {
        return rowIdx;
    }

    public void setRowIdx(int rowIdx) {
        this.rowIdx = rowIdx;
    }

    public int getColIdx() {
        return colIdx;
    }

    public void setColIdx(int colIdx) {
        this.colIdx = colIdx;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitTypeStr() {
        return unitTypeStr;
    }

    public void setUnitTypeStr(String unitTypeStr) {
        this.unitTypeStr = unitTypeStr;
    }

    /**
     * The tile's place on the wall as JSON, for the impression and click events.
     */
    public String prepareItemConf() {
        // Built fresh on each call. For example, unit u1 of type cp at row 2, column 0 gives
        // {"uId":"u1","uT":"cp","r":2,"c":0}, and a null unit id or type leaves that key out.
        JSONObject conf = new JSONObject();
        try {
            conf.put("uId", unitId);
            conf.put("uT", unitTypeStr);
            conf.put("r", rowIdx);
            conf.put("c", colIdx);
        } catch (JSONException ignored) {
            // put only throws for non-finite numbers
        }
        return conf.toString();
    }
}
