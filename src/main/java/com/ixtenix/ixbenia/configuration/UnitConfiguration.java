/*
 * Base of the row configurations: icons and banner rows extend it and add their own items. Fields
 * start as null, an empty slot plan list and row index 0.
 */
package com.ixtenix.ixbenia.configuration;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * One unit (row) of the wall layout: its type, the order in which its slots are filled, and its
 * row index in the layout.
 */
@Keep
public class UnitConfiguration {

    public enum UnitType {
        ICONS,
        BANNER,
        VIDEO
    }

    /**
     * The default layout fills rows with MINI_GAME, APP and CP in that order and never uses
     * NATIVE_AD.
     */
    public enum SlotPlan {
        APP,
        CP,
        MINI_GAME,
        NATIVE_AD
    }

    private String id;
    private UnitType unitType;
    private List<SlotPlan> slotPlanList = new ArrayList<>();
    private int rowIdx;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UnitType getUnitType() {
        return unitType;
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }

    public List<SlotPlan> getSlotPlanList() {
        return slotPlanList;
    }

    /**
     * Stores the given list without copying, so later changes by the caller show through.
     */
    public void setSlotPlanList(List<SlotPlan> slotPlanList) {
        this.slotPlanList = slotPlanList;
    }

    public int getRowIdx() {
        return rowIdx;
    }

    public void setRowIdx(int rowIdx) {
        this.rowIdx = rowIdx;
    }
}
