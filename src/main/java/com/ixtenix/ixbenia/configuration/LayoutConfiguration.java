/*
 * Holds the wall's ordered units and builds the fallback layout. The list starts empty, and
 * setUnitConfigurationsList stores the given list itself without copying.
 */
package com.ixtenix.ixbenia.configuration;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The units of the wall, top to bottom.
 */
@Keep
public class LayoutConfiguration {
    private List<UnitConfiguration> unitConfigurationsList = new ArrayList<>();

    public List<UnitConfiguration> getUnitConfigurationsList() {
        return unitConfigurationsList;
    }

    public void setUnitConfigurationsList(List<UnitConfiguration> unitConfigurationsList) {
        this.unitConfigurationsList = unitConfigurationsList;
    }

    /**
     * The layout used when the configuration has no "l" array: rows of icons taking mini games
     * first, then apps, then offers (two more rows on tablets).
     */
    public static LayoutConfiguration defaultConfiguration(boolean tablet) {
        LayoutConfiguration configuration = new LayoutConfiguration();
        // Tablets get 6 rows and phones 4, so ids run cat_0 to cat_5 or cat_0 to cat_3, with
        // rowIdx equal to each row's position.
        int rows = tablet ? 6 : 4;
        ArrayList<UnitConfiguration> units = new ArrayList<>(rows);
        for (int i = 0; i < rows; i++) {
            IconConfiguration unit = new IconConfiguration();
            unit.setUnitType(UnitConfiguration.UnitType.ICONS);
            unit.setId("cat_" + i);
            unit.setRowIdx(i);
            // Each row gets its own ArrayList copy, so editing one row's slot plan leaves the
            // others alone, and the list can grow, which Arrays.asList alone would not allow.
            unit.setSlotPlanList(new ArrayList<>(Arrays.asList(UnitConfiguration.SlotPlan.MINI_GAME,
                    UnitConfiguration.SlotPlan.APP, UnitConfiguration.SlotPlan.CP)));
            units.add(unit);
        }
        configuration.setUnitConfigurationsList(units);
        return configuration;
    }
}
